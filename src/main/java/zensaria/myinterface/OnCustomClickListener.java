package zensaria.myinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click of a view set up by UtilLib.setOnCustomTouchView*; event is the touch that ended the click.
 */
public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
