package g3.libblender.customview

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtilsBlender {

    /**
     * Scales bm to exactly newWidth x newHeight with filtering. Height comes before width in the
     * arguments. A null bitmap is returned unchanged.
     */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) {
            return bm
        }
        val matrix = Matrix()
        matrix.postScale(newWidth.toFloat() / bm.width, newHeight.toFloat() / bm.height)
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }
}
