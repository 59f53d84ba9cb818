package zensaria.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move the view it is set on with one finger, and scale and rotate it with two.
 * Touch points are taken in the parent's coordinates, so the view's own movement does not feed
 * back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10f;

    private float mLastX, mLastY;
    private boolean mRebase = true;
    private boolean mPinching;
    private float mStartSpacing, mStartAngle, mStartScale, mStartRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = pointsInParent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPinching = false;
                mRebase = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mPinching = true;
                    mStartSpacing = spacing(points);
                    mStartAngle = angle(points);
                    mStartScale = view.getScaleX();
                    mStartRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPinching && event.getPointerCount() >= 2) {
                    if (mStartSpacing > 0) {
                        float scale = mStartScale * spacing(points) / mStartSpacing;
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(mStartRotation + angle(points) - mStartAngle);
                } else if (!mPinching) {
                    if (!mRebase) {
                        view.setTranslationX(view.getTranslationX() + points[0] - mLastX);
                        view.setTranslationY(view.getTranslationY() + points[1] - mLastY);
                    }
                    mRebase = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Back to moving with the finger left; its position is taken again first.
                mPinching = false;
                mRebase = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPinching = false;
                break;
        }
        mLastX = points[0];
        mLastY = points[1];
        return true;
    }

    /**
     * x, y of the first two pointers (the first one twice when there is one) in the parent.
     */
    private static float[] pointsInParent(View view, MotionEvent event) {
        int second = event.getPointerCount() > 1 ? 1 : 0;
        float[] points = {event.getX(0), event.getY(0), event.getX(second), event.getY(second)};
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float spacing(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
