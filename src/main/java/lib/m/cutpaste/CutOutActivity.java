/*
 * Lets the user refine a cut-out mask over a background image by drawing or erasing on it, then
 * saves the background cut through that mask. onCreate sizes the tool views from the screen width
 * and wires the two seek bars to the DrawView. start() then checks permissions and either opens
 * the cropper or loads the images named in the intent. setDrawViewBitmap waits for layout, decodes
 * and fits both bitmaps, and hands the red-tinted mask to DrawView. DrawView's
 * OnStart/OnMove/OnEnd callbacks move the guide rings and a magnifier. save() composites on a
 * background task and returns the PNG path under CUTOUT_EXTRA_RESULT.
 */
package lib.m.cutpaste;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.github.gabrielbb.cutout.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;

import java.io.File;

import lib.mylibutils.MyLog;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.customactivity.BaseThreadActivity;

@SuppressWarnings("ALL")
public class CutOutActivity extends BaseThreadActivity implements OnUpdate, OnCustomClickListener {
    //region variable
    private static final String TAG = "CutOutActivity";
    /**
     * Request codes for requestPermissions and onActivityResult; onRequestPermissionsResult
     * ignores the code, so storage and camera grants both lead back into start().
     */
    private static final int WRITE_EXTERNAL_STORAGE_CODE = 1;
    private static final int IMAGE_CHOOSER_REQUEST_CODE = 2;
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final int INTRO_REQUEST_CODE = 4;
    private static final String INTRO_SHOWN = "INTRO_SHOWN";
    /**
     * Not final: onCreate overwrites it with half the magnifier width. Because it is static, the
     * value is shared by every instance of this activity.
     */
    private static int MAX_ERASER_SIZE = 150;
    /**
     * Upper zoom limit applied by activateGestureView when pan and zoom are turned on.
     */
    private static final float MAX_ZOOM = 4.0f;
    private static final short BORDER_SIZE = 45;

    /**
     * Set and resized in setDrawViewBitmap. update() reads it for the magnifier crop and save()
     * for the final composite, so it stays null until that layout callback has run.
     */
    private Bitmap bitmapBackground;
    private DrawView drawView;

    private View ivUndo;
    private View ivRedo;
    private SeekBar seekBarSize;
    private SeekBar seekBarTouch;

    /**
     * Passed to drawView in onCreate and starts invisible.
     */
    FrameLayout loadingModal;
    private TextView txtSize; // text hien thi kich thuoc co
    private TextView txtTouch; // text hien thi khoang cach ngon tay voi co
    private View ringDraw; // co ve shape
    private View ringZoom; // co zoom
    private View ringTouch; // ring huong dan cach ngon tay
    /**
     * Half of ringTouch's side, computed once in onCreate from the initial size progress;
     * ringTouch is not resized afterwards, so this stays valid.
     */
    private int halfWHRingTouch = 0;
    private int widthScreen = 0;
    /**
     * Side in pixels of the square magnifier, screen width / 3.5. On a 1080 px screen this is 308,
     * which makes MAX_ERASER_SIZE 154.
     */
    int widthLayoutImageViewZoom = 0;
    /**
     * Maximum of the touch-offset seek bar, two thirds of the screen width kept even so its
     * midpoint is a whole number; 1080 gives 720.
     */
    int maxProgressTouch = 0;
    /**
     * Vertical offset in pixels between the finger and the drawing point: progress minus half of
     * maxProgressTouch, so it ranges from -max/2 to +max/2.
     */
    private int distancePy = 0;

    private LinearLayout baseRootLayoutLoading;
    private FrameLayout layoutContainerGestureView;
    private FrameLayout layoutContainer; // chua layoutContainerGestureView
    private ImageView imageViewBackground;
    private GestureView gestureView;

    private FrameLayout containerBitmapZoom;
    private ImageView bitmapZoom;
    private LinearLayout btnDraw;
    private LinearLayout btnEraser;
    private LinearLayout btnZoom;
    private LinearLayout btnTutorial;
    private View btnBack;
    private View btnSave;

