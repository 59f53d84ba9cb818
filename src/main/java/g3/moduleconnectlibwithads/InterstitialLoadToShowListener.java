package g3.moduleconnectlibwithads;

/**
 * The outcome of InstanceConnectLibWithAds.showInterstitialWithTime with a listener. The app's hook
 * reports only that the interstitial step is over (shown and closed, or skipped), which arrives as
 * onAdClosed.
 */
public interface InterstitialLoadToShowListener {
    void onAdLoadFail();

    void onAdLoadSuccess();

    void onAdClosed();
}
