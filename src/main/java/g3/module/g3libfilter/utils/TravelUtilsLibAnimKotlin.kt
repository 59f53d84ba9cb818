package g3.module.g3libfilter.utils

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import g3.module.g3libfilter.ui.appinterface.OnCustomClickListener

object TravelUtilsLibAnimKotlin {
    private const val SCALE_PRESSED = 0.9f
    private const val DURATION_SCALE = 100L

    /** The view being pressed now; a touch on another view waits until it is let go. */
    private var viewPressed: View? = null

    /**
     * The view shrinks while pressed and grows back when let go; the click reaches the listener
     * with an ACTION_UP event. While one such view is pressed, the others ignore touches.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnCustomTouchViewScaleNotOther(view: View, listener: OnCustomClickListener) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (viewPressed != null && viewPressed !== v) return@setOnTouchListener true
                    viewPressed = v
                    v.animate().scaleX(SCALE_PRESSED).scaleY(SCALE_PRESSED).setDuration(DURATION_SCALE).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (viewPressed === v) viewPressed = null
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_SCALE).start()
                }
            }
            false
        }
        view.setOnClickListener { v ->
            val now = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0)
            listener.onCustomClick(v, event)
            event.recycle()
        }
    }
}
