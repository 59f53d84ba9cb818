package g3.moduleconnectlibwithads

import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The hooks through which every module shows ads without knowing the ads code: the application
 * sets them once (init) and the modules call the static helpers below. Until init has run, native
 * slots stay as they are, interstitial and video steps do nothing, and isShowLoadingVideo is false.
 */
class InstanceConnectLibWithAds {
    companion object {
        /** Native slot types passed to the native hook. */
        const val nativeSmall = 0
        const val native180 = 1
        const val nativeLager = 2

        /** Minimum wait between interstitials, as given to init (the ads control's values). */
        @JvmField
        var time30s = 0

        @JvmField
        var time90s = 0

        private var createAdsNative: ((LinearLayout, Int) -> Unit)? = null
        private var createAdsInterstitial: ((Function0<Unit>, Int) -> Unit)? = null
        private var showVideoAds: ((Function0<Unit>, Function0<Unit>, FrameLayout?) -> Unit)? = null
        private var getStatusLoadVideo: (() -> Boolean)? = null

        /**
         * createAdsNative(container, type) fills a native slot; createAdsInterstitial(continue, wait)
         * shows an interstitial (wait 0: whenever one is ready; else only after that wait since the
         * last one) and calls continue when the flow goes on; showVideo(closed, rewarded, root)
         * plays a rewarded video; getStatusLoadVideo tells whether a video is loading. t60 is not
         * used by any module.
         */
        fun init(createAdsNative: (LinearLayout, Int) -> Unit,
                 createAdsInterstitial: (Function0<Unit>, Int) -> Unit,
                 showVideo: (Function0<Unit>, Function0<Unit>, FrameLayout?) -> Unit,
                 getStatusLoadVideo: () -> Boolean,
                 t30: Int, t60: Int, t90: Int) {
            this.createAdsNative = createAdsNative
            this.createAdsInterstitial = createAdsInterstitial
            this.showVideoAds = showVideo
            this.getStatusLoadVideo = getStatusLoadVideo
            time30s = t30
            time90s = t90
        }

        /** Fills the container with a native ad of the given type; a null container is ignored. */
        @JvmStatic
        fun loadAdsNative(layoutAds: LinearLayout?, type: Int) {
            if (layoutAds == null) return
            createAdsNative?.invoke(layoutAds, type)
        }

        /** Shows an interstitial if one is ready, then runs next. */
        @JvmStatic
        fun showInterstitial(next: Function0<Unit>) {
            val hook = createAdsInterstitial
            if (hook == null) next() else hook(next, 0)
        }

        @JvmStatic
        fun showInterstitial() {
            showInterstitial {}
        }

        /** Shows an interstitial only when timeWait has passed since the last one, then runs next. */
        @JvmStatic
        fun showInterstitialWithTime(next: Function0<Unit>, timeWait: Int) {
            val hook = createAdsInterstitial
            if (hook == null) next() else hook(next, timeWait)
        }

        @JvmStatic
        fun showInterstitialWithTime(listener: InterstitialLoadToShowListener?, timeWait: Int) {
            showInterstitialWithTime({ listener?.onAdClosed() }, timeWait)
        }

        @JvmStatic
        fun showInterstitialWithTime(timeWait: Int) {
            showInterstitialWithTime({}, timeWait)
        }

        /** Plays a rewarded video; rewarded runs only when the user earns the reward. */
        @JvmStatic
        fun showVideo(rewarded: Function0<Unit>) {
            showVideoAds?.invoke({}, rewarded, null)
        }

        @JvmStatic
        fun showVideo(callback: RewardVideoCallback) {
            showVideoAds?.invoke({ callback.onClosed(false) }, { callback.onShowFinish() }, null)
        }

        @JvmStatic
        fun isShowLoadingVideo(): Boolean = getStatusLoadVideo?.invoke() ?: false
    }
}
