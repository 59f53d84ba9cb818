package g3.module.cartoonmodule.utils

import android.graphics.PorterDuff

/** The blend modes offered for the style over the photo, and their titles, by the same index. */
object PorterDuffXfermodeList {
    val LIST_MODE = arrayListOf(
        PorterDuff.Mode.SRC_OVER,
        PorterDuff.Mode.MULTIPLY,
        PorterDuff.Mode.SCREEN,
        PorterDuff.Mode.OVERLAY,
        PorterDuff.Mode.DARKEN,
        PorterDuff.Mode.LIGHTEN,
        PorterDuff.Mode.ADD
    )
    val LIST_MODE_VIEW = arrayListOf("Normal", "Multiply", "Screen", "Overlay", "Darken", "Lighten", "Add")
}
