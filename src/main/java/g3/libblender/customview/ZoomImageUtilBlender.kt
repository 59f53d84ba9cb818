package g3.libblender.customview

import android.graphics.PointF
import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Geometry of two-finger gestures. Each reads pointer indices 0 and 1, so the event must hold at
 * least two pointers.
 */
object ZoomImageUtilBlender {

    fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    /**
     * Writes the point halfway between the two fingers into the caller's point.
     */
    fun midPoint(point: PointF, event: MotionEvent) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
    }

    /**
     * Angle in degrees, in (-180, 180], of the line from pointer 1 to pointer 0.
     */
    fun rotation(event: MotionEvent): Float {
        val radians = atan2((event.getY(0) - event.getY(1)).toDouble(), (event.getX(0) - event.getX(1)).toDouble())
        return Math.toDegrees(radians).toFloat()
    }
}
