/*
 * Shows the photo whose file path comes in the launching intent as a blurred layer in blurPhoto,
 * with an unblurred copy in overlayPhoto and a parallelogram border on top. Once layout is done,
 * the photo is scaled to fit 3/4 of the view and kept in originBitmap. Each blur level picked
 * through the OnToolsPhoto callbacks blurs that copy again on a background task. Border shape,
 * size percent and colour from the same callbacks go to overlayBorder. Saving needs the
 * write-storage permission: it renders containerBlur to a bitmap, writes it to a temp file, and
 * returns that path to the caller under the same extra key.
 */
package g3.phototexteditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.components.MyFile;
import g3.phototexteditor.components.blur.BlurBitmap;
import g3.phototexteditor.components.blur.ManagerToolsBlur;
import g3.phototexteditor.components.blur.OnToolsPhoto;
import g3.phototexteditor.custom.ParallelogramView;
import g3.phototexteditor.enums.BlurLevel;

import java.util.ArrayList;

import lib.mylibutils.UtilLibKotlin;

import zensaria.multitouch.MultiTouchListener;
import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.UtilLib;

import net.margaritov.preference.colorpicker.MyBottomSheetFragment;

public class BlurActivity extends BaseActivity implements OnToolsPhoto, View.OnClickListener {

    private static final String TAG = "BlurActivity";

    @BindView(R.id.image_blur_photo)
    ImageView blurPhoto;

    @BindView(R.id.image_photo_overlay)
    ImageView overlayPhoto;

    @BindView(R.id.view_border_overlay)
    ParallelogramView overlayBorder;

    @BindView(R.id.root_overlay)
    FrameLayout rootOverlay;

    @BindView(R.id.frame_container_blur)
    FrameLayout containerBlur;

    @BindView(R.id.linear_border_blur)
    LinearLayout layoutBorderSize;

    public interface OnGlobalLayoutListener {
        void onGlobalLayout(int percent);
    }

    private ManagerToolsBlur managerToolsBlur;

    @BindView(R.id.layout_ad_blur)
    LinearLayout layoutAds;

    /**
     * Source file path, read from the "BUNDLE_KEY_PATH_FILE_BLUR" extra; if that extra is present
     * but blank, the activity finishes at once.
     */
    private String pathFileBur;

    /**
     * Scaled copy of the decoded photo, set by the layout listener. Every blur is computed from
     * it, so no blur can run before the first layout.
     */
    private Bitmap originBitmap;

    /**
     * Level used only for the first render.
     */
    private BlurLevel mCurrentLevel = BlurLevel.LEVEL_1;

    /**
     * Border shape last applied, so seek bar changes can redraw the same shape with a new percent.
     */
    private ParallelogramView.BorderType currentBorder = ParallelogramView.BorderType.BORDER_1;

    /**
     * Every background task started here, kept so onDestroy can cancel them.
     */
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;

    private String keyManagerAd = (System.currentTimeMillis()) + "";

