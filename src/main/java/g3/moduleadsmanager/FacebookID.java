/*
 * Holds three ID strings for the interstitial, native and banner formats. Each starts as an empty
 * string rather than null, and its setter accepts any value without checks.
 */
package g3.moduleadsmanager;

public class FacebookID {
    String FBInterstitial = "";
    String FBNative = "";
    String FBBanner= "";

    public String getFBBanner() {
        return FBBanner;
    }

    public void setFBBanner(String FBBanner) {
        this.FBBanner = FBBanner;
    }

    public String getFBInterstitial() {
        return FBInterstitial;
    }

    public void setFBInterstitial(String FBInterstitial) {
        this.FBInterstitial = FBInterstitial;
    }

    public String getFBNative() {
        return FBNative;
    }

    public void setFBNative(String FBNative) {
        this.FBNative = FBNative;
    }
}
