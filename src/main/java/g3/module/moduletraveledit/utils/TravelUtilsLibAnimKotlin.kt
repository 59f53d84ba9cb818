package g3.module.moduletraveledit.utils

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import g3.module.moduletraveledit.appinterface.OnCustomClickListener

object TravelUtilsLibAnimKotlin {
    private const val SCALE_PRESSED = 0.9f
    private const val DURATION_SCALE = 100L

    /**
     * The view shrinks while pressed and grows back when released (its neighbours stay as they
     * are). The touch is not consumed, so the view's own click fires and reports to the listener
     * with the touch that ended in it, or with a touch at its centre for a click without one.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnCustomTouchViewScaleNotOther(view: View, listener: OnCustomClickListener) {
        var lastEvent: MotionEvent? = null
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastEvent?.recycle()
                    lastEvent = null
                    v.animate().scaleX(SCALE_PRESSED).scaleY(SCALE_PRESSED).setDuration(DURATION_SCALE).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (event.action == MotionEvent.ACTION_UP &&
                        event.x >= 0f && event.x < v.width && event.y >= 0f && event.y < v.height
                    ) lastEvent = MotionEvent.obtain(event)
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_SCALE).start()
                }
            }
            false
        }
        view.setOnClickListener { v ->
            val now = SystemClock.uptimeMillis()
            val event = lastEvent ?: MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0)
            lastEvent = null
            listener.onCustomClick(v, event)
            event.recycle()
        }
    }
}
