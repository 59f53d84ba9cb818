// Stand-in for com.xiaopo.flying.photo.ZoomLayout of the photo-view library that came with the
// sticker library (not served by any registry), written from the callers in src/main/java.
package com.xiaopo.flying.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose first child the user can zoom (pinch, 1x to 8x) and, once zoomed, pan with one
 * finger. The child keeps covering the frame: calculator() pulls it back inside. Two-finger
 * gestures are taken from the children; single touches reach them first.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 8f;

    private final ScaleGestureDetector scaleDetector;
    private OnZoomLayoutListener listener;
    private boolean enableTouch = true;
    private float scale = 1f;
    private float lastScale = 1f;
    private float dx, dy;
    private float prevDx, prevDy;
    private float startX, startY;
    private boolean scaling;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setListener(OnZoomLayoutListener listener) {
        this.listener = listener;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /** The scale the child was last set to by the caller. */
    public void setLastScale(float lastScale) {
        this.lastScale = lastScale;
        this.scale = lastScale;
    }

    public float getPrevDx() {
        return prevDx;
    }

    public float getPrevDy() {
        return prevDy;
    }

    public View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Keeps the zoomed child covering the frame and applies the scale and offset to it. */
    public void calculator() {
        View child = child();
        if (child == null) {
            return;
        }
        float maxDx = Math.max(0f, (child.getWidth() * scale - child.getWidth()) / 2f);
        float maxDy = Math.max(0f, (child.getHeight() * scale - child.getHeight()) / 2f);
        dx = Math.min(maxDx, Math.max(-maxDx, dx));
        dy = Math.min(maxDy, Math.max(-maxDy, dy));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(dx);
        child.setTranslationY(dy);
    }

    /** Back to 1x, centred. */
    public void reset() {
        scale = 1f;
        lastScale = 1f;
        dx = dy = prevDx = prevDy = 0f;
        calculator();
        if (listener != null) {
            listener.onZoomLayoutScale(scale);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableTouch && ev.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX() - prevDx;
                startY = event.getY() - prevDy;
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaling && event.getPointerCount() == 1 && scale > MIN_SCALE) {
                    dx = event.getX() - startX;
                    dy = event.getY() - startY;
                    calculator();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                scaling = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                prevDx = dx;
                prevDy = dy;
                scaling = false;
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        calculator();
        if (listener != null) {
            listener.onScale(factor);
            listener.onZoomLayoutScale(scale);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        lastScale = scale;
        prevDx = dx;
        prevDy = dy;
        if (listener != null) {
            listener.onScaleFinished(scale);
        }
    }
}
