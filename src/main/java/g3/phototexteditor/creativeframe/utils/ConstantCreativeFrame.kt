/*
 * Holds the remote address parts and file names for creative frame assets, plus helpers that load
 * bitmaps from links and put frame files in order. The bitmap helpers hand results to callbacks,
 * since Glide delivers them later. sortList and sortListBitmap order frame items by their number.
 */
package g3.phototexteditor.creativeframe.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.phototexteditor.creativeframe.data.entities.DataModeFrame

object ConstantCreativeFrame {
    const val URL_API_FRAME = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/"
    const val PARRAME_FRAME = "o/API%2Fcreative_frames_v2.json?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    const val NAME_LAYER_1 = "Layer_1.jpg"
    const val NAME_LAYER_2 = "layer_2_mask.png"
    const val NAME_LAYER_3 = "Layer_3.png"
    const val TYPE_ZIP = ".zip"
    /**
     * A var, so the folder name can change at run time; DownloadFile reads it on each call when it
     * builds its paths.
     */
    var FOLDER_CACHE_THEME_ZIP = "RPSquareGridZip"

    /**
     * Each call fetches the link again because the disk cache is off. The callback gets null
     * if setting up the request throws or the load fails.
     */
    fun getBitmap(context: Context, link: String, bitmapSuccess: (Bitmap?) -> Unit) {
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(link)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            bitmapSuccess.invoke(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            bitmapSuccess.invoke(null)
                        }

                        // Nothing is done when Glide clears the target, so the callback is not
                        // called in that case.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
        } catch (e: Exception) {
            bitmapSuccess.invoke(null)
        }
    }

    /**
     * Loads like getBitmap, but passes index back with the result so callers that start several
     * loads can tell which slot each bitmap fills.
     */
    fun getBitmaps(context: Context, link: String, index: Int, bitmapSuccess: (Bitmap?, Int) -> Unit) {
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(link)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            bitmapSuccess.invoke(resource, index)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
        } catch (e: Exception) {
            bitmapSuccess.invoke(null, index)
        }
    }

    // Names look like "name_N" or "name_N.ext"; each is stored under key N - 1.
    fun sortList(list: ArrayList<String>, sortSuccess: (HashMap<Int, String>) -> Unit) {
        Log.d("BitmapCreativeFrame", "sortList=" + list.size)
        val map = HashMap<Int, String>()
        for (i in 0..list.size - 1) {
            // Only the part after the first '_' is used, so the number must follow the first
            // underscore; e.g. "frame_3.png" splits to ["frame", "3.png"], then gives "3" and key
            // 2.
            val listFile = list[i].split("_")
            val index = if (listFile[1].contains(".")) {
                listFile[1].split(".")[0].toInt()
            } else {
                listFile[1].toInt()
            }
            Log.d("BitmapCreativeFrame", "index=$index")
            // A later name with the same number replaces the earlier one.
            map[index - 1] = list[i]
        }
        sortSuccess.invoke(map)
    }

    fun sortListBitmap(list: ArrayList<DataModeFrame>): List<DataModeFrame> {
        // Returns a new list sorted by index; the input is left unchanged, and entries with equal
        // index keep their order.
        return list.sortedBy { it.index }
    }
}
