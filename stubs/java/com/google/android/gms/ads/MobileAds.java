// Stand-in for AdMob (com.google.android.gms.ads), which no registry serves: starting the SDK does
// nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