    /**
     * Gates onBackPressed. It becomes true only once setDrawViewBitmap has laid out the images, so
     * back presses during loading are ignored.
     */
    private boolean isBackPressed = false;

    /**
     * Alpha of the red overlay drawn onto the mask in setDrawViewBitmap.
     */
    public static final int ALPHA = 180;
    //endregion

    //region override method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_focus);

        //region Set tham so cac view
        widthScreen = UtilLibKotlin.getDisplayMetrics(this).widthPixels;
        // With widthScreen 1080: magnifier 308, eraser max 154, maxProgressTouch 1080/3*2 = 720,
        // which is already even.
        widthLayoutImageViewZoom = (int) (widthScreen / 3.5f);
        MAX_ERASER_SIZE = widthLayoutImageViewZoom / 2;
        maxProgressTouch = widthScreen / 3 * 2;
        if (maxProgressTouch % 2 != 0) {
            maxProgressTouch = maxProgressTouch - 1;
        }

        baseRootLayoutLoading = findViewById(R.id.baseRootLayoutLoading);
        // The empty click listener makes the loading overlay consume taps while it is shown, so
        // the tools underneath cannot be pressed during save().
        baseRootLayoutLoading.setVisibility(View.GONE);
        baseRootLayoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layoutContainerGestureView = (FrameLayout) findViewById(R.id.layoutContainerGestureView);
        layoutContainer = (FrameLayout) findViewById(R.id.layoutContainer);
        containerBitmapZoom = (FrameLayout) findViewById(R.id.containerBitmapZoom);
        containerBitmapZoom.setVisibility(View.GONE);

        btnZoom = (LinearLayout) findViewById(R.id.btnZoom);
        btnZoom.setVisibility(View.GONE);

        btnDraw = (LinearLayout) findViewById(R.id.btnDraw);
        btnEraser = (LinearLayout) findViewById(R.id.btnEraser);
        btnTutorial = (LinearLayout) findViewById(R.id.btnTutorial);
        btnTutorial.setVisibility(View.GONE);
        btnBack = findViewById(R.id.btnClose);
        btnSave = findViewById(R.id.btnSave);
        ivUndo = findViewById(R.id.ivUndo);
        ivRedo = findViewById(R.id.ivRedo);
        ringDraw = findViewById(R.id.ringDraw);
        ringZoom = findViewById(R.id.ringZoom);
        ringTouch = findViewById(R.id.ringTouch);

        txtSize = (TextView) findViewById(R.id.txtSize);
        txtTouch = (TextView) findViewById(R.id.txtTouch);

        seekBarSize = (SeekBar) findViewById(R.id.seekBarSize);
        seekBarSize.setMax(MAX_ERASER_SIZE);
        // Initial brush size is a quarter of the maximum (154 / 4 = 38), and ringTouch takes that
        // same size.
        int progress = MAX_ERASER_SIZE / 4;
        seekBarSize.setProgress(progress);
        ringTouch.getLayoutParams().width = progress;
        ringTouch.getLayoutParams().height = progress;
        halfWHRingTouch = ringTouch.getLayoutParams().height / 2;

        seekBarTouch = (SeekBar) findViewById(R.id.seekBarTouch);
        seekBarTouch.setMax(maxProgressTouch);
        // Integer division happens first: 720 / 100 = 7, times 80 = 560. updateInfoTouch then
        // gives distancePy = 560 - 360 = 200.
        progress = maxProgressTouch / 100 * 80;
        seekBarTouch.setProgress(progress);

        btnDraw = (LinearLayout) findViewById(R.id.btnDraw);
        btnEraser = (LinearLayout) findViewById(R.id.btnEraser);

        bitmapZoom = findViewById(R.id.bitmapZoom);
        bitmapZoom.getLayoutParams().width = widthLayoutImageViewZoom;
        bitmapZoom.getLayoutParams().height = widthLayoutImageViewZoom;

        gestureView = findViewById(R.id.gestureView);
        imageViewBackground = (ImageView) findViewById(R.id.imageViewBackground);
        //endregion

