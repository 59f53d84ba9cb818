/*
 * Hosts a crop screen. It reads an image Uri from the launching intent, builds a row of fixed
 * aspect-ratio choices on a background task, and loads a crop fragment for the rectangle or oval
 * preset. Ratio taps and the custom button write into one shared options object, which is then
 * pushed to the current fragment. Apply asks the fragment's crop view for an asynchronous crop,
 * and OnCropComplete saves the result once write permission is held. The saved path goes back to
 * the caller as the activity result. The bitmap field first holds the decoded source, used to size
 * the first crop rect, and is later replaced by the crop result.
 */
package g3.phototexteditor.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.components.crop.CropCartoonFragment;
import g3.phototexteditor.components.crop.CropImageViewOptions;
import g3.phototexteditor.components.crop.CropPreset;
import g3.phototexteditor.components.crop.OnCropListener;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.T;
import zensaria.util.UtilLib;

/**
 * Acts as its own click, custom-touch and crop listener. Custom touches are forwarded to onClick,
 * so both routes share one switch.
 */
public class CropCartoonActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener, OnCropListener {
    private static final String TAG = "CropActivity";
    private static final int REQUEST_CODE_PICK_PHOTO_EXTERNAL = 101;
    /**
     * Intent extra keys. Only the Uri key is read in this class, and a missing Uri closes the
     * activity at once.
     */
    public static final String BUNDLE_KEY_TEXT_BUTTON_BACK = "BUNDLE_KEY_TEXT_BUTTON_BACK";
    public static final String BUNDLE_KEY_TEXT_BUTTON_SAVE = "BUNDLE_KEY_TEXT_BUTTON_SAVE";
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";
    @BindView(R.id.frameCrop) FrameLayout frameCrop;
    @BindView(R.id.cropCancel) LinearLayout cropCancel;
    @BindView(R.id.cropApply) LinearLayout cropApply;
    @BindView(R.id.cropRec) FrameLayout cropRec;
    @BindView(R.id.cropOval) FrameLayout cropOval;
    @BindView(R.id.btnCustomCrop) LinearLayout btnCustomCrop;
    @BindView(R.id.iconCustomCrop) ImageView iconCustomCrop;
    @BindView(R.id.hRatio) HorizontalScrollView hRatio;
    @BindView(R.id.listRatio) LinearLayout listRatio;
    @BindView(g3.modulepip.R.id.layoutAds) LinearLayout layoutAds;
    @BindView(R.id.txtSizeWidth) TextView txtSizeWidth;
    @BindView(R.id.txtSizeHeight) TextView txtSizeHeight;
    @BindView(R.id.btnSkipCrop) RelativeLayout btnSkipCrop;
    /**
     * Tints for the selected and unselected ratio icons. They are applied with PorterDuff
     * MULTIPLY, so they combine with the drawable's own colors.
     */
    private int colorSelected = Color.parseColor("#FF635F");
    private int colorUnSelected = Color.parseColor("#000000");
    /**
     * The icon currently tinted as selected, and the label beside it. The next selection untints
     * imgOld before taking its place.
     */
    private ImageView imgOld = null;
    private TextView tvView = null;
    private Uri mCropImageUri;
    private CropCartoonFragment mCurrentFragment;

    /**
     * Parallel to defineRatio: idRatio[i] is the icon and defineRatio[i] the ratio for the same
     * row item. Both arrays must keep the same length and order. For example, index 9 shows r_9_16
     * and fixes the crop to 9 by 16.
     */
    private final int[] idRatio = {R.drawable.r_1_1, R.drawable.r_2_3, R.drawable.r_3_2,
            R.drawable.r_3_4, R.drawable.r_3_5, R.drawable.r_4_3, R.drawable.r_4_5,
            R.drawable.r_5_3, R.drawable.r_5_4, R.drawable.r_9_16, R.drawable.r_10_16,
            R.drawable.r_16_9, R.drawable.r_16_10};

