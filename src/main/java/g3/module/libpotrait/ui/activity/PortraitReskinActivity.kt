/*
 * Runs a portrait editing screen for an image path passed in the launching intent. On create it
 * checks for a network; if one is present it loads the image with Glide, passes it to
 * CutBackground, and hands the cut bitmap to PortraitUtilsReskin, which drives the editing views.
 * When the user saves, the edited bitmap is written to a PNG in the cache directory on an IO
 * thread. The resulting Uri goes to the subclass hook saveShowAds, which can end the screen
 * through resultAds. portraitUtils stays null until the cut completes, and mComposite holds the
 * save subscriptions until onDestroy.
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
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.skyfishjy.library.RippleBackground

import g3.module.libhuaweipeople.huawei.CutBackground
import g3.module.libpotrait.R
import g3.module.libpotrait.ui.customview.PortraitDraw
import g3.module.libpotrait.ui.dialog.DiaLogCheckHuaweiPo
import g3.module.libpotrait.ui.view.PortraitUtilsReskin
import g3.module.libpotrait.utils.BaseRx
import g3.module.libpotrait.utils.UtilsPortrait

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

abstract class PortraitReskinActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code passed by startActivity, so the caller can recognise this result in
         * onActivityResult.
         */
        const val REQUEST_CODE_PORTRAIT = 10010
        const val PATH_INTENT_PORTRAIT = "PATH_INTENT_PORTRAIT"
        /**
         * Result code set by exitWithError; in that case the CUTOUT_EXTRA_RESULT extra holds the
         * error text rather than a Uri.
         */
        const val ERROR = 10102

        private const val SAVED_IMAGE_FORMAT = ".png"
        /**
         * The name is fixed, so every save writes to the same cache file, portrait_tmp.png, and
         * replaces the previous one.
         */
        private const val SAVED_IMAGE_NAME = "portrait_tmp"

        /**
         * Shared extra key: resultAds stores the saved Uri under it and exitWithError stores the
         * error string under it.
         */
        const val CUTOUT_EXTRA_RESULT = "CUTOUT_EXTRA_RESULT_PORTRAIT"

        @JvmStatic
        fun getUri(data: Intent?): Uri? =
            data?.getParcelableExtra<Uri>(CUTOUT_EXTRA_RESULT)

        /**
         * Puts the path under PATH_INTENT_PORTRAIT, which getResult reads back from the intent
         * extras.
         */
        fun startActivity(path: String, activity: Activity) {
            val intent = Intent(activity, PortraitReskinActivity::class.java)
            val bundle = Bundle()
            bundle.putString(PATH_INTENT_PORTRAIT, path)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, REQUEST_CODE_PORTRAIT)
        }
    }

    /**
     * Assigned only in createPortrait, after the image has loaded and been cut; until then it
     * stays null.
     */
    var portraitUtils: PortraitUtilsReskin? = null
    var layoutAdsPortrait: LinearLayout? = null

    internal var findHorizon: FindHorizonPo = FindHorizonPo()
    /**
     * Holds the disposables of save subscriptions, which onDestroy clears so a pending save does
     * not deliver to a finished activity.
     */
    private val mComposite = BaseRx()

    override fun onDestroy() {
        mComposite.composite.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_portrait_reskin)
        layoutAdsPortrait = findViewById(R.id.layoutAdsPortrait)
        // Finishes the activity when offline; otherwise it starts reading the path and loading the
        // image.
        checkInternet()
    }

    /**
     * true shows the save button and hides the tick; false does the reverse, so exactly one of the
     * two is visible.
     */
    fun setViewButtonSave(booleans: Boolean) {
        if (booleans) {
            findViewById<LinearLayout>(R.id.llSavePortrait).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.imgTickSavePortrait).visibility = View.GONE

        } else {
            findViewById<LinearLayout>(R.id.llSavePortrait).visibility = View.GONE
            findViewById<FrameLayout>(R.id.imgTickSavePortrait).visibility = View.VISIBLE
        }
    }

    private fun checkInternet() {
        if (isNetworkConnected())
            getResult()
        else {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    /**
     * If there are no extras, nothing happens. An empty path only shows a toast, and the activity
     * stays open with nothing loaded.
     */
    private fun getResult() {
        val oBundle = intent.extras
        val pathImagePortrait =
            oBundle?.getString(PATH_INTENT_PORTRAIT, "")
        if (pathImagePortrait != null) {
            if (pathImagePortrait.isEmpty())
                Toast.makeText(this, resources.getString(R.string.path_empty), Toast.LENGTH_SHORT)
                    .show()
            else {
                setPathPortrait(pathImagePortrait)
            }
        }
    }

    private fun setPathPortrait(pathImagePortrait: String) {
        createHuawei(pathImagePortrait)
    }

    private fun createHuawei(pathImagePortrait: String) {
        // The empty click listener makes the progress overlay absorb taps, so views beneath it
        // stay inert while the cut runs. The third callback given to PortraitUtilsReskin hides it
        // again.
        findViewById<View>(R.id.ic_progress).visibility = View.VISIBLE
        findViewById<View>(R.id.ic_progress).setOnClickListener {

        }
        Glide.with(this).asBitmap().load(pathImagePortrait).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                val cutBackground = CutBackground(
                    this@PortraitReskinActivity
                ) { bitmap ->
                    runOnUiThread {
                        // The dialog is only a warning; createPortrait still runs whether or not
                        // the check passes.
                        if (!findHorizon.isBitmapTransparent(bitmap, 2)) {
                            //không tìm thấy người
                            DiaLogCheckHuaweiPo().show(
                                supportFragmentManager,
                                "Ashwasni"
                            )
                        }
                        createPortrait(bitmap)
                    }
                }
                cutBackground.createBackground(resource, pathImagePortrait)
            }

            // The loaded bitmap is passed straight to CutBackground, so there is nothing to
            // release here.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Returns false when there is no active network, and when there is one that is not
        // connected.
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
    }

    internal fun createPortrait(bitmapOrigin: Bitmap) {
        // The first lambda finishes the activity, the second receives the edited bitmap to save,
        // and the third hides the progress overlay.
        portraitUtils = PortraitUtilsReskin(this, {
            finish()
        }, { bitmap ->
            val observable: Observable<Uri> =
                io.reactivex.Observable.create<Uri> { e ->
                    e.onNext(
                        Uri.parse(
                            saveImageFile(bitmap)
                        )
                    )
                }
            // The file write runs on the IO scheduler and the Uri arrives on the main thread.
            // There, saveShowAds gets it, or exitWithError gets any thrown error; the observable
            // emits once and never completes.
            observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ saveShowAds(it) },
                    { e -> exitWithError(e) })
                .let { mComposite.composite.add(it) }

        }, {
            findViewById<View>(R.id.ic_progress).visibility = View.GONE
        })
        portraitUtils?.setBitmapOrigin(bitmapOrigin)
        portraitUtils?.apply {
            createPortrait(
                findViewById<View>(R.id.imgBackPortrait),
                findViewById<LinearLayout>(R.id.txtPortrait),
                findViewById<LinearLayout>(R.id.txtColorPortrait),
                findViewById<RecyclerView>(R.id.rcImagePortrait),
                findViewById<RecyclerView>(R.id.rcImageColor),
                findViewById<RelativeLayout>(R.id.rlPortraitDraw),
                findViewById<PortraitDraw>(R.id.portraitDraw),
                findViewById<LinearLayout>(R.id.btnSavePortrait),
                findViewById<LinearLayout>(R.id.txtCropPortrait),
                findViewById<RecyclerView>(R.id.rcRatioColor),
                findViewById<View>(R.id.icIntroduction),
                findViewById<RippleBackground>(R.id.content),
                findViewById<RelativeLayout>(R.id.rlIntroduction),
                findViewById<RelativeLayout>(R.id.rlTouchIntro),
                findViewById<RelativeLayout>(R.id.rlZoomTouch),
                findViewById<TextView>(R.id.btnStart),
                findViewById<TextView>(R.id.btnNext),
                findViewById<ImageView>(R.id.imgPortraitReskin),
                findViewById<TextView>(R.id.txtPortraitReskin),
                findViewById<ImageView>(R.id.imgColorReskin),
                findViewById<TextView>(R.id.txtColor),
                findViewById<ImageView>(R.id.imgRatioReskin),
                findViewById<TextView>(R.id.txtRatio),
                findViewById(R.id.layoutAdsPortrait),
            )
        }
        // Hides the introduction overlay when UtilsPortrait.isStart reports true for this context.
        if (UtilsPortrait.isStart(this)) {
            findViewById<RelativeLayout>(R.id.rlIntroduction).visibility = View.GONE
        }
    }

    /**
     * Posts to the UI thread, so subclasses may call it from any thread. It returns RESULT_OK with
     * the Uri under CUTOUT_EXTRA_RESULT and closes the screen.
     */
    fun resultAds(uri: Uri) {
        runOnUiThread {
            val returnIntent = Intent()
            returnIntent.putExtra(
                CUTOUT_EXTRA_RESULT,
                uri
            )
            setResult(RESULT_OK, returnIntent)
            finish()
        }

    }

    override fun onBackPressed() {
        // portraitUtils is set by createPortrait only after the image loads and is cut; until
        // then back falls through to the default behaviour.
        val utils = portraitUtils
        // Once editing is set up, back presses go to PortraitUtilsReskin to handle.
        if (utils != null) utils.backPress() else super.onBackPressed()
    }

    /**
     * Writes a full-quality PNG to the fixed cache path and returns that path. If the stream
     * cannot be opened, the stack trace is printed and the same path is still returned.
     */
    internal fun saveImageFile(bitmap: Bitmap): String {
        val path = getFilename()

        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(path)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            // Runs whether compress succeeds or throws, so an opened stream is closed in both
            // cases.
            fOut?.close()
        }

        return path
    }

    private fun getFilename(): String {
        // Uses the app cache directory, creating it first if it is absent.
        val file = File(applicationContext.cacheDir.toString())
        if (!file.exists()) {
            file.mkdirs()
        }
        val uriSting = (file.absolutePath + "/" + SAVED_IMAGE_NAME
                + SAVED_IMAGE_FORMAT)
        val mFile = File(uriSting)
        // createNewFile does nothing when the file already exists, so the existing file is later
        // overwritten by FileOutputStream.
        mFile.createNewFile()
        return uriSting
    }

    /**
     * Subclass hook that receives the saved image Uri on the main thread; it can finish the flow
     * by calling resultAds.
     */
    abstract fun saveShowAds(ex: Uri)

    /**
     * Returns ERROR with the throwable's toString under the same key that carries the Uri on
     * success, then finishes.
     */
    fun exitWithError(e: Throwable) {
        val returnIntent = Intent()
        returnIntent.putExtra(CUTOUT_EXTRA_RESULT, e.toString())
        setResult(ERROR, returnIntent)
        finish()
    }
}
