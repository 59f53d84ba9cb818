/*
 * View helpers for the category screens: system display metrics, sizing by pixels and Glide image
 * loading.
 */
package g3.module.modulecate.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

class CateUtils {
    fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    /**
     * The view must already have layout params; width and height are raw pixels.
     */
    fun resizeViewByPixel(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    fun setImage(imageView: ImageView, link: String) {
        Glide.with(imageView).load(link).centerCrop().into(imageView)
    }
}
