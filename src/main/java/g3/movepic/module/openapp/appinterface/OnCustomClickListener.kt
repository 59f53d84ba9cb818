package g3.movepic.module.openapp.appinterface

import android.view.MotionEvent
import android.view.View

/**
 * A tap on a view. event is the touch that ended in the tap, or null when the click came without
 * a touch (keyboard, accessibility).
 */
interface OnCustomClickListener {
    fun onCustomClick(v: View?, event: MotionEvent?)
}
