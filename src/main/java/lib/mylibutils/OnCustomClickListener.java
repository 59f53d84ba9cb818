package lib.mylibutils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click of a view set up by UtilLibAnimKotlin: the touched view and the event that ended the touch.
 */
public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
