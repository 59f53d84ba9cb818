package lib.editoremoji.utils

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

object UtilsViewSky1 {

    /** A short press feedback: the view shrinks a little and grows back. */
    @JvmStatic
    fun scale(view: View) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }.start()
    }

    /** The drawable's alpha (0..255) where Drawable.getAlpha is not available; 255 when unknown. */
    @JvmStatic
    fun getAlphaCompat(drawable: Drawable?): Int {
        if (drawable is BitmapDrawable) return drawable.paint.alpha
        return 255
    }
}
