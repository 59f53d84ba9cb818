/*
 * Holds ad configuration as a mutable bean: on/off flags for each ad format per network, a
 * priority string naming networks, wait intervals, and references to nested Facebook, custom
 * native and in-app settings. Every field has a default, so an instance built without setters has
 * every format flag set to true. The three nested objects stay null until their setters run, and
 * no setter checks its input.
 */
package g3.moduleadsmanager;

public class AdsControl {
    /**
     * The only boolean here that defaults to false. Fields are package-private, so code in
     * g3.moduleadsmanager can read or write them directly without going through the accessors.
     */
    boolean  priorityFirebaseRemoteConfig = false;
    /**
     * Network names separated by a comma and a space. The getter returns the string exactly as
     * stored, so any splitting or trimming is left to the caller.
     */
    String priority = "ADMOB, FACEBOOK";
    /**
     * Master ads flag. Its accessors are named isAds and setAds rather than after the field
     * itself.
     */
    boolean  isAds = true;
    boolean nativeAdmob = true;
    boolean nativeFacebook = true;
    boolean videoAdmob = true;
    boolean openAppAdmob = true;
    boolean interstitialAdmob = true;
    boolean interstitialFacebook = true;
    /**
     * The defaults 90_000, 60_000 and 30_000 match the 90, 60 and 30 seconds in the names only if
     * read as milliseconds. The setters accept any int, including zero or negative values.
     */
    int timeWaitForShowInterstitial90S = 90_000;
    int timeWaitForShowInterstitial60S = 60_000;
    int timeWaitForShowInterstitial30S = 30_000;
    /**
     * Separate interval for the app-open format, default 10_000, with the same lack of range
     * checks as the interstitial intervals.
     */
    int timeWaitForShowAppOpen = 10_000;
    /**
     * Null until setFacebook_id runs, so getFacebook_id can return null.
     */
    private FacebookID facebook_id;
    /**
     * Null until setCustomNativeAds runs.
     */
    private CustomNativeAds customNativeAds;
    /**
     * Null until setInApp runs.
     */
    private InApp inapp;

    public boolean isPriorityFirebaseRemoteConfig() {
        return priorityFirebaseRemoteConfig;
    }

    public void setPriorityFirebaseRemoteConfig(boolean priorityFirebaseRemoteConfig) {
        this.priorityFirebaseRemoteConfig = priorityFirebaseRemoteConfig;
    }

    public InApp getInApp() {
        return inapp;
    }

    public void setInApp(InApp inApp) {
        this.inapp = inApp;
    }

    public CustomNativeAds getCustomNativeAds() {
        return customNativeAds;
    }

    public void setCustomNativeAds(CustomNativeAds customNativeAds) {
        this.customNativeAds = customNativeAds;
    }

    public int getTimeWaitForShowAppOpen() {
        return timeWaitForShowAppOpen;
    }

    public void setTimeWaitForShowAppOpen(int timeWaitForShowAppOpen) {
        this.timeWaitForShowAppOpen = timeWaitForShowAppOpen;
    }

    public FacebookID getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(FacebookID facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean isNativeAdmob() {
        return nativeAdmob;
    }

    public void setNativeAdmob(boolean nativeAdmob) {
        this.nativeAdmob = nativeAdmob;
    }

    public boolean isNativeFacebook() {
        return nativeFacebook;
    }

    public void setNativeFacebook(boolean nativeFacebook) {
        this.nativeFacebook = nativeFacebook;
    }

    public boolean isVideoAdmob() {
        return videoAdmob;
    }

    public void setVideoAdmob(boolean videoAdmob) {
        this.videoAdmob = videoAdmob;
    }

    public boolean isOpenAppAdmob() {
        return openAppAdmob;
    }

    public void setOpenAppAdmob(boolean openAppAdmob) {
        this.openAppAdmob = openAppAdmob;
    }

    public boolean isInterstitialAdmob() {
        return interstitialAdmob;
    }

    public void setInterstitialAdmob(boolean interstitialAdmob) {
        this.interstitialAdmob = interstitialAdmob;
    }

    public boolean isInterstitialFacebook() {
        return interstitialFacebook;
    }

    public void setInterstitialFacebook(boolean interstitialFacebook) {
        this.interstitialFacebook = interstitialFacebook;
    }

    public int getTimeWaitForShowInterstitial90S() {
        return timeWaitForShowInterstitial90S;
    }

    public void setTimeWaitForShowInterstitial90S(int timeWaitForShowInterstitial90S) {
        this.timeWaitForShowInterstitial90S = timeWaitForShowInterstitial90S;
    }

    public int getTimeWaitForShowInterstitial60S() {
        return timeWaitForShowInterstitial60S;
    }

    public void setTimeWaitForShowInterstitial60S(int timeWaitForShowInterstitial60S) {
        this.timeWaitForShowInterstitial60S = timeWaitForShowInterstitial60S;
    }

    public int getTimeWaitForShowInterstitial30S() {
        return timeWaitForShowInterstitial30S;
    }

    public void setTimeWaitForShowInterstitial30S(int timeWaitForShowInterstitial30S) {
        this.timeWaitForShowInterstitial30S = timeWaitForShowInterstitial30S;
    }

    public boolean isAds() {
        return isAds;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }
}
