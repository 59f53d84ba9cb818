package g3.module.g3libfilter.ui.appinterface;

import android.view.MotionEvent;
import android.view.View;

/** A tap on a view that scales while pressed; event is the touch that ended it. */
public interface OnCustomClickListener {
    void onCustomClick(View v, MotionEvent event);
}
