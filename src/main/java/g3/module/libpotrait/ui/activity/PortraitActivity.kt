/*
 * Runs a portrait-editing screen that takes an image path from its launch intent, removes the
 * image's background and hands the cut-out to PortraitUtils for editing. Control flows from
 * onCreate to checkInternet, getResult and createHuawei, which loads the image with Glide and
 * passes it to CutBackground; its callback then calls createPortrait. On save, the edited bitmap
 * is written as a PNG into the cache directory on an io thread, and its Uri is returned to the
 * caller as the activity result. Save errors go to the subclass through saveShowAds. The save
 * subscription lives in compositeDisposable, which is cleared in onDestroy.
 */
package g3.module.libpotrait.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.skyfishjy.library.RippleBackground

import g3.module.libhuaweipeople.huawei.CutBackground
import g3.module.libpotrait.R
import g3.module.libpotrait.ui.PortraitUtils
import g3.module.libpotrait.ui.customview.PortraitDraw
import g3.module.libpotrait.ui.dialog.DiaLogCheckHuaweiPo
import g3.module.libpotrait.utils.BaseRx
import g3.module.libpotrait.utils.UtilsPortrait

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Objects

/**
 * Subclasses supply saveShowAds; portraitUtils stays null until the cut-out is ready, and
 * onBackPressed depends on that.
 */
abstract class PortraitActivity : AppCompatActivity() {
    var portraitUtils: PortraitUtils? = null
    var layoutAdsPortrait: LinearLayout? = null
    var findHorizon = FindHorizonPo()
    private val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        // Clearing before super disposes a pending save, so its callback cannot call setResult or
        // finish on a destroyed activity.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_portrait)
        layoutAdsPortrait = findViewById(R.id.layoutAdsPortrait)

