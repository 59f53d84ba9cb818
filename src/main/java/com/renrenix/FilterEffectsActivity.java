/*
 * Shows a photo in a GPU-rendered view and builds a list of filter previews on a background
 * thread. The user picks a filter, tunes it with a seek bar and saves the rendered result. The
 * intent supplies the photo path, an emoji string and an optional filter index. When the index is
 * set, that filter is picked and saved automatically one second after the list appears, and the
 * result returns without an interstitial. Saving first needs write-storage permission: a grant
 * leads to startSavePhoto, and a denial leads to a retry or settings dialog. The filtered bitmap
 * is written on a background worker, and its file path comes back as the activity result.
 */
package com.renrenix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.renamegpuimage.RenameGPUImage;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.mylibutils.MyLog;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.customactivity.BaseThreadActivity;

import zensaria.myinterface.IDoBackGround;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;
import zensaria.util.UtilLib;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class FilterEffectsActivity extends BaseThreadActivity
        implements View.OnClickListener, LayoutEffects.OnClickFilter, SeekBar.OnSeekBarChangeListener
        , OnClickUnlockEffect {

    private static final String TAG = "FilterEffectsActivity";

    /**
     * Used both for the incoming photo path extra and for the saved path in the result intent.
     */
    public static String KEY_PHOTO_APPLY_FILTER_PATH = "PHOTO_APPLY_FILTER_PATH";
    private static final int FACEBOOK_FULL_DELAY = 800;

    /**
     * Serves both as the intent extra name and as the shared-preferences key the emoji is stored
     * under.
     */
    public static String KEY_PHOTO_CALL_FROM_EMOJI = "KEY_PHOTO_CALL_FROM_EMOJI";
    /**
     * A value of -1, the default, means no filter is chosen automatically.
     */
    public static String KEY_PHOTO_CALL_FROM_EMOJI_INDEX_FILTER = "KEY_PHOTO_CALL_FROM_EMOJI_INDEX_FILTER";

    /**
     * Preferences key holding the JSON list of lock flags and filter names.
     */
    private static final String KEY_EFFECTS_LOCK = "EFFECTS_LOCK";
    /**
     * Request code for the write-storage permission request made by apply.
     */
    private static final int REQUEST_CODE_CREATE_FILTER = 101;

    private RenameGPUImageView gpuImage;
    private RelativeLayout relativeOriginal;
    private ImageView imageCancel;
    private LinearLayout imageApply, layoutSeerBar, linearListEffects;
    private LinearLayout layoutLoading, layoutLoadingOptimize;
    private AVLoadingIndicatorView aviLoading;
    private TextView textPercent;
    private SeekBar seekBarAdjuster;
    private RoundedImageView imageOrigin;
    /**
     * This is the filter currently shown, and it stays null until the first pick. switchFilterTo
     * compares its class with the class of the next pick.
     */
    private RenameGPUImageFilter mFilter;
    /**
     * Stays null until switchFilterTo runs for the first time, so earlier seek bar moves only
     * re-render.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private String mPhotoFilePath;
    private String emoji = "";
    private int indexFilter = -1;
    private String keyAdManager = "" + System.currentTimeMillis();

    private ProgressBar loadingEffect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effects);

        ImageView imageView = findViewById(R.id.loadingOptimize);
        Glide.with(this).asGif()
                .load(R.raw.loading_menu)
                .into(imageView);

        layoutLoading = findViewById(R.id.linear_loading);
        layoutLoadingOptimize = findViewById(R.id.layoutLoadingOptimize);
        aviLoading = findViewById(R.id.avi_loading);
        gpuImage = findViewById(R.id.gpu_image_photo);
        imageCancel = findViewById(R.id.effectCancel);
        imageApply = findViewById(R.id.effectApply);
        layoutSeerBar = findViewById(R.id.layoutSeekBar);
        seekBarAdjuster = findViewById(R.id.seekBarAdjusterEffect);
        textPercent = findViewById(R.id.txtPercentageAdjuster);
        relativeOriginal = findViewById(R.id.relative_original);
        imageOrigin = findViewById(R.id.imageOriginEffect);
        loadingEffect = findViewById(R.id.loadingListEffect);
        linearListEffects = findViewById(R.id.listEffect);

        // Starts with the save spinner hidden; onBackPressed relies on its visibility.
        hideLoading();
        seekBarAdjuster.setOnSeekBarChangeListener(this);
        // Stays hidden until switchFilterTo selects a filter whose adjuster canAdjust.
        layoutSeerBar.setVisibility(View.INVISIBLE);

        mPhotoFilePath = getIntent().getStringExtra(KEY_PHOTO_APPLY_FILTER_PATH);
        emoji = getIntent().getStringExtra(KEY_PHOTO_CALL_FROM_EMOJI);
        // The value is -1 when the launcher gave no index.
        indexFilter = getIntent().getIntExtra(KEY_PHOTO_CALL_FROM_EMOJI_INDEX_FILTER, -1);

        // Covers the screen during the automatic pick. Its id matches no branch in onClick, so
        // taps on it are consumed and do nothing.
        if (indexFilter != -1) {
            layoutLoadingOptimize.setVisibility(View.VISIBLE);
            layoutLoadingOptimize.setOnClickListener(this);
        }

        // Saved under the same key as the extra, so it can be read back from preferences later.
        SharePrefUtils.putString(KEY_PHOTO_CALL_FROM_EMOJI, emoji);

        setClicksEvent();
        // Without a path no image is loaded, and the filter list is still built.
        if (mPhotoFilePath != null) {
            handleImage(new File(mPhotoFilePath));
        }
        loadFilterEffects();
        InstanceConnectLibWithAds.loadAdsNative((LinearLayout) findViewById(R.id.layoutAds), InstanceConnectLibWithAds.nativeSmall);
    }

    private void setClicksEvent() {
        relativeOriginal.setOnClickListener(this);
        imageApply.setOnClickListener(this);
        imageCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Returns to the unfiltered photo by installing a plain base filter. Because mFilter now
        // holds the base class, any later pick of a subclass passes the class check in
        // switchFilterTo.
        if (id == R.id.relative_original) {
            deselectAllSelectedEffect();
            mFilter = new RenameGPUImageFilter();
            gpuImage.setFilter(mFilter);
            seekBarAdjuster.setProgress(0);
            layoutSeerBar.setVisibility(View.INVISIBLE);
        } else if (id == R.id.effectCancel) {
            finish();
        } else if (id == R.id.effectApply) {
            apply();
        }
    }

    // Cache for next time
    private void cacheData(final GPUImageFilterTools.FilterList filterList) {
        // Stores the unlock flags next to the names as JSON, so later launches read the stored
        // lock state instead of the defaults.
        ListLock listLock = new ListLock(filterList.unlocks, filterList.names);
        Gson gson = new Gson();
        String json = gson.toJson(listLock);
        SharePrefUtils.putString(KEY_EFFECTS_LOCK, json);
    }

    private List<LayoutEffects.UnLock> getLockEffect() {
        // An empty string means nothing is cached yet, and the method returns null in that case.
        String data = SharePrefUtils.getString(KEY_EFFECTS_LOCK, "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            // The returned list is indexed in parallel with the filter list built by
            // initFilterType.
            return gson.fromJson(data, ListLock.class).getLocks();
        }
        return null;
    }

    private void loadFilterEffects() {
        loadingEffect.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Building the filters and previews runs off the UI thread; only the view work is
                // posted back.
                final GPUImageFilterTools.FilterList filterList = GPUImageFilterTools.initFilterType();
                List<LayoutEffects.UnLock> locks = getLockEffect();

                // On the first run, with nothing cached, the defaults are used and saved. Later
                // runs keep whatever lock state was stored.
                if (locks == null) {
                    locks = filterList.unlocks;
                    cacheData(filterList);
                }
                // Copied into a final variable so the inner Runnable can capture it.
                final List<LayoutEffects.UnLock> finalLocks = locks;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int size = filterList.filters.size();
                        // The names, filters, default adjusters and locks lists are read by the
                        // same index i. The locks list must therefore be at least as long as the
                        // filters list, or get(i) throws.
                        for (int i = 0; i < size; ++i) {
                            LayoutEffects effect = new LayoutEffects(FilterEffectsActivity.this);
                            effect.setListenerForUnlockAds(FilterEffectsActivity.this);
                            // The index is the item's position in the list.
                            // deselectLastSelectedEffect and the automatic pick match items by it.
                            effect.setIndex(i);
                            effect.setTitle(filterList.names.get(i));
                            effect.setImageAndFilter(filterList.filters.get(i), filterList.defaultAdjusters.get(i));
                            effect.lockEffect(finalLocks.get(i));
                            effect.showSelected(false);
                            effect.setClickListener(FilterEffectsActivity.this);
                            linearListEffects.addView(effect);
                        }
                        loadingEffect.setVisibility(View.INVISIBLE);

                        if (FilterEffectsActivity.this.indexFilter != -1) {
                            // An index past the last child is ignored, which keeps getChildAt from
                            // returning null.
                            if (FilterEffectsActivity.this.indexFilter < linearListEffects.getChildCount()) {
                                // This Handler is created on the UI thread inside runOnUiThread,
                                // so the delayed pick runs there after 1000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LayoutEffects layoutEffects = (LayoutEffects) linearListEffects.getChildAt(indexFilter);
                                        String name = layoutEffects.getTitle();
                                        RenameGPUImageFilter filter = layoutEffects.getFilter();
                                        int defaultAdjuster = layoutEffects.getDefaultAdjuster();
                                        int index = layoutEffects.getIndex();
                                        // Takes the same path as a user tap, then saves straight
                                        // away through apply.
                                        FilterEffectsActivity.this.onFilterClick(name, filter, defaultAdjuster, index);
                                        FilterEffectsActivity.this.apply();
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void handleImage(final File selectedImage) {
        if (selectedImage == null) return;

        L.d(TAG, "FILE PATH: " + selectedImage.getAbsolutePath());
        // Uri.fromFile builds a file-scheme URI, so the image is loaded from the file path.
        Uri uri = Uri.fromFile(selectedImage);

        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                gpuImage.setImage(new File(uri.getPath()));
            } else {
                gpuImage.setImage(uri);
            }
            gpuImage.getGPUImage().requestRender();
           // CENTER_INSIDE fits the whole photo in the view without cropping.
           gpuImage.setScaleType(RenameGPUImage.ScaleType.CENTER_INSIDE);
        }
    }

    private void switchFilterTo(final RenameGPUImageFilter filter) {
        // Replaces the filter only when none is set yet or the new one has a different class.
        // Tapping filter A twice keeps the first instance and its adjuster, so its adjustment
        // stays. A null filter leaves an existing one in place.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            layoutSeerBar.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void onFilterClick(String name, RenameGPUImageFilter filter, int defaultAdjuster, int position) {
        L.e("onFIlterClicked: " + position);

        MyLog.d(TAG, "name = " + name);
        MyLog.d(TAG, "filter = " + filter);
        MyLog.d(TAG, "defaultAdjuster = " + defaultAdjuster);
        MyLog.d(TAG, "position = " + position);
        MyLog.d(TAG, " ");

        // Clears the selection on every other item; the clicked item's own state is left
        // unchanged.
        deselectLastSelectedEffect(position);
        switchFilterTo(filter);
        gpuImage.requestRender();
        // A default adjuster of -1 means the filter has none, so the bar is put at 0. Changing the
        // progress calls onProgressChanged, which drives the new adjuster.
        seekBarAdjuster.setProgress(defaultAdjuster == -1 ? 0 : defaultAdjuster);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFilterAdjuster != null) {
            // The label shows the raw progress value that is passed to adjust.
            textPercent.setText("" + progress);
            mFilterAdjuster.adjust(progress);
        }
        // A render is requested even when no adjuster exists yet.
        gpuImage.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * No index extra is added, so indexFilter stays -1: the filter is not chosen automatically and
     * the interstitial path is used. The emoji is set to an empty string.
     */
    public static void startEffectActivityForResult(Activity activity, String pathFile, int requestCode, String analyticsTrackingID) {
        Intent intent = new Intent(activity, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, pathFile);
        intent.putExtra(KEY_PHOTO_CALL_FROM_EMOJI, "");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEffectActivityForResult(Activity activity, String pathFile, String emoji, int requestCode, String analyticsTrackingID) {
        Intent intent = new Intent(activity, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, pathFile);
        intent.putExtra(KEY_PHOTO_CALL_FROM_EMOJI, emoji);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passing an index other than -1 makes the screen pick and save that filter automatically.
     */
    public static void startEffectActivityForResult(Activity activity, String pathFile, String emoji, int indexFilter, int requestCode, String analyticsTrackingID) {
        Intent intent = new Intent(activity, FilterEffectsActivity.class);
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, pathFile);
        intent.putExtra(KEY_PHOTO_CALL_FROM_EMOJI, emoji);
        intent.putExtra(KEY_PHOTO_CALL_FROM_EMOJI_INDEX_FILTER, indexFilter);
        activity.startActivityForResult(intent, requestCode);
    }

    private void returnActivity(String pathFile) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PHOTO_APPLY_FILTER_PATH, pathFile);
        // The saved file path comes back under the same key that carried the input path.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns false after starting the request, so the caller's work goes on in
     * onRequestPermissionsResult, not here.
     */
    private boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtilsEffects.isPermissionAllow(this, permission)) {
            return true;
        }
        AppUtilsEffects.requestPermission(this, permission, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_CREATE_FILTER) {
            // Checks the permission again with checkSelfPermission instead of reading
            // grantResults.
            if (AppUtilsEffects.isPermissionAllow(this, WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                // After a denial, a false rationale flag is treated as final, so the settings
                // dialog is shown; otherwise the retry dialog is offered.
                if (!shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(WRITE_EXTERNAL_STORAGE, REQUEST_CODE_CREATE_FILTER);
                }
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtilsEffects.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry sends the same request again, which brings control back to
                // onRequestPermissionsResult.
                AppUtilsEffects.requestPermission(FilterEffectsActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    private void openAppSettings() {
        AppUtilsEffects.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing in this class reacts to the return from settings, so saving starts again
                // only on the next apply.
                ExtraUtils.openAppSettings(FilterEffectsActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the save spinner is showing, so the screen cannot be left
        // mid-save.
        if (!aviLoading.isShown()) {
            super.onBackPressed();
        }
    }

    private void apply() {
        if (isPermissionAllow(REQUEST_CODE_CREATE_FILTER, WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        // The indicator is set by class name on every show, before the fade-in starts.
        aviLoading.setIndicator("BallSpinFadeLoaderIndicator");
        aviLoading.smoothToShow();
    }

    private void hideLoading() {
        aviLoading.smoothToHide();
        layoutLoading.setVisibility(View.GONE);
    }

    private void startSavePhoto() {
        showLoading();
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // The temp folder is created before the bitmap is checked. A null current bitmap
                // means no image was loaded, and that case shows an error toast instead of saving.
                ExtraUtils.createFolder(AppConstEffects.TEMP_PHOTO);
                if (gpuImage.getGPUImage().getCurrentBitmap() != null) {
                    Bitmap bmFinal = gpuImage.getGPUImage().getBitmapWithFilterApplied();
                    // The rendered bitmap is written from the worker, and only the resulting path
                    // is handed to the UI thread.
                    final String pathFile = UtilLibKotlin.saveToInternalStorage(FilterEffectsActivity.this, bmFinal, ".ImageEffect.jpg", true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSaveWithAdsDialog(pathFile);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            T.show(R.string.error_save_image);
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void showSaveWithAdsDialog(final String pathFile) {
        hideLoading();
        // When the filter was chosen automatically, the result returns at once. Otherwise
        // returnActivity runs only from the ad callback, so the screen finishes only when that
        // callback is invoked.
        if (indexFilter != -1) {
            returnActivity(pathFile);
            return;
        }
        InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                returnActivity(pathFile);
                return null;
            }
        }, InstanceConnectLibWithAds.time90s);
    }

    private void deselectLastSelectedEffect(int currentSelectIndex) {
        int childCount = linearListEffects.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LayoutEffects layoutEffects = (LayoutEffects) linearListEffects.getChildAt(i);
            // An index of -1 matches no item, so deselectAllSelectedEffect clears every item. The
            // cast holds because only LayoutEffects views are added to this list.
            if (layoutEffects.getIndex() != currentSelectIndex) {
                layoutEffects.showSelected(false);
            }
        }
    }

    private void deselectAllSelectedEffect() {
        deselectLastSelectedEffect(-1);
    }

    @Override
    public void onUnlockClick(final LayoutEffects layoutEffects) {
        unlockByWatchAds(layoutEffects);
    }

    private void unlockByWatchAds(LayoutEffects layoutEffects) {
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            T.show(R.string.message_not_connect_network);
        }
    }
}
