package g3.phototexteditor.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.renrenix.FilterEffectsActivity;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ListFrame;
import g3.phototexteditor.components.blur.BlurBitmap;
import g3.phototexteditor.creativeframe.customview.BitmapUtils;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.custom.FrameView;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.SaveFirst;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.interfaces.OnBorder;
import g3.phototexteditor.interfaces.OnLayoutTools;
import g3.phototexteditor.interfaces.OnListFilter;
import g3.phototexteditor.interfaces.OnListFrame;
import g3.phototexteditor.interfaces.OnListLayout;
import g3.phototexteditor.interfaces.OnToolsMasterBottom;
import g3.phototexteditor.interfaces.OnToolsSticker;
import g3.phototexteditor.interfaces.OnToolsTop;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;
import java.util.ArrayList;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.myinterface.IHandler;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.T;
import zensaria.util.UtilLib;

public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom,
        OnLayoutTools, OnToolsSticker, OnToolsTop,
        OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame,
        ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(R.id.root_collage)
    FrameLayout rootCollage;
    private Bitmap bitmapRootCollage;
    private Bitmap bitmapViewBorder;
    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;
    @BindView(R.id.viewSelectImage)
    View viewSelectImage;
    @BindView(R.id.frameView)
    FrameView frameView;
    @BindView(R.id.creativeFrame)
    CreativeFrame creativeFrame;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    String pathFilePhoto = "";
    FileUtilsEditor fileUtilsEditor;
    PhotoEditorUpdate photoEditorUpdate;
    TypePhotoEditor typePhotoNeedEdit;
    private String pathFileEditor;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    private ListFilter listOverlay;
    private ListFrame listFrame;
    private float saveScaleX, saveScaleY;
    private int positionCollage;
    private ArrayList<String> pathList;
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    private boolean isBitmapPhotoMainChanged;
    private boolean isSave;
    private boolean isLoadCreative;
    private boolean isPickBackground;

    private void handlerPickPhotos(Intent data, int requestCode) {
        // Only request code 1 is handled here. A result without extras is ignored, and the current
        // photo stays as it is.
        if (requestCode == 1) {
            if (data.getExtras() == null) {
                return;
            }

            isSave = false;
            L.d("FILTER_OVERLAY", "handlerPickPhotos" + pathFileEditor);
            String pathNewPhoto = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                // A newly picked photo replaces the edit source and counts as unchanged until it
                // is edited again.
                pathFileEditor = pathNewPhoto;
                isBitmapPhotoMainChanged = false;
                UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                UtilLib.getInstance().doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        // The overlay filter is removed before the new photo loads so that it is
                        // not carried over onto that photo.
                        if (listOverlay != null)
                            listOverlay.removeFilter();
                        loadPhotoFromFile(pathFileEditor, true);
                    }

                    @Override
                    public void onCompleted() {
                        UtilLib.getInstance().hideLoading();
                        unScalePhotoMain();
                        showStickerBar(false);
                        L.d("PhotoEditorActivity", "NEW PHOTO LOADED" + pathFileEditor);
                        L.d("FILTER_OVERLAY", "NEW PHOTO LOADED" + pathFileEditor);
                        resizeFilter();
                    }
                });
            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                L.d("TRACE", "1");
                loadPhotoForFrameWithPath(pathNewPhoto, false);
            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                loadPhotoCreative(pathNewPhoto, false);

            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                L.d("PhotoEditorActivity", "NEW PHOTO LOADED" + pathNewPhoto);
                // A background pick is a one-shot request, so the flag is cleared before the work
                // starts. Without this, the next collage pick would be treated as a background
                // too.
                if (isPickBackground) {
                    isPickBackground = false;
                    UtilLib.getInstance().showLoading(this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            bitmapBlurForBackground = BitmapFactory.decodeFile(pathNewPhoto);
                            // Rotation is applied before resizing, so the square is cut from an
                            // upright image.
                            bitmapBlurForBackground = ExtraUtils.autoRotateBitmap(bitmapBlurForBackground, pathNewPhoto);
                            // Before blurring, the background is shrunk to a square half the
                            // screen wide, e.g. 540x540 on a 1080-wide screen. This keeps the blur
                            // on a small bitmap.
                            bitmapBlurForBackground = UtilLib.getInstance().getResizedBitmap(bitmapBlurForBackground, SCREEN.width / 2, SCREEN.width / 2);

                            bitmapBlurForBackground = BlurBitmap.blurBitmap(bitmapBlurForBackground, 1f, 50);
                        }

                        @Override
                        public void onCompleted() {
                            setCollageBackgroundPhoto(bitmapBlurForBackground, true);
                            UtilLib.getInstance().hideLoading();
                        }
                    }, new IGetAsyncTaskLoader() {
                        @Override
                        public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                            // Each background task loader is kept in taskLoaderArrayList.
                            taskLoaderArrayList.add(asyncTaskLoader);
                        }
                    });
                } else if (pathNewPhoto != null && pathNewPhoto.length() > 0) {
                    managerCollage.changePhoto(pathNewPhoto);
                    Log.e("TRACE_COLLAGE", "pathNewPhoto = " + pathNewPhoto);
                    Log.e("TRACE_COLLAGE", "positionCollage = " + positionCollage);
                    Log.e("TRACE_COLLAGE", "pathList positionCollage = " + pathList.get(positionCollage));
                    // Keeps pathList in step with the photo now shown in the collage cell at
                    // positionCollage.
                    pathList.set(positionCollage, pathNewPhoto);
                    pathFilePhoto = pathNewPhoto;
                    Log.e("TRACE_COLLAGE", "pathList positionCollage = " + pathList.get(positionCollage));
                }

            }
        }
    }


    private String pathFileFrame;

    /**
     * The picked photo goes to CutBackgroundHuaweiActivity. isLoadCreative records that a creative
     * load is pending.
     */
    private void loadPhotoCreative(String pathNewPhoto, boolean isFrame) {
        viewSelectImage.setVisibility(View.GONE);
        isLoadCreative = true;
        CutBackgroundHuaweiActivity.Companion.startActivity(pathNewPhoto,this);
    }

    private void loadPhotoForFrameWithPath(String pathNewPhoto, boolean isFrame) {
        pathFileFrame = pathNewPhoto;
        pathFilePhoto = pathNewPhoto;
        // The bitmap returned by changePhoto is kept and checked by photoEditorUpdate. Relayout of
        // the collage, frame and zoom views is then posted through handlerDoWork.
        bitmapCurrentPhotoFrame = managerCollage.changePhoto(pathNewPhoto, isFrame);
        photoEditorUpdate.checkBitmapFrame(bitmapCurrentPhotoFrame);
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                listFrame.setVisibleLayout(0);
                managerCollage.requestLayout();
                managerCollage.invalidate();

                frameView.requestLayout();
                frameView.invalidate();

                layoutZoom.requestLayout();
                layoutZoom.invalidate();
            }
        });

    }

    private Bitmap bitmapCurrentPhotoFrame;

    private void loadPhotoForFrameWithBitmap(Bitmap bitmapNew, boolean isFrameFromCamera) {
        L.d("TRACE", "1");

        // A null bitmap is ignored, and the current frame photo stays.
        if (bitmapNew == null) return;
        bitmapCurrentPhotoFrame = bitmapNew;
        managerCollage.changePhoto(bitmapNew, isFrameFromCamera);
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                managerCollage.requestLayout();
                managerCollage.invalidate();


                frameView.requestLayout();
                frameView.invalidate();

                layoutZoom.requestLayout();
                layoutZoom.invalidate();
            }
        });
    }


    private Bitmap currentPhotoBitmap;

    private Bitmap saveStickerToMainView() {

        return AppUtils.saveViewToBitmap(stickerView);
    }

    private Bitmap saveImageStickerView() {
        // Returns null when there are no stickers, and callers treat null as nothing to apply.
        Bitmap bitmap = null;
        if (!stickerView.isNoneSticker()) {
            // Sticker tools are hidden before the capture so that their handles do not end up in
            // the bitmap.
            showStickerTools(false);
            bitmap = saveStickerToMainView();
        }

        return bitmap;
    }

    private void saveStickerToPhoto() {
        final Bitmap newBitmap = saveImageStickerView();
        if (newBitmap == null) return;
        // The flattened bitmap is loaded and the stickers are removed in a posted runnable on
        // photoMain. This means they happen after this method returns, while the JPG below is
        // written straight away.
        photoMain.post(new Runnable() {
            @Override
            public void run() {
                loadPhotoBitmap(newBitmap);
                removeAllStickers();
                showToolOnTop(true);
            }
        });

        String pathTemp = AppConst.TEMP_PHOTO + ".tmp_photo_sticker.jpg";
        // pathFileEditor points at the temp file even if the JPG write fails.
        pathFileEditor = pathTemp;
        if (ExtraUtils.saveBitmapToJPG(newBitmap, pathTemp)) {
            L.d("OnApplyToolsSticker", "pathFileEditor = " + pathFileEditor);
        }
    }

    private Bitmap bitmapBlurForBackground;

    /**
     * Loading is hidden before the interstitial is shown. The save screen opens from the ad
     * callback.
     */
    private void showSaveWithAdsDialog(final String pathFile) {
        UtilLib.getInstance().hideLoading();
        UtilLib.getInstance().handlerDoWork(() -> InstanceConnectLibWithAds.showInterstitialWithTime(() ->
        {
            goSaveScreen(pathFile);
            return null;
        }, InstanceConnectLibWithAds.time30s));
    }


    private void savePhotoForSomething(final SaveFirst type, final String outFileName) {
        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            private String pathFileSaved;
            private boolean isSaveSuccess = false;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                String folder = AppConst.TEMP_PHOTO;
                ExtraUtils.createFolder(folder);
                pathFileSaved = folder + outFileName;
                // BLUR writes currentPhotoBitmap to internal storage only while isFilterShow() is
                // true. EFFECT does so only when the main bitmap has changed. Otherwise the
                // current pathFileEditor is passed on unchanged.
                if (type == SaveFirst.BLUR) {
                    //save cho blur
                    if (isFilterShow()) {
                        saveStickerToMainView();
                        pathFileSaved = fileUtilsEditor.saveInternal(currentPhotoBitmap);
                        // An empty path from saveInternal means the write failed, and no screen is
                        // opened.
                        if (!pathFileSaved.isEmpty()) isSaveSuccess = true;
                    } else {
                        isSaveSuccess = true;
                        pathFileSaved = pathFileEditor;
                    }
                } else if (type == SaveFirst.EFFECT) {
                    //save cho EFFECT
                    if (isBitmapPhotoMainChanged) {
                        pathFileSaved = fileUtilsEditor.saveInternal(currentPhotoBitmap);
                        if (!pathFileSaved.isEmpty()) isSaveSuccess = true;
                    } else {
                        isSaveSuccess = true;
                        pathFileSaved = pathFileEditor;
                    }
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (isSaveSuccess) {
                    if (type == SaveFirst.BLUR) {
                        // Request code 103 is for blur results and 112 is for effect results.
                        BlurActivity.startBlurActivityForResult(PhotoEditorActivity.this
                                , pathFileSaved, 103);
                    } else {
                        FilterEffectsActivity.startEffectActivityForResult(PhotoEditorActivity.this
                                , pathFileSaved, 112
                                , "UA-00000000-0");
                    }

                }
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }

    private void savePhoto() {
        // The file name uses the current time in milliseconds, so repeated saves do not overwrite
        // each other.
        String name = "image" + System.currentTimeMillis() + ".jpg";
        String finalPath = AppConst.PATH_FILE_SAVE_PHOTO + name;

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR
                || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            saveForPhotoEditor(finalPath);

        } else {
            // Collage and frame saves build full-size bitmaps, so OutOfMemoryError is caught along
            // with other exceptions and shown as a save error.
            try {

                saveForPhotoCollageAndPhotoFrames(finalPath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                T.show(R.string.error_save_image);
            } catch (Exception e) {
                e.printStackTrace();
                T.show(R.string.error_save_image);
            }

        }
    }

    /**
     * Collage mode captures its views on the calling thread before the background task starts. The
     * background task then only composes bitmaps and writes the file.
     */
    private void saveForPhotoCollageAndPhotoFrames(final String finalPath) throws OutOfMemoryError, Exception {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
            saveScaleX = managerCollage.getViewBorder().getScaleX();
            saveScaleY = managerCollage.getViewBorder().getScaleY();
            // The border view is squashed to zero width only while the root is captured, so the
            // root bitmap holds the photos without the border. The scale is restored right after,
            // and the border is then captured on its own.
            managerCollage.getViewBorder().setScaleX(0f);
            bitmapRootCollage = AppUtils.saveViewToBitmap(rootCollage);
            managerCollage.getViewBorder().setScaleX(saveScaleX);
            bitmapViewBorder = AppUtils.saveViewToBitmap(managerCollage.getViewBorder());
        }

        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            String pathAddGallery = finalPath;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                    // The capture was taken after the border scale was restored, so the saved
                    // scale is applied again here to the border bitmap before it is composed.
                    Matrix matrix = new Matrix();
                    matrix.postScale(saveScaleX, saveScaleY);

                    float scaleSet = managerCollage.getScaleX();
                    bitmapViewBorder = Bitmap.createBitmap(bitmapViewBorder,
                            0, 0, bitmapViewBorder.getWidth(),
                            bitmapViewBorder.getHeight(), matrix, true);

                    bitmapViewBorder = UtilLib.getInstance().getResizedBitmap(bitmapViewBorder,
                            (int) (bitmapViewBorder.getHeight() * scaleSet),
                            (int) (bitmapViewBorder.getWidth() * scaleSet));

                    Bitmap bitmapSticker = getViewBitmap(stickerView);
                    Bitmap bitmap1 = bitmapRootCollage;
                    Canvas canvas = new Canvas(bitmap1);
                    Paint paint = new Paint();
                    // Centres the border bitmap on the root bitmap with integer halves. For
                    // example, a root 1080 wide and a border 1000 wide give x = 540 - 500 = 40.
                    float x = bitmapRootCollage.getWidth() / 2 - bitmapViewBorder.getWidth() / 2;
                    float y = bitmapRootCollage.getHeight() / 2 - bitmapViewBorder.getHeight() / 2;
                    canvas.drawBitmap(bitmapViewBorder, x, y, paint);
                    // Stickers are drawn last so they sit above both the photos and the border.
                    // The sticker capture is placed at 0,0, so it is expected to cover the same
                    // area as the root.
                    canvas.drawBitmap(bitmapSticker, 0, 0, paint);
                } else {
                    // Frame mode saves whatever the zoom layout shows.
                    bitmapRootCollage = AppUtils.saveViewToBitmap(layoutZoom);
                }
                // Android Q and later save through FileUtilsEditor.saveExternal into
                // AppConst.FOLDER_SAVE_PHOTO. Older versions write a JPG straight to finalPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    new FileUtilsEditor(PhotoEditorActivity.this, pathF -> {
                        return null;
                    }).saveExternal(bitmapRootCollage, "" + System.currentTimeMillis()
                            , ".jpg", "image/jpeg", AppConst.FOLDER_SAVE_PHOTO, pathAddGallery -> {
                                        // On Android Q and later the final path is only known once
                                        // saveExternal reports it. Storing it in this field is
                                        // what lets onCompleted add the right path to the gallery.
                                        this.pathAddGallery = pathAddGallery;
                                        showSaveWithAdsDialog(pathAddGallery);

                                        return null;
                                    }
                            );
                } else {
                    if (ExtraUtils.saveBitmapToJPG(bitmapRootCollage, finalPath)) {
                        showSaveWithAdsDialog(finalPath);
                    }
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                AppUtils.addPhotoToGallery(PhotoEditorActivity.this, pathAddGallery);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });

    }

    private void saveForPhotoEditor(String finalPath) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            photoMain.setImageBitmap(null);
            // The creative frame is saved at a 3:4 ratio, so height = width / 0.75. A width of
            // 1080 gives a height of 1440. The main photo is cleared first.
            resizeLayoutZoom(layoutZoom.getWidth(), (int) (layoutZoom.getWidth() / (3f / 4)));
        }

        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // When isFilterShow() is false, currentPhotoBitmap is written as is and the
                // sticker view is not captured.
                if (isFilterShow()) {
                    Bitmap bitmap = null;
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                        Bitmap bitmapFrameNew = creativeFrame.getBitmap();
                        Bitmap bitmap1 = getViewBitmap(stickerView);
                        // The frame bitmap is resized to the sticker view's size so that it can
                        // mask the sticker view capture.
                        bitmapFrameNew = UtilLib.getInstance().getResizedBitmap(bitmapFrameNew,
                                stickerView.getHeight(), stickerView.getWidth());
                        bitmap = BitmapUtils.INSTANCE.maskBitmapIn(bitmapFrameNew, bitmap1);
                    } else {
                        bitmap = getViewBitmap(stickerView);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        fileUtilsEditor.saveExternal(bitmap, "" +
                                        System.currentTimeMillis(),
                                ".jpg", "image/jpeg",
                                AppConst.FOLDER_SAVE_PHOTO, pathF -> {
                                    showSaveWithAdsDialog(pathF);
                                    return null;
                                });

                    } else {
                        if (ExtraUtils.saveBitmapToJPG(bitmap, finalPath)) {
                            showSaveWithAdsDialog(finalPath);
                        }
                    }
                } else {
                    if (ExtraUtils.saveBitmapToJPG(currentPhotoBitmap, finalPath)) {
                        showSaveWithAdsDialog(finalPath);
                    }
                }


            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();

                // finalPath is added to the gallery even on Android Q and later, where the file is
                // saved through saveExternal instead.
                AppUtils.addPhotoToGallery(PhotoEditorActivity.this, finalPath);
            }
        }, new IGetAsyncTaskLoader() {

            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }


}
