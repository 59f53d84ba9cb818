/*
 * Application subclass that initializes logging, key-value storage, downloads and preference
 * helpers at startup, then wires the ads layer. Ad settings come from an AdsControl JSON: a cached
 * copy in shared preferences fills adsControl only while it is still null, and a successful remote
 * fetch always overwrites it. Lambdas for native, interstitial, rewarded-video and house ads are
 * handed to InstanceConnectLibWithAds and AdsManager. Each of them uses the activity field as its
 * host, and that field is kept current by the lifecycle callbacks. Random draws against configured
 * percentages can swap a native slot or an interstitial for an in-app purchase prompt for
 * "remove_ads".
 */
package g3.phototexteditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.downloader.PRDownloader;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import g3.module.dialogvip.HDPhotoVipDialog;
import g3.module.dialogvip.IntroVipDialogListener;
import g3.module.dripphoto.utils.ModelPreferencesManager;
import g3.module.dripphoto.utils.PreferencesManager;
import g3.module.libfacebookads.MyFacebookAds;
import g3.module.libopentapp.config.ConfigOpenApp;
import g3.module.modulepremium.data.billing.PayPremiumV2;
import g3.moduleadsmanager.AdsControl;
import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import lib.admob.MyAdMob;
import lib.admob.OnContinueListener;
import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;
import lib.mylibutils.MyLog;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import lib.mylibutils.UtilLibSharePrefKotlin;

import zensaria.util.L;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;
import zensaria.util.UtilLib;

/**
 * Registered as its own lifecycle observer in onCreate so that the activity field always points at
 * the latest created, started or resumed activity.
 */
