/*
 * Manages the app's native, interstitial and rewarded-video ads through one shared AdsManager
 * instance. Each request is checked against a premium flag and an AdsControl config first. init
 * must run first, because the native loaders and initInterstitial return early until both AdMob
 * and Facebook ID holders are stored. Each request tries the network whose name the config's
 * priority string starts with, falls back to the other network if that one is enabled, and finally
 * hands off to a caller-supplied house-ad function. A timestamp in shared preferences spaces out
 * interstitials, and a shared flag records when a full-screen ad is on screen.
 */
package g3.moduleadsmanager;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.gson.Gson;

import g3.module.libfacebookads.MyFacebookAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lib.admob.DialogLoadingForShowInterstitialAndVideo;
import lib.admob.MyAdMob;
import lib.admob.OnContinueListener;
import lib.mylibutils.MyLog;
import lib.mylibutils.UtiLibThreadKotlin;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.UtilLibSharePrefKotlin;

/**
 * Lazily created singleton. All state below lives on that one instance: the premium flag, the
 * current AdsControl, the stored IDs, the reload counter and the interstitial log. Every caller of
 * getInstance therefore reads and changes the same values.
 */
public class AdsManager {
    /**
     * Upper bound on reloads started from the no-ad branches of showInterstitial.
     * countCallInitInterstitial is only ever incremented, so at most 30 such reloads happen over
     * the life of the instance. For example, the 31st call that finds no ready interstitial still
     * continues the caller but starts no reload.
     */
    private final int MAX_CALL_INIT_INTERSTITIAL = 30;
    private final String TAG = getClass().getName();
    /**
     * Shared-preferences key under which setAdsControl(String) stores the raw config JSON, before
     * it parses it.
     */
    public final String KEY_SAVE_DATA_CONTROL_ADS_VIA_API = "KEY_SAVE_DATA_CONTROL_ADS_VIA_API";
    /**
     * Key read by setAdsControl(AdsControl) when the config asks to prefer remote-config data. The
     * JSON stored under it must parse into AdsControl to take effect.
     */
    public final String KEY_SAVE_DATA_REMOTE_CONFIG = "KEY_SAVE_DATA_REMOTE_CONFIG";
    /**
     * Compared case-insensitively as a prefix of the config's priority string. A priority of
     * "admob" or "AdMob_first" picks AdMob first; any other value falls into the Facebook-first
     * branch.
     */
    private final String ADMOB = "ADMOB";
    private final String FACEBOOK = "FACEBOOK";
    /**
     * Checked at the top of the public entry points. While true, native layouts are collapsed,
     * interstitial callers continue immediately and video callers get the reward callback without
     * seeing an ad.
     */
    private boolean isPremium = false;
    /**
     * Set to true from an ad's open, impression or display events and back to false from its
     * close, dismiss or show-error events, in the listeners of this class. It is exposed through
     * isAdsFullScreenShowing.
     */
    private boolean isAdsFullScreenShowing = false;
    /**
     * Optional fallback used when no network interstitial is usable; it receives the caller's
     * OnContinueListener. When it is set, the manager does not call onContinue itself, so this
     * function has to continue the caller.
     */
    private Function1<OnContinueListener, Unit> callLoadInterstitialWithHouseAds;
    /**
     * Counts reload attempts made from the no-ad branches of showInterstitial, across both
     * priorities. It is compared against MAX_CALL_INIT_INTERSTITIAL and is not reset anywhere in
     * this class.
     */
    private int countCallInitInterstitial = 0;

    /**
     * Assigned by init only when ads are allowed at that moment. While this or facebookID is null,
     * the native loaders and initInterstitial return without requesting anything.
     */
    public AdMobID adMobID = null;
    public FacebookID facebookID = null;

    public Function1<OnContinueListener, Unit> getCallLoadInterstitialWithHouseAds() {
        return callLoadInterstitialWithHouseAds;
    }

    /**
     * Can be replaced at any time. showInterstitial and showInterstitialWithTime read the field at
     * the moment their no-ad branch runs, so the most recent function is the one used.
     */
    public void setCallLoadInterstitialWithHouseAds(Function1<OnContinueListener, Unit> callLoadInterstitialWithHouseAds) {
        this.callLoadInterstitialWithHouseAds = callLoadInterstitialWithHouseAds;
    }


    /**
     * The wait getters read the adsControl held at each call, so a new config takes effect at
     * once. The returned value is passed through unchanged; checkTime compares any wait it
     * receives against elapsed milliseconds.
     */
    public int getTimeWaitForShowInterstitial90S() {
        return adsControl.getTimeWaitForShowInterstitial90S();

    }

    public int getTimeWaitForShowInterstitial30S() {
        return adsControl.getTimeWaitForShowInterstitial30S();
    }

    public int getTimeWaitForShowInterstitial60S() {
        return adsControl.getTimeWaitForShowInterstitial60S();
    }


    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static AdsManager Instance;

    /**
     * Creates the instance on first use and returns the same object on every later call; no other
     * place in this class constructs an AdsManager.
     */
    public static AdsManager getInstance() {
        if (Instance == null) {
            Instance = new AdsManager();
        }
        return Instance;
    }

    /**
     * Loading dialog shown before a timed interstitial. It is kept in a field so a leftover dialog
     * can be dismissed before a new one is created, and so the wrapped continue callback can
     * dismiss it once the ad flow ends.
     */
    DialogLoadingForShowInterstitialAndVideo dialogLoadingForShowInterstitialAndVideo;

    /**
     * Must run before the native loaders and initInterstitial, since they bail out until both ID
     * holders are set. If the user is premium or the config disables ads at call time, nothing is
     * stored or initialised. In that case ads switched on later stay inactive until init is called
     * again.
     */
    public void init(Activity loadingActivity, AdMobID adMobIDParam, FacebookID facebookIDParam, boolean isRelease) {
        // here check premium
        if (isPremium) {
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            return;
        }

        // IDs are stored before any SDK init. A null argument leaves its field null, which later
        // makes each native loader and initInterstitial return without loading anything.
        adMobID = adMobIDParam;
        facebookID = facebookIDParam;

        // The release flag reaches AdMob before its init call. Facebook receives the same flag
        // through its own init just below.
        MyAdMob.setRelease(isRelease);
        // AdMob is initialised only when its ID holder is present, because its app ID is read from
        // that holder. The Facebook SDK is initialised in every path that reaches this point.
        if (adMobIDParam != null)
            MyAdMob.init(loadingActivity, adMobIDParam.getAppID());
        MyFacebookAds.getInstance().init(loadingActivity, isRelease);
    }

