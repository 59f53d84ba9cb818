package g3.module.border.ui.customview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a ZoomImageView: every event first, then the start and the end of a gesture.
 */
public interface OnZoomImageViewListener {
    void onTouch(View view, MotionEvent event);

    void onTouchDown();

    void onTouchUp();
}