public class GlobalApplication extends Application implements
        Application.ActivityLifecycleCallbacks {
    /**
     * Assigned at the start of onCreate, so getInstance returns null before the application has
     * been created.
     */
    private static GlobalApplication mInstance;
    public static final boolean isRelease = true;
    private final String TAG = getClass().getName();


    public static boolean isCapView = false;
    public static boolean isNextActivity = false;
    public static boolean startActivity;


    /**
     * Slot type codes compared by createAdsNative. nativeSmall and native50 both use the 50 layout
     * for the in-app replacement, and a type with no matching branch, such as nativeFull, leaves
     * the layout untouched.
     */
    public static final int nativeSmall = 0;
    public static final int native180 = 1;
    public static final int nativeLager = 2;
    public static final int native50 = 3;
    public static final int nativeFull = 4;
    /**
     * Filled from string resources in onCreate and passed to loadAndShowVideo as the message for a
     * failed load.
     */
    public static String messageLoadVideo = "";
    public static boolean startCamera = false;
    public static boolean isMenu = false;
    private HDPhotoVipDialog hdPhotoVipDialog;
    /**
     * Taken from the config's inApp time_countdown, and left at 0 when no config with inApp has
     * been parsed.
     */
    public static int timeCloseVip = 0;
    /**
     * Replaced by a new dialog every time the house-ads callback passes its 30-second check.
     */
    public g3.modulehouseads.DialogHouseAds dialogHouseAds;

    /**
     * Writes colors, logo, app name, policy titles and save folder into the static ConfigOpenApp
     * settings. It reads resources, so it runs from onCreate. The policy title string is reused
     * for the permission title.
     */
    private void setConfigHomeOpenApp() {
        ConfigOpenApp.setColorClose("#F5F5F5");
        ConfigOpenApp.setColorConfirm("#F66F4D");
        ConfigOpenApp.setIconLogo(R.drawable.icon_196);
        ConfigOpenApp.setTextNameApp(getResources().getString(R.string.app_name));
        ConfigOpenApp.setTitlePolicy(getResources().getString(R.string.title_wellcome_text_policy));
        ConfigOpenApp.setTitlePermission(getResources().getString(R.string.title_wellcome_text_policy));
        ConfigOpenApp.setTextTextAdsSetting(getResources().getString(R.string.app_name));
        ConfigOpenApp.setFolder(AppConst.FOLDER_SAVE_PHOTO);
    }
    public static GlobalApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        MyLog.setDebug(!isRelease);
        L.setDEBUG(!isRelease);
        // Hawk must be ready before the remote callback's Hawk.put and before showVip reads
        // KEY_PAY_ADS.
        Hawk.init(this).build();
        setConfigHomeOpenApp();
        MultiDex.install(this);
        PRDownloader.initialize(getApplicationContext());
        new AppOpenManager(this);
        // Keeps the activity field current for all the ad lambdas below.
        registerActivityLifecycleCallbacks(this);

        ManagerStorage.init();
        T.init(getApplicationContext());


        SharePrefUtils.init(getApplicationContext());
        UtilLibSharePrefKotlin.init(getApplicationContext());

        // Installs a VM policy built with no detections enabled, so StrictMode VM checks report
        // nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Hawk.init(this).build();

        ModelPreferencesManager.INSTANCE.with(this);
        PreferencesManager.INSTANCE.with(this);

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(GlobalApplication.this));


        // Remote ads config fetch. On success the parsed config replaces adsControl and the raw
        // JSON is forwarded to AdsManager. A failure is ignored, leaving any cached config in
        // place.
        ManagerStorage.getStringFromUrl(this, AppConst.API_CONTROL_ADS, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String data) {
                // An empty response is skipped so that the config already loaded from cache stays
                // in effect.
                if (!data.isEmpty()) {
                    adsControl = new Gson().fromJson(data, AdsControl.class);
                    // Native colors are only pushed when customNativeAds is present. Because the
                    // inApp check is nested inside, timeCloseVip is only refreshed here when
                    // customNativeAds also exists.
                    if (adsControl.getCustomNativeAds() != null) {
                        MyFacebookAds.colorBackgroundNative = adsControl.getCustomNativeAds().getBgColor();
                        MyFacebookAds.colorTextNative = adsControl.getCustomNativeAds().getTextColor();
                        MyAdMob.setColor(adsControl.getCustomNativeAds().getBgColor(), adsControl.getCustomNativeAds().getTextColor());
                        if (adsControl.getInApp() != null) {
                            timeCloseVip = adsControl.getInApp().getTime_countdown();
                        }
                    }
                    // Stores the app-open wait time in Hawk under a fixed key so it can be read
                    // elsewhere.
                    Hawk.put("FOLDER_CACHE_ADS_ShowAppOpen", adsControl.getTimeWaitForShowAppOpen());

                    // AdsManager receives the raw JSON and keeps its own copy of the config.
                    AdsManager.getInstance().setAdsControl(data);

                }

            }

            @Override
            public void OnFailListener() {

            }
        });

        // Use the cached ads config until the remote one arrives
        String json = SharePrefUtils.getString("KEY_SAVE_DATA_CONTROL_ADS_VIA_API", "");
        if (json != null && json.length() > 0) {
            AdsManager.getInstance().setAdsControl(json);

            // Fills adsControl only if the remote callback has not already done so. This path does
            // not apply the native colors.
            if (adsControl == null) {
                adsControl = new Gson().fromJson(json, AdsControl.class);
                if (adsControl.getInApp() != null) {
                    timeCloseVip = adsControl.getInApp().getTime_countdown();
                }

            }
            MyLog.d(TAG, "Load data AdsControl from cache = " + json);
        }

        // Read once, after the cached config is given to AdsManager, and captured by value in the
        // lambdas below. A remote config that arrives later therefore does not change these three
        // intervals.
        int timeWaitForShowInterstitial30S = AdsManager.getInstance().getTimeWaitForShowInterstitial30S();
        int timeWaitForShowInterstitial60S = AdsManager.getInstance().getTimeWaitForShowInterstitial60S();
        int timeWaitForShowInterstitial90S = AdsManager.getInstance().getTimeWaitForShowInterstitial90S();


        messageLoadVideo = getResources().getString(R.string.message_video_load_fail);


        // Fills layoutAds for a slot type. Each branch first calls isShowInApp, which makes a
        // fresh random draw, and shows the purchase banner on success. Otherwise it asks
        // AdsManager for the matching native ad and passes a fallback that loads a ControlMoreApp
        // native into the layout AdsManager hands back. The lambda returns null because it stands
        // for a Kotlin function returning Unit.
        Function2<LinearLayout, Integer, Unit> createAdsNative = (layoutAds, nativeMediumType) -> {
            if (activity != null) {
                if (nativeMediumType == nativeSmall) {
                    if (isShowInApp()) {
                        addViewInApp(layoutAds, R.layout.admob_ads_inapp_native_50);
                    }else {
                        AdsManager.getInstance().showNativeAdsSmall(activity, layoutAds, linearLayout -> {
                            ControlMoreApp.loadNative(activity, linearLayout, nativeMediumType);
                            return null;
                        });
                    }
                } else if (nativeMediumType == native180) {
                    if (isShowInApp()) {
                        addViewInApp(layoutAds, R.layout.admob_ads_inapp_native_180);
                    }else {
                        AdsManager.getInstance().showNativeAds180(activity, layoutAds, linearLayout -> {
                            ControlMoreApp.loadNative(activity, linearLayout, nativeMediumType);
                            return null;
                        });
                    }
                } else if (nativeMediumType == nativeLager) {
                    if (isShowInApp()) {
                        addViewInApp(layoutAds, R.layout.admob_ads_inapp_native_lager);
                    }else {
                        AdsManager.getInstance().showNativeAdsLager(activity, layoutAds, linearLayout -> {
                            ControlMoreApp.loadNative(activity, linearLayout, nativeMediumType);
                            return null;
                        });
                    }
                } else if (nativeMediumType == native50) {
                    if (isShowInApp()) {
                        addViewInApp(layoutAds, R.layout.admob_ads_inapp_native_50);
                    }else {
                        AdsManager.getInstance().showNativeAds50dp(activity, layoutAds, linearLayout -> {
                            ControlMoreApp.loadNative(activity, linearLayout, nativeMediumType);
                            return null;
                        });
                    }


                }
            }
            return null;
        };

        // Shows an interstitial or, sometimes, the VIP purchase dialog instead, then eventually
        // runs callBackInterstitial. Each call builds a new dialog and a new PayPremiumV2 through
        // initPremium, so payPremium and the dialog always match the current activity.
        Function2<Function0, Integer, Unit> createAdsInterstitial = (callBackInterstitial, type) -> {
            if (activity != null) {
                hdPhotoVipDialog = new HDPhotoVipDialog(activity);
                initPremium(callBackInterstitial);
                // Worked example: with percent_inter 30, a draw of 25 passes the check (30 >= 25)
                // and a draw of 40 falls through to the interstitial. The VIP path also needs
                // checkTime(30s) true, the replace flag set, and the user not premium.
                int random = UtilLib.getInstance().getRandomIndex(0, 100);
                // Sometimes offer the in-app purchase instead of an interstitial
                if (adsControl != null && adsControl.getInApp() != null) {
                    if (AdsManager.getInstance().checkTime(timeWaitForShowInterstitial30S)) {
                        if (adsControl.getInApp().getPercent_inter() >= random) {
                            if (adsControl.getInApp().isReplace_inter_with_inapp()) {
                                if (!AdsManager.getInstance().isPremium()) {
                                    showVip(callBackInterstitial, adsControl.getInApp().getTime_countdown());
                                    // Returning here skips the interstitial. callBackInterstitial
                                    // is then run by the dialog's close callback or by the
                                    // purchase callback set in initPremium.
                                    return null;
                                }
                            }
                        }
                    }
                }

                // A type of 0 uses the plain interstitial; any other value is passed on to
                // showInterstitialWithTime.
                if (type != 0) {
                    AdsManager.getInstance().showInterstitialWithTime(activity, () -> {
                        callBackInterstitial.invoke();
                    }, type);
                } else {
                    AdsManager.getInstance().showInterstitial(activity, () -> {
                        callBackInterstitial.invoke();
                    });
                }
            }
            return null;
        };

        // Loads and shows a rewarded video in frame using AdsManager's video id. callBackVideo is
        // given as the first listener and gonext as the second.
        Function3<Function0, Function0, FrameLayout, Unit> showVideo = (callBackVideo, gonext, frame) -> {
            if (activity != null) {
                String adID = AdsManager.getInstance().adMobID.getIdVideo();

                AdsManager.getInstance().loadAndShowVideo(activity, frame, adID, messageLoadVideo, () -> {
                    callBackVideo.invoke();
                }, () -> {
                    gonext.invoke();
                });
            }
            return null;
        };

        // Reports false whenever no activity has been seen yet.
        Function0 getStatusLoadVideo = () -> {
            if (activity != null) {
                return AdsManager.getInstance().isShowLoadingVideo();
            } else {
                return false;
            }
        };

        // Hands the ad lambdas and the three interval values to the connector.
        InstanceConnectLibWithAds.Companion.init(createAdsNative, createAdsInterstitial, showVideo,
                getStatusLoadVideo, timeWaitForShowInterstitial30S, timeWaitForShowInterstitial60S, timeWaitForShowInterstitial90S);

        // When checkTime(30s) fails, the caller continues at once. Otherwise a new house-ads
        // dialog is built, and continuing is left to that dialog's listener. The dialog is shown
        // only if isLoadAds reports an ad.
        Function1<OnContinueListener, Unit> callLoadInterstitialWithHouseAds = (callBack) -> {
            Log.d("dialogHouseAds", "time30s");
            if (!AdsManager.getInstance().checkTime(timeWaitForShowInterstitial30S)) {
                if(callBack != null){
                    callBack.onContinue();
                }

                Log.d("dialogHouseAds", "return time30s");
                return null;
            }
            Log.d("dialogHouseAds", "DialogHouseAds 1");
            dialogHouseAds = new g3.modulehouseads.DialogHouseAds(activity, dialog -> {
                if(callBack != null){
                    callBack.onContinue();
                }
            });

            if (dialogHouseAds.isLoadAds()) {
                dialogHouseAds.show();
            }


            return null;
        };

        AdsManager.getInstance().setCallLoadInterstitialWithHouseAds(callLoadInterstitialWithHouseAds);

    }


    /**
     * Replaces whatever is in layoutAds with the inflated purchase banner. initPremiums runs first
     * so that payPremium exists before the touch listener can call payPremiumAds.
     */
    private void addViewInApp(LinearLayout layoutAds, int layout_ads_inapp_native){
        View viewAdInapp = View.inflate(activity, layout_ads_inapp_native, null);
        layoutAds.removeAllViews();
        layoutAds.addView(viewAdInapp);
        initPremiums();
        UtilLibAnimKotlin.setOnCustomTouchViewAlphaNotOther(viewAdInapp, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent event) {
                payPremium.payPremiumAds("remove_ads");
            }
        });
    }

    /**
     * Worked example: with percent_native 20, a draw of 15 returns true, provided the replace flag
     * is set and the user is not premium, while a draw of 50 returns false. It also returns false
     * when no config has been loaded.
     */
    private boolean isShowInApp(){
        int random = UtilLib.getInstance().getRandomIndex(0, 100);
        if (adsControl != null && adsControl.getInApp() != null) {
            if (adsControl.getInApp().getPercent_native() >= random) {
                if (adsControl.getInApp().isReplace_native_with_inapp()) {
                    if (!AdsManager.getInstance().isPremium()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Null until the cached or remote config is parsed. Both of its readers, isShowInApp and
     * createAdsInterstitial, check it for null first.
     */
    private AdsControl adsControl;
    private ValueChangeListener visibilityChangeListener;


    public void setOnVisibilityChangeListener(ValueChangeListener listener) {
        visibilityChangeListener = listener;
    }

    /**
     * Forwards the background state to the registered listener, if any.
     */
    private void isAppInBackground(Boolean isAppInBackground) {
        if (visibilityChangeListener != null) {
            visibilityChangeListener.onChanged(isAppInBackground);
        }
    }

    private PayPremiumV2 payPremium;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here runs before onCreate and before any class from a secondary dex
        // is loaded.
        MultiDex.install(this);
    }

    public void startPushNotification() {

    }

    public void startPushNotificationByTime(long second) {

    }


    public void cancelPushNotification() {

    }

    /**
     * Assigned in onActivityCreated, onActivityStarted and onActivityResumed. None of the other
     * callbacks clear it, so it holds the last activity seen.
     */
    public Activity activity;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Without a network connection it shows a toast and returns before showing the dialog or
     * attaching any callback. The loading dialog and timer start only when KEY_PAY_ADS is false in
     * Hawk. Closing the dialog runs callBack, and the buy button starts the "remove_ads" purchase
     * through the payPremium set up just before in initPremium.
     */
    private void showVip(Function0 callBack, int time_countdown) {
        if (!UtilLib.getInstance().haveNetworkConnection(this)){
            Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        if (!Hawk.get("KEY_PAY_ADS", false)) {
            AdsManager.getInstance().startTimer();
            hdPhotoVipDialog.loadingDialog(time_countdown).show();
        }

        hdPhotoVipDialog.setCallback(new IntroVipDialogListener() {
            @Override
            public void onCloseClick() {
                callBack.invoke();
            }

            @Override
            public void onBuyClick()
            {
                payPremium.payPremiumAds("remove_ads");
            }

            @Override
            public void onBeforePrice()
            {

            }

            @Override
            public void onAfterPrice()
            {

            }

            @Override
            public void onSaleChange()
            {

            }
        });
    }

    /**
     * Sets up billing for the single "remove_ads" SKU. The first callback feeds the price to the
     * dialog. The second callback dismisses the dialog if it is showing and then runs callBack.
     */
    private void initPremium(Function0 callBack) {

        ArrayList<String> idSkuPays = new ArrayList<>();
        idSkuPays.add("remove_ads");
        payPremium = new PayPremiumV2(activity, idSkuPays, listSkuDetail -> {
            // Reads only index 0, the single SKU requested above. Worked example: 1,990,000 micros
            // gives 1.99, so percentDiscount becomes 3.98.
            Float micros = (float) listSkuDetail.get(0).getPriceAmountMicros() * 0.000001f;
            double percentDiscount = micros * 2;

            hdPhotoVipDialog.setPrice(listSkuDetail.get(0).getPrice(), percentDiscount);
            return null;
        }, () -> {
            if (hdPhotoVipDialog.isShowing()) {
                hdPhotoVipDialog.dismiss();
            }

            callBack.invoke();

            return null;
        });


    }

    /**
     * Same SKU as initPremium but with no-op callbacks. It serves only the in-app native banner's
     * tap.
     */
    private void initPremiums() {
        ArrayList<String> idSkuPays = new ArrayList<>();
        idSkuPays.add("remove_ads");
        payPremium = new PayPremiumV2(activity, idSkuPays, listSkuDetail -> {
            return null;
        }, () -> {
            return null;
        });


    }

    /**
     * Receives the background state passed through isAppInBackground.
     */
    public interface ValueChangeListener {
        void onChanged(Boolean isInBackground);
    }
}
