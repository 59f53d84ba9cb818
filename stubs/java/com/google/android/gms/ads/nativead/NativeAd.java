// Stand-in for AdMob's native ad (com.google.android.gms.ads.nativead), which no registry serves:
// the texts of a native ad. The stand-in's AdLoader never delivers one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
