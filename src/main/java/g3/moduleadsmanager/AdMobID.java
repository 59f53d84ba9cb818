/*
 * A plain holder: each setter only stores its argument and each getter returns the stored value,
 * with no check or trimming, so a null passed to a setter comes back as null rather than as the
 * empty default.
 */
package g3.moduleadsmanager;

/**
 * The AdMob app id and ad unit ids given to AdsManager.init. IDs default to empty strings.
 */
public class AdMobID {
    /**
     * Fields are package-private, so code in g3.moduleadsmanager can read or write them directly
     * without the accessors below.
     */
    String appID = "";
    String idNative = "";
    String idVideo = "";
    String idBanner = "";
    String idInterstitial = "";
    String idAppOpen = "";
    String admob_reward_interstitial = "";

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getIdNative() {
        return idNative;
    }

    public void setIdNative(String idNative) {
        this.idNative = idNative;
    }

    public String getIdVideo() {
        return idVideo;
    }

    public void setIdVideo(String idVideo) {
        this.idVideo = idVideo;
    }

    public String getIdBanner() {
        return idBanner;
    }

    public void setIdBanner(String idBanner) {
        this.idBanner = idBanner;
    }

    public String getIdInterstitial() {
        return idInterstitial;
    }

    public void setIdInterstitial(String idInterstitial) {
        this.idInterstitial = idInterstitial;
    }

    public String getIdAppOpen() {
        return idAppOpen;
    }

    public void setIdAppOpen(String idAppOpen) {
        this.idAppOpen = idAppOpen;
    }

    public String getAdmob_reward_interstitial() {
        return admob_reward_interstitial;
    }

    public void setAdmob_reward_interstitial(String admob_reward_interstitial) {
        this.admob_reward_interstitial = admob_reward_interstitial;
    }
}
