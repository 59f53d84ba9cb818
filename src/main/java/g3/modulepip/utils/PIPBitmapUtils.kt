package g3.modulepip.utils

import android.graphics.Bitmap

object PIPBitmapUtils {
    /** The bitmap scaled to newWidth x newHeight; null when a size is not positive. */
    @JvmStatic
    fun getResizedBitmap(bm: Bitmap, newHeight: Int, newWidth: Int): Bitmap? {
        if (newHeight <= 0 || newWidth <= 0) return null
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true)
    }
}
