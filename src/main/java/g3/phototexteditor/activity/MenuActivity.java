/*
 * Runs the app's main menu on top of HomeKawaiiPhotoActivity: each feature button records which
 * feature was chosen, opens an image picker, and forwards the picked path to that feature's
 * screen. The picker result and every feature's result come back through onActivityResult, which
 * branches on the request code and on the shared callFrom and actionPicPhoto fields. Finished
 * images go through nextSavePhoto, which either passes the path on or re-saves it first, then
 * opens SavedPhotoActivity behind a timed interstitial. Startup advances three policy flags, hides
 * or keeps a loading overlay, and runs initConfig after a delay to load remote config, ads and the
 * menu listener. It also opens a feature directly when a continue-with path arrives in the launch
 * intent.
 */
package g3.phototexteditor.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.libblender.activity.BlenderReskinActivity;
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate;
import g3.module.brush.BrushActivity;
import g3.module.brush.utils.UtilsViewBrush;
import g3.module.cameraglitch.util.Utils;
import g3.module.dialogvip.HDPhotoVipDialog;
import g3.module.dialogvip.IntroVipDialogListener;
import g3.module.dripphoto.ui.DripActivity;
import g3.module.dripphoto.ui.DripReskinActivity;
import g3.module.dripphoto.utils.UtilViewDrip;
import g3.module.exposure.utils.ExposureUtils;
import g3.module.hometextonphoto.ui.activity.HomeKawaiiPhotoActivity;
import g3.module.hometextonphoto.ui.interfacehd.OnHomeHdPhotoListener;
import g3.module.libfeature.FeatureUtil;
import g3.module.libfeature.OnListFeaturesNew;
import g3.module.libopentapp.utils.UtilViewOpenApp;
import g3.module.libpotrait.ui.activity.PortraitActivity;
import g3.module.loaderphoto.PickImageActivity;
import g3.module.module_camera.utils.AppConstCamera;
import g3.module.modulepremium.data.billing.PayPremiumV2;
import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.moduleadsmanager.AdsManager;
import g3.moduleadsmanager.DialogNativeAdsFullScreen;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.modulefastdoubleexposure.ui.G3FastDoubleExposure;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppOpenManager;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.ControlMoreApp;
import g3.phototexteditor.GlobalApplication;
import g3.phototexteditor.R;
import g3.phototexteditor.RequestCode;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.dialog.DialogConfirmExitApp;
import g3.phototexteditor.dialog.DialogConfirmSure;
import g3.phototexteditor.enums.SortTabIcon;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.notification.LocalNotification;
import g3.phototexteditor.obj.DataRemoteConfig;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;
import g3.phototexteditor.utils.photoeditor.LoadDataBitmap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.editoremoji.SpiralEditorActivity;
import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;
import lib.myfirebase.MyFirebase;
import lib.myfirebase.OnFetch;
import lib.mylibutils.MyLog;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.UtilLibSharePrefKotlin;
import lib.mylibutils.model.PhotoFrames;

import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.SCREEN;
import zensaria.util.SharePrefUtils;
import zensaria.util.UtilLib;

public class MenuActivity extends HomeKawaiiPhotoActivity implements OnCustomClickListener {

    private static final String TAG = "MenuActivity";
    /**
     * Request codes compared in onActivityResult. An intro-portrait result returns before any
     * other handling, a mirror result goes to nextSavePhoto, and a background-change result goes
     * to continueWith or nextSavePhoto depending on which button the user tapped.
     */
    private static final int REQUEST_CODE_INTRO_PORTRAIT = 1911;
    private static final int REQUEST_CODE_MIRROR = 1811;
    private static final int REQUEST_CODE_BACKGROUND_CHANGE = 2020;
    /**
     * Milliseconds added to the creation time to get timeStart: 86,400,000 ms is 24 × 60 × 60 ×
     * 1000.
     */
    private int timeDelay = 86400000;// 24h
    /**
     * Computed once, when the activity instance is built, not when it closes. If the menu opens at
     * time T and the user leaves an hour later, the alarm set on exit still fires at T +
     * 86,400,000 ms.
     */
    private long timeStart = Calendar.getInstance().getTimeInMillis() + timeDelay;
    //---------------------------------------photo editor-----------------------
    private boolean mIsSortTab = false;
    /**
     * Sent as BUNDLE_KEY_FIRST_TAB_NAME whenever the photo editor is opened. It is overwritten by
     * nextPicImageForPhotoEditor, and every caller here passes SortTabIcon.NONE.
     */
    private SortTabIcon mTabFirst = SortTabIcon.TATTOO;
    /**
     * Filled from the frames screen's result and read by nextPhotoEditorActivity for the
     * PHOTO_FRAME type, so it is set just before that call.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * Same as the frame selection above, but for the creative frames screen and the
     * PHOTO_CREATIVE_FRAME type.
     */
    private ListPhotoFrame mPhotoCreativeCategorySelected;
    /**
     * Feature that started the current pick. Every menu handler sets it before opening a picker,
     * and handlePicImage, handlePicListImage, nextSavePhoto and nextEmojiEditorWithPath read it
     * later. Nothing resets it, so a result is read against whichever feature set it last.
     */
    private int callFrom = ContinueWith.NONE.getValue();
    private boolean isShowSplashNative = true;
    private String FACEBOOK_ADS = "FACEBOOK";
    private String ADMOB_ADS = "ADMOB";
    /**
     * Defaults to ADMOB. initConfig replaces it with the native-ad type from cached remote config
     * when that JSON parses.
     */
    private String typeAds = "ADMOB";
    /**
     * Becomes true once the loading overlay has faded out, or on the quick-start path in onCreate.
     * While it is true, the app-open-ad callback shows no full-screen native dialog.
     */
    public boolean isHideLoading = false;
    /**
     * Picker mode of the last pick, set before launching PickImageActivity. onActivityResult uses
     * it to choose between reading a path list and reading a single path. While it is still -1, a
     * PICK_IMAGE result matches neither branch.
     */
    private int actionPicPhoto = -1;
    /**
     * Request code for SpiralEditorActivity, used by both the spiral and the color-splash tabs.
     * Its result path is read from a shared preference, not from the result intent.
     */
    private final int CODE_REQUEST_EMOJI_EDITOR = 1010;
    /**
     * Created anew on each back press that reaches the exit dialog. onDiaLogInit needs this field
     * to pass the ad view to the current dialog.
     */
    private DialogConfirmExitApp dialogConfirmExitApp = null;

    // ------------------------------------ Declare variable
    private String pathFile, pathFileFrame, pathCreativeFileFrame;
    /**
     * Paths from the last multi-pick. The collage editor uses its size as the grid style, so three
     * picked images give grid style 3.
     */
    private ArrayList<String> pathList;
    private String titleSpiral;
    /**
     * Built by initPremium. Its callbacks use hdPhotoVipDialog, so the dialog is created first in
     * onCreate.
     */
    private PayPremiumV2 payPremium;
    private HDPhotoVipDialog hdPhotoVipDialog;
    private FileUtilsEditor fileUtilsEditor;
    /**
     * Created in initConfig. The rate and top-app handlers call it, so they depend on initConfig
     * having already run.
     */
    DialogConfirmSure dialogConfirmSure;

    /**
     * The three ButterKnife-bound views are only set after ButterKnife.bind in onCreate and must
     * not be touched before that call.
     */
    @BindView(R.id.layoutLoading)
    LinearLayout layoutLoading;
    @BindView(R.id.layoutLoadingOptimize)
    LinearLayout layoutLoadingOptimize;
    @BindView(R.id.loadingOptimize)
    ImageView loadingOptimize;
    /**
     * Found by a view ID from another module's resources and may be null, so each use below checks
     * it first. It holds the native ad that the exit dialog borrows.
     */
    LinearLayout layoutAds;
    RecyclerView listMoreAppsRecyclerView;
    SpinKitView loadingTopAppsMenu;

    /**
     * Its alarm is cancelled while the menu is open and started again from onDestroy and from the
     * exit dialog's finish path.
     */
    protected LocalNotification localNotification;

