/*
 * Runs the crop screen: it reads the image Uri from the launching intent, then a background task
 * builds a row of fixed aspect-ratio chips and decodes the image, and a CropFragment for that Uri
 * is placed in frameCrop once the task completes. Ratio chips, the custom button and the
 * rectangle/oval toggles either change the shared mCropImageViewOptions and push them to the
 * current fragment, or replace the fragment with another preset. Apply starts an asynchronous
 * crop, and OnCropComplete receives the resulting bitmap. That bitmap is saved after a
 * storage-permission check and an interstitial, and its path is returned to the caller as the
 * activity result.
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

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.components.crop.CropFragment;
import g3.phototexteditor.components.crop.CropImageViewOptions;
import g3.phototexteditor.components.crop.CropPreset;
import g3.phototexteditor.components.crop.OnCropListener;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
 * Also acts as the touch-scale listener passed to UtilLib; OnCustomClick forwards to onClick, so
 * both kinds of tap share one switch.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener,
        OnCropListener {
    public final static String BUNDLE_KEY_TEXT_BUTTON_SAVE = "BUNDLE_KEY_TEXT_BUTTON_SAVE"; // TEXT ơ nút SAVE
    public final static String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP"; // ảnh intent qua cắt
    public final static String BUNDLE_KEY_TEXT_BUTTON_BACK = "BUNDLE_KEY_TEXT_BUTTON_BACK"; // TEXT ơ nút BACK
    private final static String TAG = "CropActivity";
    /**
     * Handle for the task started by loadRatio; it arrives through OnAsyncCallBackReady and is
     * cancelled in removeAdsAndCallbacks.
     */
    private AsyncTaskLoader asyncTaskLoader;
    /**
     * Null until the first setMainFragmentByPreset posts its work, which is why every use below
     * checks it.
     */
    private CropFragment mCurrentFragment;
    @BindView(R.id.frameCrop)
    FrameLayout frameCrop;
    @BindView(R.id.cropCancel)
    LinearLayout cropCancel;


    @BindView(R.id.cropApply)
    LinearLayout cropApply;


    @BindView(R.id.cropRec)
    FrameLayout cropRec;
    @BindView(R.id.cropOval)
    FrameLayout cropOval;

    @BindView(R.id.btnCustomCrop)
    LinearLayout btnCustomCrop;
    @BindView(R.id.iconCustomCrop)
    ImageView iconCustomCrop;
    @BindView(R.id.hRatio)
    HorizontalScrollView hRatio;
    @BindView(R.id.listRatio)
    LinearLayout listRatio;
    @BindView(g3.modulepip.R.id.layoutAds)
    LinearLayout layoutAds;


    /**
     * Tints for a selected and an unselected icon, applied with PorterDuff MULTIPLY onto the icon
     * drawable.
     */
    private int colorSelected = Color.parseColor("#B97AE7");
    private int colorUnSelected = Color.parseColor("#85919B");
    /**
     * Last highlighted icon and its label, shared by the setColorForItemSelect overloads so a new
     * selection can un-tint the previous one.
     */
    private ImageView imgOld = null;
    private TextView tvView = null;
    /**
     * Icons for the ratio chips; entry i must pair with entry i of defineRatio, since loadRatio
     * indexes both arrays by the same i (13 entries each).
     */
    private final int[] idRatio = {
            R.drawable.r_1_1,
            R.drawable.r_2_3,
            R.drawable.r_3_2,
            R.drawable.r_3_4,
            R.drawable.r_3_5,
            R.drawable.r_4_3,
            R.drawable.r_4_5,
            R.drawable.r_5_3,
            R.drawable.r_5_4,
            R.drawable.r_9_16,
            R.drawable.r_10_16,
            R.drawable.r_16_9,
            R.drawable.r_16_10,
    };
    /**
     * Width and height pairs used both as chip labels, e.g. Point(9, 16) shows "9 : 16", and as
     * the fixed aspect ratio sent to the fragment.
     */
    private final Point[] defineRatio = {
            new Point(1, 1),
            new Point(2, 3),
            new Point(3, 2),
            new Point(3, 4),
            new Point(3, 5),
            new Point(4, 3),
            new Point(4, 5),
            new Point(5, 3),
            new Point(5, 4),
            new Point(9, 16),
            new Point(10, 16),
            new Point(16, 9),
            new Point(16, 10),
    };

    /**
     * Set in onCreate to TEMP_PHOTO followed by ".cropTmp.png"; on the isThanQ path it is replaced
     * by the path that saveInternal returns.
     */
    private String pathFileSaveForOtherApp = "";// khi gửi kết quả về bên ngoài
    private String folderTemp = "";
    /**
     * First holds the decoded source image used for the initial crop rect, then the cropped result
     * from OnCropComplete, which startSavePhoto writes out.
     */
    private Bitmap bitmap = null;

    // custom options
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();
    private Uri mCropImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set; calling requestWindowFeature
        // after setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);
        // Fills the @BindView fields, so every line below that touches them depends on this
        // running first.
        ButterKnife.bind(this);
        // The Hawk flag defaults to false when it was never stored, so the ad container stays
        // visible unless it was set.
        boolean isPay = Hawk.get("KEY_PAY_ADS", false);
        if (isPay) {
            layoutAds.setVisibility(View.GONE);
        }

        // Without extras or a crop Uri there is nothing to edit, so the activity closes before any
        // listeners or tasks are set up.
        if (getIntent().getExtras() != null) {
            mCropImageUri = getIntent().getParcelableExtra(BUNDLE_KEY_URI_CROP);
            if (mCropImageUri == null) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        setColorForItemSelect(iconCustomCrop);
        // The fragment is only created in this task's onCompleted, so the crop area stays empty
        // until decoding finishes.
        loadRatio();

        // Each control reaches onClick through OnCustomClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropRec, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(cropOval, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnCustomCrop, this);
        pathFileSaveForOtherApp = AppConst.TEMP_PHOTO + "." + "cropTmp" + ".png";
        folderTemp = AppConst.TEMP_PHOTO;
        InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.nativeSmall);
    }

    /**
     * onDoBackGround builds one chip per ratio into a detached container and decodes the source
     * image; onCompleted then attaches the container to listRatio and shows the rectangle preset.
     */
    private void loadRatio() {
        UtilLib.getInstance().doBackGround(new zensaria.myinterface.IDoBackGround() {
            // Created in the background step and only added to the visible hierarchy in
            // onCompleted.
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                final int length = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this, R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < length; i++) {
                    RelativeLayout layout = (RelativeLayout) View.inflate(CropActivity.this, R.layout.item_ratio, null);
                    final ImageView iconRatio = layout.findViewById(R.id.iconRatio);
                    iconRatio.setImageResource(idRatio[i]);
                    iconRatio.setColorFilter(colorUnSelected);
                    final TextView nameRatio = layout.findViewById(R.id.nameRatio);
                    final Point point = defineRatio[i];
                    nameRatio.setText(point.x + " : " + point.y);
                    nameRatio.setTextColor(Color.parseColor("#85919B"));
                    // Final copy so each chip's listener keeps its own index rather than the loop
                    // variable.
                    final int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(layout, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    // Highlights this chip and fixes the ratio to its pair, e.g.
                                    // the last chip gives a 16:10 aspect, then hands the options
                                    // to the fragment if it exists yet.
                                    setColorForItemSelect(iconRatio, nameRatio);
                                    Point point1 = defineRatio[index];
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<>(point1.x, point1.y);
                                    if (mCurrentFragment != null) {
                                        mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                                    }
                                }
                            });
                        }
                    });
                    mLinearLayout.addView(layout);
                }
                // Decodes the Uri through the content resolver. A null result only skips
                // setInitialCropRect.
                try (InputStream in = getContentResolver().openInputStream(mCropImageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException | SecurityException | OutOfMemoryError e) {
                    bitmap = null;
                }
            }

            @Override
            public void onCompleted() {
                // By now the container is complete and bitmap is either decoded or null, which
                // setMainFragmentByPreset relies on.
                listRatio.addView(mLinearLayout);
                setMainFragmentByPreset(CropPreset.RECT);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader1) {
                asyncTaskLoader = asyncTaskLoader1;
            }
        });
    }

    /**
     * First call: imgOld is null, so only the new icon is tinted; later calls reset the previous
     * icon to the unselected tint before tinting this one and recording it with its label.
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
     * Variant for the custom button, which has no label; tvView keeps whatever label was last
     * recorded.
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
     * Tints the icon and the last recorded label with one given color.
     */
    private void setColorForItemSelect(final ImageView imageLayout, int color) {
        if (imageLayout != null) {
            imageLayout.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            tvView.setTextColor(color);
        }
    }

    /**
     * Set the main fragment to a cropping view for the given preset.
     */
    private void setMainFragmentByPreset(final CropPreset demoPreset) {
        // No fragment transaction once the activity is finishing.
        if (isFinishing())
            return;
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Each call builds a fresh fragment for the preset and the same Uri and replaces
                // whatever is in frameCrop.
                mCurrentFragment = new CropFragment(CropActivity.this, demoPreset, mCropImageUri);
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.frameCrop, mCurrentFragment)
                        .commitAllowingStateLoss();
                // The commit runs asynchronously, so the 50 ms delay gives the new fragment time
                // to attach before it receives the decoded source; a null bitmap skips this.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentFragment != null && bitmap != null)
                            mCurrentFragment.setInitialCropRect(bitmap);
                    }
                }, 50);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cropCancel:
                finish();
                break;
            case R.id.cropApply:
                // The crop runs asynchronously; nothing is saved here, the result comes back
                // through OnCropComplete.
                if (mCurrentFragment != null && mCurrentFragment.getCropView() != null) {
                    mCurrentFragment.getCropView().getCroppedImageAsync();
                } else {
                    T.show(R.string.message_cut_img_error);
                }
                break;
            case R.id.cropRec:
                // The chosen shape is fully opaque and the other half transparent, and the
                // fragment is rebuilt with the matching preset.
                cropRec.setAlpha(1.0F);
                cropOval.setAlpha(0.5F);
                setMainFragmentByPreset(CropPreset.RECT);
                cropRec.setBackground(getDrawable(R.drawable.ic_crop_top));
                cropOval.setBackground(getDrawable(R.drawable.ic_crop_item_select));
                break;
            case R.id.cropOval:
                cropRec.setAlpha(0.5F);
                cropOval.setAlpha(1.0F);
                setMainFragmentByPreset(CropPreset.CIRCULAR);
                cropOval.setBackground(getDrawable(R.drawable.ic_crop_item));
                cropRec.setBackground(getDrawable(R.drawable.ic_crop_top_un));
                break;
            // Free cropping: clears the fixed ratio in the shared options and highlights the
            // custom icon.
            case R.id.btnCustomCrop:
                setColorForItemSelect(iconCustomCrop);
                mCropImageViewOptions.fixAspectRatio = false;
                if (mCurrentFragment != null) {
                    mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 101 is the request code passed to requestPermission in OnCropComplete and in
        // showDenyDialog.
        if (requestCode == 101) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // người dùng từ chối quyên và không muốn lặp lại yêu cầu, hãy dẫn người dùng tới phần cài đặt
                    openAppSettings();
                } else {
                    // The dialog's positive button asks again with the same code, which re-enters
                    // this method.
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
                }
            }
        }
    }

    /**
     * The positive button repeats the permission request; the negative one does nothing, so the
     * cropped bitmap stays unsaved.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(CropActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * The positive button opens this app's system settings page; the negative one does nothing.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(CropActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }


    /**
     * On the isThanQ path the path from saveInternal is used and success is assumed; otherwise the
     * temp folder is created, the PNG is written to pathFileSaveForOtherApp, and that write's
     * result decides whether the caller gets the path or an error toast.
     */
    public void startSavePhoto() {

        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // The path callback does nothing; the path is taken from saveInternal's return
                // value instead.
                FileUtilsEditor fileUtilsEditor = new FileUtilsEditor(CropActivity.this, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String path) {
                        return null;
                    }
                });
                boolean isSaveBitmap;
                if (fileUtilsEditor.isThanQ()) {
                    isSaveBitmap = true;
                    pathFileSaveForOtherApp = fileUtilsEditor.saveInternal(bitmap);
                } else {
                    ExtraUtils.createFolder(folderTemp);
                    isSaveBitmap = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);
                }
                if (isSaveBitmap) {
                    returnActivity();
                    L.e(TAG, "save crop = " + pathFileSaveForOtherApp);
                } else {
                    T.show(R.string.error_save_image);
                }
            }
        });
    }

    /**
     * Cancels the background task, returns the saved path under BUNDLE_KEY_PATH_FILE_CROP with
     * RESULT_OK, and closes the screen.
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
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        onClick(view);
    }

    /**
     * A null crop result ends the screen with RESULT_CANCELED. Otherwise, with write permission
     * the save runs inside the interstitial callback, with time90s handed to the ad library;
     * without it, the permission is requested with code 101 and the save resumes in
     * onRequestPermissionsResult.
     */
    @Override
    public void OnCropComplete(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        startSavePhoto();
                        return null;
                    }
                }, InstanceConnectLibWithAds.time90s);
            } else {
                // kiểm tra và xin quyền
                AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
            }
        }
    }

    /**
     * Set the new fragment current fragment reference.
     */

    public void setCurrentFragment(CropFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * Set the new crop image options to be used for next use.
     */
    public void setCurrentOptions(CropImageViewOptions options) {
        // Later chip or custom taps mutate this new instance rather than the old one.
        mCropImageViewOptions = options;
    }

    @Override
    protected void onDestroy() {
        // Cancels the task started by loadRatio before the activity is torn down.
        removeAdsAndCallbacks();
        super.onDestroy();
    }

    private void removeAdsAndCallbacks() {
        if (asyncTaskLoader != null)
            asyncTaskLoader.cancel(true);
        // Clearing the field after cancelling makes the second call, from returnActivity and then
        // onDestroy, do nothing.
        asyncTaskLoader = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
