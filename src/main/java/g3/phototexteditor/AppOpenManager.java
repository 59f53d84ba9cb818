/*
 * Loads AdMob app-open ads and shows them when the app returns to the foreground. The constructor
 * registers for activity callbacks, which keep currentActivity set to the latest created, started
 * or resumed activity, and for process lifecycle events, whose ON_START runs onStart. Unless a
 * Hawk camera flag is set, onStart fetches an ad on the first start and then tries to show one.
 * Ads are cleared and refetched after they close or fail, and a loaded ad stays usable for four
 * hours.
 */
package g3.phototexteditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.orhanobut.hawk.Hawk;

import g3.moduleadsmanager.AdsManager;
import g3.phototexteditor.activity.MenuActivity;

import java.util.Date;

import lib.admob.OnContinueListener;
import lib.myfirebase.MyFirebase;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final String LOG_TAG = "AppOpenManager";
    /**
     * Replaced in the constructor by the id from the admob_open_ads string resource.
     */
    private String idAppOpenAds = "ca-app-pub-3940256099942544/1033173712";
    private final GlobalApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static so other classes can see whether an app-open ad is on screen.
     */
    public static boolean isShowingAppOenAds = false;
    private Activity currentActivity;
    private long loadTime = 0;
    /**
     * Points at the most recently constructed manager.
     */
    public static AppOpenManager Instance;
    boolean isFirstFetchAds = false;
    private Activity currentActivityCheckForCamera;
    public static boolean isShowingCameraDefault = false;


    public AppOpenManager(GlobalApplication myApplication) {
        this.myApplication = myApplication;
        Instance = this;
        this.idAppOpenAds = myApplication.getResources().getString(R.string.admob_open_ads);
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * With an ad loaded 3 hours ago and numHours 4, 10,800,000 ms is below 14,400,000 ms, so this
     * returns true; while loadTime is still 0 the difference is the whole epoch time and it
     * returns false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "time=" + Hawk.get("FOLDER_CACHE_ADS_ShowAppOpen", 90000));
        // While this Hawk flag is true the method stops here and neither fetches nor shows an ad;
        // writing true again leaves the flag as it was.
        if (Hawk.get("KEY_FOLDER_CAMERA", false)) {
            Hawk.put("KEY_FOLDER_CAMERA", true);
            return;
        }
        if (!isFirstFetchAds) {
            isFirstFetchAds = true;
            fetchAd();
        }
        // Classes are compared by name, so the menu screen gets no ad here; otherwise an ad is
        // shown only if no other full-screen ad is up and AdsManager's check passes for the
        // interval stored in Hawk, 90000 by default.
        if (currentActivity != null &&
                (currentActivity.getClass().getName().equals(MenuActivity.class.getName()))) {
            // No app-open ad on the menu screen
        } else if (!AdsManager.getInstance().isAdsFullScreenShowing() &&
                AdsManager.getInstance().checkTime(Hawk.get("FOLDER_CACHE_ADS_ShowAppOpen", 90000))) {
            showAdIfAvailable(null);
        }
        Log.d(LOG_TAG, "onStart");
    }

    public void showAdIfAvailable(final OnContinueListener onContinueListener) {
        // Premium users, or a config that disables ads or app-open ads, go straight to the
        // listener, so a caller waiting on it still continues.
        if (AdsManager.getInstance().isPremium() ||
                !AdsManager.getInstance().getAdsControl().isAds() ||
                !AdsManager.getInstance().getAdsControl().isOpenAppAdmob()) {
            if (onContinueListener != null) {
                onContinueListener.onContinue();
            }
            return;
        }
        if (!isShowingAppOenAds && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // appOpenAd must be nulled before fetchAd runs, because fetchAd
                            // returns early while isAdAvailable is true and would otherwise keep
                            // the used ad.
                            appOpenAd = null;
                            isShowingAppOenAds = false;
                            fetchAd();
                            if (onContinueListener != null)
                                onContinueListener.onContinue();
                            if (currentActivity != null)
                                MyFirebase.sendEvent(currentActivity, "OPEN_APP_ADS_DISMISSED");
                            AdsManager.getInstance().startTimer();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAppOenAds = false;
                            fetchAd();
                            if (onContinueListener != null)
                                onContinueListener.onContinue();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the SDK reports the ad on screen, so a show that fails
                            // never sets the flag.
                            isShowingAppOenAds = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            // Reached when an ad is already showing, none is loaded, or the loaded one is over
            // four hours old; a fetch starts and the caller continues without waiting for it.
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
            if (onContinueListener != null) {
                onContinueListener.onContinue();
            }
        }
    }

    /**
     * A listener for showAdIfAvailable under another name: onShowAdComplete is called where
     * onContinue would be.
     */
    public interface OnShowAdCompleteListener extends OnContinueListener {
        void onShowAdComplete();

        @Override
        default void onContinue() {
            onShowAdComplete();
        }
    }

    public void fetchAd() {
        // A fresh loaded ad makes this a no-op, so repeated calls do not replace it.
        if (isAdAvailable()) {
            return;
        }
        AdRequest request = getAdRequest();
        this.loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Stamps the load time that the four-hour expiry check reads.
                        loadTime = (new Date()).getTime();
                        Log.d(LOG_TAG, "fetchAd onAppOpenAdLoaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd as it was, so the next fetchAd call tries
                        // again.
                        Log.d(LOG_TAG, "fetchAd onAdFailedToLoad.");
                    }
                };
        AppOpenAd.load(this.myApplication, idAppOpenAds, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When either camera condition on GlobalApplication's flags holds, the method returns
        // before recording the activity in currentActivityCheckForCamera.
        currentActivity = activity;
        if (GlobalApplication.startCamera &&
                GlobalApplication.startActivity &&
                !GlobalApplication.isCapView) {
            Log.d("GlobalApplication", "chuyen 1");
            next();
            return;
        }
        if (GlobalApplication.startCamera && !GlobalApplication.isNextActivity) {
            Log.d("GlobalApplication", "o lai 2");
            next();
            return;
        }
        currentActivityCheckForCamera = activity;
    }

    private void next() {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
