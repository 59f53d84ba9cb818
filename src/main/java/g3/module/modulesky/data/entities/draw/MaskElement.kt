/*
 * Holds four nullable element Bitmaps; each can be null independently, so every access needs a
 * null check.
 */
package g3.module.modulesky.data.entities.draw

import android.graphics.Bitmap

data class MaskElement(
    val bitmapElement: Bitmap?,
    val bitmapOutElement: Bitmap?,
    val bitmapPeopleElement: Bitmap?,
    val bitmapDefaultElement: Bitmap?,
)
