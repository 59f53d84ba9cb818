package g3.module.cartoonmodule.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {
    /** bm stretched to newWidth x newHeight (each axis on its own); null for null. */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) return null
        val matrix = Matrix()
        matrix.postScale(newWidth.toFloat() / bm.width, newHeight.toFloat() / bm.height)
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }
}