        //region Set tham so cho view
        drawView = (DrawView) findViewById(R.id.drawView);
        drawView.setDrawingCacheEnabled(true);
        // Registers this activity for DrawView's OnStart/OnMove/OnEnd touch callbacks.
        drawView.setOnUpdate(this);
        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // DrawView starts with the same stroke width the size seek bar shows.
        drawView.setStrokeWidth(seekBarSize.getProgress());
        // Labels and ring sizes are filled once here, because the seek-bar listeners are attached
        // only below.
        updateInfoSize(seekBarSize.getProgress());
        updateInfoTouch(seekBarTouch.getProgress());

        // Eraser is the initial tool; this matches the selected states the buttons later toggle.
        btnDraw.setSelected(false);
        btnEraser.setSelected(true);

        // Label and ring sizes follow the bar live, but the stroke width reaches drawView only
        // when the finger is lifted.
        seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateInfoSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                drawView.setStrokeWidth(seekBar.getProgress());
            }
        });

        seekBarTouch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateInfoTouch(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        loadingModal = (FrameLayout) findViewById(R.id.loadingModal);
        loadingModal.setVisibility(View.INVISIBLE);
        drawView.setLoadingModal(loadingModal);

        ivUndo.setEnabled(false);
        ivRedo.setEnabled(false);
        ivUndo.setSelected(false);
        ivRedo.setSelected(false);
        // Undo and redo start disabled and unselected before drawView takes over these two views.
        drawView.setImageViews(ivUndo, ivRedo);

        drawView.setAction(DrawView.DrawViewAction.MANUAL_CLEAR);
        //endregion

        //region set tham so cho view
        btnZoom.setActivated(false);
        // Pan and zoom stay off so touches go to drawing; btnZoom is hidden, so gestures normally
        // remain disabled.
        deactivateGestureView();
        //endregion

        start();
        setOnClick();

        InstanceConnectLibWithAds.loadAdsNative((LinearLayout) findViewById(R.id.layoutAds), InstanceConnectLibWithAds.nativeSmall);
    }

    /**
     * Converts progress to the signed offset and places ringTouch vertically relative to
     * DrawView's current path Y. Example: progress 560 with max 720 gives 200, so the ring is
     * centred 200 px below the path point.
     */
    private void updateInfoTouch(int progress) {
        distancePy = progress - (maxProgressTouch / 2);
        txtTouch.setText(distancePy + "");
        drawView.setDistancePy(distancePy);
        ringTouch.setY(layoutContainerGestureView.getY() + drawView.getPathY() + distancePy - halfWHRingTouch);
    }

    /**
     * ringZoom is drawn at twice the brush size, matching the magnifier's enlargement.
     */
    private void updateInfoSize(int progress) {
        txtSize.setText(String.valueOf(progress));
        ringDraw.getLayoutParams().width = progress;
        ringDraw.getLayoutParams().height = progress;
        ringZoom.getLayoutParams().width = progress * 2;
        ringZoom.getLayoutParams().height = progress * 2;
    }

    private void setOnClick() {
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(ivUndo, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(ivRedo, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnEraser, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnDraw, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnZoom, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnTutorial, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnBack, this);
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnSave, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up action cancels without returning a result path.
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region start activity
    private String getExtraSourceBackground() {
        // Returns "" when the extra is absent, so callers test isEmpty rather than null.
        return getIntent().hasExtra("CUTOUT_EXTRA_SOURCE_BACKGROUND") ?
                getIntent().getStringExtra("CUTOUT_EXTRA_SOURCE_BACKGROUND") :
                "";
    }

    private String getExtraSourceMask() {
        return getIntent().hasExtra("CUTOUT_EXTRA_SOURCE_MASK") ?
                getIntent().getStringExtra("CUTOUT_EXTRA_SOURCE_MASK") :
                "";
    }

    /**
     * Write storage permission is required first. With CUTOUT_EXTRA_CROP set, the cropper opens on
     * the given file, or with no file it opens only if CAMERA is granted. Without the crop flag, a
     * given background path is loaded directly. Each permission request ends in
     * onRequestPermissionsResult, which calls start() again once granted.
     */
    private void start() {
        // Check write external storage permission

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            String sourceBackground = getExtraSourceBackground();
            String sourceMask = getExtraSourceMask();
            if (getIntent().getBooleanExtra("CUTOUT_EXTRA_CROP", false)) {
                CropImage.ActivityBuilder activity;

                if (sourceBackground != null && !sourceBackground.isEmpty()) {
                    activity = CropImage.activity(Uri.fromFile(new File(sourceBackground)));
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    activity = CropImage.activity();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    return;
                }
                // The cropped image comes back through onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                activity.setGuidelines(CropImageView.Guidelines.ON).start(this);
            } else if (sourceBackground != null && !sourceBackground.isEmpty()) {
                setDrawViewBitmap(sourceBackground, sourceMask);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }
        } else { // Write external storage permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_CODE);
        }
    }
    //endregion

    //region action
    private void save() {
        // runInBackground receives the work lambda, a second lambda that shows the interstitial,
        // and the loading layout. The work builds the composite, saves it as focusTmp.png and
        // finishes with RESULT_OK.
        runInBackground(() -> {
            Bitmap maskBitmap = drawView.getBitmapCurrent();
            // A mutable copy is composited, so drawView's own bitmap is not used as the mask
            // input.
            Bitmap mBitmapResult = maskBitmap.copy(maskBitmap.getConfig(), true);
            Bitmap finalImage = makeMaskImage(bitmapBackground, mBitmapResult);

            String filePath = UtilLibKotlin.saveToInternalStorage(
                    CutOutActivity.this,
                    finalImage,
                    "focusTmp.png",
                    true,
                    Bitmap.CompressFormat.PNG
            );

            Intent result = new Intent();
            result.putExtra("CUTOUT_EXTRA_RESULT", filePath);
            setResult(RESULT_OK, result);
            finish();
        }, () -> {
            InstanceConnectLibWithAds.showInterstitial();
        }, baseRootLayoutLoading);

    }
    //endregion

    //region custom method
    private void antialiasing(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];

        bmp.getPixels(pixels, 0, w, 1, 1, w - 1, h - 1);
        antiAliasFillOutline(pixels, w, h);
        bmp.setPixels(pixels, 0, w, 1, 1, w - 1, h - 1);
    }

    private void antiAliasFillOutline(int[] pixels, int w, int h) {
        int pix, ii;
        for (int jj = 0; jj < h; jj++) {
            for (int ww = 0; ww < w; ww++) {
                ii = jj * w + ww;
                pix = pixels[ii];
                if (Color.alpha(pix) > 0) {
                    pixels[ii] = Color.argb(
                            255,
                            Color.red(pix),
                            Color.green(pix),
                            Color.blue(pix)
                    );
                }
            }
        }
    }

    /**
     * Draws the original at the origin, then the mask with DST_IN, which keeps each destination
     * pixel scaled by the mask's alpha. Fully transparent mask areas become transparent, so only
     * the mask's alpha matters, not its red tint. The output takes the mask's size, and any part
     * of the original beyond it is cut off.
     */
    public Bitmap makeMaskImage(Bitmap originalBitmap, Bitmap maskBitmap) {
        Bitmap outBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        return outBitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. A grant re-runs start() to continue the flow,
        // while a denial cancels and closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void activateGestureView() {
        gestureView.getController().getSettings()
                .setMaxZoom(MAX_ZOOM)
                .setDoubleTapZoom(-1f) // Falls back to max zoom level
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2f);
    }

    /**
     * Turns off pan, zoom and double tap so finger moves reach DrawView as strokes.
     */
    private void deactivateGestureView() {
        gestureView.getController().getSettings()
                .setPanEnabled(false)
                .setZoomEnabled(false)
                .setDoubleTapEnabled(false);
    }

    //endregion

    //region logic xu ly
    void exitWithError(Exception exception) {
        // Reports failure with custom result code 3680 and the exception itself as the
        // CUTOUT_EXTRA_RESULT extra.
        Intent result = new Intent();
        result.putExtra("CUTOUT_EXTRA_RESULT", exception);
        setResult(3680, result);
        finish();
    }

    /**
     * The work is deferred to a global-layout callback because layoutContainer's width and height
     * are 0 until the first layout pass.
     */
    private void setDrawViewBitmap(final String uriBackground, final String uriMask) {
        // - lay chieu rong chieu cao layout layoutContainer
        ViewTreeObserver vto = layoutContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the decode and resize run once rather than
                // on every later layout.
                layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // - decode
                bitmapBackground = BitmapFactory.decodeFile(uriBackground);
                Bitmap mask = BitmapFactory.decodeFile(uriMask);
                // A mutable copy is needed because the Canvas below draws into bitmapMask.
                Bitmap bitmapMask = mask.copy(mask.getConfig(), true);

                Paint paint = new Paint();
                paint.setAlpha(ALPHA);
                paint.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN));
                Canvas canvas = new Canvas(bitmapMask);
                // Redraws the mask over itself through a red SRC_IN filter at alpha ALPHA, giving
                // the translucent red overlay seen while editing.
                canvas.drawBitmap(bitmapMask, 0, 0, paint);

                // - tinh lai kich thuoc  bitmapMask voi width = layoutContainer width
                int width = layoutContainer.getWidth();
                int height = layoutContainer.getHeight();

                // Fits the mask into the container while keeping its aspect ratio. Example:
                // container 1080x1500, mask 2000x3000 gives newHeight 1620 > 1500, so width
                // becomes 2000*1500/3000 = 1000 and height 1500.
                int newHeight = (bitmapMask.getHeight() * width) / bitmapMask.getWidth();
                if (newHeight > height) {
                    width = (bitmapMask.getWidth() * height) / bitmapMask.getHeight();
                    newHeight = height;
                }
                height = newHeight;

                // getResizedBitmap takes height before width. Both bitmaps get the same fitted
                // size, so mask and background pixels line up.
                bitmapMask = UtilLibKotlin.getResizedBitmap(bitmapMask, height, width);
                bitmapBackground = UtilLibKotlin.getResizedBitmap(bitmapBackground, height, width);

                drawView.setBitmap(bitmapMask);
                imageViewBackground.setImageBitmap(bitmapBackground);

                // Stored so update() can clamp the magnifier crop inside the resized background.
                widthBackground = width;
                heightBackground = height;

                // The gesture container is sized to the fitted image, so DrawView coordinates
                // match bitmap pixels.
                layoutContainerGestureView.getLayoutParams().width = width;
                layoutContainerGestureView.getLayoutParams().height = height;

                // Back navigation is allowed only from here on.
                isBackPressed = true;
            }
        });
    }

    private int widthBackground = 0;
    private int heightBackground = 0;

    /**
     * x and y are in DrawView coordinates, offset by layoutContainerGestureView's position when
     * placing the rings. The magnifier shows a square of side dis (half the magnifier width)
     * starting a quarter-width up and left of the touch, clamped into the background. Example with
     * magnifier 308: dis 154, sub 77, and a touch at (50, 40) clamps the start to (0, 0).
     */
    public void update(int x, int y) {
        MyLog.d(TAG, "x = " + x);
        MyLog.d(TAG, "y = " + y);
        MyLog.d(TAG, "  ");
        // - update vi tri ringDraw
        ringDraw.setX(layoutContainerGestureView.getX() + x - seekBarSize.getProgress() / 2);
        ringDraw.setY(layoutContainerGestureView.getY() + y - seekBarSize.getProgress() / 2);

        ringTouch.setX(layoutContainerGestureView.getX() + x - halfWHRingTouch);
        ringTouch.setY(layoutContainerGestureView.getY() + y + distancePy - halfWHRingTouch);

        // - update vi vi tri bitmapZoom
        int dis = widthLayoutImageViewZoom / 2;
        int sub = dis / 2;
        int xBit = x - sub;
        int yBit = y - sub;
        if (xBit < 0) {
            xBit = 0;
        }
        if (xBit > widthBackground - dis) {
            xBit = Math.max(0, widthBackground - dis);
        }

        if (yBit < 0) {
            yBit = 0;
        }
        if (yBit > heightBackground - dis) {
            yBit = Math.max(0, heightBackground - dis);
        }

        // A touch in the upper-left quarter moves the magnifier to the right edge; elsewhere it
        // sits at the left. This keeps it away from the finger's region.
        if (x < widthBackground / 2 && y < heightBackground / 2) {
            containerBitmapZoom.setX((float) (layoutContainer.getWidth() - widthLayoutImageViewZoom));
        } else {
            containerBitmapZoom.setX(0);
        }

        // Math.min handles a background smaller than dis. The clamping above keeps xBit + dis
        // within widthBackground whenever the background is at least dis wide, as createBitmap
        // requires.
        Bitmap map = Bitmap.createBitmap(bitmapBackground, xBit, yBit,
                Math.min(dis, widthBackground), Math.min(dis, heightBackground));
        bitmapZoom.setImageBitmap(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // The cropper's error code ends through exitWithError, and any other non-OK result
            // cancels.
            if (resultCode != RESULT_OK) {
                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    exitWithError(result.getError());
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            } else {
                // The cropped file's path becomes the background, while the mask still comes from
                // the intent extra.
                setDrawViewBitmap(result.getUri().getPath(), getExtraSourceMask());
            }
        } else if (requestCode == INTRO_REQUEST_CODE) {
            // Records in this activity's private preferences that the intro was shown, then
            // resumes the normal start() flow.
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putBoolean(INTRO_SHOWN, true);
            editor.apply();
            start();
        }
    }

    private void undo() {
        // Undo and redo history is kept entirely by DrawView.
        drawView.undo();
    }

    private void redo() {
        drawView.redo();
    }
    //endregion

    @Override
    public void OnMove(int x, int y) {
        // Each move refreshes the rings and the magnifier crop.
        update(x, y);
    }

    @Override
    public void OnStart(int x, int y) {
        // - show
        if (containerBitmapZoom.getVisibility() == View.GONE) {
            containerBitmapZoom.setVisibility(View.VISIBLE);
        }
        update(x, y);
    }

    @Override
    public void OnEnd() {
        // - hide
        if (containerBitmapZoom.getVisibility() == View.VISIBLE) {
            containerBitmapZoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnCustomClick(View click, MotionEvent event) {
        // btnClose finishes without setting a result. Its id matches none of the branches below,
        // so nothing else runs for it.
        if (click.getId() == R.id.btnClose) {
            finish();
        }

        if (click.getId() == R.id.btnSave) {
            save();
        } else if (click.getId() == R.id.ivUndo) {
            undo();
        } else if (click.getId() == R.id.ivRedo) {
            redo();
        } else if (click.getId() == R.id.btnEraser) {
            // Eraser mode disables gestures, swaps the selected states and slides the imgTran
            // indicator right.
            deactivateGestureView();
            btnEraser.setSelected(true);
            btnDraw.setSelected(false);
            tranAnimation(findViewById(R.id.imgTran), true);
            drawView.setEraser();
        } else if (click.getId() == R.id.btnDraw) {
            tranAnimation(findViewById(R.id.imgTran), false);
            deactivateGestureView();
            btnDraw.setSelected(true);
            btnEraser.setSelected(false);
            drawView.setDraw();
        } else if (click.getId() == R.id.btnZoom) {
            // Zoom mode switches DrawView's action and turns on pan and zoom with MAX_ZOOM.
            drawView.setAction(DrawView.DrawViewAction.ZOOM);
            activateGestureView();
        }
    }

    /**
     * true slides the indicator from -5dp to 90dp (eraser) and false slides it back (draw), each
     * over 300 ms.
     */
    private void tranAnimation(View ivTran, boolean b) {
        if (b) {
            ViewAnimator
                    .animate(ivTran)
                    .translationX(-convertDpToPixel(5, CutOutActivity.this), convertDpToPixel(90, CutOutActivity.this))
                    .duration(300)
                    .start();
        } else {
            ViewAnimator
                    .animate(ivTran)
                    .translationX(convertDpToPixel(90, CutOutActivity.this), -convertDpToPixel(5, CutOutActivity.this))
                    .duration(300)
                    .start();
        }
    }

    private float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi relative to the 160 dpi baseline; at 480 dpi, 5dp becomes 15 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed until setDrawViewBitmap has finished.
        if (isBackPressed) {
            super.onBackPressed();
        }

    }
}
