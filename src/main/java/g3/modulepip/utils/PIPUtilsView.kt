/*
 * Small view helpers: Glide loads a url into an ImageView, and a tapped view shrinks to 90% over
 * 80 ms, then returns to full size over another 80 ms.
 */
package g3.modulepip.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

object PIPUtilsView {
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** A short press-and-release scale of the tapped view. */
    fun scale(view: View) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }.start()
    }
}
