package g3.module.moduletraveledit.utils

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View

class TravelUtils {
    fun getScreenWidth(activity: Activity): Int = metrics(activity).widthPixels

    fun getScreenHeight(activity: Activity): Int = metrics(activity).heightPixels

    private fun metrics(activity: Activity): DisplayMetrics {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm
    }

    fun resizeViewByPixel(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** The animator's current value as a whole number of pixels. */
    fun getHeight(animator: ValueAnimator): Int = (animator.animatedValue as Float).toInt()
}
