/*
 * Lets the user blur the background behind a cut-out subject in a photo and save the result as a
 * new image. nextBlurBackground stores the photo path in shared preferences. onCreate reads that
 * path back, shows a loading overlay and launches CutBackgroundHuaweiActivity. When it returns,
 * onActivityResult decodes the original and the returned mask, blurs the original, and places all
 * three into stacked image views. The seek bar re-blurs the original through changeBlur, and save
 * renders the container to a file and opens SavedPhotoActivity. Each doBackGround task fills
 * bitmap fields in onDoBackGround that its onCompleted then reads.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView
import g3.moduleadsmanager.AdsManager
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.AppUtils
import g3.phototexteditor.R
import g3.phototexteditor.components.blur.BlurBitmap
import g3.phototexteditor.dialog.DialogConfirmBlurBackground

import lib.admob.OnContinueListener
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin
import lib.mylibutils.UtilLibKotlin

import zensaria.myinterface.IDoBackGround
import zensaria.util.SCREEN
import zensaria.util.SharePrefUtils
import zensaria.util.UtilLib

class BlurBackgroundActivity : Activity(), SeekBar.OnSeekBarChangeListener, OnCustomClickListener {
    fun MenuScreen() {
        finish()
    }

    var bitmapBorder: Bitmap? = null
    /**
     * Blurred copy of bitmapOrigin at strength progressBlur. It is rebuilt by onActivityResult and
     * by changeBlur and shown in imageBg.
     */
    var blur: Bitmap? = null
    var softBlur: Bitmap? = null
    /**
     * Cut-out image decoded from the path of the URI returned by the cutout screen and shown in
     * imageMask above the blurred copy.
     */
    var mask: Bitmap? = null
    /**
     * Photo decoded from the stored path. It is the source of every blur and is shown alone while
     * the container is pressed.
     */
    var bitmapOrigin: Bitmap? = null
    var myFadeInAnimation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_blurbackground)
        // Property initializers run at construction, before onCreate, so the seek bar starts at 6
        // even though progressBlur is declared further down.
        findViewById<SeekBar>(R.id.seekBarBlurBackground).progress = progressBlur
        findViewById<TextView>(R.id.txtPercentBlurBackground).text = progressBlur.toString()
        findViewById<SeekBar>(R.id.seekBarBlurBackground).setOnSeekBarChangeListener(this)

        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<ImageView>(R.id.btnBackTopBarBlurBackground),
            this
        )
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.btnTopSaveBlurBackground),
            this
        )

        // Show the original photo while the container is pressed
        findViewById<FrameLayout>(R.id.layoutContainer).setOnTouchListener { v, event ->
            if (event?.getAction() == MotionEvent.ACTION_DOWN) {
                findViewById<ImageView>(R.id.imageOrigin).visibility = View.VISIBLE
            }
            if (event?.getAction() == MotionEvent.ACTION_UP) {
                findViewById<ImageView>(R.id.imageOrigin).visibility = View.GONE
            }
            true
        }


        InstanceConnectLibWithAds.loadAdsNative(
            findViewById<LinearLayout>(R.id.layoutAds), InstanceConnectLibWithAds.nativeSmall
        )

        // The overlay stays up until onActivityResult handles this request code.
        findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).visibility = View.VISIBLE
        val pathFile: String =
            SharePrefUtils.getString(SharePrefKey, "")
        // Calls the private String overload below, not Activity.startActivity(Intent).
        startActivity(pathFile);

        myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.tween_rotation)
        findViewById<ImageView>(R.id.photo_collage_iv_loading).startAnimation(myFadeInAnimation)
    }

    private fun startActivity(path: String) {
        val intent = Intent(this, CutBackgroundHuaweiActivity::class.java)
        var bundle = Bundle()
        bundle.putString("path_intent", path)
        intent.putExtras(bundle)
        // The result arrives in onActivityResult under CutBackgroundHuaweiActivity.REQUEST_CODE.
        startActivityForResult(intent, CutBackgroundHuaweiActivity.REQUEST_CODE)
    }


    fun scaleLayoutForFit(bitmap: Bitmap) {
        findViewById<FrameLayout>(R.id.layoutContainer).getLayoutParams().width = SCREEN.width
        // Keeps the bitmap's aspect ratio at full screen width, multiplying before the integer
        // division. For example, a 1080 screen and a 2000x1500 bitmap give 1080*1500/2000 = 810.
        var height = SCREEN.width * bitmap.height / bitmap.width
        findViewById<FrameLayout>(R.id.layoutContainer).getLayoutParams().height = height
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only the label follows the drag; the costly blur waits for onStopTrackingTouch.
        findViewById<TextView>(R.id.txtPercentBlurBackground).text =
            progress.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        progressBlur = seekBar.progress
        // A zero strength is replaced by 2, so dropping the bar to 0 snaps both the bar and the
        // label back to 2.
        if (progressBlur == 0) {
            progressBlur = 2
        }
        seekBar.progress = progressBlur
        findViewById<TextView>(R.id.txtPercentBlurBackground).text = progressBlur.toString()

        // Integer half of the strength, for example 7 gives 3.
        progressSoftBlur = progressBlur / 2
        // progressBlur is set here, on the UI thread, before changeBlur's task reads it.
        changeBlur()
    }

    private var progressBlur: Int = 6
    private var progressSoftBlur = 3
    private var borderSize = 10

    override fun OnCustomClick(v: View?, event: MotionEvent?) {
        when (v?.id) {
            R.id.btnBackTopBarBlurBackground -> {
                // Routes the top-bar back button through onBackPressed so it shows the same
                // confirm dialog.
                onBackPressed()
            }

            R.id.btnTopSaveBlurBackground -> {
                save()
            }

        }
    }

    fun SaveClick() {

        // Same as the top-bar save button.
        save()
    }

    fun save() {
        findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).visibility = View.VISIBLE
        // The snapshot of the stacked views is taken before the task starts, so only this bitmap
        // is handed to the background step.
        val bitmapBackground =
            AppUtils.saveViewToBitmap(findViewById<FrameLayout>(R.id.layoutContainer))

        UtilLib.getInstance().doBackGround(object : IDoBackGround {
            // These fields on the task object carry the outcome from onDoBackGround to
            // onCompleted.
            var isSaveSuccess: Boolean = false
            var finalPath: String? = ""
            override fun onDoBackGround(isCancelled: Boolean) {
                finalPath = UtilLibKotlin.saveToInternalStorage(
                    this@BlurBackgroundActivity,
                    bitmapBackground,
                    ".tmp_blur_background_activity.jpg",
                    true
                )
                // A non-empty returned path counts as success. Otherwise onCompleted only hides
                // the overlay.
                if (finalPath?.length!! > 0) {
                    isSaveSuccess = true
                }
            }

            override fun onCompleted() {
                if (isSaveSuccess) {
                    // Shows an interstitial using the 30-second wait setting. The gallery entry
                    // and the move to the next screen happen in onContinue.
                    AdsManager.getInstance().showInterstitialWithTime(
                        this@BlurBackgroundActivity,
                        object : OnContinueListener {
                            override fun onContinue() {
                                AppUtils.addPhotoToGallery(this@BlurBackgroundActivity, finalPath)
                                val intent2 = Intent(
                                    this@BlurBackgroundActivity,
                                    SavedPhotoActivity::class.java
                                )
                                // SavedPhotoActivity receives the saved file path and
                                // ContinueWith.BLUR_BACKGROUND as the kind of flow to continue.
                                intent2.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", finalPath)
                                intent2.putExtra(
                                    "BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY",
                                    ContinueWith.BLUR_BACKGROUND.value
                                )
                                startActivity(intent2)
                                // Closes this editor so going back from the saved screen does not
                                // return here.
                                finish()
                            }
                        },
                        AdsManager.getInstance().timeWaitForShowInterstitial30S
                    )
                }

                // Runs on both success and failure, so the overlay never stays up after saving.
                findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).visibility = View.GONE
            }
        })

    }


    override fun onBackPressed() {
        // The back key never closes the screen directly; it always opens
        // DialogConfirmBlurBackground.
        val dialogConfirmBlurBackground = DialogConfirmBlurBackground(this)
        dialogConfirmBlurBackground.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the cutout screen returns without a result, the loading overlay is hidden.
        if (resultCode == RESULT_OK && requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
            // Reads the mask location from the result intent.
            val imageUri: Uri? = UtilView.getUri(data)
            UtilLib.getInstance().doBackGround(object : IDoBackGround {
                override fun onDoBackGround(isCancelled: Boolean) {
                    val pathFile =
                        SharePrefUtils.getString(SharePrefKey, "")
                    bitmapOrigin = BitmapFactory.decodeFile(pathFile)
                    // If the URI or its path is null, toString yields the text "null", decodeFile
                    // returns null, and the views below are left unset.
                    mask = BitmapFactory.decodeFile(imageUri?.path.toString())
                    // The first blur uses the current progressBlur, which is 6 unless the bar has
                    // been moved.
                    blur = BlurBitmap.blurBitmap(bitmapOrigin, 1f, progressBlur);
                }

                override fun onCompleted() {
                    // Images are shown only when both the blur and the mask decoded; the overlay
                    // is hidden either way.
                    if (blur != null && mask != null) {
                        findViewById<ImageView>(R.id.imageBg).setImageBitmap(blur)
                        findViewById<ImageView>(R.id.imageMask).setImageBitmap(mask)
                        findViewById<ImageView>(R.id.imageOrigin).setImageBitmap(bitmapOrigin)
                        // Sizes the container to the blur's proportions, which come from the
                        // original photo.
                        scaleLayoutForFit(blur!!)
                    }

                    findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).visibility =
                        View.GONE
                }
            })
        } else if (requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
            findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).visibility = View.GONE
        }
    }


    companion object {
        private const val TAG = "BlurBackgroundActivity"
        private const val REQUEST_CODE_BLUR_BACKGROUND_ACTIVITY = 9000

        private const val SharePrefKey = "BlurBackgroundActivity_PathFile"
        /**
         * The path is stored in shared preferences rather than intent extras, and both onCreate
         * and onActivityResult read it back under SharePrefKey. The screen starts with request
         * code 9000.
         */
        fun nextBlurBackground(activity: Activity, pathFile: String?) {
            SharePrefUtils.putString(SharePrefKey, pathFile)
            activity.startActivityForResult(
                Intent(activity, BlurBackgroundActivity::class.java),
                REQUEST_CODE_BLUR_BACKGROUND_ACTIVITY
            )
        }
    }

    /**
     * Re-blurs from bitmapOrigin at the new strength. The mask and the original views are left
     * unchanged.
     */
    private fun changeBlur() {
        findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).visibility = View.VISIBLE
        // Swallow clicks on the loading overlay while blurring
        findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

            }
        })
        UtilLib.getInstance().doBackGround(object : IDoBackGround {

            override fun onDoBackGround(isCancelled: Boolean) {
                // Each call starts again from the unblurred original, so strengths do not
                // accumulate.
                blur = BlurBitmap.blurBitmap(bitmapOrigin, 1f, progressBlur);

            }

            override fun onCompleted() {
                // If the blur comes back null, the previous image stays in place.
                if (blur != null) {
                    findViewById<ImageView>(R.id.imageBg).setImageBitmap(blur)
                }

                findViewById<LinearLayout>(R.id.layoutLoadingBlurBackground).visibility = View.GONE
            }
        })
    }


}
