/*
 * Pairs a color string with an optional blurred bitmap.
 */
package g3.module.border.data.entities

import android.graphics.Bitmap

data class Color(
    val color: String,
    val bitmapBlur: Bitmap?
)
