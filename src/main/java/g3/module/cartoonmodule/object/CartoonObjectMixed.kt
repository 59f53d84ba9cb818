package g3.module.cartoonmodule.`object`

import android.graphics.Bitmap

/** One run of the style transfer: the styled photo, square as the model gives it. */
data class CartoonObjectMixed(val styledImage: Bitmap?)
