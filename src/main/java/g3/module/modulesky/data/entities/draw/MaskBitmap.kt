/*
 * Groups four nullable Bitmaps; any of them may be null, so readers must check each before use.
 */
package g3.module.modulesky.data.entities.draw

import android.graphics.Bitmap

data class MaskBitmap(
    val bitmapMaskSky: Bitmap?,
    val bitmapMaskCutsKy: Bitmap?,
    val bitmapMaskPeople: Bitmap?,
    val bitmapClear: Bitmap?,
)
