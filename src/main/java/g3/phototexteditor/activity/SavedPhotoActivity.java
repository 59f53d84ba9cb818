/*
 * Shows a just-saved photo and offers follow-up actions: sharing, setting it as wallpaper, opening
 * it in a viewer, going back to the menu, or continuing with another editing feature. onCreate
 * reads the saved path from the intent. If that path lies inside the app's own storage, the photo
 * is first copied into the public save folder, asynchronously on Q and above and synchronously
 * below. Only then does the continue listener fill the path label, load the preview and wire the
 * click handlers. mPhotoSavedPath is the state every later action reads. Feature picks and the
 * home button replace the whole task with MenuActivity, while frame results route into
 * PhotoEditorActivity.
 */
package g3.phototexteditor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.ybq.android.spinkit.SpinKitView;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.libfeature.FeatureUtil;
import g3.module.libfeature.OnListFeaturesNew;
import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.ControlMoreApp;
import g3.phototexteditor.R;
import g3.phototexteditor.RequestCode;
import g3.phototexteditor.components.Share;
import g3.phototexteditor.dialog.RateBottomSheetFragment;
import g3.phototexteditor.enums.SortTabIcon;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;
import g3.phototexteditor.utils.photoeditor.LoadDataBitmap;
import g3.phototexteditor.widget.AppDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.myfirebase.MyFirebase;
import lib.mylibutils.OnContinueListener;
import lib.mylibutils.model.PhotoFrames;

import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;
import zensaria.util.UtilLib;

public class SavedPhotoActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener {
    private static final String TAG = "SavedPhotoActivity";
    /**
     * Extra keys MenuActivity receives from gotoHomeContinueWith: the chosen feature's
     * ContinueWith int value and the photo path to continue with.
     */
    public static final String KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH = "KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH";
    public static final String KEY_VALUE_PATH_EXTRA_CONTINUE_WITH = "KEY_VALUE_PATH_EXTRA_CONTINUE_WITH";

    /**
     * Keys read from the starting intent: whether back asks for confirmation (default true) and
     * which feature produced the photo (default 0).
     */
    public static final String BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY = "BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY";
    public static final String BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY = "BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY";

    @BindView(g3.modulepip.R.id.btnBack)
    LinearLayout btnBack;

    @BindView(R.id.listMoreAppsRecyclerView)
    RecyclerView listMoreAppsRecyclerView;
    /**
     * Not bound by ButterKnife; looked up right after binding in onCreate and hidden for premium
     * users.
     */
    FrameLayout layoutPhotoRecommended;
    @BindView(R.id.layoutAdSaved)
    LinearLayout mLayoutAd;

    @BindView(R.id.mainViewSavePhoto)
    LinearLayout mainViewSavePhoto;


    @BindView(R.id.loadingTopAppsSavePhoto)
    SpinKitView loadingTopApps;

    @BindView(R.id.image_photo_saved)
    ImageView imagePhotoSaved;

    @BindView(R.id.text_save_path)
    TextView textPhotoPath;

    @BindView(R.id.layoutHorizontalButtonShare)
    HorizontalScrollView layoutHorizontalButtonShare;

    @BindView(R.id.btnShareTwitter)
    LinearLayout btnShareTwitter;

    @BindView(R.id.btnShareFacebook)
    LinearLayout btnShareFacebook;

    @BindView(R.id.btnShareInstagram)
    LinearLayout btnShareInstagram;

    @BindView(R.id.btnShareMessageDefault)
    LinearLayout btnShareMessageDefault;

    @BindView(R.id.btnShareGooglePlus)
    LinearLayout btnShareGooglePlus;

    @BindView(R.id.btnShareMessageFacebook)
    LinearLayout btnShareMessageFacebook;

    @BindView(R.id.btnShareMessageMore)
    LinearLayout btnShareMessageMore;

    @BindView(R.id.btnSetLiveWallpaper)
    TextView btnSetLiveWallpaper;