    private final Point[] defineRatio = {new Point(1, 1), new Point(2, 3), new Point(3, 2),
            new Point(3, 4), new Point(3, 5), new Point(4, 3), new Point(4, 5),
            new Point(5, 3), new Point(5, 4), new Point(9, 16), new Point(10, 16),
            new Point(16, 9), new Point(16, 10)};
    /**
     * Handle to the background task started in loadRatio, kept so removeAdsAndCallbacks can cancel
     * it.
     */
    private AsyncTaskLoader asyncTaskLoader;
    /**
     * Path handed back to the caller. When isThanQ is true it is replaced by whatever saveInternal
     * returns, and the skip button sets it to an empty string.
     */
    private String pathFileSaveForOtherApp = "";
    private String folderTemp = "";
    private Bitmap bitmap = null;
    /**
     * One options object shared by every ratio tap and the custom button. setCurrentOptions can
     * swap in another instance.
     */
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_cartoon);

        ButterKnife.bind(this);
        // Hides the ad container when the stored KEY_PAY_ADS flag is true; the flag reads as false
        // when it was never stored.
        if (Hawk.get("KEY_PAY_ADS", false)) {
            layoutAds.setVisibility(View.GONE);
        }

        // With no extras, or extras without the crop Uri, the screen closes before any view is
        // wired.
        if (getIntent().getExtras() != null) {
            mCropImageUri = getIntent().getParcelableExtra(BUNDLE_KEY_URI_CROP);
            if (mCropImageUri == null) {
                finish();
                return;
            }

            // Starts with the custom crop icon highlighted as the current choice.
            setColorForItemSelect(iconCustomCrop);
            // The ratio row is built off the main thread, and its completion also inserts the
            // first crop fragment. Until then mCurrentFragment is null, which is why later uses
            // check for null.
            loadRatio();
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropCancel, this);
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropApply, this);

            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropRec, this);
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropOval, this);
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnCustomCrop, this);

            // Temporary output file inside the temp photo folder, written in startSavePhoto when
            // isThanQ is false.
            pathFileSaveForOtherApp = AppConst.TEMP_PHOTO + ".cropTmp.png";
            folderTemp = AppConst.TEMP_PHOTO;

            InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.nativeSmall);
            // Skipping returns RESULT_OK with an empty path instead of a file, so the caller must
            // treat an empty string as no crop.
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnSkipCrop, (v, event) -> {
                Intent intent = new Intent();
                pathFileSaveForOtherApp = "";
                intent.putExtra("BUNDLE_KEY_PATH_FILE_CROP", pathFileSaveForOtherApp);
                setResult(RESULT_OK, intent);
                finish();
            });

        } else {
            finish();
        }
    }

    /**
     * Inflates one row item per ratio and decodes the source image in onDoBackGround. Only
     * onCompleted adds the row to the visible layout and loads the rectangle preset.
     */
    private void loadRatio() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int length = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropCartoonActivity.this, R.layout.layout_linearlayout_crop, null);

                for (int i = 0; i < length; i++) {
                    RelativeLayout item = (RelativeLayout) View.inflate(CropCartoonActivity.this, R.layout.item_ratio, null);
                    ImageView iconRatio = item.findViewById(R.id.iconRatio);
                    iconRatio.setImageResource(idRatio[i]);
                    iconRatio.setColorFilter(colorUnSelected);
                    TextView nameRatio = item.findViewById(R.id.nameRatio);
                    Point mItemRatio = defineRatio[i];
                    nameRatio.setText(mItemRatio.x + " : " + mItemRatio.y);
                    nameRatio.setTextColor(Color.parseColor("#85919B"));
                    // Copied into a local so each item's listener captures its own index.
                    int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(item, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    setColorForItemSelect(iconRatio, nameRatio);
                                    Point mItemRatio = defineRatio[index];
                                    // Choosing a ratio locks the aspect. For example, the 4 : 5
                                    // item sets aspectRatio to (4, 5) and fixAspectRatio to true.
                                    // The custom button later clears the flag but keeps the last
                                    // pair.
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<Integer, Integer>(mItemRatio.x, mItemRatio.y);
                                    // With no fragment yet, the choice is only kept in
                                    // mCropImageViewOptions.
                                    if (mCurrentFragment != null) {
                                        mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                                    }
                                }
                            });

                        }
                    });
                    mLinearLayout.addView(item);
                }
                // Reads the file at the Uri's decoded path. A null result only skips the initial
                // rect sizing later on.
                try {
                    bitmap = BitmapFactory.decodeFile(mCropImageUri.getPath());
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
            }

            @Override
            public void onCompleted() {
                listRatio.addView(mLinearLayout);
                setMainFragmentByPreset(CropPreset.RECT);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader mAsyncTaskLoader) {
                // Stores the task handle so it can be cancelled on destroy or when returning a
                // result.
                asyncTaskLoader = mAsyncTaskLoader;
            }
        });
    }

    /**
     * Moves the selected tint from the previous icon to this one and records the icon and label
     * pair. When nothing was selected before, there is nothing to untint. The label's text color
     * is not changed here.
     */
    private void setColorForItemSelect(final ImageView imageLayout, TextView nameRatio) {
        if (imageLayout != null) {
            if (imgOld == null) {
                imgOld = imageLayout;
                tvView = nameRatio;
            } else {
                imgOld.getDrawable().setColorFilter(colorUnSelected, PorterDuff.Mode.MULTIPLY);
            }
            imgOld = imageLayout;
            tvView = nameRatio;
            imageLayout.getDrawable().setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Same tint move for an icon with no label; tvView keeps whichever label was recorded last.
     */
    private void setColorForItemSelect(final ImageView imageLayout) {
        if (imageLayout != null) {
            if (imgOld == null) {
                imgOld = imageLayout;
            } else {
                imgOld.getDrawable().setColorFilter(colorUnSelected, PorterDuff.Mode.MULTIPLY);
            }
            imgOld = imageLayout;
            imageLayout.getDrawable().setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Tints one icon with the given color and gives the last recorded label the same color,
     * without changing imgOld.
     */
    private void setColorForItemSelect(final ImageView imageLayout, int colorSelected) {
        if (imageLayout != null) {
            imageLayout.getDrawable().setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY);
            if (tvView != null) {
                tvView.setTextColor(colorSelected);
            }
        }
    }


    /**
     * Replaces the fragment in frameCrop with a new one built from the preset and source Uri
     * alone. After 50 ms it sizes that fragment's first crop rect from the decoded bitmap and
     * fills the two size labels. The delay lets the committed transaction run first; a null bitmap
     * or a cleared fragment skips the sizing. Nothing happens once the activity is finishing.
     */
    private void setMainFragmentByPreset(final CropPreset demoPreset) {
        if (!isFinishing()) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    FragmentManager fm = getSupportFragmentManager();
                    mCurrentFragment = new CropCartoonFragment(CropCartoonActivity.this, demoPreset, mCropImageUri);
                    // commitAllowingStateLoss lets the swap go through even after state was saved,
                    // but the change is lost if that saved state is later restored.
                    fm.beginTransaction().replace(R.id.frameCrop, mCurrentFragment)
                            .commitAllowingStateLoss();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCurrentFragment != null && bitmap != null) {
                                mCurrentFragment.setInitialCropRectSquas(bitmap, txtSizeWidth, txtSizeHeight);
                            }

                        }
                    }, 50);
                }
            });
        }
    }


    /**
     * Single dispatch for the custom-touch views wired in onCreate. Ratio items have their own
     * listener and never reach this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cropCancel:
                finish();
                break;
            case R.id.cropApply:
                if (mCurrentFragment != null && mCurrentFragment.getCropView() != null) {
                    // Starts an asynchronous crop; no bitmap is returned here.
                    mCurrentFragment.getCropView().getCroppedImageAsync();
                } else {
                    T.show(R.string.message_cut_img_error);
                }
                break;
            case R.id.cropRec:
                // Alpha and background swap mark the active shape. The fragment is rebuilt for the
                // preset on every tap, even when that shape is already active.
                cropRec.setAlpha(1f);
                cropOval.setAlpha(0.5f);

                setMainFragmentByPreset(CropPreset.RECT);
                cropRec.setBackground(getDrawable(R.drawable.ic_crop_top));
                cropOval.setBackground(getDrawable(R.drawable.ic_crop_item_select));
                break;
            case R.id.cropOval:
                cropRec.setAlpha(0.5f);
                cropOval.setAlpha(1f);

                setMainFragmentByPreset(CropPreset.CIRCULAR);
                cropOval.setBackground(getDrawable(R.drawable.ic_crop_item));
                cropRec.setBackground(getDrawable(R.drawable.ic_crop_top_un));
                break;
            case R.id.btnCustomCrop:
                setColorForItemSelect(iconCustomCrop);
                mCropImageViewOptions.fixAspectRatio = false;
                if (mCurrentFragment != null) {
                    mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the save permission request. If granted, the save starts at once. If denied and
     * the system says not to show a rationale, the user is sent toward app settings; otherwise a
     * dialog offers to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PICK_PHOTO_EXTERNAL) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_PICK_PHOTO_EXTERNAL);
                }
            }
        }
    }

    /**
     * The positive button asks again with the same request code, so the answer returns to
     * onRequestPermissionsResult. The negative button does nothing and leaves the screen open.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppUtils.requestPermission(CropCartoonActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    /**
     * The positive button opens this app's system settings page; the negative one does nothing.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ExtraUtils.openAppSettings(CropCartoonActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    /**
     * Writes the current bitmap, which by now is the crop result. When isThanQ is true the path
     * comes from saveInternal and success is assumed. Otherwise the temp folder is created and the
     * PNG write's result decides success. On success an interstitial is shown with the time90s
     * interval, and its callback returns the path.
     */
    public void startSavePhoto() {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                FileUtilsEditor fileUtils = new FileUtilsEditor(CropCartoonActivity.this, (msg) -> {
                    return null;
                });

                boolean isSaveSuccess = false;
                if (fileUtils.isThanQ()) {
                    pathFileSaveForOtherApp = fileUtils.saveInternal(bitmap);
                    isSaveSuccess = true;
                } else {
                    ExtraUtils.createFolder(folderTemp);
                    isSaveSuccess = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);
                }
                if (isSaveSuccess) {
                    InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The screen is left only from this callback, so the result is not set
                            // until the interstitial step calls back.
                            returnActivity();
                            return null;
                        }
                    }, InstanceConnectLibWithAds.time90s);
                    L.e(TAG, "save crop = " + pathFileSaveForOtherApp);
                } else {
                    T.show(R.string.error_save_image);
                }
            }
        });
    }

    /**
     * Cancels the background task, then hands the saved path back under BUNDLE_KEY_PATH_FILE_CROP
     * with RESULT_OK and closes.
     */
    private void returnActivity() {
        removeAdsAndCallbacks();
        L.d(TAG, "returnActivity()");
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_PATH_FILE_CROP", pathFileSaveForOtherApp);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    /*Crop completed*/
    @Override
    public void OnCropComplete(Bitmap bitmap) {
        // A null crop closes the whole screen with RESULT_CANCELED. Otherwise the crop replaces
        // the decoded source and is saved now, or after the permission prompt is answered.
        this.bitmap = bitmap;
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_PICK_PHOTO_EXTERNAL);
            }
        }
    }

    /**
     * Sets the fragment that hosts the crop view
     */
    public void setCurrentFragment(CropCartoonFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * Sets the current crop view options
     */
    public void setCurrentOptions(CropImageViewOptions options) {
        // Replaces the shared options object itself, so later ratio taps change the caller's
        // instance.
        mCropImageViewOptions = options;
    }


    @Override
    protected void onDestroy() {
        // Cancels the loader so its completion does not touch views of a destroyed activity.
        removeAdsAndCallbacks();
        super.onDestroy();
    }

    /**
     * The null check and reset let both returnActivity and onDestroy call this without harm.
     */
    private void removeAdsAndCallbacks() {
        if (asyncTaskLoader != null) {
            asyncTaskLoader.cancel(true);
        }
        asyncTaskLoader = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
