package g3.module.modulecate.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import g3.module.modulecate.R

class CateUtils {

    fun getDisplayMetrics(): DisplayMetrics {
        return Resources.getSystem().displayMetrics
    }

    fun resizeViewByPixel(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    /** Loads the image at url (a file path or an address) into the view, a placeholder meanwhile. */
    fun setImage(imageView: ImageView, url: String) {
        Glide.with(imageView.context)
            .load(url)
            .placeholder(R.drawable.cate_placeholder)
            .into(imageView)
    }
}
