package g3.phototexteditor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The border drawn round the sharp photo of the blur screen: a frame whose thickness is a percent
 * of the view's shorter side, in the chosen shape and colour (the frame is slanted, a
 * parallelogram, for BORDER_2).
 */
public class ParallelogramView extends View {
    public enum BorderType {
        NONE, COLOR, BORDER_1, BORDER_2
    }

    private static final int DEFAULT_COLOR = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent = 0;
    private BorderType borderType = BorderType.NONE;
    private int color = DEFAULT_COLOR;

    public ParallelogramView(Context context) {
        super(context);
    }

    public ParallelogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallelogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** percent 0..100 of a tenth of the shorter side. */
    public void setBorder(int percent, BorderType borderType) {
        this.percent = Math.max(0, Math.min(100, percent));
        this.borderType = borderType;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** No border, white again. */
    public void reset() {
        percent = 0;
        borderType = BorderType.NONE;
        color = DEFAULT_COLOR;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderType == BorderType.NONE || borderType == BorderType.COLOR || percent == 0) return;
        float w = getWidth();
        float h = getHeight();
        float t = Math.min(w, h) / 10f * percent / 100f;
        float slant = borderType == BorderType.BORDER_2 ? w / 8f : 0f;
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, w, h, Path.Direction.CW);
        path.moveTo(t + slant, t);
        path.lineTo(w - t, t);
        path.lineTo(w - t - slant, h - t);
        path.lineTo(t, h - t);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
