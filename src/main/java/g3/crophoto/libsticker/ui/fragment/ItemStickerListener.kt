package g3.crophoto.libsticker.ui.fragment

import android.graphics.Bitmap

/**
 * A sticker of the sticker browser was picked; bitmap is its image.
 */
interface ItemStickerListener {
    fun onStickerClick(bitmap: Bitmap)
}
