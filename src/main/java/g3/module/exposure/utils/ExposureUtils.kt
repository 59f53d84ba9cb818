package g3.module.exposure.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import g3.module.exposure.ui.DoubleExposureActivity

/**
 * The way in and out of the double exposure screen: the photo path goes in, the saved image's
 * Uri (SaveDrawingTask) comes back on request code 2002.
 */
object ExposureUtils {
    const val EXTRA_PATH = "EXPOSURE_EXTRA_PATH"
    const val REQUEST_CODE = 2002

    @JvmStatic
    fun startDoubleExposure(path: String, activity: Activity) {
        val intent = Intent(activity, DoubleExposureActivity::class.java)
        intent.putExtra(EXTRA_PATH, path)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    /** The saved image, or null when the screen gave no result. */
    @JvmStatic
    fun getUri(data: Intent?): Uri? = data?.getParcelableExtra("CUTOUT_EXTRA_RESULT_DOUBLE_EXPOSURE")
}
