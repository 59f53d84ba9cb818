/*
 * Wraps one non-null Bitmap, bitmapBgSky, so holders of this type always carry a bitmap.
 */
package g3.module.modulesky.data.entities.draw

import android.graphics.Bitmap

data class BackgroundSky(
    val bitmapBgSky: Bitmap,
)
