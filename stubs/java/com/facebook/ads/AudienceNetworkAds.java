// Stand-in for Audience Network (com.facebook.ads), which no registry serves: starting the SDK does
// nothing here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
