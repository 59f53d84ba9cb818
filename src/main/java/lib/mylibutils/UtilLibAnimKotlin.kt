package lib.mylibutils

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Touch feedback for buttons: the view shrinks (Scale) or fades (Alpha) while pressed and the
 * listener gets the click when the finger is lifted inside it (or on a click without touch). The "NotOther" forms ignore a touch
 * while another view set up this way is pressed, so two buttons cannot be clicked at once.
 * Callable as `UtilLibAnimKotlin.setOnCustomTouchViewScale(view, listener)` and, once imported, as
 * `view.setOnCustomTouchViewScale(listener)`.
 */
class UtilLibAnimKotlin {
    companion object {
        private const val SCALE_PRESSED = 0.9f
        private const val ALPHA_PRESSED = 0.5f
        private const val DURATION = 100L

        /** The view of a "NotOther" group being pressed now, if any. */
        private var viewPressed: View? = null

        @JvmStatic
        fun setOnCustomTouchViewScale(view: View?, listener: OnCustomClickListener?) {
            setTouch(view, listener, true, false)
        }

        @JvmStatic
        fun setOnCustomTouchViewScaleNotOther(view: View?, listener: OnCustomClickListener?) {
            setTouch(view, listener, true, true)
        }

        @JvmStatic
        fun setOnCustomTouchViewAlphaNotOther(view: View?, listener: OnCustomClickListener?) {
            setTouch(view, listener, false, true)
        }

        @JvmName("setOnCustomTouchViewScaleExt")
        fun View.setOnCustomTouchViewScale(listener: OnCustomClickListener?) =
            setTouch(this, listener, true, false)

        @JvmName("setOnCustomTouchViewScaleNotOtherExt")
        fun View.setOnCustomTouchViewScaleNotOther(listener: OnCustomClickListener?) =
            setTouch(this, listener, true, true)

        @JvmName("setOnCustomTouchViewAlphaNotOtherExt")
        fun View.setOnCustomTouchViewAlphaNotOther(listener: OnCustomClickListener?) =
            setTouch(this, listener, false, true)

        @SuppressLint("ClickableViewAccessibility")
        private fun setTouch(view: View?, listener: OnCustomClickListener?, scale: Boolean, notOther: Boolean) {
            view ?: return
            // A click that comes without a touch (accessibility, performClick) reaches the listener
            // too, with an ACTION_UP event made for it.
            view.setOnClickListener { v ->
                val now = SystemClock.uptimeMillis()
                val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0)
                listener?.OnCustomClick(v, event)
                event.recycle()
            }
            var ignored = false
            view.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (notOther) {
                            ignored = viewPressed != null && viewPressed !== v
                            if (ignored) return@setOnTouchListener true
                            viewPressed = v
                        }
                        press(v, scale, true)
                    }
                    MotionEvent.ACTION_UP -> {
                        press(v, scale, false)
                        if (notOther && viewPressed === v) viewPressed = null
                        if (!ignored && isInside(v, event)) listener?.OnCustomClick(v, event)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        press(v, scale, false)
                        if (notOther && viewPressed === v) viewPressed = null
                    }
                }
                true
            }
        }

        private fun press(v: View, scale: Boolean, down: Boolean) {
            if (scale) {
                val s = if (down) SCALE_PRESSED else 1f
                v.animate().scaleX(s).scaleY(s).setDuration(DURATION).start()
            } else {
                v.animate().alpha(if (down) ALPHA_PRESSED else 1f).setDuration(DURATION).start()
            }
        }

        private fun isInside(v: View, event: MotionEvent): Boolean {
            val rect = Rect(0, 0, v.width, v.height)
            return rect.contains(event.x.toInt(), event.y.toInt())
        }
    }
}
