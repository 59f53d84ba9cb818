package g3.module.libhuaweipeople.huawei

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

/**
 * Cuts the person out of a photo with the people segmentation analyzer. [createBackground] works on a
 * background thread and hands the cut-out (the photo with its background made transparent, same size as
 * the input) to [onCutDone] on that thread; callers move to the UI thread themselves. When the analyzer
 * finds nothing, the callback gets a fully transparent bitmap, which callers report as "no person found".
 */
class CutBackground(private val activity: Activity, private val onCutDone: (Bitmap) -> Unit) {

    fun createBackground(bitmap: Bitmap, path: String) {
        Thread {
            onCutDone(cut(bitmap, path))
        }.start()
    }

    private fun cut(bitmap: Bitmap, path: String): Bitmap {
        val setting = MLImageSegmentationSetting.Factory()
            .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
            .create()
        val analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
        try {
            val result = analyzer.analyseFrame(MLFrame.fromBitmap(bitmap))
            val foreground = if (result.size() > 0) result.valueAt(0).foreground else null
            if (foreground != null) return foreground
            Log.d(TAG, "no person in $path")
        } catch (e: RuntimeException) {
            Log.e(TAG, "segmentation failed for $path", e)
        } finally {
            analyzer.stop()
        }
        return Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val TAG = "CutBackground"
    }
}
