package g3.module.backgroundchanger.filter

import android.graphics.Bitmap

/** One blur level of the blur category. */
class BgImage(var blurValue: Int = 0, var name: String = "", var isLiked: Boolean = false) {
    /** The blurred picture once a list cell has made it. */
    var bitmap: Bitmap? = null
}
