// Stand-in for com.xiaopo.flying.photo.ScaleImageView of the photo-view library that came with the
// sticker library (not served by any registry), written from the callers in src/main/java.
package com.xiaopo.flying.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that takes the largest size of the given width/height ratio that fits its box
 * (set with setSizeView, else the room its parent gives) and reports that size to its callback,
 * so the layers over the photo can match it.
 */
public class ScaleImageView extends ImageView {

    public interface ScaleImageListener {
        void updateSize(int width, int height);
    }

    private ScaleImageListener callback;
    private float ratio;
    private int boxWidth;
    private int boxHeight;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setCallback(ScaleImageListener callback) {
        this.callback = callback;
    }

    /** Width divided by height; 0 or less keeps the ordinary image view size. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** The box the photo is fitted into. */
    public void setSizeView(int width, int height) {
        this.boxWidth = width;
        this.boxHeight = height;
        requestLayout();
    }

    /** Sets the box and reports the fitted size at once. */
    public void setSizeViews(int width, int height) {
        setSizeView(width, height);
        int[] size = fit(width, height);
        if (size != null) {
            report(size[0], size[1]);
        }
    }

    private int[] fit(int maxWidth, int maxHeight) {
        if (ratio <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        int w = maxWidth;
        int h = Math.round(w / ratio);
        if (h > maxHeight) {
            h = maxHeight;
            w = Math.round(h * ratio);
        }
        return new int[]{Math.max(w, 1), Math.max(h, 1)};
    }

    /** Each layout hands the fitted size on, as the callers that put the layers back to their default size count on. */
    private void report(int w, int h) {
        if (callback != null) {
            post(() -> {
                if (callback != null) {
                    callback.updateSize(w, h);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = boxWidth > 0 ? boxWidth : MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = boxHeight > 0 ? boxHeight : MeasureSpec.getSize(heightMeasureSpec);
        int[] size = fit(maxWidth, maxHeight);
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(size[0], size[1]);
        report(size[0], size[1]);
    }
}