    @BindView(R.id.btnHome)
    ImageView btnHome;

    @BindView(R.id.btnTryItOutTattooDesign)
    TextView btnTryItOutTattooDesign;

    @BindView(R.id.btnTryItOutPhotoFrame)
    TextView btnTryItOutPhotoFrame;

    @BindView(R.id.iconWallpaper)
    ImageView iconWallpaper;

    @BindView(R.id.iconShareFacebook)
    ImageView iconShareFacebook;

    @BindView(R.id.iconShareInstagram)
    ImageView iconShareInstagram;

    @BindView(R.id.iconShareMessageDefault)
    ImageView iconShareMessageDefault;

    @BindView(R.id.iconShareGooglePlus)
    ImageView iconShareGooglePlus;

    @BindView(R.id.iconShareMessageFacebook)
    ImageView iconShareMessageFacebook;

    @BindView(R.id.iconShareMessageMore)
    ImageView iconShareMessageMore;

    @BindView(R.id.iconShareTwitter)
    ImageView iconShareTwitter;

    @BindView(R.id.rcViewTopFeature)
    RecyclerView rcViewTopFeature;

    private Share share;

    /**
     * Path of the photo that is shown, shared and forwarded. When a copy to the public folder
     * succeeds, the copy's path replaces the intent value here.
     */
    private String mPhotoSavedPath;
    // The app-private original of a copy made below Q; it is deleted when the screen finishes.
    private String mPrivateOriginalPath;


    private final static int ICON_ORIGIN_WIDTH = 139;
    private final static int ICON_ORIGIN_HEIGHT = 117;
    private final static int FOOTER_ORIGIN_HEIGHT = 133;
    private String fullPathSave = "";
    /**
     * ContinueWith value of the feature that produced the photo, read from the intent inside the
     * continue listener.
     */
    private int typeContinueWith;
    @BindView(R.id.rootLayoutLoadingAdLager)
    LinearLayout rootLayoutLoadingAdLager;
    @BindView(R.id.layoutAdRecommendedSave)
    LinearLayout layoutAdRecommendedSave;

    /**
     * Decides in onBackPressed between the confirmation dialog and an immediate finish.
     */
    private boolean isShowPopupConfirmBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        // Binding must come before init(), since init and resizeAll read and resize the bound
        // views.
        ButterKnife.bind(this);

        layoutPhotoRecommended = findViewById(R.id.layoutPhotoRecommended);
        // Runs before the saved path is read: it may show the rating sheet and sizes the preview,
        // share buttons and wallpaper icon.
        init();

