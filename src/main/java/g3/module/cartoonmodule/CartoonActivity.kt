/*
 * Runs the cartoon editing screen. On creation it loads a small native ad, attaches the close and
 * save listeners, and waits one second before it builds CartoonModule and hands it every view on
 * the screen. A save, whether it comes from the save button or from the back-press bottom sheet,
 * is passed as a callback to showInterstitialWithTime, and that callback calls
 * savePhotoTransferred on the module. Pause and permission results are forwarded to the module
 * when it exists.
 */
package g3.module.cartoonmodule

import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

import g3.module.cartoonmodule.customview.CartoonCustomImageView
import g3.module.cartoonmodule.dialog.BottomSheetFragment
import g3.module.cartoonmodule.module.CartoonModule
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds

class CartoonActivity : CartoonBaseActivity() {

    /**
     * Stays null until the delayed connectView runs, so every access uses ?. and taps made before
     * then do nothing.
     */
    var cartoonModule: CartoonModule? = null

    companion object {
        const val KEY_CARTOON_INTENT = "KEY_MOTION_INTENT"
        const val RESULT_INTENT: Int = 1996
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.nativeSmall)
        // connectView runs one second after creation, while the listeners below are attached at
        // once.
        Handler().postDelayed({
            connectView()
        }, 1000)
        listener()
    }

    private fun listener() {
        imgClose.setOnClickListener {
            onBackPressed()
        }
        imgSave.setOnClickListener {
            // Saving is not called directly here; it is handed as a callback to the ad helper
            // along with time90s.
            InstanceConnectLibWithAds.showInterstitialWithTime({
                cartoonModule?.savePhotoTransferred()
            }, InstanceConnectLibWithAds.time90s)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun connectView() {
        cartoonModule = CartoonModule(this)
        cartoonModule?.viewConfig(rootLayout, imgClose, imgSave, frmPhoto, imgOrigin,
            imgInput, imgCustomMix, rvMode, btnNoneStyle, sbRatioStyle, sbAlphaStyle,
            rvStyle, rvTitleStyle, viewProgress)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_cartoon
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the activity to the module's permission helper so it can act on the result.
        cartoonModule?.listPermissionApp?.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPause() {
        // Stops the module's loading thread before pausing; the call is skipped when the module is
        // not yet created.
        cartoonModule?.closeThread(cartoonModule?.loadingThread)
        super.onPause()
    }

    /**
     * Back never finishes the activity directly. It shows a bottom sheet, and choosing save goes
     * down the same interstitial-then-save path as imgSave, while declining dismisses the sheet
     * and finishes. The callback is set after show().
     */
    override fun onBackPressed() {
        val fragment = BottomSheetFragment()
        fragment.show(supportFragmentManager, "Bexley")
        fragment.setCallbackSave(object : BottomSheetFragment.BottomSheetListener {
            override fun onBackSaveImage(save: Boolean) {
                if (save) {
                    fragment.dismiss()
                    InstanceConnectLibWithAds.showInterstitialWithTime({
                        cartoonModule?.savePhotoTransferred()
                    }, InstanceConnectLibWithAds.time90s)
                } else {
                    fragment.dismiss()
                    finish()
                }
            }
        })
    }
}