    /**
     * The window feature and the fullscreen flag are applied before super.onCreate, because
     * requestWindowFeature must run before any content view is set. The view lookups and
     * ButterKnife.bind that use the layout follow the parent's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stores a 120,000 ms (2 min) cache time under the album-cache key before the parent
        // screen starts.
        SharePrefUtils.putLong("KEY_SAVE_TIME_CACHE_DATA_ALBUM", 120000L);// 2m
        super.onCreate(savedInstanceState);
        listMoreAppsRecyclerView = findViewById(R.id.listMoreAppsRecyclerView);
        loadingTopAppsMenu = findViewById(R.id.loadingTopAppsMenu);
        // Clears any folder selection saved by an earlier session.
        Hawk.put("KEY_FOLDER_DETAIL", null);
        AppConstCamera.setFolderName(AppConst.FOLDER_SAVE_PHOTO);
        localNotification = new LocalNotification(this);
        hdPhotoVipDialog = new HDPhotoVipDialog(this);
        // Removes the pending reminder while the app is in use. It is rescheduled when the menu is
        // destroyed or the user exits.
        localNotification.cancelAlarm();
        initFileUtils();
        // Binds the annotated views. The loading-layout checks below depend on this having
        // happened.
        ButterKnife.bind(this);
        initPremium();
        // Makes sure the temp and share folders exist, each with its marker file, before any
        // feature writes into them.
        createHideFile(AppConst.TEMP_PHOTO, AppConst.HIDE_FOLDER_TEMP_PHOTO);
        createHideFile(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, AppConst.HIDE_FOLDER_SHARE);
        Utils.setFolderGlitch(AppConst.FOLDER_SAVE_PHOTO);
        // Reads the folder1 state before pushDataPolicy runs just below. The overlay is shown only
        // when that flag was already set at an earlier start.
        if (UtilViewOpenApp.INSTANCE.isPolicyFolder1()) {
            layoutLoading.setVisibility(View.VISIBLE);
        } else {
            layoutLoading.setVisibility(View.GONE);
        }
        layoutAds = findViewById(g3.modulepip.R.id.layoutAds);
        pushDataPolicy();
        // Chooses the delay before initConfig. When folder1 is set in Hawk and folder2 is not,
        // config loads after 500 ms and isHideLoading is set at once, so the app-open callback
        // skips its native dialog. Otherwise config waits for the parent's splash-animation end
        // time.
        if (Hawk.get("folder1", false) && !Hawk.get("folder2", false)) {
            delayTime(() -> {
                initConfig();
                return null;
            }, 500L);
            isHideLoading = true;
        } else {
            delayTime(() -> {
                initConfig();
                return null;
            }, getTimeEndAnimationSplash());
        }
    }

    /**
     * Pushes only the first policy flag whose check is false, so repeated calls set folder1, then
     * folder2, then folder3, one per call, provided each push is reflected by its check. Once all
     * three checks are true, nothing is pushed.
     */
    private void pushDataPolicy() {
        if (!UtilViewOpenApp.INSTANCE.isPolicyFolder1()) {
            UtilViewOpenApp.INSTANCE.pushFolder(true, "folder1");
        } else if (!UtilViewOpenApp.INSTANCE.isPolicyFolder2()) {
            UtilViewOpenApp.INSTANCE.pushFolder(true, "folder2");
        } else if (!UtilViewOpenApp.INSTANCE.isPolicyFolder3()) {
            UtilViewOpenApp.INSTANCE.pushFolder(true, "folder3");
        }
    }


