// Stand-in for AdMob (com.google.android.gms.ads), which no registry serves: an ad request, built
// with AdRequest.Builder; it carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
