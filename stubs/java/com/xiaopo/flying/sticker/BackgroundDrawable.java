// Stand-in for the sticker library's com.xiaopo.flying.sticker.BackgroundDrawable (not served by
// any registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The box behind a text sticker: a filled rectangle (shape 0, corners rounded by the corner
 * radius) or oval (shape 1) of a given size, colour and alpha. setBounds gives the inner margins
 * (left, top, right, bottom) between the box's edge and the text.
 */
public class BackgroundDrawable {
    public static final int RECTANGLE = 0;
    public static final int OVAL = 1;

    private int shape = RECTANGLE;
    private int color = Color.TRANSPARENT;
    private int alpha = 255;
    private int width;
    private int height;
    private float cornerRadius;
    private int left, top, right, bottom;

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** 0 (no box) to 255 (the colour's own opacity). */
    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    public void setSize(int width, int height) {
        this.width = Math.max(width, 0);
        this.height = Math.max(height, 0);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = Math.max(cornerRadius, 0f);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    int getPaddingLeft() {
        return left;
    }

    int getPaddingTop() {
        return top;
    }

    int getPaddingRight() {
        return right;
    }

    int getPaddingBottom() {
        return bottom;
    }

    void draw(Canvas canvas, float w, float h) {
        int a = Color.alpha(color) * alpha / 255;
        if (a == 0 || w <= 0 || h <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(a);
        RectF box = new RectF(0, 0, w, h);
        if (shape == OVAL) {
            canvas.drawOval(box, paint);
        } else {
            float r = Math.min(cornerRadius, Math.min(w, h) / 2f);
            canvas.drawRoundRect(box, r, r, paint);
        }
    }
}
