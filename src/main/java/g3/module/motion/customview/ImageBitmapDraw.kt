/*
 * Holds a bitmap together with a matrix, compared by value.
 */
package g3.module.motion.customview

import android.graphics.Bitmap
import android.graphics.Matrix

data class ImageBitmapDraw(
    val bitmap: Bitmap,
    val matrix: Matrix
)
