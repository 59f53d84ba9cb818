// Stand-in for AdMob (com.google.android.gms.ads), which no registry serves: the callbacks of a
// full-screen ad (app open, interstitial, rewarded) while it is shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
