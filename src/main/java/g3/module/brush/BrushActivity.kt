/*
 * Hosts a full-screen drawing screen that loads an image from a path passed in the launching
 * intent, hands the decoded bitmap to BrushUtils for editing and returns the outcome to the
 * caller. onCreate wires the back and save buttons, reads the path, and either starts a Glide load
 * or finishes at once when the path is missing or empty. When BrushUtils delivers a finished
 * bitmap, it is written as a PNG to one fixed cache file on an IO thread. The file's Uri then goes
 * back with RESULT_OK from a callback given to showInterstitialWithTime, while errors return their
 * text with result code 10102. Rx subscriptions share one composite that is cleared in onDestroy.
 */
package g3.module.brush

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.module.brush.utils.BaseRx
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class BrushActivity : AppCompatActivity() {

    private var brushUtils: BrushUtils? = null
    private val baseRx = BaseRx()

    private val SAVED_IMAGE_FORMAT = ".png"
    private val SAVED_IMAGE_NAME = "brush_tmp"

    companion object {
        /**
         * Uses startActivityForResult with request code 10101, so the caller gets the outcome in
         * onActivityResult; the extra key must match the one read in onCreate.
         */
        fun startActivity(path: String,activity: Activity){
            val intent = Intent(activity, BrushActivity::class.java)
            val bundle = Bundle()
            bundle.putString("PATH_INTENT_BRUSH",path)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent,10101)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_brush)
        setOnClickCancelAndSave()
        // Missing extras give null and a missing key gives the default "", so both fail the check
        // below and finish the screen.
        val path: String? = intent.extras?.getString("PATH_INTENT_BRUSH", "")
        if (path?.isNotEmpty() == true) {
            initBrush(path)
            InstanceConnectLibWithAds.loadAdsNative(findViewById<LinearLayout>(R.id.layoutAds),InstanceConnectLibWithAds.nativeSmall)
        } else {
            finish()
        }
    }

    private fun initBrush(path: String) {
        Log.e("BRUSH", "BRUSH BRUSH = $path")
        // BrushUtils is only created once the bitmap arrives; if the load fails, brushUtils stays
        // null and back and save fall through.
        Glide.with(this)
            .asBitmap().load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    createBrush(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun createBrush(resource: Bitmap) {
        // The first callback receives the edited bitmap to save; the second closes the screen with
        // no result set.
        brushUtils = BrushUtils(this, { result ->
            baseRx.composite.add(Observable.create<Uri> {
                // Runs on the IO thread; anything thrown here, such as an IOException from the
                // file, reaches the error handler through Observable.create.
                it.onNext(Uri.parse(saveImageFile(result)))
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ uri ->
                        InstanceConnectLibWithAds.showInterstitialWithTime(
                            {
                                val intent = Intent()
                                // The Uri is stored as a Parcelable under the same key that
                                // carried the input string, so the caller must read it back as a
                                // Uri.
                                intent.putExtra("PATH_INTENT_BRUSH", uri)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                                          },InstanceConnectLibWithAds.time30s)
                },
                    {
                        exitWithError(it)
                    }))
        }, {
            finish()
        })
        brushUtils?.testDraw(this,
            findViewById(R.id.brushView),
            findViewById(R.id.sbBrush),
            findViewById(R.id.txtSize),
            findViewById(R.id.rcIConBrush),
            findViewById(R.id.rcColor),
            findViewById(R.id.imgShowImageDefault),
            findViewById(R.id.txtBrush),
            findViewById(R.id.txtEaser),
            findViewById(R.id.imgUndo),
            findViewById(R.id.imgRedo),
            findViewById(R.id.rlIconBrush),
            findViewById(R.id.rlUndoRedo),
            findViewById(R.id.imgSize),
            findViewById(R.id.viewSize),
            findViewById(R.id.imgSave),
            findViewById(R.id.rlDrawView),
            findViewById(R.id.imgView),
            resource,
            findViewById(R.id.rlProgress), findViewById(R.id.prLoadIcon)
        )
    }

    /**
     * Every save overwrites the same file; on FileNotFoundException the trace is printed and the
     * path is still returned.
     */
    fun saveImageFile( result: Bitmap): String {
        val file: String = getFilename()
        try {
            FileOutputStream(file).use { out ->
                result.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return file
    }

    private fun getFilename(): String {
        val file = File(applicationContext.cacheDir.toString())
        if (!file.exists()) {
            file.mkdirs()
        }
        // Builds "<cacheDir>/brush_tmp.png", e.g. "/cache" + "/" + "brush_tmp" + ".png".
        val uriSting = (file.absolutePath + "/" + SAVED_IMAGE_NAME + SAVED_IMAGE_FORMAT)
        val mediaFile = File(uriSting)
        mediaFile.createNewFile()
        return uriSting
    }

    fun exitWithError(error: Throwable) {
        val intent = Intent()
        intent.putExtra("PATH_INTENT_BRUSH", error.toString())
        // The same key carries the error text here, so callers tell success from failure by result
        // code.
        setResult(10102, intent)
        finish()
    }

    private fun setOnClickCancelAndSave() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.imgSave).setOnClickListener {
            // Does nothing until the image has loaded, because brushUtils is null before that.
            brushUtils?.saveFile(findViewById(R.id.rlDrawView))
        }
    }

    override fun onDestroy() {
        // Disposes a pending save so its callbacks cannot finish a destroyed activity.
        baseRx.composite.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Once the brush is ready, super is not called, so whether back leaves the screen is up
        // to BrushUtils.
        val utils = brushUtils
        if (utils != null) utils.backPress() else super.onBackPressed()
    }
}
