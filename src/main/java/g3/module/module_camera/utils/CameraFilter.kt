package g3.module.module_camera.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/** The camera's colour filters: a title and a colour matrix each (null for the photo as taken). */
enum class CameraFilter(val title: String, private val matrix: FloatArray?) {
    NORMAL("Normal", null),
    MONO("Mono", floatArrayOf(
        0.299f, 0.587f, 0.114f, 0f, 0f,
        0.299f, 0.587f, 0.114f, 0f, 0f,
        0.299f, 0.587f, 0.114f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f)),
    SEPIA("Sepia", floatArrayOf(
        0.393f, 0.769f, 0.189f, 0f, 0f,
        0.349f, 0.686f, 0.168f, 0f, 0f,
        0.272f, 0.534f, 0.131f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f)),
    WARM("Warm", floatArrayOf(
        1.1f, 0f, 0f, 0f, 10f,
        0f, 1f, 0f, 0f, 0f,
        0f, 0f, 0.85f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f)),
    COOL("Cool", floatArrayOf(
        0.85f, 0f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f, 0f,
        0f, 0f, 1.15f, 0f, 10f,
        0f, 0f, 0f, 1f, 0f)),
    VIVID("Vivid", null),
    INVERT("Invert", floatArrayOf(
        -1f, 0f, 0f, 0f, 255f,
        0f, -1f, 0f, 0f, 255f,
        0f, 0f, -1f, 0f, 255f,
        0f, 0f, 0f, 1f, 0f));

    /** The filter as a colour filter for a Paint (null draws the photo unchanged). */
    fun colorFilter(): ColorMatrixColorFilter? {
        if (this == VIVID) return ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(1.6f) })
        return matrix?.let { ColorMatrixColorFilter(ColorMatrix(it)) }
    }

    /** The photo drawn through the filter, as a new bitmap. */
    fun apply(photo: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = colorFilter()
        Canvas(out).drawBitmap(photo, 0f, 0f, paint)
        return out
    }
}
