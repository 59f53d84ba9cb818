package g3.module.libpotrait.ui.activity

import android.graphics.Bitmap
import g3.module.dripphoto.utils.FindHorizonDrip

/**
 * Tells whether a cut-out holds a person: the same coverage check the drip module uses.
 */
class FindHorizonPo {
    fun isBitmapTransparent(bitmap: Bitmap, percentNeedCheck: Int): Boolean =
        FindHorizonDrip().isBitmapTransparent(bitmap, percentNeedCheck)
}
