package lib.editoremoji;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a ZoomImageView: every event, the start and the end of a gesture, and changes of its
 * visibility.
 */
public interface OnZoomImageViewListener {
    void onTouch(View view, MotionEvent event);

    void onTouchDown();

    void onTouchUp();

    void onVisible(int visible);
}