        // This extra must be present: a null value makes the contains check below throw a
        // NullPointerException.
        mPhotoSavedPath = getIntent().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        // Runs once the final photo path is known, either at once or after the copy finishes, so
        // everything that depends on the path is set up inside it.
        OnContinueListener listener = new OnContinueListener() {
            @Override
            public void onContinueListener() {
                // Built here rather than earlier so it uses the copied path when a copy was made.
                fullPathSave = "file:///" + mPhotoSavedPath;
                isShowPopupConfirmBack = getIntent().getBooleanExtra(BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY, true);
                typeContinueWith = getIntent().getIntExtra(BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY, 0);
                share = new Share();
                // Every "mnt/" is removed for display only, e.g. "/mnt/sdcard/a.jpg" is shown as
                // "/sdcard/a.jpg"; the stored path is unchanged.
                String displayPath = mPhotoSavedPath.replace("mnt/", "");
                String title = getString(R.string.title_path);
                // The title_path string is a format string whose placeholder receives the display
                // path.
                title = String.format(title, displayPath);
                textPhotoPath.setText(title);
                showPhoto();

                // These views get a scale-on-touch effect whose clicks arrive through
                // OnCustomClick, which forwards to onClick; the saved image gets an alpha effect
                // the same way.
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnHome, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareFacebook, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareInstagram, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageDefault, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareGooglePlus, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageFacebook, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageMore, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareTwitter, SavedPhotoActivity.this);
                UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(imagePhotoSaved, SavedPhotoActivity.this);
                // These three use plain click listeners but reach the same onClick switch.
                btnSetLiveWallpaper.setOnClickListener(SavedPhotoActivity.this);
                btnTryItOutTattooDesign.setOnClickListener(SavedPhotoActivity.this);
                btnTryItOutPhotoFrame.setOnClickListener(SavedPhotoActivity.this);

                // Fills the more-apps list; the spinner view is handed over alongside the list.
                ControlMoreApp.loadMoreApp(SavedPhotoActivity.this, listMoreAppsRecyclerView, () -> null, loadingTopApps);
                InstanceConnectLibWithAds.loadAdsNative(layoutAdRecommendedSave,
                        InstanceConnectLibWithAds.nativeLager);

                List<Integer> ids = new ArrayList<>();
                ids.add(typeContinueWith);
                ids.add(ContinueWith.BLENDER.getValue());
                ids.add(ContinueWith.AUTO_DOUBLE_EXPOSURE.getValue());
                if (typeContinueWith == ContinueWith.SPIRAL.getValue()) {
                    ids.add(ContinueWith.SPIRAL.getValue());
                    ids.add(ContinueWith.COLOR_SPLASH.getValue());
                    ids.add(ContinueWith.BLUR_BACKGROUND.getValue());
                } else if (typeContinueWith == ContinueWith.DRIP.getValue()) {
                    ids.add(ContinueWith.DRIP.getValue());
                    ids.add(ContinueWith.SPIRAL.getValue());
                    ids.add(ContinueWith.COLOR_SPLASH.getValue());
                    ids.add(ContinueWith.BLUR_BACKGROUND.getValue());
                } else if (typeContinueWith == ContinueWith.DOUBLE_EXPOSURE.getValue()) {
                    ids.add(ContinueWith.BLUR_BACKGROUND.getValue());
                } else if (typeContinueWith == ContinueWith.COLOR_SPLASH.getValue()) {
                    ids.add(ContinueWith.COLOR_SPLASH.getValue());
                    ids.add(ContinueWith.BLUR_BACKGROUND.getValue());
                }

            }
        };
        // A photo kept in the app's own storage is copied to the public photo folder first
        if (mPhotoSavedPath.contains(getPackageName())) {
            // On Q and above the bitmap is read and written through the async helpers. The
            // saveExternal callback parameter shadows the field, hence the explicit
            // SavedPhotoActivity.this when storing the new path before the listener runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new LoadDataBitmap().readBitmap(this, mPhotoSavedPath, bitmap -> {
                    new FileUtilsEditor(this, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String s) {
                            return null;
                        }
                    }).saveExternal(bitmap, "" + System.currentTimeMillis(), ".jpg", "image/jpeg",
                            AppConst.FOLDER_SAVE_PHOTO, mPhotoSavedPath -> {
                                // Only the below-Q branch records mPrivateOriginalPath, so
                                // onDestroy deletes nothing for photos copied here.
                                SavedPhotoActivity.this.mPhotoSavedPath = mPhotoSavedPath;
                                listener.onContinueListener();
                                return null;
                            });
                    return null;
                });
            } else {
                // Below Q the copy is synchronous. If decoding or writing fails, the original path
                // is kept and the listener runs with it.
                String copiedPath = saveSdkLessQ(mPhotoSavedPath);
                // An empty string is saveSdkLessQ's failure result; only a real new path swaps the
                // fields.
                if (!copiedPath.isEmpty()) {
                    mPrivateOriginalPath = mPhotoSavedPath;
                    mPhotoSavedPath = copiedPath;
                }
                listener.onContinueListener();
            }
        } else {
            // Photos already outside app storage are shown from where they are.
            listener.onContinueListener();
        }
        // Runs straight away, without waiting for an async copy to finish.
        if (AdsManager.getInstance().isPremium()) {
            layoutPhotoRecommended.setVisibility(View.GONE);
        }
        // Built immediately, not inside the listener, so on Q a feature picked before saveExternal
        // calls back is given the app-private path.
        initTopFeature();
    }

    /**
     * Builds the feature strip. Every callback logs its own Firebase event and calls
     * gotoHomeContinueWith with its ContinueWith value. mPhotoSavedPath is read at tap time, so a
     * copy finished after setup is still picked up.
     */
    private void initTopFeature() {
        FeatureUtil featureUtil = new FeatureUtil(this, "KEY_SAVE");
        featureUtil.createFeature(rcViewTopFeature);

        // Kept in a local because inside the anonymous listener "this" refers to the listener, not
        // the activity.
        SavedPhotoActivity activity = this;
        featureUtil.setOnListenerNew(new OnListFeaturesNew() {
            @Override
            public void onAutoFilter() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_AUTO_FILTER");
                gotoHomeContinueWith(ContinueWith.AUTO_FILTER, mPhotoSavedPath);
            }

            @Override
            public void onBlurBackground() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_BLUR");
                gotoHomeContinueWith(ContinueWith.BLUR_BACKGROUND, mPhotoSavedPath);
            }

            @Override
            public void onBrush() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_BRUSH");
                gotoHomeContinueWith(ContinueWith.BRUSH, mPhotoSavedPath);
            }

            @Override
            public void onAutoChangeBackground() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_CHANGER_BACKGROUND");
                gotoHomeContinueWith(ContinueWith.AUTO_CHANGER_BACKGROUND, mPhotoSavedPath);
            }

            @Override
            public void onColorSplash() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_COLOR_SPLASH");
                gotoHomeContinueWith(ContinueWith.COLOR_SPLASH, mPhotoSavedPath);
            }

            @Override
            public void onCrown() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_CROWN");
                gotoHomeContinueWith(ContinueWith.CROWN, mPhotoSavedPath);
            }

            @Override
            public void onAutoDoubleExposure() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_AUTO_DOUBLE_EXPOSURE");
                gotoHomeContinueWith(ContinueWith.AUTO_DOUBLE_EXPOSURE, mPhotoSavedPath);
            }

            @Override
            public void onDoubleExposure() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_DOUBLE_EXPOSURE");
                gotoHomeContinueWith(ContinueWith.DOUBLE_EXPOSURE, mPhotoSavedPath);
            }

            @Override
            public void onDrip() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_DRIP");
                gotoHomeContinueWith(ContinueWith.DRIP, mPhotoSavedPath);
            }

            @Override
            public void onEmoji() {
                // Callback names and enum constants do not always match: onEmoji sends STICKER,
                // onFrames sends PHOTO_FRAMES and onAddText sends TEXT.
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_ADD_STICKER");
                gotoHomeContinueWith(ContinueWith.STICKER, mPhotoSavedPath);
            }

            @Override
            public void onFrames() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_PHOTO_FRAME");
                gotoHomeContinueWith(ContinueWith.PHOTO_FRAMES, mPhotoSavedPath);
            }

            @Override
            public void onMirror() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_MIRROR");
                gotoHomeContinueWith(ContinueWith.MIRROR, mPhotoSavedPath);
            }

            @Override
            public void onMotion() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_MOTION");
                gotoHomeContinueWith(ContinueWith.MOTION, mPhotoSavedPath);
            }

            @Override
            public void onPip() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_PIP");
                gotoHomeContinueWith(ContinueWith.PIP, mPhotoSavedPath);
            }

            @Override
            public void onSky() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_SKY");
                gotoHomeContinueWith(ContinueWith.SKY, mPhotoSavedPath);
            }

            @Override
            public void onTattoo() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_TATTOO");
                gotoHomeContinueWith(ContinueWith.TATTOO, mPhotoSavedPath);
            }

            @Override
            public void onSpiral() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_SPIRAL");
                gotoHomeContinueWith(ContinueWith.SPIRAL, mPhotoSavedPath);
            }

            @Override
            public void onEditor() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_PHOTO_EDITOR");
                gotoHomeContinueWith(ContinueWith.PHOTO_EDITOR, mPhotoSavedPath);
            }

            @Override
            public void onCollage() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_PHOTO_COLLAGE");
                gotoHomeContinueWith(ContinueWith.PHOTO_COLLAGE, mPhotoSavedPath);
            }

            @Override
            public void onAddText() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_TEXT_EDITOR");
                gotoHomeContinueWith(ContinueWith.TEXT, mPhotoSavedPath);
            }

            @Override
            public void onPortrait() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_PORTRAIT");
                gotoHomeContinueWith(ContinueWith.PORTRAIT, mPhotoSavedPath);
            }

            @Override
            public void onBlender() {
                MyFirebase.sendEvent(activity, "SAVE_CONTINUE_BLENDER");
                gotoHomeContinueWith(ContinueWith.BLENDER, mPhotoSavedPath);
            }

            @Override
            public void onEmojiBackground() {
                // This event uses the SAVE_MENU prefix, unlike the SAVE_CONTINUE events above.
                MyFirebase.sendEvent(activity, "SAVE_MENU_EMOJI_BACKGROUND");
                gotoHomeContinueWith(ContinueWith.EMOJI_BACKGROUND, mPhotoSavedPath);
            }
        });

    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity of the task, so MenuActivity starts as the
     * only screen and reads the two extras to open the chosen feature with this photo.
     */
    private void gotoHomeContinueWith(ContinueWith type, String path) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH, type.getValue());
        intent.putExtra(KEY_VALUE_PATH_EXTRA_CONTINUE_WITH, path);
        startActivity(intent);
        finish();
    }

    /**
     * Decodes the photo and writes it as a JPEG into AppConst.PATH_FILE_SAVE_PHOTO. The file name
     * is "image" plus the current millis, e.g. 123 gives "image123.jpg", appended directly, so
     * that folder constant must end with a separator. It returns the new path, or "" when decoding
     * yields null or the write reports false.
     */
    private String saveSdkLessQ(String oldPath) {
        String path = "image" + System.currentTimeMillis() + ".jpg";
        String newPath = AppConst.PATH_FILE_SAVE_PHOTO + path;
        Bitmap bitmap = BitmapFactory.decodeFile(oldPath);
        new File(oldPath).deleteOnExit();
        if (bitmap != null) {
            boolean res = ExtraUtils.saveBitmapToJPG(bitmap, newPath);
            if (res) {
                return newPath;
            }
        }
        return "";
    }

    /**
     * On the very first visit the rating sheet is always shown and FIRST_SHOW_RATE is cleared.
     * Later it is shown only when getRandomIndex(0, 2) returns 0 and the user has not yet saved a
     * rating.
     */
    private void init() {
        if (getFirstShowCached()) {
            showRateAppDialog();
            setFirstShowRateCached();
        } else {
            int random = UtilLib.getInstance().getRandomIndex(0, 2);
            if (random == 0 && !getRateCached()) {
                showRateAppDialog();
            }
        }

        resizeAll();
        // CENTER_INSIDE keeps the whole photo visible inside the square preview sized by
        // resizeAll.
        imagePhotoSaved.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

    }

    /**
     * Sizes views against the screen. The preview is a square of 30% of SCREEN.width, e.g. 1080 px
     * gives 324 x 324.
     */
    private void resizeAll() {

        float w1 = SCREEN.width / 100f * 30f;
        imagePhotoSaved.getLayoutParams().width = (int) w1;
        imagePhotoSaved.getLayoutParams().height = (int) w1;
        // The share row's width is known only after layout, so the button sizes are set in a
        // global layout listener rather than here.
        ViewTreeObserver treeObserver = layoutHorizontalButtonShare.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float width = layoutHorizontalButtonShare.getWidth();
                L.e(TAG, "width = " + width);
                // Each button gets a sixth of the row width, e.g. 900 px gives 150 px. Seven
                // buttons at 150 px take 1050 px, so the row scrolls horizontally.
                float widthButton = width / 6;

                // One LayoutParams instance, taken from btnShareFacebook, is set on all seven
                // buttons, so they share the same object and any later change to it affects every
                // one.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnShareFacebook.getLayoutParams();
                params.width = (int) widthButton;
                params.height = (int) widthButton;

                btnShareTwitter.setLayoutParams(params);
                btnShareFacebook.setLayoutParams(params);
                btnShareInstagram.setLayoutParams(params);
                btnShareMessageDefault.setLayoutParams(params);
                btnShareGooglePlus.setLayoutParams(params);
                btnShareMessageFacebook.setLayoutParams(params);
                btnShareMessageMore.setLayoutParams(params);

                // Icons are 70% of the button size, e.g. 150 px becomes 105 px; again one params
                // object is shared by all seven icons.
                widthButton = widthButton / 100f * 70f;
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iconShareFacebook.getLayoutParams();
                param.width = (int) widthButton;
                param.height = (int) widthButton;

                iconShareTwitter.setLayoutParams(param);
                iconShareFacebook.setLayoutParams(param);
                iconShareInstagram.setLayoutParams(param);
                iconShareMessageDefault.setLayoutParams(param);
                iconShareGooglePlus.setLayoutParams(param);
                iconShareMessageFacebook.setLayoutParams(param);
                iconShareMessageMore.setLayoutParams(param);
                L.e(TAG, "widthButton = " + widthButton);
                // Removing the listener makes the resize run only on the first layout pass;
                // without it every later layout would repeat the work.
                ExtraUtils.removeGlobalOnLayoutListener(layoutHorizontalButtonShare, this);
            }
        });

        // The wallpaper icon is 20% of the display width and keeps its drawable's aspect ratio,
        // e.g. a 1080 px display gives 216 px, and a 100 x 80 drawable then gives a height of
        // 172.8, truncated to 172. The icon must already have a drawable at this point.
        float widthWallPaper = ExtraUtils.getDisplayInfo().widthPixels / 100f * 20f;
        float heightWallPaper = iconWallpaper.getDrawable().getIntrinsicHeight() * widthWallPaper / iconWallpaper.getDrawable().getIntrinsicWidth();
        iconWallpaper.getLayoutParams().width = (int) widthWallPaper;
        iconWallpaper.getLayoutParams().height = (int) heightWallPaper;


    }

    /**
     * Registers the file with the gallery, then loads it with Glide using a placeholder and a
     * fade-in. RESOURCE caching keeps the decoded result rather than the source file.
     */
    private void showPhoto() {
        AppUtils.addPhotoToGallery(this, mPhotoSavedPath);
        Glide.with(this).load(mPhotoSavedPath).placeholder(R.drawable.zensaria_bg_null)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(GenericTransitionOptions.with(R.anim.fade_in))
                .into(imagePhotoSaved);
    }

    /**
     * The message is the message_share text followed by the store page URL built from this package
     * name; the raw path, not fullPathSave, goes to the generic share sheet.
     */
    private void shareImage() {
        String linkStore = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String contentShare = getResources().getString(R.string.message_share) + linkStore;

        UtilLib.getInstance().shareImageAndText(this, mPhotoSavedPath, getString(R.string.app_name), contentShare);
    }

    /**
     * Offers the photo to any app that accepts image attachments through a chooser, wallpaper
     * setters included.
     */
    private void setPhotoWallpaper() {
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N) {
            try {
                Method exposed = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                exposed.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent attachWithIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        attachWithIntent.setDataAndType(Uri.fromFile(new File(mPhotoSavedPath)), "image/*");
        attachWithIntent.putExtra("jpg", "image/*");
        startActivityForResult(Intent.createChooser(attachWithIntent, getString(R.string.text_set_wallpaper)), 1);
    }

    /**
     * Single dispatch point for every button on this screen. The share buttons pass fullPathSave,
     * while wallpaper, the viewer and the generic share pass mPhotoSavedPath. The Google Plus and
     * default message buttons send no Firebase event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShareTwitter:
                MyFirebase.sendEvent(this, "SAVE_SHARE_TWITTER");
                share.shareTwitter(this, fullPathSave);
                break;
            case R.id.btnShareFacebook:
                MyFirebase.sendEvent(this, "SAVE_SHARE_FACEBOOK");
                share.shareFacebook(this, fullPathSave);
                break;
            case R.id.btnShareInstagram:
                MyFirebase.sendEvent(this, "SAVE_SHARE_INSTAGRAM");
                share.shareInstagram(this, fullPathSave);
                break;
            case R.id.btnShareGooglePlus:
                share.shareGooglePlus(this, fullPathSave);
                break;
            case R.id.btnShareMessageFacebook:
                MyFirebase.sendEvent(this, "SAVE_SHARE_MESSAGE_FACEBOOK");
                share.shareMessages(this, fullPathSave);
                break;
            case R.id.btnShareMessageDefault:
                share.shareSMS(this, fullPathSave);
                break;
            case R.id.btnShareMessageMore:
                MyFirebase.sendEvent(this, "SAVE_SHARE_MORE");
                shareImage();
                break;
            case R.id.btnSetLiveWallpaper:
                MyFirebase.sendEvent(this, "SAVE_SET_WALLPAPER");
                setPhotoWallpaper();
                break;
            // A device with no app that can view images raises ActivityNotFoundException; it is
            // caught here and shown as a toast instead of crashing.
            case R.id.image_photo_saved:
                try {
                    showImage(mPhotoSavedPath);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    T.show(R.string.error_view_photo);
                }
                break;
            case R.id.btnHome:
                MyFirebase.sendEvent(this, "SAVE_BUTTON_HOME");
                gotoHome();
                break;
            case g3.modulepip.R.id.btnBack:
                onBackPressed();
                break;
            // Opens the editor with the tattoo tab first; this screen is not finished, so back
            // from the editor returns here.
            case R.id.btnTryItOutTattooDesign:
                Intent intent = new Intent(this, PhotoEditorActivity.class);
                intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", mPhotoSavedPath);
                intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR);
                intent.putExtra("IS_SORT_TAB", true);
                intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", SortTabIcon.TATTOO);
                startActivity(intent);
                break;
            // Opens the frame picker for a result; its answer arrives in onActivityResult and goes
            // on to goToPhotoEditor.
            case R.id.btnTryItOutPhotoFrame:
                Intent intentFrame = new Intent(this, PhotoFrameActivity.class);
                intentFrame.putExtra("MENU_GO_PHOTO_FRAME", false);
                startActivityForResult(intentFrame, RequestCode.PHOTO_FRAMES_SCREEN);
                break;
        }
    }

    /**
     * Back either asks first or leaves at once, depending on the flag read from the intent.
     */
    @Override
    public void onBackPressed() {
        if (isShowPopupConfirmBack) {
            showDialogConfirmBackNew();
        } else {
            finish();
        }


    }

    /**
     * "Yes" finishes this screen, "No" only closes the dialog, and the bottom icon goes to the
     * menu with the task cleared.
     */
    private void showDialogConfirmBackNew() {
        AppDialog dialog = new AppDialog();
        dialog.setTitle(getString(R.string.txt_back));
        dialog.setContent(getString(R.string.message_confirm_back_to_editor));
        dialog.setShowIconBottom(true);
        dialog.setNegativeButtonText(R.string.text_button_no);
        dialog.setPositiveButtonText(R.string.text_button_yes);
        dialog.setAction(new AppDialog.IAction2() {
            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {

            }

            @Override
            public void onIconClick() {
                gotoHome();
            }
        });
        Dialog dialogNew = dialog.build(this);
        // The dialog is freshly built, so this check passes and it is always shown.
        if (!dialogNew.isShowing()) {
            dialogNew.show();
        }
    }

    private void showDialogConfirmBack() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this
                , R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_back_to_editor);
        builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNeutralButton(R.string.text_button_home_sticker, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoHome();
            }
        });

        builder.setNegativeButton(R.string.text_button_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void showImage(String url) throws ActivityNotFoundException {
        share.disableExposure();
        Log.d("showImage", "url=" + url);
        Uri uri = Uri.fromFile(new File(url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setDataAndType(uri, "image/jpeg");
        startActivity(intent);
    }

    /**
     * Same task-clearing start as gotoHomeContinueWith, but with no feature extras, so the menu
     * opens plainly.
     */
    private void gotoHome() {
        Intent intent = new Intent(SavedPhotoActivity.this, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the rating bottom sheet; its save callback marks RATE_APP_CACHED so that init stops
     * offering it at random.
     */
    private void showRateAppDialog() {
        final RateBottomSheetFragment bottomSheetFragment = new RateBottomSheetFragment();
        bottomSheetFragment.show(getSupportFragmentManager(), "Jordan");
        bottomSheetFragment.setCallbackSave(() -> setRateCached());
    }

    /**
     * Views given the touch-scale effect report clicks here; forwarding to onClick keeps one
     * switch for all buttons.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent e) {
        onClick(v);
    }

    /**
     * Set only through the rating sheet's save callback; once true, init no longer shows the sheet
     * at random.
     */
    private void setRateCached() {
        SharePrefUtils.putBoolean("RATE_APP_CACHED", true);
    }

    private boolean getRateCached() {
        return SharePrefUtils.getBoolean("RATE_APP_CACHED", false);
    }

    /**
     * FIRST_SHOW_RATE defaults to true, so "never stored" means the first visit. Writing false
     * here ends the unconditional first showing.
     */
    private void setFirstShowRateCached() {
        SharePrefUtils.putBoolean("FIRST_SHOW_RATE", false);
    }

    private boolean getFirstShowCached() {
        return SharePrefUtils.getBoolean("FIRST_SHOW_RATE", true);
    }

    /**
     * Sets the stored sticker page back to 0 before leaving for the editor.
     */
    private void resetIndexStickerPage() {
        SharePrefUtils.putInt("STICKER_INDEX_PAGE", 0);
    }

    /**
     * A result with null data, such as a picker closed without choosing, is ignored. Each request
     * code reads its own extras and hands them to the matching editor launcher.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN && data != null) {
            goToPhotoEditor(data.getStringExtra("BUNDLE_KEY_FRAME_PATH")
                    , (PhotoFrames) data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED"));
        }
        if (requestCode == RequestCode.PHOTO_CREATIVE_FRAMES_SCREEN && data != null) {
            goToPhotoEditors(data.getStringExtra("BUNDLE_KEY_FRAME_SELECTED")
                    , (PhotoFrames) data.getSerializableExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED"));
        }
    }

    /**
     * Opens the editor in frame mode with no sorted tabs. It resets the sticker page index and
     * finishes this screen, so back from the editor does not return here.
     */
    private void goToPhotoEditor(String pathFile, PhotoFrames frames) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFile);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", frames);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_FRAME);
        intent.putExtra("IS_SORT_TAB", false);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", SortTabIcon.NONE);
        this.startActivity(intent);
        resetIndexStickerPage();
        this.finish();
    }

    /**
     * Same as goToPhotoEditor, but for creative frames, using the creative-frame extra keys and
     * editor type.
     */
    private void goToPhotoEditors(String pathFile, PhotoFrames frames) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", pathFile);
        intent.putExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED", frames);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_CREATIVE_FRAME);
        intent.putExtra("IS_SORT_TAB", false);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", SortTabIcon.NONE);
        this.startActivity(intent);
        resetIndexStickerPage();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when leaving for good: a recreated screen reads the original path again.
        if (isFinishing() && mPrivateOriginalPath != null) {
            // File.delete reports failure by returning false rather than throwing, and the result
            // is not checked.
            new File(mPrivateOriginalPath).delete();
        }
    }

}
