package g3.module.modulepremium.util

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * View helpers of the premium screen.
 */
object PremiumUtilView {
    /**
     * Sizes the view to the screen's width less marginDp on each side, with height = width / ratio
     * (ratio 1.7 gives a landscape picture area).
     */
    fun setPramImage(ratio: Float, view: View, marginDp: Float, activity: Activity) {
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, activity.resources.displayMetrics)
        val width = (activity.resources.displayMetrics.widthPixels - 2 * margin).toInt()
        view.layoutParams?.let {
            it.width = width
            it.height = (width / ratio).toInt()
            view.layoutParams = it
        }
    }

    /** A press effect: scales the view from `from` to `to` around its centre in `duration` ms. */
    fun scaleAnimation(view: View?, from: Float, to: Float, duration: Long) {
        val animation = ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = duration
        view?.startAnimation(animation)
    }
}
