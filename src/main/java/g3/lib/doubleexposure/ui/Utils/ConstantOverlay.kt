/*
 * Holds shared settings for the double exposure screens: Firebase Storage base URLs and the
 * relative JSON paths appended to them, folder and preference key names, time limits, and a
 * dp-to-pixel helper.
 */
package g3.lib.doubleexposure.ui.Utils

import android.content.Context
import android.util.DisplayMetrics

object ConstantOverlay {
    /**
     * Unlike the other URLs, this one is a var and can be reassigned at runtime.
     */
    var BASE_URL_BACKGROUND = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/"
    const val ratioImage = 0.833
    const val FOLDER_DOWNLOAD = "folder_load"
    const val FOLDER_API = "folder_api"
    const val FOLDER_DOUBLE_BG = "BackgroundForDoubleExposure"
    const val FOLDER_DOUBLE_EX = "DoubleExposure"
    const val KEY_TIME = "key_time_double_exposure"
    const val CACHE_TIME = "cache_time_double_exposure"
    const val MIN_TIME = 0
    const val LIMIT_TIME = 10

    const val KEY_TIME_FILTER_DOUBLE_EXPOSURE = "KEY_TIME_FILTER_DOUBLE_EXPOSURE"
    const val CACHE_TIME_FILTER_DOUBLE_EXPOSURE = "CACHE_TIME_FILTER_DOUBLE_EXPOSURE"
    const val KEY_TIME_BG = "key_time_bg"
    const val CACHE_TIME_BG = "cache_time_bg"

    const val BASE_URL_FILTER = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/"
    /**
     * %2F is an encoded slash, so the object path is API/filter.json, and alt=media returns the
     * file's content.
     */
    const val KEY_DATA_FILTER = "o/API%2Ffilter.json?alt=media&token=YOUR_FILTER_TOKEN"

    const val BASE_URL_OVERLAY = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/"
    const val KEY_DATA_OVERLAY = "o/API%2Fbackground.json?alt=media&token=YOUR_OVERLAY_TOKEN"
    const val KEY_DATA_BACKGROUND = "o/API%2Fbackgroundfordoubleexposure.json?alt=media&token=YOUR_BACKGROUND_TOKEN"

    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float {
        // The scale is densityDpi over DENSITY_DEFAULT (160), so 10dp at 480 dpi gives 10 * 3 = 30
        // px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
