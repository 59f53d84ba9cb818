package g3.crophoto.libsticker.ui.utils

import android.view.View

object UtilsSticker {
    private const val HIDE_DURATION = 200L

    /** Fades the view out, then takes it out of the layout (GONE) and restores its alpha. */
    fun hideViewAlpha(view: View) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        view.animate().alpha(0f).setDuration(HIDE_DURATION).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }
}