    /**
     * Deferred startup work, run by the delayed callback from onCreate. It initialises the
     * file-provider authority, remote config, ad control, the loading and ad flow, the menu
     * listener and the continue-with shortcut.
     */
    private void initConfig() {
        // The FileProvider authority is the package name plus ".fileprovider". Camera capture
        // elsewhere reads it from AppConst.
        AppConst.CAPTURE_IMAGE_FILE_PROVIDER = getPackageName() + ".fileprovider";
        dialogConfirmSure = new DialogConfirmSure(this);

        // The fetch reports back through OnFetch, and on success its JSON replaces the cached
        // copy. The read just below takes whatever is cached at that moment, so it may hold data
        // from an earlier launch. A failed fetch leaves the cache unchanged.
        MyFirebase.initFirebaseRemote(this, R.xml.remote_config_defaults, true, new OnFetch() {
            @Override
            public void OnSuccess(String data) {
                SharePrefUtils.putString("KEY_SAVE_DATA_REMOTE_CONFIG", data);
            }

            @Override
            public void OnFail() {

            }
        });

        String strDataConfig = SharePrefUtils.getString("KEY_SAVE_DATA_REMOTE_CONFIG", "");
        Log.d("MyFirebase", "Get Data from cache = " + strDataConfig);
        // An empty cache skips parsing. A parse error is logged and typeAds keeps its current
        // value.
        if (strDataConfig.length() > 0) {
            try {
                Gson gson = new Gson();
                DataRemoteConfig dataRemoteConfig = gson.fromJson(strDataConfig, DataRemoteConfig.class);
                typeAds = dataRemoteConfig.getType_ads_native_menu();
                Log.d("MyFirebase", "typeAds = " + typeAds);
            } catch (Exception e) {
                Log.e("JSON", e.toString());
            }
        }

        // Starts the ad-control download. Its result updates AdsManager on its own, and the dialog
        // logic below reads AdsManager whenever it runs.
        requestControlAds();

        // Decides how the loading overlay is closed. If an app-open ad is available, it is shown
        // first. Afterwards, or when no ad is ready, the overlay either gives way to a full-screen
        // native ad dialog that hides loading when dismissed, or is hidden directly when ads are
        // off. If the AppOpenManager instance is missing, loading is hidden at once.
        Runnable runnable = () -> {
            if (AppOpenManager.Instance != null) {
                if (AppOpenManager.Instance.isAdAvailable()) {
                    AppOpenManager.Instance.showAdIfAvailable(new AppOpenManager.OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            if (!isHideLoading) {
                                if (AdsManager.getInstance().getAdsControl().isAds()) {
                                    DialogNativeAdsFullScreen nativeAdsDialogMenu = new DialogNativeAdsFullScreen(MenuActivity.this, unused -> hideLoading());
                                    // House-ad fallback: if the dialog asks for house ads,
                                    // ControlMoreApp fills the container it provides.
                                    nativeAdsDialogMenu.setCallBackLoadHouseAds(mNativeAdsContainerCustom -> {
                                        ControlMoreApp.loadNative(MenuActivity.this, mNativeAdsContainerCustom, 4);
                                        return null;
                                    });
                                    nativeAdsDialogMenu.show();
                                } else {
                                    hideLoading();
                                }
                            }
                        }
                    });
                } else {
                    if (!isHideLoading) {
                        if (AdsManager.getInstance().getAdsControl().isAds()) {
                            DialogNativeAdsFullScreen nativeAdsDialogMenu = new DialogNativeAdsFullScreen(MenuActivity.this, unused -> hideLoading());
                            nativeAdsDialogMenu.setCallBackLoadHouseAds(mNativeAdsContainerCustom -> {
                                ControlMoreApp.loadNative(MenuActivity.this, mNativeAdsContainerCustom, 4);
                                return null;
                            });
                            nativeAdsDialogMenu.show();
                        } else {
                            hideLoading();
                        }
                    }
                }
            } else {
                hideLoading();
            }
        };
        Handler handler = new Handler();
        // The runnable is posted only when folder3 is set, 1.5 s later. When folder2 is set but
        // folder3 is not, showInterstitialOpenApp hides the overlay instead.
        if (UtilViewOpenApp.INSTANCE.isPolicyFolder3()) {
            handler.postDelayed(runnable, 1500L);
        }
        showInterstitialOpenApp();

        // Hides the optimize overlay and preloads its GIF into loadingOptimize, so
        // nextEmojiEditorWithPath only has to make it visible.
        layoutLoadingOptimize.setVisibility(View.GONE);
        Glide.with(this).asGif().load(R.raw.loading_menu).into(loadingOptimize);
        listenerConfigItem();

        // --------------------------------------------- For Continue With
        Bundle extras = getIntent().getExtras();
        // Continue-with shortcut: when the launch intent carries a path and a type other than
        // NONE, the pending ad runnable is removed and loading is hidden. continueWith then opens
        // that feature directly, so no ad dialog covers it.
        if (extras != null) {
            int typeContinue = extras.getInt("KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH");
            String pathContinue = extras.getString("KEY_VALUE_PATH_EXTRA_CONTINUE_WITH");
            if (pathContinue != null && typeContinue != ContinueWith.NONE.getValue()) {
                handler.removeCallbacks(runnable);
                hideLoading();
                continueWith(pathContinue, typeContinue);
            }
        }

        // The menu's native ad is loaded only with a network connection, only when the ad-removal
        // purchase flag is not set, and only if the ad container was found.
        if (UtilLib.getInstance().haveNetworkConnection(this)) {
            if (!Hawk.<Boolean>get("KEY_PAY_ADS", false)) {
                if (layoutAds != null) {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.nativeLager);
                }
            }
        }
    }

    /**
     * Used only when folder2 is set and folder3 is not, and only with a network connection. Its
     * callback hides layoutLoading at once, without the fade, the permission request or setting
     * isHideLoading that hideLoading performs.
     */
    private void showInterstitialOpenApp() {
        if (UtilViewOpenApp.INSTANCE.isPolicyFolder2() && !UtilViewOpenApp.INSTANCE.isPolicyFolder3()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                InstanceConnectLibWithAds.showInterstitial(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        layoutLoading.setVisibility(View.GONE);
                        return null;
                    }
                });
            }
        }
    }


    /**
     * Registers one listener with the parent home screen for every menu button. Most handlers
     * first require a network connection and show a toast otherwise, then log an analytics event,
     * record the feature in callFrom, and open a picker. The chosen feature is acted on only when
     * the picker result returns.
     */
    private void listenerConfigItem() {
        String nameDeveloper = getResources().getString(R.string.name_developer);
        String iDPageDeveloper = getResources().getString(R.string.id_page_developer);
        getResources().getString(R.string.email_developer);

        setHomeListener(new OnHomeHdPhotoListener() {
            // The story template screen returns under request 8001. onActivityResult sends its
            // MSTORY_PATH_SUCCESS path to nextSavePhoto as POST_STORY.
            @Override
            public void onPosterStory() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                callFrom = ContinueWith.POST_STORY.getValue();
                Intent intent = new Intent(MenuActivity.this, PhotoStoryModuleListTemplateActivity.class);
                startActivityForResult(intent, 8001);
            }

            @Override
            public void onCameraGlitch() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }

                // Without camera permission, the handler asks for it and returns, so the user has
                // to tap again after granting it.
                if (!AppUtils.isPermissionAllow(MenuActivity.this, Manifest.permission.CAMERA)) {
                    requestPermission();
                    return;
                }
                Intent intent = new Intent(MenuActivity.this, MainCameraGlitchActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCretiveFrame() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_CREATIVE_FRAME");
                Intent intent = new Intent(MenuActivity.this, PhotoCreativeActivity.class);
                startActivityForResult(intent, RequestCode.PHOTO_CREATIVE_FRAMES_SCREEN);
            }

            @Override
            public void onSquareBlur() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_PHOTO_COLLAGE");
                // Uses the multi picker with both limits at 1 and the collage feature. The single
                // path ends up in the collage editor with grid style 1.
                callFrom = ContinueWith.PHOTO_COLLAGE.getValue();
                nextPicListImageForPhotoCollage(1, 1);
            }


            @Override
            public void onCrop() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_CROP");
                callFrom = ContinueWith.CROP.getValue();
                // Single pick. handlePicImage then opens the photo editor with CROP as the
                // continue type.
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onSketch() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_CARTOON");
                callFrom = ContinueWith.SKETCH.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onRotate() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_TEXT_ON");
                callFrom = ContinueWith.ROTATE.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onText() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_TEXT_ON");
                callFrom = ContinueWith.TEXT.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onStyleTransfer() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_STYLE_TRANSFER");
                callFrom = ContinueWith.STYLE_TRANSFER.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onCartoon() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_CARTOON");
                callFrom = ContinueWith.CARTOON.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onBorder() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_BORDER");
                callFrom = ContinueWith.BORDER.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onTatto() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_TATTOO");
                callFrom = ContinueWith.TATTOO.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onMotion() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                // Like the other intro handlers, this only sets callFrom and opens the single
                // picker. The motion screen opens from handlePicImage.
                introMotion();
            }


            @Override
            public void onSticker() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_STICKER");
                callFrom = ContinueWith.STICKER.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onBrush() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_BRUSH");
                // Brush picks a single image. handlePicImage then starts BrushActivity, whose
                // result returns under request 10101.
                picPhotoForBrush();
            }

            @Override
            public void onDrip() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introDrip();
            }

            @Override
            public void onBlender() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                // Blender and auto double exposure use a picker fixed at exactly two images.
                pickBlender();
            }

            @Override
            public void onAutoDoubleExpo() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                pickAutoDoubleExposure();
            }

            @Override
            public void onCrown() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_CROWN");
                callFrom = ContinueWith.CROWN.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onBlurBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_BLUR");
                picPhotoForBlurBackground();
            }

            @Override
            public void onColorSplash() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_COLOR_SPLASH");
                picPhotoForColorSplash();
            }

            @Override
            public void onEmojiBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introEmojiBackground();
            }

            @Override
            public void onMirror() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introMirror();
            }

            @Override
            public void onAutoFilter() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introAutoFilter();
            }

            @Override
            public void onSkyPhoto() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introSky();
            }

            // Runs without a network check. It asks the billing helper to re-query purchases, then
            // copies the stored KEY_PAY_ADS flag into AdsManager. If the query finishes later, the
            // purchase callback from initPremium copies the flag again.
            @Override
            public void restorePremium() {
                payPremium.getAllItemPurchase();
                checkShowAdsPayPremium();
            }

            @Override
            public void showVipPremium() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                showDialogPremium();
            }

            @Override
            public void onTopApp() {
                // Opens the developer's store listing only after the user confirms in
                // dialogConfirmSure.
                dialogConfirmSure.show(() -> {
                    MyFirebase.sendEvent(MenuActivity.this, "MENU_TOP_ADS");
                    UtilLib.getInstance().nextMyListAppOnGooglePlay(MenuActivity.this, nameDeveloper, iDPageDeveloper);
                });
            }

            @Override
            public void onFilter() {

            }

            // Requires camera permission but not a network connection. Sticker data held by the
            // camera screen is cleared before the camera opens, which saves JPEG files named from
            // "image" under PATH_FILE_SAVE_PHOTO.
            @Override
            public void onCameraFilterClick() {
                if (!AppUtils.isPermissionAllow(MenuActivity.this, Manifest.permission.CAMERA)) {
                    requestPermission();
                    return;
                }
                MainCameraActivity.clearDataSticker();
                Intent intent = new Intent(MenuActivity.this, MainCameraActivity.class);
                intent.putExtra("NAME_PHOTO_SAVE", "image");
                intent.putExtra("FORMAT_FILE_SAVE", ".jpg");
                intent.putExtra("PATH_FILE_SAVE_PHOTO", AppConst.PATH_FILE_SAVE_PHOTO);
                startActivity(intent);
            }

            @Override
            public void onPip() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                // PIP allows one or two images. handlePicListImage repeats the single path when
                // only one is picked.
                introPIP();
            }

            @Override
            public void onBackgroundChanger() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introAutoBackgroundChanger();
            }

            @Override
            public void onPortrait() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introPortrait();
            }

            @Override
            public void onDoubleExpo() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_DOUBLE_EXPOSURE");
                callFrom = ContinueWith.DOUBLE_EXPOSURE.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onSprial() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_SPIRAL");
                picPhotoForSpiral();
            }

            @Override
            public void onCollage() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_PHOTO_COLLAGE");
                // The general collage picker sets callFrom itself and allows 1 to 9 images.
                nextPicListImageForPhotoCollage();
            }

            @Override
            public void onFrame() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_PHOTO_FRAME");
                // The frame screen returns a frame path and selection, which onActivityResult
                // passes to the editor as PHOTO_FRAME.
                Intent intent = new Intent(MenuActivity.this, PhotoFrameActivity.class);
                startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
            }

            @Override
            public void onPhotoEditor() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_PHOTO_EDITOR");
                callFrom = ContinueWith.PHOTO_EDITOR.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onViewAll() {
                MyFirebase.sendEvent(MenuActivity.this, "MENU_MORE_MY_PHOTO");
                // -1 is stored as the clicked position before the gallery opens.
                openMyPhoto(-1);
            }

            @Override
            public void onRate() {
                dialogConfirmSure.show(() -> UtilLib.getInstance().showDetailApp(MenuActivity.this, getPackageName()));
            }

            @Override
            public void onPrivacy() {
                ExtraUtils.openBrowser(MenuActivity.this, "https://privacy.example/");
            }

            @Override
            public void onFeedback() {
                String email = getResources().getString(R.string.email_developer);
                ExtraUtils.feedBack(MenuActivity.this, email, getPackageName());
            }
        });
    }

    private void startCollage(int position) {
        Intent intent = new Intent(this, PhotoStoryModuleListTemplateActivity.class);
        intent.putExtra("KEY_SELECT_CATE_CREATIVE_STORY", position);
        startActivityForResult(intent, 8001);
    }

    /**
     * Shows the VIP dialog only while the ad-removal purchase flag is unset. The callback is
     * attached on every call either way. Of its callbacks, only the buy click does anything: it
     * starts the "remove_ads" purchase.
     */
    private void showDialogPremium() {
        if (!Hawk.get("KEY_PAY_ADS", false)) {
            hdPhotoVipDialog.loadingDialog(GlobalApplication.timeCloseVip).show();
        }
        hdPhotoVipDialog.setCallback(new IntroVipDialogListener() {
            @Override
            public void onBeforePrice() {
            }

            @Override
            public void onSaleChange() {
            }

            @Override
            public void onBuyClick() {
                payPremium.payPremiumAds("remove_ads");
            }

            @Override
            public void onAfterPrice() {
            }

            @Override
            public void onCloseClick() {
            }
        });
    }

    /**
     * The name callback passed to FileUtilsEditor returns null and does nothing else.
     */
    private void initFileUtils() {
        fileUtilsEditor = new FileUtilsEditor(this, name -> null);
    }

    /**
     * Sets up billing for the single "remove_ads" product. The price callback reads the first
     * product, converts micros to currency units and doubles the amount: 1,990,000 micros ×
     * 0.000001 × 2 = 3.98. Both the display price and that number go to the VIP dialog. The
     * purchase callback closes the dialog if it is open and syncs ad state.
     */
    private void initPremium() {
        String purchaseId = "remove_ads";
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(purchaseId);
        payPremium = new PayPremiumV2(MenuActivity.this, skuList, list -> {
            double priceRaw = list.get(0).getPriceAmountMicros() * 0.000001f * 2.00f;
            hdPhotoVipDialog.setPrice(list.get(0).getPrice(), priceRaw);
            return null;
        }, () -> {
            if (hdPhotoVipDialog.isShowing()) {
                hdPhotoVipDialog.dismiss();
            }
            checkShowAdsPayPremium();
            return null;
        });
    }

    /**
     * Copies the stored purchase flag into AdsManager so ad code sees the current premium state.
     * It runs on resume, after a purchase or restore, and after a successful request 1004.
     */
    private void checkShowAdsPayPremium() {
        if (Hawk.get("KEY_PAY_ADS", false)) {
            AdsManager.getInstance().setPremium(true);
        } else {
            AdsManager.getInstance().setPremium(false);
        }
    }

    /**
     * Waits 500 ms, then fades the loading layout out over 500 ms. Only after the fade ends does
     * it request permissions and set isHideLoading, so about one second passes before the
     * permission prompt.
     */
    public void hideLoading() {
        delayTime(() -> {
            UtilLibKotlin.Companion.hideViewWithAnimationAlpha(layoutLoading, 500, () -> {
                requestPermission();
                isHideLoading = true;
            });
            return null;
        }, 500L);
    }

    /**
     * Each intro method just forwards to the matching pick method, which sets callFrom and opens
     * the single picker.
     */
    private void introSky() {
        pickImageForSky();
    }

    private void introMotion() {
        picPhotoForMotion();
    }

    private void introPIP() {
        picPhotoForPIP();
    }

    private void introAutoFilter() {
        picPhotoForAutoFilter();
    }

    private void introAutoBackgroundChanger() {
        picPhotoForAutoBackgroundChanger();
    }

    private void introDrip() {
        picPhotoForDrip();
    }

    private void introMirror() {
        picPhotoForMirror();
    }

    private void introPortrait() {
        picPhotoForPortrait();
    }

    private void introEmojiBackground() {
        picPhotoForEmojiBackground();
    }

    /**
     * Multi-pick with 1 to 2 images. The PIP screen is chosen in handlePicListImage based on how
     * many paths come back.
     */
    private void picPhotoForPIP() {
        callFrom = ContinueWith.PIP.getValue();
        nextPicListImageForPhotoCollage(1, 2);
    }

    private void pickImageForSky() {
        callFrom = ContinueWith.SKY.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    /**
     * Builds the picker intent itself, with minimum and maximum both 2, so exactly two paths come
     * back. mIsSortTab and actionPicPhoto are set here because this path does not go through
     * pickImage.
     */
    private void pickAutoDoubleExposure() {
        mIsSortTab = false;
        actionPicPhoto = PickImageActivity.ACTION_MULTI;
        callFrom = ContinueWith.AUTO_DOUBLE_EXPOSURE.getValue();
        Intent intent = new Intent(MenuActivity.this, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 2);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        intent.putExtra("KEY_ACTION", actionPicPhoto);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    /**
     * Same two-image picker as auto double exposure. Only the recorded callFrom differs, so
     * handlePicListImage routes the result to the blender.
     */
    private void pickBlender() {
        mIsSortTab = false;
        actionPicPhoto = PickImageActivity.ACTION_MULTI;
        callFrom = ContinueWith.BLENDER.getValue();
        Intent intent = new Intent(MenuActivity.this, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 2);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        intent.putExtra("KEY_ACTION", actionPicPhoto);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    private void picPhotoForMotion() {
        callFrom = ContinueWith.MOTION.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForColorSplash() {
        callFrom = ContinueWith.COLOR_SPLASH.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForSpiral() {
        callFrom = ContinueWith.SPIRAL.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    /**
     * Calls pickImage directly, so mTabFirst and mIsSortTab keep their earlier values.
     * handlePicImage opens the background changer with the blur category.
     */
    private void picPhotoForBlurBackground() {
        callFrom = ContinueWith.BLUR_BACKGROUND.getValue();
        pickImage(PickImageActivity.ACTION_SINGLE);
    }

    private void picPhotoForColor() {
        callFrom = ContinueWith.BG_COLOR.getValue();
        pickImage(PickImageActivity.ACTION_SINGLE);
    }

    private void picPhotoForEffect() {
        callFrom = ContinueWith.BG_EFFECT.getValue();
        pickImage(PickImageActivity.ACTION_SINGLE);
    }

    private void picPhotoForBrush() {
        callFrom = ContinueWith.BRUSH.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForDrip() {
        callFrom = ContinueWith.DRIP.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForPortrait() {
        callFrom = ContinueWith.PORTRAIT.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForEmojiBackground() {
        callFrom = ContinueWith.EMOJI_BACKGROUND.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForMirror() {
        callFrom = ContinueWith.MIRROR.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForAutoFilter() {
        callFrom = ContinueWith.AUTO_FILTER.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    private void picPhotoForAutoBackgroundChanger() {
        callFrom = ContinueWith.AUTO_CHANGER_BACKGROUND.getValue();
        nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
    }

    /**
     * Creates the folder, then an empty file at the second path if none exists yet. An IOException
     * is only printed, and startup continues.
     */
    private void createHideFile(String pathFolder, String pathFile) {
        ExtraUtils.createFolder(pathFolder);
        File file = new File(pathFile);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the sticker page index to 0 after every editor launch, so the editor opens on its
     * first sticker page.
     */
    private void resetIndexStickerPage() {
        SharePrefUtils.putInt("STICKER_INDEX_PAGE", 0);
    }

    @Override
    protected void onResume() {
        // Re-syncs premium state on every return to the menu, which covers purchases completed on
        // other screens.
        super.onResume();
        checkShowAdsPayPremium();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {

    }

    /**
     * Opens the photo editor using state held in fields. PHOTO_EDITOR sends pathFile, and
     * PHOTO_COLLAGE sends pathList with its size as the grid style and index 0. The two frame
     * types send their stored path and selection and clear mIsSortTab before it is written. The
     * editor type, sort-tab flag and first tab are sent for every type.
     */
    public void nextPhotoEditorActivity(TypePhotoEditor type_photo_editor) {
        Intent intent = new Intent(MenuActivity.this, PhotoEditorActivity.class);
        if (type_photo_editor == TypePhotoEditor.PHOTO_EDITOR) {
            intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_COLLAGE) {
            intent.putExtra("BUNDLE_KEY_GRID_STYLE", pathList.size());
            intent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
            intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", pathList);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_FRAME) {
            mIsSortTab = false;
            intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFileFrame);
            intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            mIsSortTab = false;
            intent.putExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", pathCreativeFileFrame);
            intent.putExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED", (java.io.Serializable) mPhotoCreativeCategorySelected);
        }
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor);
        intent.putExtra("IS_SORT_TAB", mIsSortTab);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", mTabFirst);
        startActivity(intent);
        resetIndexStickerPage();
    }

    /**
     * Sends an explicit path and a continue type for the editor to act on. It does not send the
     * sort-tab or first-tab extras that the other overloads add.
     */
    public void nextPhotoEditorActivity(TypePhotoEditor type_photo_editor, String pathFile, int typeContinue) {
        Intent intent = new Intent(MenuActivity.this, PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor);
        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", typeContinue);
        startActivity(intent);
        resetIndexStickerPage();
    }

    /**
     * Only the PHOTO_EDITOR branch uses the path argument; the other branches read the same fields
     * as the one-argument overload. continueWith calls it with PHOTO_EDITOR.
     */
    public void nextPhotoEditorActivity(TypePhotoEditor type_photo_editor, String pathFile) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        if (type_photo_editor == TypePhotoEditor.PHOTO_EDITOR) {
            intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_COLLAGE) {
            intent.putExtra("BUNDLE_KEY_GRID_STYLE", pathList.size());
            intent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
            intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", pathList);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_FRAME) {
            mIsSortTab = false;
            intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFileFrame);
            intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        } else if (type_photo_editor == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            mIsSortTab = false;
            intent.putExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", pathCreativeFileFrame);
            intent.putExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED", (Parcelable) mPhotoCreativeCategorySelected);
        }
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor);
        intent.putExtra("IS_SORT_TAB", mIsSortTab);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", mTabFirst);
        startActivity(intent);
        resetIndexStickerPage();
    }

    /**
     * Wraps one path in a new list, so the collage editor opens with grid style 1 on that image.
     * The pathList field is left untouched.
     */
    public void nextPhotoEditorActivityContinuePhotoCollage(String pathFile) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(pathFile);
        intent.putExtra("BUNDLE_KEY_GRID_STYLE", pathList.size());
        intent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
        intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", pathList);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_COLLAGE);
        intent.putExtra("IS_SORT_TAB", mIsSortTab);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", mTabFirst);
        startActivity(intent);
        resetIndexStickerPage();
    }

    /**
     * Stores the tab preferences and opens the single picker. Callers must set callFrom first,
     * because handlePicImage routes on it when the result arrives.
     */
    public void nextPicImageForPhotoEditor(boolean isSortTab, SortTabIcon tabFirst) {
        mTabFirst = tabFirst;
        mIsSortTab = isSortTab;
        pickImage(PickImageActivity.ACTION_SINGLE);
    }


    public void nextPicListImageForPhotoCollage() {
        mIsSortTab = false;
        callFrom = ContinueWith.PHOTO_COLLAGE.getValue();
        pickImage(PickImageActivity.ACTION_MULTI);
    }

    /**
     * Does not set callFrom. Each caller sets it before calling, as the PIP and square-blur paths
     * do.
     */
    public void nextPicListImageForPhotoCollage(int min, int max) {
        mIsSortTab = false;
        pickImage(PickImageActivity.ACTION_MULTI, min, max);
    }

    /**
     * Sets the global menu flag and stores the position in preferences, where the gallery screen
     * can read it.
     */
    public void openMyPhoto(final int position) {
        GlobalApplication.isMenu = true;
        gotoSavedPhoto(position);
    }

    private void gotoSavedPhoto(int position) {
        MyLog.d(TAG, "gotoSavedPhoto position = " + position);
        SharePrefUtils.putInt("POSITION_ITEM_MY_PHOTO_CLICK_MENU", position);
        Intent intent = new Intent(MenuActivity.this, PhotoGalleryActivity.class);
        startActivity(intent);
    }

    /**
     * Default picker limits of 1 to 9 images. actionPicPhoto is stored before launch so
     * onActivityResult knows which result key to read.
     */
    private void pickImage(int action) {
        actionPicPhoto = action;
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        intent.putExtra("KEY_ACTION", action);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    private void pickImage(int action, int min, int max) {
        actionPicPhoto = action;
        Intent i = new Intent(this, PickImageActivity.class);
        i.putExtra("KEY_LIMIT_MAX_IMAGE", max);
        i.putExtra("KEY_LIMIT_MIN_IMAGE", min);
        i.putExtra("KEY_ACTION", action);
        startActivityForResult(i, RequestCode.PICK_IMAGE);
    }

    /**
     * Handles every result returning to the menu. Request 1004 is handled before the generic
     * RESULT_OK check. Request 8001 has its own if, and the rest form one else-if chain on the
     * request code. Each branch turns the returned path into the next screen, a continue-with, or
     * a save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful request 1004 stores the ad-removal purchase flag and syncs AdsManager at
        // once.
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                Hawk.put("KEY_PAY_ADS", true);
                checkShowAdsPayPremium();
            }
        }
        // Any result except RESULT_OK, including a cancelled picker, stops here, so the branches
        // below can assume a data intent is present.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_INTRO_PORTRAIT) {
            return;
        }
        if (requestCode == 8001) {
            nextSavePhoto(data.getStringExtra("MSTORY_PATH_SUCCESS"), ContinueWith.POST_STORY.getValue(), false);
        }
        // For a multi pick, the path list comes from KEY_DATA_RESULT, and an empty or null list is
        // ignored. For a single pick, the path comes from KEY_PATH_IMAGE_RESULT. Both throw
        // NullPointerException if the result carries no extras.
        if (requestCode == RequestCode.PICK_IMAGE) {
            if (actionPicPhoto == PickImageActivity.ACTION_MULTI) {
                Bundle bundle = data.getExtras();
                Objects.requireNonNull(bundle);
                pathList = bundle.getStringArrayList("KEY_DATA_RESULT");
                if (pathList != null && !pathList.isEmpty()) {
                    handlePicListImage();
                }
            } else if (actionPicPhoto == PickImageActivity.ACTION_SINGLE) {
                Bundle bundle = data.getExtras();
                Objects.requireNonNull(bundle);
                pathFile = bundle.getString("KEY_PATH_IMAGE_RESULT");
                handlePicImage();
            }
        } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
            pathFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
            mPhotoCategorySelected = (PhotoFrames) data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_FRAME);
        } else if (requestCode == RequestCode.PHOTO_CREATIVE_FRAMES_SCREEN) {
            pathCreativeFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
            mPhotoCreativeCategorySelected = (ListPhotoFrame) data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_CREATIVE_FRAME);
        } else if (requestCode == RequestCode.CROP) {
            String pathFileCrop = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
            if (pathFileCrop != null && !pathFileCrop.isEmpty()) {
                nextEmojiEditorWithPath(pathFileCrop, true);
            }
        } else if (requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
            Uri uri = UtilViewDrip.getUri(data);
            String path = uri.getPath();
            Objects.requireNonNull(path);
            DripReskinActivity.Companion.startActivity(path, this, "START_MENU");
        } else if (requestCode == CODE_REQUEST_EMOJI_EDITOR) {
            if (!UtilLib.getInstance().haveNetworkConnection(this)) {
                Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                return;
            }
            String pathFileSpiral = UtilLibSharePrefKotlin.getString("PUT_EXTRA_SAVE_SUCCESS", "");
            UtilLibSharePrefKotlin.putString("PUT_EXTRA_SAVE_SUCCESS", "");
            nextSavePhoto(pathFileSpiral, ContinueWith.SPIRAL.getValue(), false);
        } else if (1002 == requestCode) {
            String pathFileSuccess = data.getStringExtra("MDSF_PATH_SHARE");
            String key = data.getStringExtra("MDSF_DATA_SUCCESS_NAME_EN");
            int position = data.getIntExtra("MDSF_DATA_SUCCESS_POSITION", 0);
            if (pathFileSuccess != null) {
                if (key != null && position != -1) {
                    continueWith(pathFileSuccess, ContinueWith.PHOTO_EDITOR.getValue());
                } else {
                    nextSavePhoto(pathFileSuccess, ContinueWith.AUTO_FILTER.getValue(), false);
                }
            }
        } else if (1001 == requestCode) {
            String pathFileSuccess = data.getStringExtra("MDSF_PATH_SHARE");
            if (pathFileSuccess != null && pathFileSuccess.length() != 0) {
                nextSavePhoto(pathFileSuccess, ContinueWith.AUTO_DOUBLE_EXPOSURE.getValue(), false);
            } else {
                String pathFileEditor = data.getStringExtra("FDE_PATH_EDITOR");
                if (pathFileEditor != null) {
                    continueWith(pathFileEditor, ContinueWith.PHOTO_EDITOR.getValue());
                }
            }
        } else if (1996 == requestCode) {
            nextSavePhoto(data.getStringExtra("INTERNAL_STORAGE_FILE_MOTION"), ContinueWith.MOTION.getValue(), false);
        } else if (BlenderReskinActivity.RESULT_INTENT == requestCode) {
            nextSavePhoto(data.getStringExtra("INTERNAL_STORAGE_FILE_BLENDER"), ContinueWith.BLENDER.getValue(), false);
        } else if (1112 == requestCode) {
            nextSavePhoto(data.getStringExtra("MPIP_PATH_SUCCESS"), ContinueWith.PIP.getValue(), false);
        } else if (100 == requestCode) {
            nextSavePhoto(SkyAppActivity.getUri(data).getEncodedPath(), ContinueWith.SKY.getValue(), false);
        } else if (REQUEST_CODE_BACKGROUND_CHANGE == requestCode) {
            String pathFileSuccess = data.getStringExtra("BGCHANGE_PATH_SHARE");
            String typeClick = data.getStringExtra("BGCHANGE_TYPE_CLICK");
            if (typeClick.equals("BGCHANGE_TYPE_CLICK_EDITOR")) {
                continueWith(pathFileSuccess, ContinueWith.PHOTO_EDITOR.getValue());
            } else {
                nextSavePhoto(pathFileSuccess, ContinueWith.AUTO_CHANGER_BACKGROUND.getValue(), false);
            }
        } else if (PortraitActivity.REQUEST_CODE_PORTRAIT == requestCode) {
            nextSavePhoto(PortraitActivity.getUri(data).getEncodedPath(), ContinueWith.PORTRAIT.getValue(), false);
        } else if (1999 == requestCode) {
            String pathFileSuccess = data.getStringExtra("BGCHANGE_PATH_SHARE");
            String typeClick = data.getStringExtra("BGCHANGE_TYPE_CLICK");
            if (typeClick.equals("BGCHANGE_TYPE_CLICK_EDITOR")) {
                nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFileSuccess, ContinueWith.NONE.getValue());
            } else {
                nextSavePhoto(pathFileSuccess, ContinueWith.AUTO_CHANGER_BACKGROUND.getValue(), false);
            }
        } else if (REQUEST_CODE_MIRROR == requestCode) {
            nextSavePhoto(data.getStringExtra("EXTRA_IMAGE_PATH_OUTPUT"), ContinueWith.MIRROR.getValue(), false);
        } else if (ExposureUtils.REQUEST_CODE == requestCode) {
            Uri uri = ExposureUtils.getUri(data);
            Objects.requireNonNull(uri);
            nextSavePhoto(uri.getPath(), ContinueWith.DOUBLE_EXPOSURE.getValue(), false);
        } else if (DripActivity.REQUEST_CODE_DRIP == requestCode) {
            Uri uri = UtilViewDrip.getUri(data);
            if (uri != null) {
                nextSavePhoto(uri.getEncodedPath(), ContinueWith.DRIP.getValue(), false);
            }
        } else if (10101 == requestCode) {
            Uri uri = UtilsViewBrush.getUri(data);
            if (uri != null) {
                nextSavePhoto(uri.getEncodedPath(), ContinueWith.BRUSH.getValue(), false);
            }
        }
    }

    /**
     * Does nothing for a null or empty path. callFrom, not typeContinue, picks the route. The
     * photo editor, photo frames and photo collage features pass the path straight to intentSave.
     * Every other feature re-saves the image first.
     */
    private void nextSavePhoto(String pathEditor, int typeContinue, boolean isShowPopupBack) {
        if (pathEditor != null && pathEditor.length() != 0) {
            if (callFrom == ContinueWith.PHOTO_EDITOR.getValue() || callFrom == ContinueWith.PHOTO_FRAMES.getValue() || callFrom == ContinueWith.PHOTO_COLLAGE.getValue()) {
                intentSave(pathEditor, typeContinue, isShowPopupBack);
            } else {
                // When isThanQ is true, the file is decoded and written through saveExternal as a
                // JPEG named with the current milliseconds in FOLDER_SAVE_PHOTO. The saved path
                // then opens the result screen. Otherwise saveSdkLessQ writes the file directly.
                if (fileUtilsEditor.isThanQ()) {
                    LoadDataBitmap loadDataBitmap = new LoadDataBitmap();
                    loadDataBitmap.readBitmap(MenuActivity.this, pathEditor, photoResultCollage -> {
                        fileUtilsEditor.saveExternal(photoResultCollage,
                                System.currentTimeMillis() + "",
                                ".jpg",
                                "image/jpeg",
                                AppConst.FOLDER_SAVE_PHOTO,
                                path -> {
                                    intentSave(path, typeContinue, isShowPopupBack);
                                    return null;
                                });
                        return null;
                    });
                } else {
                    saveSdkLessQ(pathEditor, typeContinue, isShowPopupBack);
                }
            }
        }
    }

    /**
     * The copy is named "image" + current millis + ".jpg" under PATH_FILE_SAVE_PHOTO. The source
     * is decoded first, so deleting the motion source right after does not lose the pixels; other
     * sources are only marked for deletion when the JVM exits. If decoding or saving fails,
     * nothing opens and no message is shown.
     */
    private void saveSdkLessQ(String pathEditor, int typeContinue, boolean isShowPopupBack) {
        String fileName = "image" + System.currentTimeMillis() + ".jpg";
        String finalPath = AppConst.PATH_FILE_SAVE_PHOTO + fileName;
        Bitmap bitmapEditor = BitmapFactory.decodeFile(pathEditor);
        new File(pathEditor).deleteOnExit();
        if (typeContinue == ContinueWith.MOTION.getValue()) {
            new File(pathEditor).delete();
        }
        if (bitmapEditor != null) {
            if (ExtraUtils.saveBitmapToJPG(bitmapEditor, finalPath)) {
                // The result screen opens from the callback of the 30-second-gated interstitial,
                // so it opens after the ad is handled.
                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = new Intent(MenuActivity.this, SavedPhotoActivity.class);
                        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", finalPath);
                        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", typeContinue);
                        intent.putExtra("BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY", isShowPopupBack);
                        MenuActivity.this.startActivity(intent);
                        return null;
                    }
                }, InstanceConnectLibWithAds.time30s);
            }
        }
    }

    /**
     * Opens the saved-photo screen on the path as given, behind the same timed interstitial. No
     * copy is made.
     */
    private void intentSave(String pathEditor, int typeContinue, boolean isShowPopupBack) {
        InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Intent intent = new Intent(MenuActivity.this, SavedPhotoActivity.class);
                intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", pathEditor);
                intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", typeContinue);
                intent.putExtra("BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY", isShowPopupBack);
                MenuActivity.this.startActivity(intent);
                return null;
            }
        }, InstanceConnectLibWithAds.time30s);
    }

    private void nextSky(String outPutPath) {
        MainSkyEditorActivity.startActivity(outPutPath, this, "START_MENU");
    }

    /**
     * A category of -1 sends no category extra. Otherwise the BGChangeTypeCate ordinal is sent.
     * The result returns under REQUEST_CODE_BACKGROUND_CHANGE.
     */
    private void nextAutoBackgroundChanger(String outPutPath, int willShowCate) {
        Intent intent = new Intent(this, MainAutoBackgroundChanger.class);
        intent.putExtra("PATH", outPutPath);
        if (willShowCate != -1) {
            intent.putExtra("BGCHANGE_CATE_WILL_SHOW", willShowCate);
        }
        startActivityForResult(intent, REQUEST_CODE_BACKGROUND_CHANGE);
    }

    /**
     * Starts only with exactly two paths. Any other count does nothing.
     */
    private void nextAutoDoubleExposure(ArrayList<String> listFilePath) {
        if (listFilePath.size() == 2) {
            G3FastDoubleExposure.startActivity(listFilePath.get(0), listFilePath.get(1), this);
        }
    }

    private void nextBlender(ArrayList<String> listFilePath) {
        if (listFilePath.size() == 2) {
            MainBlenderActivity.startActivityIntent(this, listFilePath.get(0), listFilePath.get(1));
        }
    }

    private void nextAutoFilter(String pathFile) {
        MainAutoFilter.startActivity(pathFile, MenuActivity.this);
    }

    /**
     * Routes a multi-pick result using callFrom: blender or auto double exposure with two images,
     * or PIP. For PIP, one image is used as both inputs and two are used in order; any other count
     * does nothing. Every other feature opens the collage editor on pathList.
     */
    private void handlePicListImage() {
        Log.d("handlePicListImage", "callFrom=" + callFrom);
        if (callFrom == ContinueWith.BLENDER.getValue()) {
            nextBlender(pathList);
        } else if (callFrom == ContinueWith.AUTO_DOUBLE_EXPOSURE.getValue()) {
            nextAutoDoubleExposure(pathList);
        } else if (callFrom == ContinueWith.PIP.getValue()) {
            // Khi chon xong anh thi vao action
            if (pathList.size() == 1) {
                MainPIPActivity.startActivity(pathList.get(0), pathList.get(0), MenuActivity.this, "START_MENU");
            } else if (pathList.size() == 2) {
                MainPIPActivity.startActivity(pathList.get(0), pathList.get(1), MenuActivity.this, "START_MENU");
            }
        } else {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_COLLAGE);
        }
    }

    /**
     * Routes a single picked path using callFrom. Several features open their own screen. Blur,
     * color and effect open the background changer with a fixed category, and drip and brush start
     * their own activities. Editor-based features open the photo editor with callFrom as the
     * continue type; plain PHOTO_EDITOR sends NONE. Anything unmatched opens the field-based
     * editor on pathFile.
     */
    private void handlePicImage() {
        // Khi chon xong anh thi vao action
        if (callFrom == ContinueWith.MOTION.getValue()) {
            nextMotion(pathFile);
        } else if (callFrom == ContinueWith.EMOJI_BACKGROUND.getValue()) {
            nextEmojiBackground(pathFile, -1);
        } else if (callFrom == ContinueWith.PORTRAIT.getValue()) {
            nextPortrait(pathFile);
        } else if (callFrom == ContinueWith.MIRROR.getValue()) {
            nextMirror(pathFile);
        } else if (callFrom == ContinueWith.AUTO_FILTER.getValue()) {
            nextAutoFilter(pathFile);
        } else if (callFrom == ContinueWith.AUTO_CHANGER_BACKGROUND.getValue()) {
            nextAutoBackgroundChanger(pathFile, -1);
        } else if (callFrom == ContinueWith.SKY.getValue()) {
            nextSky(pathFile);
        } else if (callFrom == ContinueWith.SPIRAL.getValue()) {
            nextSpiral(pathFile);
        } else if (callFrom == ContinueWith.COLOR_SPLASH.getValue()) {
            nextColorSplash(pathFile);
        } else if (callFrom == ContinueWith.BLUR_BACKGROUND.getValue()) {
            nextAutoBackgroundChanger(pathFile, BGChangeTypeCate.TYPE_BLUR.ordinal());
        } else if (callFrom == ContinueWith.BG_COLOR.getValue()) {
            nextAutoBackgroundChanger(pathFile, BGChangeTypeCate.TYPE_COLOR.ordinal());
        } else if (callFrom == ContinueWith.BG_EFFECT.getValue()) {
            nextAutoBackgroundChanger(pathFile, BGChangeTypeCate.TYPE_EFFECT.ordinal());
        } else if (callFrom == ContinueWith.DRIP.getValue()) {
            CutBackgroundHuaweiActivity.Companion.startActivity(pathFile, this);
        } else if (callFrom == ContinueWith.BRUSH.getValue()) {
            BrushActivity.Companion.startActivity(pathFile, this);
        } else if (callFrom == ContinueWith.TATTOO.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.TATTOO.getValue());
        } else if (callFrom == ContinueWith.BORDER.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.BORDER.getValue());
        } else if (callFrom == ContinueWith.CARTOON.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.CARTOON.getValue());
        } else if (callFrom == ContinueWith.ROTATE.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.ROTATE.getValue());
        } else if (callFrom == ContinueWith.STYLE_TRANSFER.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.STYLE_TRANSFER.getValue());
        } else if (callFrom == ContinueWith.SKETCH.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.SKETCH.getValue());
        } else if (callFrom == ContinueWith.TEXT.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.TEXT.getValue());
        } else if (callFrom == ContinueWith.STICKER.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.STICKER.getValue());
        } else if (callFrom == ContinueWith.CROWN.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.CROWN.getValue());
        } else if (callFrom == ContinueWith.CROP.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.CROP.getValue());
        } else if (callFrom == ContinueWith.PHOTO_EDITOR.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, pathFile, ContinueWith.NONE.getValue());
        } else if (callFrom == ContinueWith.DOUBLE_EXPOSURE.getValue()) {
            nextDoubleExposure(pathFile);
        } else {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR);
        }
    }

    public void nextMotion(String pathFile) {
        MainMotionActivity.startActivityIntent(this, pathFile);
    }

    public void nextPortrait(String pathFile) {
        MainPortraitActivity.startActivity(
                pathFile,
                this,
                "START_PHOTO_EDIT"
        );
    }

    /**
     * The category extra is always the TYPE_EMOJI ordinal. The result returns under request 1999.
     */
    public void nextEmojiBackground(String pathFile, int willShowCate) {
        Intent intent = new Intent(this, MainEmojiBackgroundActivity.class);
        intent.putExtra("PATH", pathFile);
        intent.putExtra("BGCHANGE_CATE_WILL_SHOW", BGChangeTypeCate.TYPE_EMOJI.ordinal());
        startActivityForResult(intent, 1999);
    }

    public void nextDoubleExposure(String inputPath) {
        ExposureUtils.startDoubleExposure(inputPath, this);
    }

    /**
     * Requires pathFile to be set, since it is wrapped with Uri.fromFile. The cropper's save and
     * back labels come from the blur strings, and its result returns under RequestCode.CROP.
     */
    public void nextCropPhoto() {
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFile)));
        intent.putExtra("BUNDLE_KEY_TEXT_BUTTON_SAVE", getResources().getString(R.string.txt_button_save_for_blur));
        intent.putExtra("BUNDLE_KEY_TEXT_BUTTON_BACK", getResources().getString(R.string.txt_button_back_for_blur));
        startActivityForResult(intent, RequestCode.CROP);
    }

    /**
     * Opens the feature named by a continue type with an already finished image. The launch
     * intent's shortcut and several result branches use it. BLENDER and any type not listed do
     * nothing.
     */
    private void continueWith(String path, int typeContinue) {
        if (typeContinue == ContinueWith.PORTRAIT.getValue()) {
            nextPortrait(path);
        } else if (typeContinue == ContinueWith.SPIRAL.getValue()) {
            nextSpiral(path);
        } else if (typeContinue == ContinueWith.DRIP.getValue()) {
            CutBackgroundHuaweiActivity.Companion.startActivity(path, this);
        } else if (typeContinue == ContinueWith.DOUBLE_EXPOSURE.getValue()) {
            nextDoubleExposure(path);
        } else if (typeContinue == ContinueWith.PHOTO_EDITOR.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path);
        } else if (typeContinue == ContinueWith.COLOR_SPLASH.getValue()) {
            nextColorSplash(path);
        } else if (typeContinue == ContinueWith.PHOTO_FRAMES.getValue()) {
            // Opens the frame screen with the image preset. Its result then follows the usual
            // PHOTO_FRAMES_SCREEN branch.
            Intent intent = new Intent(this, PhotoFrameActivity.class);
            intent.putExtra("KEY_BUNDLE_PATH_FILE", path);
            startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
        } else if (typeContinue == ContinueWith.PHOTO_COLLAGE.getValue()) {
            nextPhotoEditorActivityContinuePhotoCollage(path);
        } else if (typeContinue == ContinueWith.BLUR_BACKGROUND.getValue()) {
            BlurBackgroundActivity.Companion.nextBlurBackground(this, path);
        } else if (typeContinue == ContinueWith.BRUSH.getValue()) {
            BrushActivity.Companion.startActivity(path, this);
        } else if (typeContinue == ContinueWith.STICKER.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, typeContinue);
        } else if (typeContinue == ContinueWith.AUTO_CHANGER_BACKGROUND.getValue()) {
            nextAutoBackgroundChanger(path, -1);
        } else if (typeContinue == ContinueWith.EMOJI_BACKGROUND.getValue()) {
            nextEmojiBackground(path, -1);
        } else if (typeContinue == ContinueWith.TEXT.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, typeContinue);
        } else if (typeContinue == ContinueWith.TATTOO.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, typeContinue);
        } else if (typeContinue == ContinueWith.CROWN.getValue()) {
            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, typeContinue);
        } else if (typeContinue == ContinueWith.SKY.getValue()) {
            nextSky(path);
        } else if (typeContinue == ContinueWith.MOTION.getValue()) {
            nextMotion(path);
        } else if (typeContinue == ContinueWith.BLENDER.getValue()) {
            // blender has nothing to continue with
        } else if (typeContinue == ContinueWith.MIRROR.getValue()) {
            nextMirror(path);
        } else if (typeContinue == ContinueWith.AUTO_FILTER.getValue()) {
            nextAutoFilter(path);
        } else if (typeContinue == ContinueWith.PIP.getValue()) {
            MainPIPActivity.startActivity(path, path, MenuActivity.this, "START_MENU");
        }
    }

    /**
     * An empty path is skipped. The mirror result returns under REQUEST_CODE_MIRROR.
     */
    public void nextMirror(String pathFile) {
        if (!pathFile.isEmpty()) {
            MainMirrorActivity.Companion.start(
                    this,
                    REQUEST_CODE_MIRROR,
                    pathFile,
                    "START_PHOTO_EDIT"
            );
        }
    }


    /**
     * Shows the optimize overlay and consumes taps on it while a background task prepares the
     * file. Spiral and color splash get the downscaled copy. Blur, drip and brush get the original
     * cropped path. The overlay hides when the task completes.
     */
    public void nextEmojiEditorWithPath(final String pathFileCrop, final boolean isCrop) {
        layoutLoadingOptimize.setVisibility(View.VISIBLE);
        // swallow clicks while the loading overlay is shown
        layoutLoadingOptimize.setOnClickListener(v -> {

        });
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                String pathOptimize = optimizeFile(pathFileCrop, isCrop);
                if (callFrom == ContinueWith.SPIRAL.getValue()) {
                    nextSpiral(pathOptimize);
                } else if (callFrom == ContinueWith.COLOR_SPLASH.getValue()) {
                    nextColorSplash(pathOptimize);
                } else if (callFrom == ContinueWith.BLUR_BACKGROUND.getValue()) {
                    BlurBackgroundActivity.Companion.nextBlurBackground(MenuActivity.this, pathFileCrop);
                } else if (callFrom == ContinueWith.DRIP.getValue()) {
                    CutBackgroundHuaweiActivity.Companion.startActivity(pathFileCrop, MenuActivity.this);
                } else if (callFrom == ContinueWith.BRUSH.getValue()) {
                    BrushActivity.Companion.startActivity(pathFileCrop, MenuActivity.this);
                }
            }

            @Override
            public void onCompleted() {
                layoutLoadingOptimize.setVisibility(View.GONE);
            }
        });
    }

    public void nextSpiral(String pathFileOptimize) {
        Intent intent = new Intent(this, SpiralEditorActivity.class);
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_PATH_FILE_EMOJI_EDITOR(), pathFileOptimize);
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_TAB(), SpiralEditorActivity.Companion.getTAB_SPIRAL());
        intent.putExtra("KEY_PATH_TITLE_SPIRAL", titleSpiral);
        startActivityForResult(intent, CODE_REQUEST_EMOJI_EDITOR);
    }

    public void nextColorSplash(String pathFileOptimize) {
        Intent intent = new Intent(this, SpiralEditorActivity.class);
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_PATH_FILE_EMOJI_EDITOR(), pathFileOptimize);
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_TAB(), SpiralEditorActivity.Companion.getTAB_COLOR_SPLASH());
        startActivityForResult(intent, CODE_REQUEST_EMOJI_EDITOR);
    }

    /**
     * Decodes the file. For a file that was not cropped, the bitmap is rotated by the file's
     * orientation. If it is wider than the screen, it is scaled to screen width with the aspect
     * ratio kept and saved as optimize_file.jpg, replacing the previous copy. Example: 4000×3000
     * on a 1080-wide screen gives height 3000 × 1080 / 4000 = 810. The file must decode, since its
     * width is read directly.
     */
    public String optimizeFile(String pathFileSuccess, boolean isCrop) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathFileSuccess);
        if (!isCrop) {
            bitmap = ExtraUtils.autoRotateBitmap(bitmap, pathFileSuccess);
        }
        if (bitmap.getWidth() > SCREEN.width) {

            int width = SCREEN.width;
            // Multiplying before dividing keeps integer precision; dividing first would round 3000
            // / 4000 down to 0.
            int height = bitmap.getHeight() * width / bitmap.getWidth();
            Bitmap bitmapSmall = UtilLib.getInstance().getResizedBitmap(bitmap, height, width);
            pathFileSuccess = UtilLibKotlin.saveToInternalStorage(this, bitmapSmall, "optimize_file.jpg", true, Bitmap.CompressFormat.JPEG);
            Log.e("nextEmojiEditor", "optimizeFile pathOptimize = " + pathFileSuccess);
        }
        return pathFileSuccess;
    }

    /**
     * The parent's backPressUiHome decides when the exit dialog appears. When it does, a new
     * dialog is shown. Confirming finish schedules the 24-hour reminder and ends the process with
     * System.exit(0).
     */
    @Override
    public void onBackPressed() {
        backPressUiHome(() -> {
            dialogConfirmExitApp = new DialogConfirmExitApp();
            dialogConfirmExitApp.show(getSupportFragmentManager(), "dialog_confirm_exit");
            dialogConfirmExitApp.setCallbackExit(new DialogConfirmExitApp.DialogConfirmExitListener() {
                @Override
                public void onFinish() {
                    MenuActivity.this.finish();
                    localNotification.startAlarm(timeStart, "Text On Photo", "I miss you!", R.drawable.icon_196, R.drawable.icon_196);
                    System.exit(0);
                }

                @Override
                public void onViewAds(View mNativeAdsContainer) {
                    // Adding the ad view throws IllegalStateException if the view still has a
                    // parent. That case is caught and ignored, so the menu keeps working without
                    // the ad.
                    try {
                        if (layoutAds != null) {
                            layoutAds.addView(mNativeAdsContainer);
                        }
                    } catch (IllegalStateException e) {
                    }
                }

                @Override
                public void onDiaLogInit() {
                    // For non-premium users, the menu's loaded native ad is removed from layoutAds
                    // and handed to the dialog, so the dialog shows it without a new ad request.
                    if (layoutAds != null) {
                        if (!AdsManager.getInstance().isPremium()) {
                            if (layoutAds.getChildCount() > 0) {
                                View nativeAdsView = layoutAds.getChildAt(0);
                                layoutAds.removeAllViews();
                                dialogConfirmExitApp.showAds(nativeAdsView);
                            }
                        }
                    }
                }
            });
            return null;
        });
    }

    /**
     * Downloads the ad-control string from the configured URL. A non-empty result replaces
     * AdsManager's control data, while an empty result or a failure leaves it as it was.
     */
    private void requestControlAds() {
        ManagerStorage.getStringFromUrl(this, AppConst.API_CONTROL_ADS, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String result) {
                if (!result.isEmpty()) {
                    AdsManager.getInstance().setAdsControl(result);
                }
            }

            @Override
            public void OnFailListener() {
            }
        });
    }

    private void initTopFeature() {
        new FeatureUtil(this, "KEY_SAVE").setOnListenerNew(new OnListFeaturesNew() {
            @Override
            public void onAutoFilter() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introAutoFilter();
            }

            @Override
            public void onBlurBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_BLUR");
                picPhotoForBlurBackground();
            }

            @Override
            public void onBrush() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_BRUSH");
                picPhotoForBrush();
            }

            @Override
            public void onAutoChangeBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introAutoBackgroundChanger();
            }

            @Override
            public void onColorSplash() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_COLOR_SPLASH");
                picPhotoForColorSplash();
            }

            @Override
            public void onCrown() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_CROWN");
                callFrom = ContinueWith.CROWN.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onAutoDoubleExposure() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                pickAutoDoubleExposure();
            }

            @Override
            public void onDoubleExposure() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_DOUBLE_EXPOSURE");
                pickAutoDoubleExposure();
            }

            @Override
            public void onDrip() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introDrip();
            }

            @Override
            public void onEmoji() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_STICKER");
                callFrom = ContinueWith.STICKER.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onFrames() {
                Log.d("LOC_VP", "onFrames");
                MyFirebase.sendEvent(MenuActivity.this, "MENU_PHOTO_FRAME");
                Intent intent = new Intent(MenuActivity.this, PhotoFrameActivity.class);
                startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
            }

            @Override
            public void onMirror() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introMirror();
            }

            @Override
            public void onMotion() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introMotion();
            }

            @Override
            public void onPip() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introPIP();
            }

            @Override
            public void onSky() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introSky();
            }

            @Override
            public void onTattoo() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_TATTOO");
                callFrom = ContinueWith.TATTOO.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onSpiral() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_SPIRAL");
                picPhotoForSpiral();
            }

            @Override
            public void onEditor() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_PHOTO_EDITOR");
                callFrom = ContinueWith.PHOTO_EDITOR.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onCollage() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_PHOTO_COLLAGE");
                nextPicListImageForPhotoCollage();
            }

            @Override
            public void onAddText() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                MyFirebase.sendEvent(MenuActivity.this, "MENU_TEXT_ON");
                callFrom = ContinueWith.TEXT.getValue();
                nextPicImageForPhotoEditor(false, SortTabIcon.NONE);
            }

            @Override
            public void onPortrait() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introPortrait();
            }

            @Override
            public void onBlender() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                pickBlender();
            }

            @Override
            public void onEmojiBackground() {
                if (!UtilLib.getInstance().haveNetworkConnection(MenuActivity.this)) {
                    Toast.makeText(MenuActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                introEmojiBackground();
            }
        });
    }

    /**
     * Schedules the reminder alarm at timeStart every time the menu is destroyed, so it is set
     * even when the user leaves without the exit dialog.
     */
    @Override
    protected void onDestroy() {
        Log.v("sdmmndqwdwdw", "oNDestroy");
        localNotification.startAlarm(timeStart, "Text On Photo", "I miss you!", R.drawable.icon_196, R.drawable.icon_196);
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

}
