/*
 * Loads and shows Audience Network ads. One shared instance loads and shows a single interstitial,
 * while static methods load native ads through one shared NativeAdsManager and inflate them into
 * the caller's container. init initializes the SDK and sets the release flag, and that flag
 * decides whether loadInterstitial uses the caller's placement ID. Each interstitial callback goes
 * first to the listener given to loadInterstitial, then to the one last given to showInterstitial,
 * and load errors trigger delayed retries. The first native load requests up to five ads; once
 * they are loaded, later calls take the next cached ad without a new request.
 */
package g3.module.libfacebookads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class MyFacebookAds {
    private final String TAG = MyFacebookAds.class.getSimpleName();

    private InterstitialAd interstitialAd;
    /**
     * getInstance creates this lazily and uses no locking.
     */
    private static MyFacebookAds Instance;
    /**
     * Every native load shares this manager, whatever its placement ID or container. A load
     * replaces it whenever the manager is missing or not yet loaded.
     */
    public static NativeAdsManager nativeAdsManager;
    /**
     * Color strings that setColorBackgroundInstall applies to the call-to-action view. Every later
     * inflateAd reads them, and an empty background leaves the layout's own colors.
     */
    public static String colorBackgroundNative="";
    public static String colorTextNative="";

    public void init(Activity activity,boolean isReleaseParam){
        AudienceNetworkAds.initialize(activity);
        if (!isReleaseParam){
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        }
        this.isRelease=isReleaseParam;
        // Clearing this listener makes any retry already posted by onError skip its reload, until
        // loadInterstitial builds a new listener.
        interstitialAdListenerInMethod=null;
    }

    public static MyFacebookAds getInstance() {
        if (Instance == null) {
            Instance = new MyFacebookAds();
        }
        return Instance;
    }

    /**
     * This defaults to true, so if init has not run, the caller's placement ID is used.
     */
    private boolean isRelease = true;

    /**
     * Set true on display and false on dismissal; isClosedInterstitial always holds the opposite
     * value once either event has fired.
     */
    private boolean isShowInterstitial = false;//để xem nó ở trạng thái show hay close interstitial
    private boolean isClosedInterstitial = false;

    /**
     * showInterstitial sets this listener. It stays across later loads and gets every callback
     * after the per-load listener, until it is replaced; passing null clears it.
     */
    private InterstitialAdListener interstitialAdListener;
    /**
     * The listener built by the latest loadInterstitial. Delayed retries reuse it, and a null
     * value cancels them.
     */
    private InterstitialAdListener interstitialAdListenerInMethod;

    public void loadInterstitial(final Activity activity, String idAds, final InterstitialAdListener interstitialAdListenerParam) {
        // The InterstitialAd is built only once, so the placement ID from the first call is kept.
        // Later idAds values only reach the log, and in non-release mode the test placement
        // replaces the ID.
        if (interstitialAd == null) {
            if (!isRelease) {
                idAds = "YOUR_PLACEMENT_ID";
            }

            interstitialAd = new InterstitialAd(activity.getApplicationContext(), idAds);
        }
        // An ad that is loaded and still valid is kept, with no new request and no new listener. A
        // loaded but invalidated ad falls through and is reloaded on the same object.
        if (isLoadedInterstitial()) {
            return;
        }

        Log.d("loadInterstitial", "Interstitial=" + idAds);
        // Resetting the delay gives each explicit load a fresh retry schedule.
        timeWaitForReload = TIME_WAIT;
        interstitialAdListenerInMethod = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
                isShowInterstitial = true;
                isClosedInterstitial = false;
                if (interstitialAdListenerParam != null) {
                    interstitialAdListenerParam.onInterstitialDisplayed(ad);
                }
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialDisplayed(ad);//Gọi vào cái biến global
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                isShowInterstitial = false;
                isClosedInterstitial = true;
                if (interstitialAdListenerParam != null) {
                    interstitialAdListenerParam.onInterstitialDismissed(ad);
                }
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialDismissed(ad);//Gọi vào cái biến global
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Ad error callback
                if (interstitialAdListenerParam != null) {
                    interstitialAdListenerParam.onError(ad, adError);
                }
                if (interstitialAdListener != null) {
                    interstitialAdListener.onError(ad, adError);//Gọi vào cái biến global
                }
                // Retry with a doubled delay until the maximum wait is reached
                if (timeWaitForReload < TIME_WAIT_MAX) {
                    timeWaitForReload *= 2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read when the retry runs, so an init call or a newer
                            // load during the delay either cancels the retry or changes which
                            // listener it uses.
                            if (interstitialAdListenerInMethod != null) {
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListenerInMethod)
                                                .build());
                            }
                        }
                    }, timeWaitForReload);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                if (interstitialAdListenerParam != null) {
                    interstitialAdListenerParam.onAdLoaded(ad);
                }
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdLoaded(ad);//Gọi vào cái biến global
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
                if (interstitialAdListenerParam != null) {
                    interstitialAdListenerParam.onAdClicked(ad);
                }
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked(ad);//Gọi vào cái biến global
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
                if (interstitialAdListenerParam != null) {
                    interstitialAdListenerParam.onLoggingImpression(ad);
                }
                if (interstitialAdListener != null) {
                    interstitialAdListener.onLoggingImpression(ad);//Gọi vào cái biến global
                }
            }
        };
        // The listener is attached through the load config, so every callback above reaches both
        // outer listeners.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListenerInMethod)
                        .build());
    }

    /**
     * The listener is stored even when nothing is shown, so it still gets the callbacks of a later
     * load. Nothing is shown, silently, if no ad is loaded or the ad is invalidated;
     * isLoadedInterstitial reports this beforehand.
     */
    public void showInterstitial(InterstitialAdListener interstitialAdListenerParam) {
        interstitialAdListener = interstitialAdListenerParam;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
            interstitialAd.show();
        }
    }

    public void showInterstitial() {
        showInterstitial(null);
    }

    /**
     * True only for a loaded ad that has not been invalidated; false before the first load.
     */
    public boolean isLoadedInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Each loadNativeAd variant only picks a layout resource and passes through loadNativeAdLager
     * to loadMultiNativeAd, so all of them share the same manager and its cached ads.
     */
    public static void loadNativeAdFull(final Activity activity, String PLACEMENT_ID, final LinearLayout layoutContainer,
                                        final NativeAdListener mNativeAdListener) {
        loadNativeAdLager(activity, PLACEMENT_ID, layoutContainer, R.layout.facebook_native_ad_full_layout, mNativeAdListener);
    }

    public static void loadNativeAdLager(final Activity activity, String PLACEMENT_ID, final LinearLayout layoutContainer,
                                         final NativeAdListener mNativeAdListener) {
        loadNativeAdLager(activity, PLACEMENT_ID, layoutContainer, R.layout.facebook_native_ad_larger_layout, mNativeAdListener);
    }

    public static void loadNativeAdSmall(final Activity activity, String PLACEMENT_ID, final LinearLayout layoutContainer,
                                         final NativeAdListener mNativeAdListener) {
        loadNativeAdLager(activity, PLACEMENT_ID, layoutContainer, R.layout.facebook_native_ad_small_layout, mNativeAdListener);
    }

    public static void loadNativeAd180(final Activity activity, String PLACEMENT_ID, final LinearLayout layoutContainer,
                                       final NativeAdListener mNativeAdListener) {
        loadNativeAdLager(activity, PLACEMENT_ID, layoutContainer, R.layout.facebook_native_ad_180_layout, mNativeAdListener);
    }

    public static void loadNativeAd50(final Activity activity, String PLACEMENT_ID, final LinearLayout layoutContainer,
                                      final NativeAdListener mNativeAdListener) {
        loadNativeAdLager(activity, PLACEMENT_ID, layoutContainer, R.layout.facebook_native_ad_50dp_layout, mNativeAdListener);
    }

    //các biến căn chỉnh load quảng cáo
    private static final int TIME_WAIT = 10 * 1000;
    /**
     * 120000 ms, twelve times TIME_WAIT. Doubling stops once the delay reaches or passes this
     * value.
     */
    private static final int TIME_WAIT_MAX = TIME_WAIT * 12;

    /**
     * The interstitial's current retry delay: onError doubles it and loadInterstitial resets it.
     */
    int timeWaitForReload = TIME_WAIT;

    /**
     * Inflates with no parent, so the caller must add the returned layout to a container. The
     * layout must have ad_unit and ad_choices_container, and ad_unit must hold the title, icon,
     * media, social context, body, sponsored label and call-to-action views; otherwise a cast
     * fails or a null view throws.
     */
    static public NativeAdLayout inflateAd(Activity activity, NativeAd nativeAd, int idLayoutNative) {
        // Unregister last ad
        nativeAd.unregisterView();
        NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(activity).inflate(idLayoutNative, null);
        // Create native UI using the ad metadata.
        LinearLayout adUnit = (LinearLayout) adLayout.findViewById(R.id.ad_unit);
        LinearLayout adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adLayout);
        // The container is cleared before the AdOptionsView is added, so it holds only that view
        // at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = (TextView) adUnit.findViewById(R.id.native_ad_title);
        MediaView nativeAdIcon = (MediaView) adUnit.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adUnit.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adUnit.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adUnit.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = (TextView) adUnit.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when there is no call to action. Its
        // text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