        // Without a connection the screen shows a toast and closes, so no loading or cut-out work
        // ever starts.
        checkInternet()
    }

    /**
     * true shows the save button row and hides the tick icon; false does the reverse.
     */
    fun setViewButtonSave(booleans: Boolean) {
        if (booleans) {
            findViewById<LinearLayout>(R.id.llSavePortrait).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgTickSavePortrait).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llSavePortrait).visibility = View.GONE
            findViewById<ImageView>(R.id.imgTickSavePortrait).visibility = View.VISIBLE
        }
    }

    /**
     * Receives any error from the PNG save; what follows is left to the subclass, and the activity
     * stays open.
     */
    abstract fun saveShowAds(ex: Throwable)

    private fun checkInternet() {
        if (isNetworkConnected()) {
            getResult()
        } else {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    private fun getResult() {
        // With no extras nothing is loaded and the progress overlay never appears, so the screen
        // stays idle.
        if (intent != null && intent.extras != null) {
            val intent = getIntent()
            val bundle = intent.extras
            val imgPortrait = bundle!!.getString(PATH_INTENT_PORTRAIT, "")
            if (imgPortrait != null) {
                // The "" default means a missing key and an empty path both end in this toast, and
                // the activity is not finished.
                if (imgPortrait.isEmpty()) {
                    Toast.makeText(this, resources.getString(R.string.path_empty), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    setPathPortrait(imgPortrait)
                }
            }
        }
    }

    private fun setPathPortrait(imgPortrait: String) {
        createHuawei(imgPortrait)
    }

    private fun createHuawei(path: String) {
        val processing = findViewById<View>(R.id.ic_progress)
        processing.visibility = View.VISIBLE
        // Swallow clicks while the progress overlay is shown
        processing.setOnClickListener {}
        Glide.with(this)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    CutBackground(this@PortraitActivity) { m: Bitmap ->
                        this@PortraitActivity.runOnUiThread {
                            // A dialog is shown when the cut-out fails the isBitmapTransparent
                            // check with 2, but editing still goes on with the same bitmap.
                            if (!findHorizon.isBitmapTransparent(m, 2)) {
                                val dialog = DiaLogCheckHuaweiPo()
                                dialog.show(supportFragmentManager, "Ashwasni")
                            }
                            // The overlay hides 250 ms later, while createPortrait runs at once on
                            // the UI thread.
                            Handler().postDelayed({ processing.visibility = View.GONE }, 250)
                            createPortrait(m)
                        }
                    }.createBackground(resource, path)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun isNetworkConnected(): Boolean {
        val cm = Objects.requireNonNull(
            getSystemService(Context.CONNECTIVITY_SERVICE)
        ) as ConnectivityManager

        // A null activeNetworkInfo counts as offline and short-circuits to false before the second
        // read.
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
    }

    /**
     * Cancelling finishes with no result set; saving runs saveImageFile inside an Observable that
     * the activity's disposable holds.
     */
    internal fun createPortrait(bitmapOutputCrop: Bitmap) {
        portraitUtils = PortraitUtils(
            this,
            cancelCutOut = {
                finish()
            },
            savePortrait = { bitmap ->
                compositeDisposable.add(
                    Observable.create(ObservableOnSubscribe<Uri> {
                        // subscribeOn(io) moves this file write off the main thread; the Uri is
                        // just the parsed file path, not a content Uri.
                        it.onNext(Uri.parse(saveImageFile(bitmap)))
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe({ uri ->
                            runOnUiThread {
                                val resultIntent = Intent()
                                resultIntent.putExtra(CUTOUT_EXTRA_RESULT, uri)
                                setResult(Activity.RESULT_OK, resultIntent)
                                finish()
                            }
                        }) {
                            // Any exception thrown in the save, such as an IOException from
                            // createNewFile, arrives here instead of in the result.
                            saveShowAds(it)
                        })
            })
        portraitUtils!!.bitmapOrigin = bitmapOutputCrop
        portraitUtils!!.createPortrait(
            findViewById<ImageView>(R.id.imgBackPortrait),
            findViewById<TextView>(R.id.txtPortrait),
            findViewById<TextView>(R.id.txtColorPortrait),
            findViewById<RecyclerView>(R.id.rcImagePortrait),
            findViewById<RecyclerView>(R.id.rcImageColor),
            findViewById<RelativeLayout>(R.id.rlPortraitDraw),
            findViewById<PortraitDraw>(R.id.portraitDraw),
            findViewById<LinearLayout>(R.id.btnSavePortrait),
            findViewById<TextView>(R.id.txtCropPortrait),
            findViewById<RecyclerView>(R.id.rcRatioColor),
            findViewById<View>(R.id.icIntroduction),
            findViewById<RippleBackground>(R.id.content),
            findViewById<RelativeLayout>(R.id.rlIntroduction),
            findViewById<RelativeLayout>(R.id.rlTouchIntro),
            findViewById<RelativeLayout>(R.id.rlZoomTouch),
            findViewById<TextView>(R.id.btnStart),
            findViewById<TextView>(R.id.btnNext)
        )
        // Once UtilsPortrait.isStart reports true, the introduction overlay is hidden right after
        // PortraitUtils has set it up.
        if (UtilsPortrait.isStart(this)) {
            findViewById<RelativeLayout>(R.id.rlIntroduction).visibility = View.GONE
        }
    }

    /**
     * super is never called, so before the cut-out is ready the back button does nothing and
     * afterwards backPress decides.
     */
    override fun onBackPressed() {
        if (portraitUtils != null) {
            portraitUtils!!.backPress()
        }
    }

    companion object {
        const val PATH_INTENT_PORTRAIT = "PATH_INTENT_PORTRAIT"
        const val REQUEST_CODE_PORTRAIT = 10010
        const val CUTOUT_EXTRA_RESULT = "CUTOUT_EXTRA_RESULT_PORTRAIT"

        @JvmStatic
        fun getUri(data: Intent?): Uri? {
            // Returns null for a null intent or a missing extra; after ERROR the same key holds a
            // String, so check the result code first.
            return data?.getParcelableExtra(CUTOUT_EXTRA_RESULT)
        }

        /**
         * The path goes under PATH_INTENT_PORTRAIT, which getResult reads back; the caller gets
         * the outcome in onActivityResult under REQUEST_CODE_PORTRAIT.
         */
        fun startActivity(pathImage: String, imageCutOutActivity: Activity) {
            val intent = Intent(imageCutOutActivity, PortraitActivity::class.java)
            val bundle = Bundle()
            bundle.putString(PATH_INTENT_PORTRAIT, pathImage)
            intent.putExtras(bundle)
            imageCutOutActivity.startActivityForResult(intent, REQUEST_CODE_PORTRAIT)
        }

        private const val SAVED_IMAGE_NAME = "portrait_tmp"
        private const val SAVED_IMAGE_FORMAT = ".png"

        /**
         * Result code set by exitWithError, in which case CUTOUT_EXTRA_RESULT carries the
         * exception text.
         */
        const val ERROR = 10102
    }

    /**
     * The path is returned even when opening the stream fails; that failure is only printed, so
     * the caller may get a Uri to an empty file.
     */
    internal fun saveImageFile(capturedBitmap: Bitmap): String {
        val file = getFilename()
        try {
            // use closes the stream after compress; PNG is lossless, so the quality value 100 has
            // no effect.
            FileOutputStream(file).use { fos ->
                capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Every save uses the same cache file name, so each new save overwrites the previous image.
     */
    private fun getFilename(): String {
        val mediaStorageDir =
            File(applicationContext.cacheDir.toString())
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        val uriSting =
            (mediaStorageDir.absolutePath + "/"
                    + SAVED_IMAGE_NAME + SAVED_IMAGE_FORMAT)

        val destination = File(uriSting)
        // createNewFile just returns false when the file already exists, and FileOutputStream then
        // truncates it.
        destination.createNewFile()
        return uriSting
    }

    /**
     * Finishes with the ERROR code and the exception's toString under CUTOUT_EXTRA_RESULT, instead
     * of a Uri.
     */
    fun exitWithError(e: Throwable) {
        val resultIntent = Intent()
        resultIntent.putExtra(CUTOUT_EXTRA_RESULT, e.toString())
        setResult(ERROR, resultIntent)
        finish()
    }
}
