package g3.module.dripphoto.utils

import android.content.Intent
import android.net.Uri

/**
 * Reads the picture Uri that the cut-out and drip screens return under CUTOUT_EXTRA_RESULT.
 */
object UtilViewDrip {
    private const val CUTOUT_EXTRA_RESULT = "CUTOUT_EXTRA_RESULT"

    /** null when the result carries no Uri. */
    @JvmStatic
    fun getUri(data: Intent?): Uri? = data?.getParcelableExtra(CUTOUT_EXTRA_RESULT)
}
