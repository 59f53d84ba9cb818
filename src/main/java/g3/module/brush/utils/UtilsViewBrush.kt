package g3.module.brush.utils

import android.content.Intent
import android.net.Uri

object UtilsViewBrush {

    /**
     * The Uri of the brushed photo that BrushActivity returns under "PATH_INTENT_BRUSH", or null
     * when there is no result (cancelled) or the extra holds the error string of result 10102.
     */
    @JvmStatic
    fun getUri(data: Intent?): Uri? {
        return data?.extras?.get("PATH_INTENT_BRUSH") as? Uri
    }
}