    /**
     * Collapses an ad container. With layout params, the height is set to 0, so the view stays
     * VISIBLE but takes no space. Without params, the view is set to GONE instead. A null layout
     * is ignored, which lets callers pass null in the premium and ads-off paths.
     */
    private void hideLayoutAds(LinearLayout ll) {
        if (ll != null) {
            if (ll.getLayoutParams() != null) {
                ll.getLayoutParams().height = 0;
            } else {
                ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads one large native ad into layoutAds as a waterfall. The network chosen by the config's
     * priority goes first, the other network follows if the first fails and is enabled, and
     * callLoadNativeWithHouseAds comes last. At most two network requests are made per call.
     * Example: Facebook-first, both enabled, both failing gives a Facebook error, then an AdMob
     * failure, then exactly one house call with the same layout.
     */
    public void showNativeAdsLager(Activity activity, LinearLayout layoutAds, Function1<LinearLayout, Unit> callLoadNativeWithHouseAds) {
        // here check premium
        if (isPremium) {
            // Premium users get the container collapsed rather than a placeholder; the ads-off
            // check just below does the same.
            hideLayoutAds(layoutAds);
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            hideLayoutAds(layoutAds);
            return;
        }

        // Returns before the placeholder is added, so without init the layout keeps whatever it
        // already shows and no house ad is requested either.
        if (facebookID == null || adMobID == null) {
            return;
        }

        // removeAllViews runs before addView, so repeated calls on the same container replace
        // earlier placeholders or ads instead of stacking them.
        View viewLoading = View.inflate(activity, R.layout.loading_ad_lager_for_admob_facebook, null);
        layoutAds.removeAllViews();
        layoutAds.addView(viewLoading);

        // Read once here. The fallback listeners capture these locals, so changing adMobID or
        // facebookID later does not affect a request already in flight.
        String id_facebook_native = facebookID.getFBNative();
        String id_admob_native = adMobID.getIdNative();

        if (adsControl != null) {
            // Prefix test against ADMOB, ignoring case. Each branch then checks its own network's
            // enable flag and, if that flag is off, goes straight to the other network.
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                if (adsControl.isNativeAdmob()) {
                    // ad admob
                    MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_lager_layout,
                            new AdListener() {
                                // A successful AdMob load ends the waterfall; nothing else is
                                // requested and no caller callback runs.
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                // In this branch, AdMob failure is the only trigger for the
                                // Facebook attempt. The Facebook flag is read from the current
                                // adsControl at failure time, so a config replaced during loading
                                // is honoured.
                                @Override
                                public void onAdFailedToLoad(LoadAdError i) {
                                    super.onAdFailedToLoad(i);
                                    // load admob Native fail
                                    if (adsControl.isNativeFacebook()) {
                                        // Facebook large-native fallback into the same layout; its
                                        // onError is the last network step before the house ad.
                                        MyFacebookAds.loadNativeAdLager(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                                            @Override
                                            public void onMediaDownloaded(Ad ad) {

                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                // Both networks have failed, so the house-ad
                                                // function receives the container. With a null
                                                // function this class adds nothing further to the
                                                // layout.
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {

                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }
                                        });
                                    } else {
                                        // not load facebook native
                                        if (callLoadNativeWithHouseAds != null) {
                                            // Facebook native is disabled, so AdMob's failure goes
                                            // directly to the house ad.
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }
                            }, MyAdMob.nativeLager);
                } else {
                    // not ad admob, check facebook native
                    if (adsControl.isNativeFacebook()) {
                        // AdMob native is off in the config, so Facebook is the only network tried
                        // before the house ad.
                        MyFacebookAds.loadNativeAdLager(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // not ad facebook native
                        if (callLoadNativeWithHouseAds != null) {
                            // Neither network is enabled, so the house ad is requested
                            // synchronously, before this method returns.
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            } else {
                // priority facebook
                if (adsControl.isNativeFacebook()) {
                    // fail -> show admob
                    MyFacebookAds.loadNativeAdLager(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                        // Facebook-first branch. Only onError matters in this listener: it starts
                        // the AdMob attempt, while load, click and impression events are not
                        // forwarded.
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        // Runs when the Facebook request fails. The AdMob flag is read at this
                        // point, and AdMob's own failure handler then calls the house ad.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // load admob native ad
                            // condition show ad admob native
                            if (adsControl.isNativeAdmob()) {
                                // when load Native Admob (R.layout.admob_native_ad_lager_layout) fail, load house ad
                                MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_lager_layout,
                                        new AdListener() {
                                            // Only failure is overridden, so a successful AdMob
                                            // fallback has no effect here beyond what MyAdMob does
                                            // with the layout.
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError i) {
                                                super.onAdFailedToLoad(i);
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }
                                        }, MyAdMob.nativeLager);
                            } else {
                                // not ad admob
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // facebook native disabled, check admob native
                    if (adsControl.isNativeAdmob()) {
                        // admob
                        MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_lager_layout,
                                new AdListener() {
                                    // AdMob is the only enabled network under Facebook priority,
                                    // so its failure goes directly to the house ad.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError i) {
                                        super.onAdFailedToLoad(i);
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }, MyAdMob.nativeLager);
                    } else {
                        // No network enabled under Facebook priority: the house ad is requested at
                        // once, as in the AdMob-first branch.
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            }
        }
    }


    /**
     * Same waterfall as showNativeAdsLager, but with the item-sized loading view, AdMob's item
     * layout and the size constant MyAdMob.nativeLagerItem. The Facebook request still uses
     * loadNativeAdLager, so only the AdMob side changes shape.
     */
    public void showNativeAdsLagerItem(Activity activity, LinearLayout layoutAds, Function1<LinearLayout, Unit> callLoadNativeWithHouseAds) {
        // here check premium
        if (isPremium) {
            hideLayoutAds(layoutAds);
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            hideLayoutAds(layoutAds);
            return;
        }

        // Without stored IDs, nothing is placed or requested and the house function is not called.
        if (facebookID == null || adMobID == null) {
            return;
        }

        // Item-sized placeholder. Previous children are removed first, so a reused container shows
        // only this view.
        View viewLoading = View.inflate(activity, R.layout.loading_ad_lager_item_for_admob_facebook, null);
        layoutAds.removeAllViews();
        layoutAds.addView(viewLoading);

        String id_facebook_native = facebookID.getFBNative();
        String id_admob_native = adMobID.getIdNative();

        // From here on, the steps mirror showNativeAdsLager branch for branch; only the layout
        // resource and the AdMob size constant differ.
        if (adsControl != null) {
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                if (adsControl.isNativeAdmob()) {
                    // ad admob
                    MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_item_layout,
                            new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError i) {
                                    super.onAdFailedToLoad(i);
                                    // load admob Native fail
                                    if (adsControl.isNativeFacebook()) {
                                        // The Facebook fallback uses the large native loader here,
                                        // not an item-specific one.
                                        MyFacebookAds.loadNativeAdLager(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                                            @Override
                                            public void onMediaDownloaded(Ad ad) {

                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {

                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }
                                        });
                                    } else {
                                        // not load facebook native
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }
                            }, MyAdMob.nativeLagerItem);
                } else {
                    // not ad admob, check facebook native
                    if (adsControl.isNativeFacebook()) {
                        // AdMob native disabled: Facebook large native is the single attempt
                        // before the house ad.
                        MyFacebookAds.loadNativeAdLager(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // not ad facebook native
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            } else {
                // priority facebook
                if (adsControl.isNativeFacebook()) {
                    // fail -> show admob
                    MyFacebookAds.loadNativeAdLager(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        // Facebook failed first. AdMob retries with the item layout, and only its
                        // failure reaches the house ad.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // load admob native ad
                            // condition show ad admob native
                            if (adsControl.isNativeAdmob()) {
                                // when load Native Admob (R.layout.admob_native_ad_item_layout) fail, load house ad
                                MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_item_layout,
                                        new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError i) {
                                                super.onAdFailedToLoad(i);
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }
                                        }, MyAdMob.nativeLagerItem);
                            } else {
                                // not ad admob
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // facebook native disabled, check admob native
                    if (adsControl.isNativeAdmob()) {
                        // admob
                        MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_item_layout,
                                new AdListener() {
                                    // AdMob alone under Facebook priority, using the item layout;
                                    // failure leads to the house ad.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError i) {
                                        super.onAdFailedToLoad(i);
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }, MyAdMob.nativeLagerItem);
                    } else {
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Full-size native waterfall that also reports outcomes. callBackIsLoad runs when either
     * network's ad loads. callBackIsClick runs only from the Facebook listeners, because the AdMob
     * listeners here do not override onAdClicked. Either callback may be null. The house-ad
     * function runs only after each enabled network has failed.
     */
    public void showNativeAdsFull(Activity activity, LinearLayout layoutAds, final Function0<Unit> callBackIsLoad, final Function0<Unit> callBackIsClick, Function1<LinearLayout, Unit> callLoadNativeWithHouseAds) {
        // here check premium
        if (isPremium) {
            hideLayoutAds(layoutAds);
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            hideLayoutAds(layoutAds);
            return;
        }

        if (facebookID == null || adMobID == null) {
            return;
        }

        // Full-size placeholder, stretched to fill the container below.
        View viewLoading = View.inflate(activity, R.layout.loading_ad_full_for_admob_facebook, null);
        layoutAds.removeAllViews();
        layoutAds.addView(viewLoading);
        // MATCH_PARENT params in both directions make the loading view fill layoutAds. Inflating
        // with a null parent does not apply the root layout's own size params, so they are set by
        // hand.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewLoading.setLayoutParams(layoutParams);

        String id_facebook_native = facebookID.getFBNative();
        String id_admob_native = adMobID.getIdNative();

        if (adsControl != null) {
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                if (adsControl.isNativeAdmob()) {
                    // ad admob
                    MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_full_layout,
                            new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // Reported only on success. A caller waiting for this callback
                                    // gets nothing when every network fails and the house ad is
                                    // used instead.
                                    if (callBackIsLoad != null) {
                                        callBackIsLoad.invoke();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError i) {
                                    super.onAdFailedToLoad(i);
                                    // load admob Native fail
                                    if (adsControl.isNativeFacebook()) {
                                        // Facebook's full-size loader serves as the fallback.
                                        // AdMob keeps MyAdMob.nativeLager as its size constant,
                                        // paired with the full layout resource.
                                        MyFacebookAds.loadNativeAdFull(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                                            @Override
                                            public void onMediaDownloaded(Ad ad) {

                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }

                                            // A load by the Facebook fallback is reported the same
                                            // way as an AdMob load.
                                            @Override
                                            public void onAdLoaded(Ad ad) {
                                                if (callBackIsLoad != null) {
                                                    callBackIsLoad.invoke();
                                                }
                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {
                                                // Click reports in this method come only from
                                                // Facebook ads.
                                                if (callBackIsClick != null) {
                                                    callBackIsClick.invoke();
                                                }
                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }
                                        });
                                    } else {
                                        // not load facebook native
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }
                            }, MyAdMob.nativeLager);
                } else {
                    // not ad admob, check facebook native
                    if (adsControl.isNativeFacebook()) {
                        // Facebook alone when AdMob native is off; it reports load and click like
                        // the fallback listener above.
                        MyFacebookAds.loadNativeAdFull(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                if (callBackIsLoad != null) {
                                    callBackIsLoad.invoke();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                if (callBackIsClick != null) {
                                    callBackIsClick.invoke();
                                }
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // not ad facebook native
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            } else {
                // priority facebook
                if (adsControl.isNativeFacebook()) {
                    // fail -> show admob
                    MyFacebookAds.loadNativeAdFull(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        // Facebook-first failure path: AdMob is tried with the full layout, and
                        // both its load and its failure are handled below.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // load admob native ad
                            // condition show ad admob native
                            if (adsControl.isNativeAdmob()) {
                                // when load Native Admob (R.layout.admob_native_ad_full_layout) fail, load house ad
                                MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_full_layout,
                                        new AdListener() {
                                            // AdMob loaded after Facebook failed, so the caller is
                                            // notified just as for a first-choice load.
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                if (callBackIsLoad != null) {
                                                    callBackIsLoad.invoke();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError i) {
                                                super.onAdFailedToLoad(i);
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }
                                        }, MyAdMob.nativeLager);
                            } else {
                                // not ad admob
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // First-choice Facebook load under Facebook priority.
                            if (callBackIsLoad != null) {
                                callBackIsLoad.invoke();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            if (callBackIsClick != null) {
                                callBackIsClick.invoke();
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // facebook native disabled, check admob native
                    if (adsControl.isNativeAdmob()) {
                        // admob
                        MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_full_layout,
                                new AdListener() {
                                    // AdMob as the only enabled network under Facebook priority
                                    // still reports a successful load to the caller.
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        if (callBackIsLoad != null) {
                                            callBackIsLoad.invoke();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError i) {
                                        super.onAdFailedToLoad(i);
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }, MyAdMob.nativeLager);
                    } else {
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Waterfall for a 50dp native slot. AdMob is called through the overload without a layout
     * resource, using MyAdMob.native50dp, and Facebook through loadNativeAd50. Load and click
     * events are not reported to the caller; only a total failure is, through the house-ad
     * function.
     */
    public void showNativeAds50dp(Activity activity, LinearLayout layoutAds, Function1<LinearLayout, Unit> callLoadNativeWithHouseAds) {
        // here check premium
        if (isPremium) {
            hideLayoutAds(layoutAds);
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            hideLayoutAds(layoutAds);
            return;
        }

        if (facebookID == null || adMobID == null) {
            return;
        }

        // 50dp placeholder that replaces any earlier content of the container.
        View viewLoading = View.inflate(activity, R.layout.loading_ad_50dp_for_admob_facebook, null);
        layoutAds.removeAllViews();
        layoutAds.addView(viewLoading);

        String id_facebook_native = facebookID.getFBNative();
        String id_admob_native = adMobID.getIdNative();

        if (adsControl != null) {
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                if (adsControl.isNativeAdmob()) {
                    // ad admob
                    MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native,
                            new AdListener() {
                                // An AdMob success ends the chain here.
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                // On AdMob failure, the Facebook 50dp request starts if it is
                                // enabled; otherwise the house ad is requested.
                                @Override
                                public void onAdFailedToLoad(LoadAdError i) {
                                    super.onAdFailedToLoad(i);
                                    // load admob Native fail
                                    if (adsControl.isNativeFacebook()) {
                                        // Facebook 50dp fallback; its onError is the last network
                                        // step.
                                        MyFacebookAds.loadNativeAd50(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                                            @Override
                                            public void onMediaDownloaded(Ad ad) {

                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {

                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }
                                        });
                                    } else {
                                        // not load facebook native
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }
                            }, MyAdMob.native50dp);
                } else {
                    // not ad admob, check facebook native
                    if (adsControl.isNativeFacebook()) {
                        MyFacebookAds.loadNativeAd50(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // not ad facebook native
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            } else {
                // priority facebook
                if (adsControl.isNativeFacebook()) {
                    // fail -> show admob
                    MyFacebookAds.loadNativeAd50(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        // Facebook failed, so AdMob uses the same layout-less overload and 50dp
                        // constant as in the AdMob-first path.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // load admob native ad
                            // condition show ad admob native
                            if (adsControl.isNativeAdmob()) {
                                // when load Native Admob fail, load house ad
                                MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native,
                                        new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError i) {
                                                super.onAdFailedToLoad(i);
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }
                                        }, MyAdMob.native50dp);
                            } else {
                                // not ad admob
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // facebook native disabled, check admob native
                    if (adsControl.isNativeAdmob()) {
                        // admob
                        MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native,
                                new AdListener() {
                                    // AdMob alone under Facebook priority; its failure requests
                                    // the house ad.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError i) {
                                        super.onAdFailedToLoad(i);
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }, MyAdMob.native50dp);
                    } else {
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Small native waterfall, in the same priority and fallback order as the other native loaders.
     * It uses MyAdMob.nativeSmall with no layout resource for AdMob, and loadNativeAdSmall for
     * Facebook. Load and click events are not forwarded to the caller.
     */
    public void showNativeAdsSmall(Activity activity, LinearLayout layoutAds, Function1<LinearLayout, Unit> callLoadNativeWithHouseAds) {
        // here check premium
        if (isPremium) {
            hideLayoutAds(layoutAds);
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            hideLayoutAds(layoutAds);
            return;
        }

        if (facebookID == null || adMobID == null) {
            return;
        }

        // Small placeholder that replaces any earlier content of the container.
        View viewLoading = View.inflate(activity, R.layout.loading_ad_small_for_admob_facebook, null);
        layoutAds.removeAllViews();
        layoutAds.addView(viewLoading);

        String id_facebook_native = facebookID.getFBNative();
        String id_admob_native = adMobID.getIdNative();
        if (adsControl != null) {
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                if (adsControl.isNativeAdmob()) {
                    // ad admob native
                    MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native,
                            new AdListener() {
                                // AdMob success ends the small-ad chain.
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError i) {
                                    super.onAdFailedToLoad(i);
                                    // when load Native Admob fail
                                    if (adsControl.isNativeFacebook()) {
                                        // condition show facebook native
                                        MyFacebookAds.loadNativeAdSmall(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                                            @Override
                                            public void onMediaDownloaded(Ad ad) {
                                            }

                                            // The second network has failed too, so the house ad
                                            // gets the container.
                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                // load house ads
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {
                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }
                                        });
                                    } else {
                                        // load house ads
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }
                            }, MyAdMob.nativeSmall);
                } else {
                    // not ad native admob, check facebook native
                    if (adsControl.isNativeFacebook()) {
                        // condition show facebook native
                        MyFacebookAds.loadNativeAdSmall(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // load house ads
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // load house ads
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            } else {
                // priority facebook
                if (adsControl.isNativeFacebook()) {
                    // Facebook-first small native request; its onError is where AdMob gets its
                    // chance.
                    MyFacebookAds.loadNativeAdSmall(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                        // The AdMob flag is read when Facebook fails; if it is off, the house ad
                        // is requested directly.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // condition show ad admob native
                            if (adsControl.isNativeAdmob()) {
                                // when load Native Admob fail, load house ad
                                MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native,
                                        new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError i) {
                                                super.onAdFailedToLoad(i);
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }
                                        }, MyAdMob.nativeSmall);
                            } else {
                                // not ad admob native
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // facebook native disabled, check admob native
                    if (adsControl.isNativeAdmob()) {
                        // AdMob is the only enabled network under Facebook priority.
                        MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native,
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError i) {
                                        super.onAdFailedToLoad(i);
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }, MyAdMob.nativeSmall);
                    } else {
                        // load house ads
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            }
        }
    }

    /**
     * 180-size native waterfall, using the 180 AdMob layout and MyAdMob.native180 with
     * loadNativeAd180 for Facebook. It also returns quietly for a null container, but only after
     * the premium and ads-off checks. Those checks pass a null layout to hideLayoutAds, which
     * ignores it.
     */
    public void showNativeAds180(Activity activity, LinearLayout layoutAds, Function1<LinearLayout, Unit> callLoadNativeWithHouseAds) {
        // here check premium
        if (isPremium) {
            hideLayoutAds(layoutAds);
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            hideLayoutAds(layoutAds);
            return;
        }

        // A null container returns here, so the removeAllViews and addView calls below only see a
        // real layout.
        if (layoutAds == null) {
            return;
        }

        if (facebookID == null || adMobID == null) {
            return;
        }

        // 180-size placeholder that replaces earlier content.
        View viewLoading = View.inflate(activity, R.layout.loading_ad_180_for_admob_facebook, null);
        if (layoutAds != null) {
            layoutAds.removeAllViews();
            layoutAds.addView(viewLoading);
        }

        String id_facebook_native = facebookID.getFBNative();
        String id_admob_native = adMobID.getIdNative();

        if (adsControl != null) {
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                if (adsControl.isNativeAdmob()) {
                    // ad admob
                    MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_180_layout,
                            new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError i) {
                                    super.onAdFailedToLoad(i);
                                    // load admob Native fail
                                    if (adsControl.isNativeFacebook()) {
                                        // Facebook 180 fallback after an AdMob failure.
                                        MyFacebookAds.loadNativeAd180(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                                            @Override
                                            public void onMediaDownloaded(Ad ad) {

                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {

                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }
                                        });
                                    } else {
                                        // not load facebook native
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }
                            }, MyAdMob.native180);
                } else {
                    // not ad admob, check facebook native
                    if (adsControl.isNativeFacebook()) {
                        MyFacebookAds.loadNativeAd180(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // not ad facebook native
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            } else {
                // priority facebook
                if (adsControl.isNativeFacebook()) {
                    // fail -> show admob
                    MyFacebookAds.loadNativeAd180(activity, id_facebook_native, layoutAds, new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        // Facebook failed under Facebook priority; AdMob is tried with the 180
                        // layout if enabled.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // load admob native ad
                            // condition show ad admob native
                            if (adsControl.isNativeAdmob()) {
                                // when load Native Admob (R.layout.admob_native_ad_180_layout) fail, load house ad
                                MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_180_layout,
                                        new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError i) {
                                                super.onAdFailedToLoad(i);
                                                if (callLoadNativeWithHouseAds != null) {
                                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                                }
                                            }
                                        }, MyAdMob.native180);
                            } else {
                                // not ad admob
                                if (callLoadNativeWithHouseAds != null) {
                                    callLoadNativeWithHouseAds.invoke(layoutAds);
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // facebook native disabled, check admob native
                    if (adsControl.isNativeAdmob()) {
                        // admob
                        MyAdMob.loadNativeSizeLager(activity, layoutAds, null, id_admob_native, R.layout.admob_native_ad_180_layout,
                                new AdListener() {
                                    // AdMob as the only enabled network; its failure requests the
                                    // house ad.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError i) {
                                        super.onAdFailedToLoad(i);
                                        if (callLoadNativeWithHouseAds != null) {
                                            callLoadNativeWithHouseAds.invoke(layoutAds);
                                        }
                                    }
                                }, MyAdMob.native180);
                    } else {
                        if (callLoadNativeWithHouseAds != null) {
                            callLoadNativeWithHouseAds.invoke(layoutAds);
                        }
                    }
                }
            }
        }
    }


    /**
     * Log text built up across one initInterstitial call and its asynchronous callbacks, so one
     * log line shows the whole path. Example: "initInterstitial-> Priority ADMOB->
     * InterstitialAdmob = true->  Admob interstitial onAdFailedToLoad -> ". It is a field: it is
     * reset at each call, and later callbacks append to whatever text is current.
     */
    String logInitInterstitial = "initInterstitial-> ";

    /**
     * Preloads one interstitial by the config's priority. The preferred network loads first; if it
     * fails and the other network is enabled, the other loads instead. When the preferred network
     * is disabled, only the other one loads. Nothing is returned; showInterstitial later asks each
     * network whether it holds a ready ad, and calls this again after an ad closes or fails to
     * show.
     */
    public void initInterstitial(final Activity activity) {
        // Reset so this call's log starts fresh.
        logInitInterstitial = "initInterstitial-> ";
        // here check premium
        if (isPremium || !adsControl.isAds()) {
            // The premium or ads-off exit is logged; the missing-ID exit below returns silently.
            logInitInterstitial += " return check isPremium and adsControl";
            Log.d(TAG, logInitInterstitial);
            return;
        }

        // Both ID holders from init are required, even when only one network is enabled.
        if (facebookID == null || adMobID == null) {
            return;
        }

        // Interstitial IDs are captured once here and used inside the failure listeners.
        String id_facebook_interstitial = facebookID.getFBInterstitial();
        String id_admob_interstitial = adMobID.getIdInterstitial();

        if (adsControl != null) {
            // Same prefix rule as the native loaders: a priority beginning with ADMOB in any
            // letter case loads AdMob first.
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                logInitInterstitial += "Priority ADMOB-> ";
                Log.d(TAG, logInitInterstitial);
                // AdMob-first with AdMob enabled. AdMob reloads, and Facebook is requested only
                // from its failure callback.
                if (adsControl.isInterstitialAdmob()) {
                    logInitInterstitial += " InterstitialAdmob = true-> ";
                    Log.d(TAG, logInitInterstitial);
                    // ad admob
                    MyAdMob.reloadInterstitial(activity, id_admob_interstitial, new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            logInitInterstitial += " Admob interstitial onAdLoaded";
                            Log.d(TAG, logInitInterstitial);
                        }

                        // Opening or an impression marks a full-screen ad as showing. This
                        // listener has no close handler; clearing the flag for a shown AdMob ad
                        // happens in showInterstitial's close handler.
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            setAdsFullScreenShowing(true);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            setAdsFullScreenShowing(true);
                        }

                        // AdMob failed. The Facebook flag is read now; if it is off, this call
                        // ends without any interstitial loaded.
                        @Override
                        public void onAdFailedToLoad(LoadAdError i) {
                            super.onAdFailedToLoad(i);
                            logInitInterstitial += " Admob interstitial onAdFailedToLoad -> ";
                            Log.d(TAG, logInitInterstitial);

                            // priority admob
                            // load admob Interstitial fail
                            if (adsControl.isInterstitialFacebook()) {
                                logInitInterstitial += " start load Facebook -> ";
                                Log.d(TAG, logInitInterstitial);
                                // Facebook fallback load. Its display and dismiss events keep the
                                // full-screen flag in step, and its success or error is only
                                // logged.
                                MyFacebookAds.getInstance().loadInterstitial(activity, id_facebook_interstitial, new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        setAdsFullScreenShowing(true);
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        setAdsFullScreenShowing(false);
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        logInitInterstitial += " interstitial Facebook onError";
                                        Log.d(TAG, logInitInterstitial);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        logInitInterstitial += " interstitial Facebook onAdLoaded";
                                        Log.d(TAG, logInitInterstitial);
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }
                                });
                            }
                        }
                    });
                } else if (adsControl.isInterstitialFacebook()) {
                    // admob interstitial disabled, load facebook
                    MyFacebookAds.getInstance().loadInterstitial(activity, id_facebook_interstitial, new InterstitialAdListener() {
                        // AdMob disabled, so Facebook loads alone and its result is not retried
                        // here. A further load can come from showInterstitial's no-ad branch.
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            setAdsFullScreenShowing(true);
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            setAdsFullScreenShowing(false);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
            } else {
                // priority facebook
                logInitInterstitial += "Priority FACEBOOK-> ";
                Log.d(TAG, logInitInterstitial);
                // Facebook-first with Facebook enabled; AdMob is requested only from onError
                // below.
                if (adsControl.isInterstitialFacebook()) {
                    MyFacebookAds.getInstance().loadInterstitial(activity, id_facebook_interstitial, new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            setAdsFullScreenShowing(true);
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            setAdsFullScreenShowing(false);
                        }

                        // Facebook load failed, so AdMob is reloaded if enabled. Unlike the
                        // AdMob-first listener, this AdMob listener also handles closing: it
                        // stamps the interstitial timer and clears the full-screen flag.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            logInitInterstitial += "Interstitial onError FACEBOOK-> ";
                            Log.d(TAG, logInitInterstitial);

                            // priority facebook
                            // load facebook Interstitial fail
                            // condition show ad admob
                            if (adsControl.isInterstitialAdmob()) {
                                logInitInterstitial += "Start load Admob-> ";
                                Log.d(TAG, logInitInterstitial);

                                MyAdMob.reloadInterstitial(activity, id_admob_interstitial, new AdListener() {

                                    @Override
                                    public void onAdOpened() {
                                        super.onAdOpened();
                                        setAdsFullScreenShowing(true);
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                        setAdsFullScreenShowing(true);
                                    }

                                    // Closing restarts the spacing clock read by checkTime, just
                                    // as showInterstitial's close handlers do.
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startTimer();
                                        setAdsFullScreenShowing(false);
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        logInitInterstitial += "Interstitial onAdLoaded Admob";
                                        Log.d(TAG, logInitInterstitial);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError i) {
                                        super.onAdFailedToLoad(i);
                                        logInitInterstitial += "Interstitial onAdFailedToLoad Admob";
                                        Log.d(TAG, logInitInterstitial);
                                    }
                                });
                            }
                        }

                        // Facebook first-choice load success is only logged; showInterstitial
                        // later detects it through isLoadedInterstitial.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            logInitInterstitial += "Interstitial onAdLoaded Facebook";
                            Log.d(TAG, logInitInterstitial);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // not load ads facebook
                    if (adsControl.isInterstitialAdmob()) {
                        // ad admob
                        MyAdMob.reloadInterstitial(activity, id_admob_interstitial, null);
                    }
                }
            }
        }
    }

    /**
     * Shows a ready interstitial and continues the caller when its flow ends. The preferred
     * network is checked first, then the other, and each needs both a loaded ad and its enable
     * flag. After a close or a show error, the next ad is preloaded through initInterstitial. When
     * nothing is usable, the house function or the listener takes over and a capped reload is
     * started.
     */
    public void showInterstitial(final Activity activity, OnContinueListener onContinueListenerParam) {

        // here check premium
        if (isPremium || !adsControl.isAds()) {
            // Premium or ads off: the caller continues synchronously, before this method returns.
            if (onContinueListenerParam != null) {
                onContinueListenerParam.onContinue();
            }
            return;
        }

        if (adsControl != null) {
            // The first network is used only if it is both loaded and enabled. For example, a
            // loaded but disabled AdMob ad under AdMob priority is skipped in favour of a usable
            // Facebook ad.
            if (adsControl.getPriority().toUpperCase().startsWith(ADMOB.toUpperCase())) {
                // priority admob
                if (MyAdMob.Companion.isLoadedInterstitial() && adsControl.isInterstitialAdmob()) {
                    // ad admob
                    MyAdMob.Companion.showInterstitial(activity, new AdListener() {
                        // Open and impression both set the flag, so it becomes true even if only
                        // one of the two events arrives.
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            setAdsFullScreenShowing(true);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            setAdsFullScreenShowing(true);
                        }

                        // On close, the order is: stamp the time for checkTime, continue the
                        // caller, preload the next ad, then clear the flag. The flag therefore is
                        // still true while the caller's onContinue runs.
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startTimer();
                            if (onContinueListenerParam != null) {
                                onContinueListenerParam.onContinue();
                            }
                            // init new interstitial
                            initInterstitial(activity);
                            setAdsFullScreenShowing(false);
                        }
                    });
                } else {
                    // condition show ad facebook
                    if (MyFacebookAds.getInstance().isLoadedInterstitial() && adsControl.isInterstitialFacebook()) {
                        // Facebook is shown under AdMob priority only when AdMob had no usable ad.
                        MyFacebookAds.getInstance().showInterstitial(new InterstitialAdListener() {
                            // Load errors of the next interstitial also reach this listener, so only the
                            // first end of this show lets the caller continue.
                            private boolean finished = false;

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                setAdsFullScreenShowing(true);
                            }

                            // finished is set before initInterstitial starts the next load, so an
                            // error arriving later returns early instead of continuing the caller
                            // a second time.
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                finished = true;
                                startTimer();
                                if (onContinueListenerParam != null) {
                                    onContinueListenerParam.onContinue();
                                }
                                // init interstitial
                                initInterstitial(activity);
                                setAdsFullScreenShowing(false);
                            }

                            // A show error before dismissal still continues the caller and
                            // preloads. It does not call startTimer, so the spacing clock keeps
                            // its previous value.
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (finished) {
                                    return;
                                }
                                finished = true;
                                if (onContinueListenerParam != null) {
                                    onContinueListenerParam.onContinue();
                                }
                                // The next interstitial is requested even after a failed show.
                                initInterstitial(activity);
                                setAdsFullScreenShowing(false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // not ad facebook and adm interstitial
                        if (callLoadInterstitialWithHouseAds != null) {
                            // No usable interstitial. With a house function set, that function
                            // gets the listener and takes over continuing; otherwise the caller
                            // continues right away.
                            callLoadInterstitialWithHouseAds.invoke(onContinueListenerParam);
                        } else if (onContinueListenerParam != null) {
                            onContinueListenerParam.onContinue();
                        }
                        // A reload starts only while fewer than MAX_CALL_INIT_INTERSTITIAL
                        // attempts have been made. The counter is shared with the Facebook-first
                        // branch: after 20 misses here and 10 there, no later miss reloads.
                        if (countCallInitInterstitial < MAX_CALL_INIT_INTERSTITIAL) {
                            countCallInitInterstitial++;
                            initInterstitial(activity);
                        }
                    }
                }
            } else {
                // priority facebook
                if (MyFacebookAds.getInstance().isLoadedInterstitial() && adsControl.isInterstitialFacebook()) {
                    // condition show ad facebook
                    MyFacebookAds.getInstance().showInterstitial(new InterstitialAdListener() {
                        // Load errors of the next interstitial also reach this listener, so only the
                        // first end of this show lets the caller continue.
                        private boolean finished = false;

                        // Facebook-first show; the same listener rules apply as for the Facebook
                        // listener in the AdMob-first branch.
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            setAdsFullScreenShowing(true);
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            finished = true;
                            startTimer();
                            if (onContinueListenerParam != null) {
                                onContinueListenerParam.onContinue();
                            }
                            // init interstitial
                            initInterstitial(activity);
                            setAdsFullScreenShowing(false);
                        }

                        // Guarded like the other Facebook listener: once dismissal or an earlier
                        // error has ended this show, further errors are ignored.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (finished) {
                                return;
                            }
                            finished = true;
                            if (onContinueListenerParam != null) {
                                onContinueListenerParam.onContinue();
                            }
                            initInterstitial(activity);
                            setAdsFullScreenShowing(false);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // condition show ad admob
                    if (MyAdMob.Companion.isLoadedInterstitial() && adsControl.isInterstitialAdmob()) {
                        // AdMob shown as second choice under Facebook priority.
                        MyAdMob.Companion.showInterstitial(activity, new AdListener() {
                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                setAdsFullScreenShowing(true);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                setAdsFullScreenShowing(true);
                            }

                            // Same close order as the first-choice AdMob listener: timer,
                            // continue, preload, clear flag.
                            @Override
                            public void onAdClosed() {
                                startTimer();
                                if (onContinueListenerParam != null) {
                                    onContinueListenerParam.onContinue();
                                }
                                // init interstitial
                                initInterstitial(activity);
                                setAdsFullScreenShowing(false);
                            }
                        });
                    } else {
                        // not ad admob and facebook interstitial
                        if (callLoadInterstitialWithHouseAds != null) {
                            // House function or direct continue, as in the AdMob-first no-ad
                            // branch.
                            callLoadInterstitialWithHouseAds.invoke(onContinueListenerParam);
                        } else if (onContinueListenerParam != null) {
                            onContinueListenerParam.onContinue();
                        }
                        // Shares the reload counter with the AdMob-first no-ad branch.
                        if (countCallInitInterstitial < MAX_CALL_INIT_INTERSTITIAL) {
                            countCallInitInterstitial++;
                            initInterstitial(activity);
                        }
                    }
                }
            }
        } else {
            // Branch taken with no config object held: house function or direct continue, with no
            // reload.
            if (callLoadInterstitialWithHouseAds != null) {
                callLoadInterstitialWithHouseAds.invoke(onContinueListenerParam);
            } else if (onContinueListenerParam != null) {
                onContinueListenerParam.onContinue();
            }
        }
    }

    /**
     * Preference key for the time of the last interstitial close, written by startTimer and read
     * by checkTime.
     */
    private final String keySaveTimeForShowInterstitial = "keySaveTimeForShowInterstitial";

    /**
     * Stamps the current wall-clock time in milliseconds. Inside this class it runs when an
     * interstitial is closed or dismissed, never when one fails to show.
     */
    public void startTimer() {
        UtilLibSharePrefKotlin.putLong(keySaveTimeForShowInterstitial, System.currentTimeMillis());
    }


    /**
     * Reports whether either network holds a ready interstitial that the config allows. It ignores
     * the premium and ads-on checks, so callers that care about those must test them separately.
     */
    public boolean isInterstitialLoaded() {
        // condition show ad admob
        if (MyAdMob.Companion.isLoadedInterstitial() && adsControl.isInterstitialAdmob()) {
            return true;
        }

        // condition show ad facebook
        if (MyFacebookAds.getInstance().isLoadedInterstitial() && adsControl.isInterstitialFacebook()) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether at least timeWaitForShowInterstitial milliseconds have passed since the
     * stored stamp. With no stamp, the default 0 makes the elapsed time equal the full current
     * epoch time, so the first check passes. Example: a stamp of 1,000,000 and a time of 1,025,000
     * give 25,000, so a wait of 30,000 returns false and a wait of 20,000 returns true.
     */
    public boolean checkTime(int timeWaitForShowInterstitial) {
        long time = System.currentTimeMillis() - UtilLibSharePrefKotlin.getLong(keySaveTimeForShowInterstitial, 0L);
        Log.e(TAG, "checkTime timeWaitForShowInterstitial = " + timeWaitForShowInterstitial);
        Log.e(TAG, "checkTime time = " + time);
        return (time >= timeWaitForShowInterstitial);
    }

    /**
     * False while a timed show is in progress, from just before the 500 ms delay until the wrapped
     * continue callback runs. Calls made in that window continue at once without an ad.
     */
    boolean isEndTimeDelay = true;

    /**
     * Shows an interstitial only if enough time has passed since the last close and an ad is
     * ready, with a loading dialog shown for 500 ms first. Each branch either continues the caller
     * itself or hands the listener on to the house function or to showInterstitial.
     */
    public void showInterstitialWithTime(final Activity activity, final OnContinueListener onContinueListenerParam, final int timeWaitForShowInterstitialParam) {


        // Premium, ads off or a show already pending: the caller continues synchronously.
        if (isPremium || !adsControl.isAds() || !isEndTimeDelay) {
            if (onContinueListenerParam != null) {
                onContinueListenerParam.onContinue();
            }
            return;
        }

        // The timing check, dialog work and skip-branch continues all run inside
        // UtilLibKotlin.handlerDoWork's onWork.
        UtilLibKotlin.handlerDoWork(new UtiLibThreadKotlin.IHandler() {
            @Override
            public void onWork() {
                if (checkTime(timeWaitForShowInterstitialParam)) {
                    // Readiness is checked here per network, without the config's enable flags.
                    // showInterstitial applies those flags, so a ready but disabled ad ends in its
                    // no-ad branch, which passes the wrapping listener below to the house function
                    // or continues it directly.
                    if (MyAdMob.Companion.isLoadedInterstitial() || MyFacebookAds.getInstance().isLoadedInterstitial()) {
                        // load dialog
                        if (dialogLoadingForShowInterstitialAndVideo != null) {
                            // A dialog left over from an earlier call is dismissed before a new
                            // one replaces the field.
                            dialogLoadingForShowInterstitialAndVideo.dismiss();
                        }
                        dialogLoadingForShowInterstitialAndVideo = new DialogLoadingForShowInterstitialAndVideo(activity);
                        dialogLoadingForShowInterstitialAndVideo.show();

                        // Set before the delay, so a second call during the 500 ms wait or while
                        // the ad is on screen does not start another show.
                        isEndTimeDelay = false;
                        // new Handler() without arguments binds to the Looper of the thread
                        // running onWork. The postDelayed keeps the loading dialog up for 500 ms
                        // before showInterstitial is called.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The wrapping listener closes the dialog, clears the pending flag
                                // and only then continues the caller.
                                showInterstitial(activity, new OnContinueListener() {
                                    @Override
                                    public void onContinue() {
                                        UtilLibKotlin.handlerDoWork(new UtiLibThreadKotlin.IHandler() {
                                            @Override
                                            public void onWork() {
                                                if (dialogLoadingForShowInterstitialAndVideo != null) {
                                                    // Dismissal is wrapped because dismissing a dialog
                                                    // whose window is no longer attached can throw
                                                    // IllegalArgumentException; the error is printed and
                                                    // the flow goes on.
                                                    try {
                                                        dialogLoadingForShowInterstitialAndVideo.dismiss();
                                                        dialogLoadingForShowInterstitialAndVideo.setCancelable(true);
                                                    } catch (IllegalArgumentException e) {
                                                        System.out.print(e);
                                                    }
                                                }
                                            }
                                        });

                                        // Cleared right after the dismiss work is handed to
                                        // handlerDoWork, which allows the next timed show.
                                        isEndTimeDelay = true;

                                        if (onContinueListenerParam != null) {
                                            onContinueListenerParam.onContinue();
                                        }
                                        Log.e(TAG, "showInterstitialWithTime DONE timeWaitForShowInterstitialParam = " + timeWaitForShowInterstitialParam);
                                    }
                                });
                            }
                        }, 500);
                    } else {
                        // Time has passed but no network has an ad: the house function or a direct
                        // continue runs, with no dialog and no change to isEndTimeDelay.
                        if (callLoadInterstitialWithHouseAds != null) {
                            callLoadInterstitialWithHouseAds.invoke(onContinueListenerParam);
                        } else if (onContinueListenerParam != null) {
                            onContinueListenerParam.onContinue();
                        }
                    }
                } else {
                    // Too soon since the last close, so the caller continues without an ad.
                    if (onContinueListenerParam != null) {
                        onContinueListenerParam.onContinue();
                    }
                }
            }
        });
    }

    /**
     * Rewarded video through AdMob only. closeVideoAndReward signals that the user should get the
     * reward: it runs for premium users without an ad, and from AdMob when a reward is earned.
     * closeVideo runs when ads are off or AdMob video is disabled. It is not passed to MyAdMob, so
     * on the AdMob path this method never calls it.
     */
    public void loadAndShowVideo(Activity activity, FrameLayout rootView, String idAds, String msg, OnContinueListener closeVideo, OnContinueListener closeVideoAndReward) {
        if (isPremium) {
            if (closeVideoAndReward != null) {
                closeVideoAndReward.onContinue();
            }
            return;
        }

        // here control ads
        if (!adsControl.isAds()) {
            // disable ads
            if (closeVideo != null) {
                closeVideo.onContinue();
            }
            return;
        }

        // Only the AdMob video flag is consulted; there is no Facebook video path.
        if (adsControl.isVideoAdmob()) {
            MyAdMob.loadVideoAndShow(activity, rootView, idAds, msg, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Called only from the earned-reward event, so an ad closed without a reward
                    // produces no callback from this listener.
                    if (closeVideoAndReward != null) {
                        closeVideoAndReward.onContinue();
                    }
                }
            });
        } else {
            // no ads video
            if (closeVideo != null) {
                closeVideo.onContinue();
            }
        }
    }

    /**
     * Premium or ads off means no loading state is reported; otherwise MyAdMob's own state
     * decides.
     */
    public boolean isShowLoadingVideo() {
        if (isPremium || !adsControl.isAds()) {
            return false;
        }
        return MyAdMob.isShowLoadingVideo();
    }

    /**
     * Starts as a default AdsControl, so calls made before any config arrives use its default
     * values; setAdsControl replaces it.
     */
    private AdsControl adsControl = new AdsControl();

    /**
     * Returns the live object, not a copy made here, so changes made through it affect every later
     * check in this class.
     */
    public AdsControl getAdsControl() {
        return adsControl;
    }

    /**
     * Persists the raw JSON first, then parses it with Gson and applies it through
     * setAdsControl(AdsControl). Because storing comes first, the string is saved even when
     * parsing throws.
     */
    public void setAdsControl(String json) {
        UtilLibSharePrefKotlin.putString(KEY_SAVE_DATA_CONTROL_ADS_VIA_API, json);

        Gson gson = new Gson();
        setAdsControl(gson.fromJson(json, AdsControl.class));
        MyLog.d(TAG, "Save data KEY_SAVE_DATA_CONTROL_ADS_VIA_API = " + json);
    }

    /**
     * Applies a config object. When that object asks to prefer remote config, a non-empty JSON
     * string under KEY_SAVE_DATA_REMOTE_CONFIG replaces it, and the replacement is not checked
     * again for this flag. A missing or empty string, or one whose parse throws, leaves the given
     * object in place.
     */
    public void setAdsControl(AdsControl adsControl) {
        this.adsControl = adsControl;

        if (adsControl.isPriorityFirebaseRemoteConfig()) {
            // use firebase remote config data
            String json = UtilLibSharePrefKotlin.getString(KEY_SAVE_DATA_REMOTE_CONFIG, "");
            if (json != null && json.length() > 0) {
                try {
                    Gson gson = new Gson();
                    this.adsControl = gson.fromJson(json, AdsControl.class);
                    MyLog.d(TAG, "setAdsControl isPriorityFirebaseRemoteConfig = true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Affects only later calls. Ads already placed stay until a native loader is called again for
     * their container, which then collapses it.
     */
    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public boolean isAdsFullScreenShowing() {
        return isAdsFullScreenShowing;
    }

    /**
     * Also set from outside this class; the listeners here overwrite it on each open, impression,
     * display, close, dismiss or show error they receive.
     */
    public void setAdsFullScreenShowing(boolean adsFullScreenShowing) {
        isAdsFullScreenShowing = adsFullScreenShowing;
    }

    public boolean isPremium() {
        return isPremium;
    }
}