//         Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action respond to clicks; the body and the other labels
        // do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

//         Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, clickableViews);
        // The colors are applied after registration. They override the layout's call-to-action
        // colors on every inflation while the static strings stay set.
        setColorBackgroundInstall(nativeAdCallToAction,sponsoredLabel);
        return adLayout;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, for example
     * one without the leading '#', and that aborts inflateAd. A value such as "#FF0000" parses.
     */
    private static void setColorBackgroundInstall(TextView nativeAdCallToAction, TextView sponsoredLabel) {
        // The text color is parsed only when a background color is set; an empty one keeps the
        // layout's.
        if (!colorBackgroundNative.isEmpty()){
            nativeAdCallToAction.setBackgroundColor(Color.parseColor(colorBackgroundNative));
            if (!TextUtils.isEmpty(colorTextNative)) {
                nativeAdCallToAction.setTextColor(Color.parseColor(colorTextNative));
            }
        }
    }

    /**
     * Overload that takes an explicit layout resource and hands everything to loadMultiNativeAd
     * unchanged.
     */
    public static void loadNativeAdLager(final Activity activity, String PLACEMENT_ID, final LinearLayout layoutContainer, final int idLayout,
                                         final NativeAdListener mNativeAdListener) {
        loadMultiNativeAd(activity, PLACEMENT_ID, layoutContainer, idLayout, mNativeAdListener);
    }


    public static void loadMultiNativeAd(final Activity activity, String PLACEMENT_ID, final LinearLayout layoutContainer, final int idLayout,
                                         final NativeAdListener mNativeAdListener) {
        // PLACEMENT_ID must not be null, since length() is called on it. It only matters when a
        // new manager is created.
        if (PLACEMENT_ID.length() == 0) {
            PLACEMENT_ID = "YOUR_PLACEMENT_ID";
        }
        Log.d("loadInterstitial", "NativeAd=" + PLACEMENT_ID);
        // When the shared manager is already loaded, no request is made and the next cached ad
        // fills the container. With a null container or no ad returned, nothing changes and the
        // listener is not called.
        if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
            if (layoutContainer != null) {
                NativeAd ad = nativeAdsManager.nextNativeAd();
                if (ad != null) {
                    layoutContainer.removeAllViews();
                    NativeAdLayout adLayout = inflateAd(activity, ad, idLayout);
                    layoutContainer.addView(adLayout);
                    if (mNativeAdListener != null) {
                        mNativeAdListener.onAdLoaded(ad);
                    }
                }
            }
            return;
        }
        // Requests up to five ads. The new manager replaces the shared one at once, so a second
        // call made while an earlier manager is still loading drops that earlier one from the
        // shared field.
        final NativeAdsManager manager = new NativeAdsManager(activity, PLACEMENT_ID, 5);
        nativeAdsManager = manager;
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                Log.d("FACEBOOK", "onAdLoaded");
                // This reads the manager that raised this callback, even if a newer one is current.
                if (layoutContainer != null && manager != null) {
                    // The container and layout used here come from the call that created this
                    // manager. Calls made before loading finishes do not get this ad.
                    NativeAd ad = manager.nextNativeAd();
                    if (ad != null) {
                        layoutContainer.removeAllViews();
                        NativeAdLayout adLayout = inflateAd(activity, ad, idLayout);
                        layoutContainer.addView(adLayout);
                        if (mNativeAdListener != null) {
                            mNativeAdListener.onAdLoaded(ad);
                        }
                    }
                }
            }

            @Override
            public void onAdError(AdError adError) {
                Log.d("FACEBOOK", "onError = " + adError.getErrorMessage());
                // Ad error callback
                if (mNativeAdListener != null) {
                    // The manager's error callback carries no Ad, so null is passed.
                    mNativeAdListener.onError(null, adError);
                }
            }
        });

// Initiate a request to load an ad.
        try {
            // If loading with full media caching throws, the request is tried once more with no
            // media caching. An exception from that second call propagates.
            nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        } catch (Exception e) {
            nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
        }
    }
}
