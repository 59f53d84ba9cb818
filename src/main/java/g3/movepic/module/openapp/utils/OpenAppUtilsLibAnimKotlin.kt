package g3.movepic.module.openapp.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import g3.movepic.module.openapp.appinterface.OnCustomClickListener

object OpenAppUtilsLibAnimKotlin {
    private const val SCALE_PRESSED = 0.9f
    private const val DURATION_SCALE = 100L

    /**
     * The view shrinks while pressed and grows back when released; only this view is animated,
     * its neighbours stay as they are. The touch is not consumed, so the view's own click fires
     * and reports to the listener with the touch that ended in it.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnCustomTouchViewScaleNotOther(view: View, listener: OnCustomClickListener) {
        var lastEvent: MotionEvent? = null
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastEvent?.recycle()
                    lastEvent = null
                    v.animate().scaleX(SCALE_PRESSED).scaleY(SCALE_PRESSED)
                        .setDuration(DURATION_SCALE).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (event.action == MotionEvent.ACTION_UP) lastEvent = MotionEvent.obtain(event)
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_SCALE).start()
                }
            }
            false
        }
        view.setOnClickListener { v ->
            val event = lastEvent
            lastEvent = null
            listener.onCustomClick(v, event)
            event?.recycle()
        }
    }
}
