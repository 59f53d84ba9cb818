// Stand-in for AdMob (com.google.android.gms.ads), which no registry serves: the callbacks of a banner,
// native or interstitial load. Every method does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
