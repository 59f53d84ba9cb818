package g3.crophoto.libintroduction.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object UtilViewIntro {
    /**
     * Fetches one intro image into Glide's cache, so the pages show it at once, and calls onDone
     * when it is ready. A failed load does not call onDone.
     */
    fun loadImageApi(url: String, context: Context, index: Int, onDone: () -> Unit) {
        Glide.with(context.applicationContext)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    onDone()
                    return false
                }
            })
            .preload()
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }
}
