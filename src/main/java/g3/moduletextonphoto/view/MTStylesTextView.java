/*
 * Draws the text twice when an outline is set: first as a stroke in the outline colour, then
 * filled in the text colour on top, so the outline shows only around the glyph edges.
 */
package g3.moduletextonphoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Preview label of a text style: the text filled with its colour over an outline of the given
 * width and colour (no outline when the width is 0).
 */
public class MTStylesTextView extends AppCompatTextView {
    private int mTextColor;
    private int strokeWidth;
    private int strokeColor;

    public MTStylesTextView(Context context) {
        this(context, null);
    }

    public MTStylesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts from the colour given by XML or the theme, so onDraw can restore it after the
        // outline pass even if setmTextColor is never called.
        mTextColor = getCurrentTextColor();
    }

    public void setmTextColor(int color) {
        this.mTextColor = color;
        setTextColor(color);
    }

    public void setStroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is centred on the glyph edge and the fill then covers its inner half, so
            // doubling leaves an outline about width pixels wide outside the glyph; e.g. width 3
            // draws a 6px stroke.
            paint.setStrokeWidth(strokeWidth * 2f);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            setTextColor(mTextColor);
        }
        super.onDraw(canvas);
    }
}
