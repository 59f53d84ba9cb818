package g3.module.g3libfilter.utils

import android.view.View
import g3.module.g3libfilter.ui.appinterface.OnCustomClickListener

object CateUtilsLibAnimKotlin {
    /** The view shrinks while pressed; the click reaches the listener (see TravelUtilsLibAnimKotlin). */
    fun setOnCustomTouchViewScale(view: View, listener: OnCustomClickListener) {
        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(view, listener)
    }
}
