package g3.moduletextonphoto.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal strip of colour cells taken evenly along a gradient. Touching or dragging over it
 * picks the cell under the finger and reports its position and colour.
 */
public class ColorSlider extends View {

    public interface OnColorSelectedListener {
        void onColorChanged(int position, int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] cells = {Color.WHITE};
    private int selected = -1;
    private OnColorSelectedListener listener;

    public ColorSlider(Context context) {
        this(context, null);
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3f);
        selectorPaint.setColor(Color.WHITE);
    }

    /** count cells from the first stop to the last, blending between neighbouring stops. */
    public void setGradient(int[] colors, int count) {
        if (colors == null || colors.length == 0 || count <= 0) {
            return;
        }
        cells = new int[count];
        for (int i = 0; i < count; i++) {
            float t = count == 1 ? 0f : i / (float) (count - 1) * (colors.length - 1);
            int from = Math.min((int) t, colors.length - 1);
            int to = Math.min(from + 1, colors.length - 1);
            cells[i] = blend(colors[from], colors[to], t - from);
        }
        selected = -1;
        invalidate();
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private static int blend(int a, int b, float t) {
        return Color.argb(
                Math.round(Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * t),
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) cells.length;
        for (int i = 0; i < cells.length; i++) {
            paint.setColor(cells[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell + 1, getHeight(), paint);
        }
        if (selected >= 0) {
            canvas.drawRect(selected * cell, 1, (selected + 1) * cell, getHeight() - 1, selectorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            int position = (int) (event.getX() / Math.max(getWidth(), 1) * cells.length);
            position = Math.max(0, Math.min(cells.length - 1, position));
            if (position != selected) {
                selected = position;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(position, cells[position]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
