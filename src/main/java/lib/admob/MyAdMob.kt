package lib.admob

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The AdMob side of the ads: native ads put into a container, one interstitial kept loaded, and a
 * rewarded video loaded and shown on demand. All state is shared (companion object).
 */
class MyAdMob {
    companion object {
        private const val TAG = "MyAdMob"

        /** Size types of loadNativeSizeLager; without a layout id they choose the native layout. */
        const val nativeSmall = 0
        const val native180 = 1
        const val nativeLager = 2
        const val nativeLagerItem = 3
        const val native50dp = 4

        private var release = true
        private var colorBackground = ""
        private var colorText = ""

        private var interstitialAd: InterstitialAd? = null
        private var isLoadingInterstitial = false
        private var showLoadingVideo = false

        @JvmStatic
        fun setRelease(isRelease: Boolean) {
            release = isRelease
        }

        @JvmStatic
        fun isRelease(): Boolean = release

        @JvmStatic
        fun init(activity: Activity, appId: String?) {
            Log.d(TAG, "init appId = $appId")
            MobileAds.initialize(activity)
        }

        /** Colours of the call-to-action button of native ads ("#RRGGBB"); empty keeps the layout's. */
        @JvmStatic
        fun setColor(bgColor: String?, textColor: String?) {
            colorBackground = bgColor ?: ""
            colorText = textColor ?: ""
        }

        @JvmStatic
        fun loadNativeSizeLager(activity: Activity, layoutAds: LinearLayout?, viewLoading: View?, idAds: String?,
                                adListener: AdListener?, sizeType: Int) {
            val layout = if (sizeType == nativeSmall || sizeType == native50dp) R.layout.admob_native_ad_small_layout
            else R.layout.admob_native_ad_lager_layout
            loadNativeSizeLager(activity, layoutAds, viewLoading, idAds, layout, adListener, sizeType)
        }

        /**
         * Loads one native ad and, once it comes, puts it (inflated from idLayout) in place of the
         * container's content. On failure the container is left as it is and adListener is told, so
         * the caller can fall back. viewLoading, when given, is hidden when the load ends either way.
         */
        @JvmStatic
        fun loadNativeSizeLager(activity: Activity, layoutAds: LinearLayout?, viewLoading: View?, idAds: String?,
                                idLayout: Int, adListener: AdListener?, sizeType: Int) {
            Log.d(TAG, "loadNative size = $sizeType id = $idAds")
            val adLoader = AdLoader.Builder(activity, idAds ?: "")
                .forNativeAd { nativeAd ->
                    viewLoading?.visibility = View.GONE
                    if (activity.isFinishing || layoutAds == null) {
                        nativeAd.destroy()
                        return@forNativeAd
                    }
                    val adView = LayoutInflater.from(activity).inflate(idLayout, null) as NativeAdView
                    adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                    adView.bodyView = adView.findViewById<TextView>(R.id.ad_body)
                    adView.findViewById<TextView>(R.id.ad_headline)?.text = nativeAd.headline
                    adView.findViewById<TextView>(R.id.ad_body)?.text = nativeAd.body
                    val callToAction = adView.findViewById<TextView>(R.id.ad_call_to_action)
                    if (callToAction != null) {
                        adView.callToActionView = callToAction
                        callToAction.text = nativeAd.callToAction
                        if (colorBackground.isNotEmpty()) {
                            callToAction.setBackgroundColor(Color.parseColor(colorBackground))
                            if (colorText.isNotEmpty()) {
                                callToAction.setTextColor(Color.parseColor(colorText))
                            }
                        }
                    }
                    adView.setNativeAd(nativeAd)
                    adView.tag = nativeAd
                    for (i in 0 until layoutAds.childCount) {
                        ((layoutAds.getChildAt(i) as? NativeAdView)?.tag as? NativeAd)?.destroy()
                    }
                    layoutAds.removeAllViews()
                    layoutAds.addView(adView)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        adListener?.onAdLoaded()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.d(TAG, "native onAdFailedToLoad $error")
                        viewLoading?.visibility = View.GONE
                        adListener?.onAdFailedToLoad(error)
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

        /** Starts loading an interstitial unless one is loaded or loading already. */
        @JvmStatic
        fun reloadInterstitial(activity: Activity, idAds: String?, adListener: AdListener?) {
            if (interstitialAd != null || isLoadingInterstitial) {
                return
            }
            isLoadingInterstitial = true
            InterstitialAd.load(activity, idAds ?: "", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    isLoadingInterstitial = false
                    interstitialAd = ad
                    adListener?.onAdLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoadingInterstitial = false
                    interstitialAd = null
                    Log.d(TAG, "interstitial onAdFailedToLoad $error")
                    adListener?.onAdFailedToLoad(error)
                }
            })
        }

        @JvmStatic
        fun isLoadedInterstitial(): Boolean = interstitialAd != null

        /**
         * Shows the loaded interstitial, once: it is dropped when shown. adListener hears it open and
         * close (a failure to show counts as a close). Does nothing when none is loaded.
         */
        @JvmStatic
        fun showInterstitial(activity: Activity, adListener: AdListener?) {
            val ad = interstitialAd ?: return
            interstitialAd = null
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    adListener?.onAdOpened()
                }

                override fun onAdDismissedFullScreenContent() {
                    adListener?.onAdClosed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                    adListener?.onAdClosed()
                }
            })
            ad.show(activity)
        }

        @JvmStatic
        fun showInterstitial(activity: Activity) {
            showInterstitial(activity, null)
        }

        /** True while a rewarded video is loading (callers then ignore back presses and taps). */
        @JvmStatic
        fun isShowLoadingVideo(): Boolean = showLoadingVideo

        /**
         * Loads a rewarded video and shows it when it comes; the listener hears only an earned
         * reward. While it loads, a progress view covers rootView (or a loading dialog the screen);
         * when no video comes, msg is shown as a toast.
         */
        @JvmStatic
        fun loadVideoAndShow(activity: Activity, rootView: FrameLayout?, idAds: String?, msg: String?,
                             listener: OnUserEarnedRewardListener?) {
            if (showLoadingVideo) {
                return
            }
            showLoadingVideo = true
            var progress: View? = null
            var dialog: DialogLoadingForShowInterstitialAndVideo? = null
            if (rootView != null) {
                progress = ProgressBar(activity)
                rootView.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            } else if (!activity.isFinishing) {
                dialog = DialogLoadingForShowInterstitialAndVideo(activity)
                dialog.show()
            }
            val endLoading = {
                showLoadingVideo = false
                if (progress != null) rootView?.removeView(progress)
                if (dialog != null && dialog.isShowing) {
                    try {
                        dialog.dismiss()
                    } catch (e: IllegalArgumentException) {
                        Log.d(TAG, "dismiss loading $e")
                    }
                }
            }
            RewardedAd.load(activity, idAds ?: "", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    endLoading()
                    ad.show(activity) { rewardItem -> listener?.onUserEarnedReward(rewardItem) }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    endLoading()
                    Log.d(TAG, "video onAdFailedToLoad $error")
                    if (!msg.isNullOrEmpty() && !activity.isFinishing) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }
}