    /**
     * Path written by the background save and read in onCompleted; empty means the save failed.
     */
    private String pathSaveTMP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        setContentView(R.layout.blur_photo_activity);
        ButterKnife.bind(this);
        taskLoaderArrayList = new ArrayList<>();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            pathFileBur = bundle.getString("BUNDLE_KEY_PATH_FILE_BLUR", "");
            L.d(TAG, "FATH FILE BLUR: " + pathFileBur);
            if(ExtraUtils.isBlank(pathFileBur)){
                finish();
                return;
            }
        }

        // Runs once blurPhoto has a real size, since the target size of the bitmap depends on the
        // view's measured width and height.
        blurPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // fit the bitmap inside 3/4 of the view, keeping its aspect ratio
                int maxWidth = (int) (blurPhoto.getWidth() * (0.75f));
                int maxHeight = (int) (blurPhoto.getHeight() * (0.75f));

                L.e(TAG, "VIEW SIZE  [" + blurPhoto.getWidth() + "][" + blurPhoto.getHeight() + "]");
                L.e(TAG, "VIEW SIZE 3/4  [" + maxWidth + "][" + maxHeight + "]");

                // The whole file is decoded on the UI thread. If decoding fails, the method
                // returns before removing itself, so it tries again on the next layout pass.
                Bitmap mBitmap = BitmapFactory.decodeFile(pathFileBur);
                if (mBitmap == null) {
                    return;
                }

                L.e(TAG, "BITMAP SIZE  [" + mBitmap.getWidth() + "][" + mBitmap.getHeight() + "]");

                // Fills the width first, then caps the height. With a 1080x1600 view (max
                // 810x1200), a 4000x3000 photo becomes 810x607.5; a 1000x3000 photo gives height
                // 2430, which is over 1200, so it becomes 400x1200.
                float newWidth = maxWidth;
                float newHeight = ((newWidth * mBitmap.getHeight()) / mBitmap.getWidth());

                if (newHeight > maxHeight) {
                    newHeight = maxHeight;
                    newWidth = ((newHeight * mBitmap.getWidth()) / mBitmap.getHeight());
                }

                L.e(TAG, "BITMAP SIZE NEW  [" + newWidth + "][" + newHeight + "]");

                // Height is passed before width; the float sizes are cut to int here.
                originBitmap = UtilLib.getInstance().getResizedBitmap(mBitmap, (int) newHeight, (int) newWidth);

                // The overlay root, photo and border are all sized to the scaled bitmap so the
                // border frames the copy exactly.
                rootOverlay.getLayoutParams().width = originBitmap.getWidth();
                rootOverlay.getLayoutParams().height = originBitmap.getHeight();

                overlayPhoto.getLayoutParams().width = originBitmap.getWidth();
                overlayPhoto.getLayoutParams().height = originBitmap.getHeight();
                overlayBorder.getLayoutParams().width = originBitmap.getWidth();
                overlayBorder.getLayoutParams().height = originBitmap.getHeight();
                overlayPhoto.setImageBitmap(originBitmap);

                loadBlurPhoto(mCurrentLevel);
                // Touch handling is attached only after the overlay has its final size.
                rootOverlay.setOnTouchListener(new MultiTouchListener());

                // Removing the listener keeps later layout passes from decoding and resizing
                // again.
                ExtraUtils.removeGlobalOnLayoutListener(blurPhoto, this);
            }
        });
        managerToolsBlur = new ManagerToolsBlur(this, null);
        managerToolsBlur.setOnToolsPhoto(this);

        // Marks the default border in the tools UI to match currentBorder.
        managerToolsBlur.setBorderSelector(currentBorder);
        InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.nativeSmall);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {

    }

    private void loadBlurPhoto(final BlurLevel blurLevel) {

        final IDoBackGround mIDoBackGround = new IDoBackGround() {
            // Holds the result between the background call and the posted runnable that shows it.
            Bitmap finalBitmap;

            @Override
            public void onDoBackGround(boolean isCanCancelTask) {
                finalBitmap = addPhotoBlur(originBitmap, blurLevel);
                // The ImageView is only updated through post, because onDoBackGround runs off the
                // UI thread.
                blurPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        blurPhoto.setImageBitmap(finalBitmap);
                    }
                });
            }

            @Override
            public void onCompleted() {
                // Hides the spinner shown in the runnable below once the task ends.
                UtilLib.getInstance().hideLoading();
            }
        };
        // showLoading touches the UI, so the spinner and task start are run on the UI thread;
        // OnBlur also calls in this way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().showLoading(BlurActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround, new IGetAsyncTaskLoader() {
                    @Override
                    public void OnAsyncCallBackReady(AsyncTaskLoader mAsyncTaskLoader) {
                        // Recorded so the task can be cancelled if the activity is destroyed
                        // first.
                        taskLoaderArrayList.add(mAsyncTaskLoader);
                    }
                });
            }
        });
    }

    private void setBorder(int percent, ParallelogramView.BorderType border) {
        currentBorder = border;
        // Redraws the border at the given size percent; the same percent is read from
        // managerToolsBlur when a new shape is picked.
        overlayBorder.setBorder(percent, border);
    }

    public void showDialogSelectColor() {
        // Seeds the picker with the current border colour. Each change is applied at once and
        // invalidate forces a redraw.
        int mCurrentBorderColor = overlayBorder.getColor();
        final MyBottomSheetFragment colorPicker = new MyBottomSheetFragment();
        colorPicker.setColor(mCurrentBorderColor);
        colorPicker.show(getSupportFragmentManager(), "Blur");
        colorPicker.setOnColorChangedListener(newColor -> {
            overlayBorder.setColor(newColor);
            overlayBorder.invalidate();
        });
    }

    private void revokeGrantUriPermission(Uri uri) {
        final int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        revokeUriPermission(uri, flag);
    }

    /**
     * Captures everything drawn inside containerBlur, at view resolution rather than the source
     * file's. ARGB_8888 keeps an alpha channel, so areas nothing draws stay transparent.
     */
    private Bitmap saveStickerToMainView() {
        Bitmap bitmap = Bitmap.createBitmap(containerBlur.getWidth(), containerBlur.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = containerBlur.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        containerBlur.draw(canvas);
        return bitmap;
    }

    private void startSavePhoto() {
        // pathSaveTMP is cleared so that a failed write can't pass on an earlier save's path.
        MyFile.init(this);
        pathSaveTMP = "";
        UtilLib.getInstance().showLoading(this);
        // The view hierarchy is drawn here on the UI thread; only the file write runs in the
        // background.
        final Bitmap mBitmap = saveStickerToMainView();
        final IDoBackGround mIDoBackGround = new IDoBackGround() {

            @Override
            public void onDoBackGround(boolean isCanCancelTask) {
                // A non-empty return is taken as a successful write of the temp JPEG.
                String pathFileEditor = UtilLibKotlin.saveToInternalStorage(BlurActivity.this, mBitmap, ".tmp_photo_blur.jpg", true);
                if (pathFileEditor.length() > 0) {
                    L.d(TAG, "SAVE pathFileEditor = " + pathFileEditor);
                    pathSaveTMP = pathFileEditor;
                }
            }

            @Override
            public void onCompleted() {
                // On success the spinner is hidden by showSaveWithAdsDialog; on failure it is
                // hidden here and the activity stays open.
                if (pathSaveTMP.length() > 0) {
                    showSaveWithAdsDialog(pathSaveTMP);
                } else {
                    UtilLib.getInstance().hideLoading();
                }
            }
        };
        UtilLib.getInstance().doBackGround(mIDoBackGround, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader mAsyncTaskLoader) {
                taskLoaderArrayList.add(mAsyncTaskLoader);
            }
        });
    }

    private void showSaveWithAdsDialog(final String pathFileEditor) {
        UtilLib.getInstance().hideLoading();
        // The callback returns the path to the caller once the interstitial step ends; it must
        // return a value, so null is given.
        InstanceConnectLibWithAds.showInterstitialWithTime(() -> {
            returnActivity(pathFileEditor);
            return null;
        }, InstanceConnectLibWithAds.time90s);
    }

    private void returnActivity(String pathFile) {
        Intent returnIntent = new Intent();
        // Uses the same key as the launch extra, so the caller reads the result path the way it
        // passed the input.
        returnIntent.putExtra("BUNDLE_KEY_PATH_FILE_BLUR", pathFile);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Returns true only if the permission is already held. Otherwise it starts a request and
     * returns false, and work resumes in onRequestPermissionsResult.
     */
    private boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 101 is the request code setApplyBlur uses for the storage permission.
        if (requestCode == 101) {
            // Checks the permission again instead of reading grantResults.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                // When Android reports that no rationale should be shown, the user is sent to a
                // dialog that leads to app settings; otherwise the deny dialog offers to ask
                // again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
                }
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Asks again with the same request code, so the result comes back to
                // onRequestPermissionsResult.
                AppUtils.requestPermission(BlurActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system settings page for this package, where the permission can be
                // granted by hand.
                ExtraUtils.openAppSettings(BlurActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    /**
     * Entry point for callers; the saved path comes back in their onActivityResult under
     * "BUNDLE_KEY_PATH_FILE_BLUR" with RESULT_OK.
     */
    public static void startBlurActivityForResult(Activity activity, String pathFile, int requestCode) {
        Intent intent = new Intent(activity, BlurActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_BLUR", pathFile);
        activity.startActivityForResult(intent, requestCode);
    }

    public void setApplyBlur() {
        // Saves at once if storage permission is held; otherwise saving waits for the permission
        // result.
        if (isPermissionAllow(101, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void OnBorderClick(ParallelogramView.BorderType border) {
        // NONE resets and hides the border along with its size controls. Later seek bar changes
        // are then ignored, because isShown is false.
        if (border == ParallelogramView.BorderType.NONE) {
            overlayBorder.reset();
            overlayBorder.setVisibility(View.INVISIBLE);
            layoutBorderSize.setVisibility(View.INVISIBLE);
        } else if (border == ParallelogramView.BorderType.COLOR) {
            // COLOR changes only the colour and keeps the current shape and size.
            showDialogSelectColor();
        } else {
            L.d(TAG, "BLUR PERCENT: " + managerToolsBlur.getPercent());
            // Any other type is drawn at the percent the tools UI currently holds.
            setBorder(managerToolsBlur.getPercent(), border);
            overlayBorder.setVisibility(View.VISIBLE);
            layoutBorderSize.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnSeekBarChange(final int percent) {
        if (overlayBorder.isShown()) {
            setBorder(percent, currentBorder);
        }
    }

    @Override
    public void OnBlur(final BlurLevel blurLevel) {
        // Posted to the UI thread because loadBlurPhoto shows the loading spinner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadBlurPhoto(blurLevel);
            }
        });
    }

    public Bitmap addPhotoBlur(Bitmap bitmapOrigin, final BlurLevel blurLevel) {
        // Returns null for any level that is not LEVEL_1 to LEVEL_5.
        Bitmap blurredBitmap = null;
        if (blurLevel == BlurLevel.LEVEL_1) {
            // The second argument is 1 at every level; the third grows with the level: 20, 40, 50,
            // 60, 80.
            blurredBitmap = BlurBitmap.blurBitmap(bitmapOrigin, 1, 20);
        } else if (blurLevel == BlurLevel.LEVEL_2) {
            blurredBitmap = BlurBitmap.blurBitmap(bitmapOrigin, 1, 40);
        } else if (blurLevel == BlurLevel.LEVEL_3) {
            blurredBitmap = BlurBitmap.blurBitmap(bitmapOrigin, 1, 50);
        } else if (blurLevel == BlurLevel.LEVEL_4) {
            blurredBitmap = BlurBitmap.blurBitmap(bitmapOrigin, 1, 60);
        } else if (blurLevel == BlurLevel.LEVEL_5) {
            blurredBitmap = BlurBitmap.blurBitmap(bitmapOrigin, 1, 80);
        }
        return blurredBitmap;
    }

    public ManagerToolsBlur getManagerToolsBlur() {
        return managerToolsBlur;
    }

    public void setManagerToolsBlur(ManagerToolsBlur managerToolsBlur) {
        this.managerToolsBlur = managerToolsBlur;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every task recorded since creation, finished or not, then empties the list.
        if (taskLoaderArrayList != null) {
            for (AsyncTaskLoader mAsyncTaskLoader : taskLoaderArrayList) {
                if (mAsyncTaskLoader != null) {
                    mAsyncTaskLoader.cancel(true);
                }
            }
            taskLoaderArrayList.clear();
        }

    }
}
