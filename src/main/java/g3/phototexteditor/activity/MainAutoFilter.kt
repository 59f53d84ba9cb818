/*
 * Adds native ads and a rewarded-video hook to the dust-and-scratch filter screen it extends. In
 * onCreate the "KEY_PAY_ADS" flag is read from Hawk; only when it is false are the large and small
 * native ad layouts built, filled through InstanceConnectLibWithAds and handed to the parent, all
 * before super.onCreate runs. The caller opens the screen through the companion starter and gets
 * the result back under request code 1002.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.orhanobut.hawk.Hawk
import g3.dustscratchfilter.activity.DustScratchFilterMainActivity
import g3.dustscratchfilter.listener.IMsdfVideoAdsCallBack
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.R
import lib.admob.MyAdMob

open class MainAutoFilter : DustScratchFilterMainActivity() {
    /**
     * Mirrors "KEY_PAY_ADS" from Hawk, defaulting to false, so a missing key still shows ads.
     */
    private var isShowAdsAuto = false

    companion object {
        @JvmStatic
        fun startActivity(path: String, activity: Activity) {
            val intent = Intent(activity, MainAutoFilter::class.java)
            val bundle = Bundle()
            bundle.putString("MDSF_PATH_INTENT", path)
            intent.putExtras(bundle)
            // A caller's onActivityResult must match 1002 to recognise the return from this
            // screen.
            activity.startActivityForResult(intent, 1002)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isShowAdsAuto = Hawk.get("KEY_PAY_ADS", false)
        // When the flag is true, no ad layout is built or passed to the parent at all.
        if (isShowAdsAuto.not()) {
            val view = View.inflate(this@MainAutoFilter, R.layout.ad_loading_ad_lager, null)
            val layout1 = View.inflate(this@MainAutoFilter, R.layout.layout_l, null) as LinearLayout


            val layoutLoading = View.inflate(this@MainAutoFilter, R.layout.ad_loading_ad_lager, null)

            layout1.addView(view)

            // The large native ad loads into layout1, which already holds the inflated loading
            // view.
            InstanceConnectLibWithAds.loadAdsNative(layout1, InstanceConnectLibWithAds.nativeLager)
            setLayoutAds(layout1,layoutLoading)

            val layout2 = View.inflate(this@MainAutoFilter, R.layout.layout_l, null) as LinearLayout
            val view2 = View.inflate(this@MainAutoFilter, R.layout.loading_ad_small_for_admob_facebook, null)
            layout2.addView(view2)

            InstanceConnectLibWithAds.loadAdsNative(layout2, InstanceConnectLibWithAds.nativeSmall)
            setLayoutAdsNativeSmall(layout2)
        }

        super.onCreate(savedInstanceState)
    }

    override fun setCallBackWatchAds() {
        super.setCallBackWatchAds()
        // The parent's continuation runs only from the completion lambda of showVideo, so the
        // reward step follows the video.
        setCallBackWatchVideo(object : IMsdfVideoAdsCallBack {
            override fun onWatchVideoCateClick(funCallAfterFinishWatchVideoAds: () -> Unit) {
                InstanceConnectLibWithAds.showVideo {
                    funCallAfterFinishWatchVideoAds()
                }
            }
        })
    }

    override fun onBackPressed() {
        // Back presses are dropped while MyAdMob reports a loading video, keeping the user on
        // screen until the video step settles.
        if(MyAdMob.isShowLoadingVideo()) return
        super.onBackPressed()
    }
}
