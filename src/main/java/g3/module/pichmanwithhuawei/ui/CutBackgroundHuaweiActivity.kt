package g3.module.pichmanwithhuawei.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import g3.module.libhuaweipeople.huawei.CutBackground
import g3.phototexteditor.R
import java.io.File
import java.io.FileOutputStream

/**
 * Cuts the person out of the photo under extra [PATH_INTENT] and returns it as a PNG with a transparent
 * background: RESULT_OK with the file's Uri under [CUTOUT_EXTRA_RESULT] (read back with UtilView.getUri).
 * A photo that cannot be read gives a toast and RESULT_CANCELED. Whether a person was found is left to
 * the callers, which check the cut-out for transparent pixels.
 */
class CutBackgroundHuaweiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cut_background_huawei)
        findViewById<View>(R.id.layoutLoadingCutHuawei).setOnClickListener { }
        val path = intent.extras?.getString(PATH_INTENT)
        if (path.isNullOrEmpty()) {
            failAndFinish("no path")
            return
        }
        Thread {
            val bitmap = decode(path)
            runOnUiThread {
                if (bitmap == null) {
                    failAndFinish(path)
                } else if (!isFinishing) {
                    findViewById<ImageView>(R.id.imgCutHuawei).setImageBitmap(bitmap)
                    cut(bitmap, path)
                }
            }
        }.start()
    }

    private fun cut(bitmap: Bitmap, path: String) {
        CutBackground(this) { cutOut ->
            val file = File(cacheDir, FILE_RESULT)
            val saved = try {
                FileOutputStream(file).use { cutOut.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                Log.e(TAG, "save failed", e)
                false
            }
            runOnUiThread {
                if (!saved) {
                    failAndFinish(path)
                } else if (!isFinishing) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(CUTOUT_EXTRA_RESULT, Uri.fromFile(file)))
                    finish()
                }
            }
        }.createBackground(bitmap, path)
    }

    private fun failAndFinish(path: String) {
        Log.e(TAG, "cannot cut out $path")
        Toast.makeText(this, R.string.cutout_photo_unreadable, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /** Decodes the photo, halving its size until its longer side is at most [MAX_SIDE]. */
    private fun decode(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    companion object {
        private const val TAG = "CutBackgroundHuawei"
        private const val FILE_RESULT = "cut_background_huawei.png"
        private const val MAX_SIDE = 2048
        const val PATH_INTENT = "path_intent"
        const val CUTOUT_EXTRA_RESULT = "CUTOUT_EXTRA_RESULT"
        const val REQUEST_CODE = 10001

        fun startActivity(path: String, activity: Activity) {
            val intent = Intent(activity, CutBackgroundHuaweiActivity::class.java)
            intent.putExtra(PATH_INTENT, path)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
