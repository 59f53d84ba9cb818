package g3.moduleconnectlibwithads;

/**
 * The outcome of InstanceConnectLibWithAds.showVideo: onShowFinish when the video was watched to its
 * end (the reward is earned), onClosed when the video step ended without a reward.
 */
public interface RewardVideoCallback {
    void onShowFinish();

    void onClosed(boolean showJavaAd);
}
