package g3.phototexteditor.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;
import com.xiaopo.flying.photo.OnZoomLayoutListener;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.moduletextonphoto.view.MTInputText;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.R;
import g3.phototexteditor.components.BorderLayout;
import g3.phototexteditor.components.ListBackground;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.components.ToolsTop;
import g3.phototexteditor.components.blur.BlurBitmap;
import g3.phototexteditor.custom.FrameView;
import g3.phototexteditor.custom.TutPinchZoomOverlay;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.SortTabIcon;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.interfaces.OnBorder;
import g3.phototexteditor.interfaces.OnLayoutTools;
import g3.phototexteditor.interfaces.OnListFilter;
import g3.phototexteditor.interfaces.OnListFrame;
import g3.phototexteditor.interfaces.OnListLayout;
import g3.phototexteditor.interfaces.OnToolsMasterBottom;
import g3.phototexteditor.interfaces.OnToolsSticker;
import g3.phototexteditor.interfaces.OnToolsTop;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;
import g3.phototexteditor.utils.photoeditor.ShowTextEditor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import zensaria.myinterface.IHandler;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

public class PhotoEditorActivity extends BaseActivity implements
        OnToolsMasterBottom, OnLayoutTools, OnToolsSticker, OnToolsTop, OnListFilter,
        OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame,
        ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {

    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.photo_filter_overlay)
    ScaleImageView photoFilter;
    @BindView(R.id.mainView)
    FrameLayout mainView;
    @BindView(R.id.photo_zoom_tutorial)
    TutPinchZoomOverlay photoTutZoom;

    private ToolsBottom toolsBottom;
    private ToolsMasterBottom toolsMasterBottom;
    private ToolsSticker toolsSticker;
    private ToolsTop toolsTop;
    private BorderLayout borderLayout;

    private MTInputText mInputText;
    private ListLayout listLayout;
    private ListFilter listOverlay;
    private ListBackground listBackground;

    Bitmap bitmapBackground;
    private ShowTextEditor showTextEditor;
    private Bitmap currentPhotoBitmap;

    private ArrayList<String> pathList;
    private int continueWith;
    private int indexDefineCollage;
    private int totalCollageItemContainer;
    private boolean isSortTab;
    private SortTabIcon firstTabIcon;
    private int withFilterTarget;
    private int heightFilterTarget;
    private boolean isSave;
    private boolean isCollageClick;
    private Bitmap bitmapBlurForBackground;
    private ILoading ILoadingComplete;
    private boolean isTouchDow;
    private float scale;
    private float dx;
    private float dy;
    float scaleFactor;

    private RelativeLayout rlViewPhotoMain;

    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.frameView)
    FrameView frameView;
    PhotoEditorUpdate photoEditorUpdate;

    @BindView(R.id.photoOverlayCreateFrame)
    ImageView photoOverlayCreateFrame;
    private String pathFileEditor;
    String pathFilePhoto = "";

    TypePhotoEditor typePhotoNeedEdit;

    interface ILoading {
        void OnLoadingClose();
    }

    /**
     * Editor mode keeps zoom on and treats the photo as a single collage container.
     */
    private void initPhotoEditor(Bundle bundle) {
        isSave=true;
        setOnZoomEnable(true);
        totalCollageItemContainer = 1;
        indexDefineCollage = 0;

        //path file photo edit
        pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
        pathFilePhoto = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
        L.d("LOCVP","pathFileEditor = "+pathFileEditor);

        loadMainPhoto();

        // The pinch-zoom tutorial is skipped when the editor continues straight into crown,
        // tattoo, sticker or text.
        if (continueWith == ContinueWith.CROWN.getValue() ||
                continueWith == ContinueWith.TATTOO.getValue() ||
                continueWith == ContinueWith.STICKER.getValue() ||
                continueWith == ContinueWith.TEXT.getValue()) {
            photoTutZoom.setVisibility(View.GONE);
        } else {
            showTutorial(true);
        }
    }

    /**
     * Collage mode always uses a square 1:1 view with zoom disabled. The image list must hold at
     * least one path, or get(0) throws.
     */
    private void initPhotoCollage(Bundle bundle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoMain.setRatio(1f);
            }
        });
        isSave=false;
        setOnZoomEnable(false);
        totalCollageItemContainer = bundle.getInt("BUNDLE_KEY_GRID_STYLE");
        indexDefineCollage = bundle.getInt("BUNDLE_KEY_IMAGE_INDEX");
        pathList = bundle.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");

        pathFilePhoto = pathList.get(0);

        Bitmap mBitmap = BitmapFactory.decodeFile(pathList.get(0));
        listLayout = new ListLayout(this, mainView, totalCollageItemContainer);
        managerCollage.init(this, SCREEN.width, pathList,
                0, 1,
                TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, this);

        managerCollage.setBitmapOrigin(mBitmap);

        borderLayout = new BorderLayout(this, mainView);

        int maxProgressGradient;

        // A single photo gets a blurred copy, decoded at half the screen width, as its background.
        // The gradient slider range doubles to 200, and the corner control is hidden.
        if (pathList.size() == 1) {
            maxProgressGradient = 200;

            mBitmap = BitmapFactory.decodeFile(pathList.get(0));
            mBitmap = UtilLib.getInstance().getResizedBitmap(mBitmap, SCREEN.width / 2, SCREEN.width / 2);
            bitmapBlurForBackground = BlurBitmap.blurBitmap(mBitmap, 1f, 50);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    borderLayout.goneLayoutBorderCorner();
                }
            });

        } else {
            maxProgressGradient = 100;
        }

        borderLayout.setProgress(managerCollage.getCorner()
                , managerCollage.getSpace()
                ,100);

        borderLayout.setMaxProgress(managerCollage.getMaxProgressCorner()
                , managerCollage.getMaxProgressSpace()
                , maxProgressGradient);
        L.e("PhotoEditorActivity","managerCollage.getCorner() = "+managerCollage.getCorner());
        L.e("PhotoEditorActivity","managerCollage.getSpace() = "+managerCollage.getSpace());
        L.e("PhotoEditorActivity",">>>>>>>>>>>>>>>>>>>>>>>>>");
        // This runs once the collage has finished loading. It removes frameView and sets it to
        // null, then makes every layer a SCREEN.width square.
        ILoadingComplete = new ILoading() {
            @Override
            public void OnLoadingClose() {
                mainView.removeView(frameView);
                frameView = null;

                listBackground = new ListBackground(PhotoEditorActivity.this);

                L.e("PhotoEditorActivity", "pathList = " + pathList.toString());
                resizeLayoutZoom(SCREEN.width, SCREEN.width);

                resizeBackgroundCollage(SCREEN.width, SCREEN.width);
                resizeStickerContainer(SCREEN.width, SCREEN.width);

                if (pathList.size() == 1) {
                    setCollageBackgroundPhoto(bitmapBlurForBackground, true);
                    // The blurred bitmap is used only once, so the reference is dropped here.
                    bitmapBlurForBackground = null;
                } else {
                    setCollageBackgroundColor(Color.WHITE);
                }

                rlViewPhotoMain.getLayoutParams().width = SCREEN.width;
                rlViewPhotoMain.getLayoutParams().height = SCREEN.width;

                stickerView.getLayoutParams().width = SCREEN.width;
                stickerView.getLayoutParams().height = SCREEN.width;

                photoEditorUpdate.setItemDefaultCollage();
            }
        };


    }

    private void resizeLayoutZoom(int width, int height) {
        layoutZoom.getLayoutParams().width = width;
        layoutZoom.getLayoutParams().height = height;
        layoutZoom.requestLayout();
    }

    private void changePhotoFrame(final Bitmap bitmap) {
        Log.d("changePhotoFrame", "changePhotoFrame");
        if (bitmap == null) {
            return;
        }
        photoMain.setRatio(bitmap.getWidth() / (float) bitmap.getHeight());
        L.e("PhotoEditorActivity", "SET FRAME");
        // Posted so the image is set from the frame view's UI queue.
        frameView.post(new Runnable() {
            @Override
            public void run() {
                frameView.setImageBitmap(bitmap);
            }
        });
        int width = SCREEN.width;
        // Fit to screen width, then clamp to the frame view height. A 1000×2000 bitmap on a
        // 1080-wide screen needs 2160 px of height; with a 1600-high frame view it becomes
        // 800×1600. A frame view height of 0 means no clamp is applied.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        if (height > frameView.getHeightFrameView() && frameView.getHeightFrameView() != 0) {
            height = frameView.getHeightFrameView();
            width = bitmap.getWidth() * height / bitmap.getHeight();
        }
        rlViewPhotoMain.getLayoutParams().width = width;
        rlViewPhotoMain.getLayoutParams().height = height;

        stickerView.getLayoutParams().width = width;
        stickerView.getLayoutParams().height = height;
        resizeLayoutZoom(width, height);
        resizeStickerContainer(width, height);
        resizeBackgroundCollage(width, height);

        // Stored for resizeFilter, which uses these instead of the photo size in frame mode.
        withFilterTarget = width;
        heightFilterTarget = height;
        resizeFilter();
        managerCollage.onLayoutChange(width, height);
    }

    private void loadSticker(Bitmap bitmap, int alpha, Boolean isMedia) {
        final Drawable drawable = ExtraUtils.bitmapToDrawable(getResources(), bitmap);
        DrawableSticker sticker = new DrawableSticker(drawable).setAlpha(alpha);
        stickerView.addSticker(sticker);
    }

    private void initViews() {
        initStickerView();

        toolsMasterBottom = new ToolsMasterBottom(this);
        toolsTop = new ToolsTop(this);
        toolsBottom = new ToolsBottom(this);
        listOverlay = new ListFilter(this, photoFilter, photoOverlayCreateFrame);

        // The first bottom tab is relabelled only when tabs are sorted.
        if (isSortTab) {
            toolsMasterBottom.changeIconAndTextStickerToTattoo(firstTabIcon);
        }
    }

    private void loadMainPhoto() {

        layoutZoom.setListener(new OnZoomLayoutListener() {
            @Override
            public void onScale(float scaleFactor) {
                L.d("PhotoEditorActivity", "SCALE FACTOR X: " + scaleFactor);
            }

            @Override
            public void onScaleFinished(float scaleFactor) {
                L.d("PhotoEditorActivity", "onScaleFinished: " + scaleFactor);
                // The offset and scale of the finished pinch are kept for later use.
                dx = layoutZoom.getPrevDx();
                dy = layoutZoom.getPrevDy();
                scale = scaleFactor;
            }

            @Override
            public void onTouchDown() {
                // Touches only reset the tool panels once the sticker tools exist.
                if (toolsSticker != null) {
                    onTouchDownMain();
                }
            }

            @Override
            public void onZoomLayoutScale(float scale) {
                // Stickers follow the zoom scale so their touch areas stay on the scaled photo.
                stickerView.setZoomLayoutScale(scale);

            }

            @Override
            public void onTouchUp() {

            }
        });
        loadPhotoFromFile(pathFileEditor, false);
    }

    private void onTouchDownMain() {
        hideAllTabPhotoEditor();
        showTextEditor.hideTabText(mInputText);
        showTextEditor.setShowStickerTools(false);
        toolsMasterBottom.clearColorSelect();
        showStickerTools(false);
        showMainPhotoTools(true);
        showAlphaForSticker(false);
        photoEditorUpdate.updateColorItem();
        hideToolStickerText();
        showAlphaForSticker(false);
        // The flags are set before onBackPressed so it sees the main photo as the touched item.
        isTouchDow = true;
        isCollageClick = false;
        onBackPressed();
    }

    private void setOnZoomEnable(boolean isEnable) {
        layoutZoom.setEnableTouch(isEnable);
    }

    private void unScalePhotoMain() {
        // The zoom and the sticker scale are reset together so sticker touches map back to 1:1
        // photo coordinates.
        layoutZoom.reset();
        stickerView.setZoomLayoutScale(1f);
    }

    private void loadPhotoBitmap(final Bitmap newBitmap) {
        if (newBitmap == null) {
            return;
        }

        currentPhotoBitmap = newBitmap;

        // doWork reads the field, not newBitmap. It shows whichever bitmap was stored last when it
        // runs, and resizeFilter sizes against that same bitmap.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                photoMain.setRatio(currentPhotoBitmap.getWidth() / (float) currentPhotoBitmap.getHeight());
                photoMain.setImageBitmap(currentPhotoBitmap);
                photoMain.requestLayout();
                photoMain.invalidate();
                resizeFilter();
            }
        });
    }

    private void updateSize(Bitmap bitmap) {
        rlViewPhotoMain.getLayoutParams().width = bitmap.getWidth();
        rlViewPhotoMain.getLayoutParams().height = bitmap.getHeight();
        rlViewPhotoMain.requestLayout();
    }

    public void resizeFilter() {
        if (listOverlay == null) {
            return;
        }
        Bitmap bitmapFilter = listOverlay.getPhotoFilter();
        if (bitmapFilter == null) {
            return;
        }
        //  In the photo editor use the size of the decoded photo,
        //  otherwise fall back to the screen width
        int width = (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR && currentPhotoBitmap != null) ?
                currentPhotoBitmap.getWidth() : SCREEN.width;
        int height = (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR && currentPhotoBitmap != null) ?
                currentPhotoBitmap.getHeight() : SCREEN.width;

        // Frame mode uses the size stored by changePhotoFrame. Before that has run, both values
        // are 0 and the size check below returns early.
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            width = withFilterTarget;
            height = heightFilterTarget;
        }

        L.e("PhotoEditorActivity", "bitmapFilter  [" + bitmapFilter.getWidth() + "]" + "[" + bitmapFilter.getHeight() + "]");
        // This is a cover fit: first scale the filter to the target width, and if it is then too
        // short, scale it to the target height instead. For a 1080×1080 target and a 1000×500
        // filter, 540 < 1080, so it becomes 2160×1080.
        float newWith = width;
        float newHeight = newWith * bitmapFilter.getHeight() / bitmapFilter.getWidth();
        if (newHeight < height) {
            newHeight = height;
            newWith = newHeight * bitmapFilter.getWidth() / bitmapFilter.getHeight();
        }
        L.e("PhotoEditorActivity", "new  [" + newWith + "]" + "[" + newHeight + "]");

        if (newWith <= 0 || newHeight <= 0) {
            return;
        }
        Bitmap bitmap;

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            bitmap = UtilLib.getInstance().getResizedBitmap(bitmapFilter, (int) newHeight, (int) newWith);
        } else {
            bitmap = UtilLib.getInstance().getResizedBitmap(bitmapFilter, height, width);
        }

        float x = (bitmap.getWidth() - width) / 2f;
        float y = (bitmap.getHeight() - height) / 2f;

        L.e("PhotoEditorActivity", "Position  [" + x + "]" + "[" + y + "]");


        // The offsets centre a width×height window. Bitmap.createBitmap throws
        // IllegalArgumentException if that window reaches past the resized bitmap.
        bitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, width, height);

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            // In creative frame mode bitmapBackground must already be set. The result is a square
            // whose side is the background height.
            bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, bitmapBackground.getHeight(), bitmapBackground.getHeight());
        }

        L.e("PhotoEditorActivity", "bitmapFilter final [" + bitmap.getWidth() + "]" + "[" + bitmap.getHeight() + "]");
        L.e("PhotoEditorActivity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");

        photoFilter.setImageBitmap(bitmap);
    }

    /**
     * With isReduce, the photo is first re-encoded as an 85-quality JPEG in the temp folder, with
     * rotation already applied. On OutOfMemoryError or IllegalArgumentException it falls back to
     * decoding the original. pathFileEditor still points at the temp file in that case.
     */
    private void loadPhotoFromFile(final String path, boolean isReduce) {
        Bitmap bitmap;
        if (isReduce) {
            String mFolder = AppConst.TEMP_PHOTO;
            ExtraUtils.createFolder(mFolder);
            pathFileEditor = mFolder + "photo_main.jpg";
            try {
                int reduceQuality = 85;
                compressImage(path, pathFileEditor, reduceQuality);
                bitmap = BitmapFactory.decodeFile(pathFileEditor);
                loadPhotoBitmap(bitmap);
                L.d("PhotoEditorActivity", "PHOTO IS REDUCE DONE");
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        bitmap = BitmapFactory.decodeFile(path);
        // Only this path needs the auto-rotate, because the reduced path rotates inside
        // compressImage.
        bitmap = ExtraUtils.autoRotateBitmap(bitmap, path);
        loadPhotoBitmap(bitmap);
    }

    public void compressImage(String mPathFilePhoto, String mPathAddFilterOut, int quality) throws OutOfMemoryError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPathFilePhoto, options);

        int maxHeight = options.outHeight;
        int maxWidth = options.outWidth;

        final DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        float screenWidth = displayMetrics.widthPixels;
        float screenHeight = displayMetrics.heightPixels;

        // A zero height or zero screen width would divide by zero in the ratios. In that case
        // nothing is written to the output path.
        if (maxHeight != 0 && screenWidth != 0) {
            float imgRatio = (float) maxWidth / maxHeight;
            float targetRatio = screenHeight / screenWidth;

            // The box compared against is screenHeight wide by screenWidth tall, so the screen is
            // treated as turned sideways. Images that already fit keep their own size.
            if (maxHeight > screenWidth
                    || maxWidth > screenHeight) {

                // On a 1080×1920 screen targetRatio is about 1.78. A 4000×3000 photo (ratio 1.33)
                // becomes 1440×1080. A 4000×2000 photo (ratio 2.0) takes the else branch and
                // becomes 1920×960. An exactly matching ratio becomes 1920×1080.
                if (imgRatio < targetRatio) {
                    maxWidth = (int) (screenWidth / maxHeight * maxWidth);
                    maxHeight = (int) screenWidth;
                } else {
                    if (imgRatio > targetRatio) {
                        maxHeight = (int) (screenHeight / maxWidth * maxHeight);
                    } else {
                        maxHeight = (int) screenWidth;
                    }
                    maxWidth = (int) screenHeight;
                }
            }

            //setting inSampleSize value allows to load a scaled down version of the original image
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            //inJustDecodeBounds set to false to load the actual bitmap
            options.inJustDecodeBounds = false;
            //this options allow android to claim the bitmap memory if it runs low on memory
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            //load the bitmap from its path
            Bitmap bmp = BitmapFactory.decodeFile(mPathFilePhoto, options);
            if (bmp == null) {
                return;
            }
            Bitmap scaledBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            // After the full decode, options.outWidth/outHeight hold the sampled size. These
            // ratios therefore stretch the decoded bitmap exactly onto maxWidth×maxHeight.
            float ratioX = maxWidth / (float) options.outWidth;
            float ratioY = maxHeight / (float) options.outHeight;
            float middleX = maxWidth / 2.0f;
            float middleY = maxHeight / 2.0f;
            Matrix scaleMatrix = new Matrix();
            // Scaling about the centre keeps the centred draw position below fixed. The scaled
            // image then fills the target bitmap with no offset.
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            // draw image
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            //check the rotation of the image and display it properly
            try {
                ExifInterface exif;
                exif = new ExifInterface(mPathFilePhoto);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                L.d("PhotoEditorActivity", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                // EXIF orientations 6, 3 and 8 are the plain 90°, 180° and 270° rotations. Any
                // other value, including the default 0, leaves the matrix as identity and the
                // bitmap unrotated.
                if (orientation == 6) {
                    matrix.postRotate(90);
                    L.d("PhotoEditorActivity", "Exif: " + orientation);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                    L.d("PhotoEditorActivity", "Exif: " + orientation);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                    L.d("PhotoEditorActivity", "Exif: " + orientation);
                }
                // Rotating after scaling means a 90° or 270° photo comes out with width and height
                // swapped.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream out;
            try {
                out = new FileOutputStream(mPathAddFilterOut);
                //write the compressed bitmap at the destination specified by filename.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } catch (FileNotFoundException e) {
                Log.d("PhotoEditorActivity", "compressImage FileNotFoundException e = " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a sample size of at least 1. Images already within the requested size are decoded at
     * full resolution unless the pixel cap below forces more sampling.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is taken so the sampled image stays at least about as large as the
            // request on one side. For a 4000×3000 photo with a 1000×1000 request, the ratios are
            // 4 and 3, so 3 is used and the decode is about 1333×1000.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        //  Raise the sample size until the decoded image holds at most
        //  twice the requested number of pixels.
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Worked example: a 4000×3000 photo with a 1000×750 request gives ratios of 4 and 4, so
        // inSampleSize is 4. That yields 12,000,000 / 16 = 750,000 pixels, which is under the
        // 1,500,000 cap, so the loop never runs.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
