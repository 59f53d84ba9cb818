package g3.phototexteditor.activity;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.telvivo.enums.TYPE_ROTATE;
import com.telvivo.enums.TYPE_ZOOM;
import com.renrenix.FilterEffectsActivity;
import com.orhanobut.hawk.Hawk;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.R;
import g3.phototexteditor.components.BorderLayout;
import g3.phototexteditor.components.ListBackground;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.BitmapTransform;
import g3.phototexteditor.enums.Download;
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
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lib.myfirebase.MyFirebase;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.myinterface.IHandler;
import zensaria.util.L;
import zensaria.util.UtilLib;

/**
 * Editor screen that takes every toolbar callback and routes it by typePhotoNeedEdit. PHOTO_EDITOR
 * works on currentPhotoBitmap and the zoom layout directly. Collage, frame and creative-frame
 * modes mostly go through managerCollage or creativeFrame.
 */
public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker,
        OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {

    TypePhotoEditor typePhotoNeedEdit;
    String pathFilePhoto = "";

    @BindView(R.id.creativeFrame)
    CreativeFrame creativeFrame;

    @BindView(R.id.photo_main)
    ScaleImageView photoMain;

    @BindView(R.id.photoOverlayCreateFrame)
    ImageView photoOverlayCreateFrame;

    @BindView(R.id.photo_filter_overlay)
    ScaleImageView photoFilter;

    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;

    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;

    Bitmap bitmapBackground;
    private String pathFileFrame;
    private Boolean isCrop;

    @BindView(g3.modulepip.R.id.layoutAds)
    LinearLayout layoutAds;
    private RelativeLayout rlCloseWaterMarkS;
    private ImageView imgCloseWaterMark;
    private RelativeLayout rlWaterShow;

    /**
     * views
     */
    private ToolsSticker toolsSticker;
    private ToolsMasterBottom toolsMasterBottom;
    private ToolsBottom toolsBottom;

    private ListLayout listLayout;
    private ListBackground listBackground;
    private ListFilter listOverlay;
    private BorderLayout borderLayout;

    private Bitmap currentPhotoBitmap;
    private Bitmap bitmapCollage;


    private boolean isDownloadResourceDone;
    /**
     * isSave is cleared by every zoom, rotate, flip and filter change. isBitmapPhotoMainChanged is
     * set once a bitmap transform starts.
     */
    private boolean isSave, isBitmapPhotoMainChanged;


    /**
     * Each tab handler hides all tabs first, so at most one panel stays open. It then clears the
     * collage mask and the bottom tool panel.
     */
    @Override
    public void OnLayoutClick(boolean isSelect) {
        hideAllTabPhotoEditor();
        if (isSelect)
            listLayout.setVisibleLayout(View.VISIBLE);
        else
            listLayout.setVisibleLayout(View.GONE);

        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }

        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
    }


    /**
     * Explicitly leaves only the border panel open among border, background and layout.
     */
    private void borderCollage() {
        hideAllTabPhotoEditor();
        listBackground.setVisibleBorder(View.GONE);
        borderLayout.setVisibleBorder(View.VISIBLE);
        listLayout.setVisibleLayout(View.GONE);
        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }

        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
    }

    @Override
    public void OnBorderClick(boolean isSelect) {
        hideAllTabPhotoEditor();
        if (isSelect)
            borderLayout.setVisibleBorder(View.VISIBLE);
        else
            borderLayout.setVisibleBorder(View.GONE);

        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }

        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
    }

    @Override
    public void OnOverlayClick(boolean isSelect) {
        hideAllTabPhotoEditor();
        showStickerTools(false);
        unScalePhotoMain();

        // The overlay list opens only when selected. Unlike the other tab handlers, deselecting
        // adds no explicit hide here.
        if (listOverlay != null && isSelect)
            listOverlay.setVisibleLayout(View.VISIBLE);

        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }

        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
    }

    @Override
    public void OnEffectClick() {
        effectClickPhoto();
    }

    private void effectClickPhoto() {
        hideAllTabPhotoEditor();
        showStickerTools(false);
        // Collage and creative-frame modes send pathFilePhoto and frame mode sends pathFileFrame.
        // The plain editor first saves to ".tmp_photo.jpg", which needs write permission, and
        // otherwise requests it with code 112.
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME)
            FilterEffectsActivity.startEffectActivityForResult(this, pathFilePhoto, 112, "UA-00000000-0");
        else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME)
            FilterEffectsActivity.startEffectActivityForResult(this, pathFileFrame, 112, "UA-00000000-0");
        else {
            if (UtilLib.getInstance().isPermissionAllow(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePhotoForSomething(SaveFirst.EFFECT, ".tmp_photo.jpg");
            } else {
                UtilLib.getInstance().requestPermission(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 112);
            }
        }

    }

    @Override
    public void OnShareClick() {
        hideAllTabPhotoEditor();
        showStickerTools(false);
        savePhoto();
    }

    @Override
    public void OnTextClick() {
        hideAllTabPhotoEditor();
        toolsMasterBottom.clearColorSelect();
        showStickerTools(false);
        // The text dialog opens from the helper's callback, so it waits for the interstitial step.
        // Returning null satisfies Function0<Unit>.
        InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showDialogAddText();
                return null;
            }
        }, InstanceConnectLibWithAds.time90s);
    }

    @Override
    public void OnColorClick(boolean isSelect) {
        hideAllTabPhotoEditor();
        if (isSelect)
            listBackground.setVisibleBorder(View.VISIBLE);
        else
            listBackground.setVisibleBorder(View.GONE);

        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }

        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
    }

    @Override
    public void OnBlurClick() {
        // Blur saves to ".tmp_photo_filter.jpg", separate from the effect file, and requests
        // permission with code 103 when it is missing.
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoForSomething(SaveFirst.BLUR, ".tmp_photo_filter.jpg");
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 103);
        }
    }

    @Override
    public void OnCropClick() {
        showStickerTools(false);
        // Cropping also waits for the interstitial callback.
        InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                goCropPhotoScreen();
                return null;
            }
        }, InstanceConnectLibWithAds.time90s);
    }

    @Override
    public void OnChangePhoto() {
        pickPhotoMain(1);
    }

    /**
     * In PHOTO_EDITOR mode each non-UP event posts one more mRunnableZoom after 10 ms. ACTION_UP
     * removes pending callbacks and recenters the layout. Other modes start and stop continuous
     * zoom in managerCollage.
     */
    @Override
    public void OnZoomIn(int action) {

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            // zoom is 1 from OnZoomIn and 0 from OnZoomOut.
            zoom = 1;
            isSave = false;
            if (action == MotionEvent.ACTION_UP) {
                mHandler.removeCallbacks(mRunnableZoom);
                L.d("PhotoEditorActivity", "ZOOM IN >> TOUCH UP");
                centerView();
            } else {
                zoom();
            }
        } else {
            isSave = false;
            if (action == MotionEvent.ACTION_UP)
                managerCollage.zoomStop();
            else {
                managerCollage.zoomStart(TYPE_ZOOM.ZOOM_IN);
            }
        }
    }

    /**
     * zoom layout
     **/

    private int zoom;
    /**
     * These are final, so they must be assigned in a constructor or initializer.
     */
    private final Handler mHandler;
    private final Runnable mRunnableZoom;

    private float scale;

    /**
     * Stores x in scale, which setBitmapTransform checks, and passes only x to layoutZoom as its
     * last scale.
     */
    private void scaleView(View v, float x, float y) {
        scale = x;

        v.setScaleX(x);
        v.setScaleY(y);

        layoutZoom.setLastScale(x);
    }

    private void zoom() {
        mHandler.postDelayed(mRunnableZoom, 10);
    }

    private View child() {
        return layoutZoom.child();
    }

    private void centerView() {
        layoutZoom.calculator();
    }


    @Override
    public void OnZoomOut(int action) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            zoom = 0;
            isSave = false;
            if (action == MotionEvent.ACTION_UP) {
                mHandler.removeCallbacks(mRunnableZoom);
                L.d("PhotoEditorActivity", "ZOOM OUT >> TOUCH UP");
                centerView();
            } else {
                zoom();
            }
        } else {
            isSave = false;
            if (action == MotionEvent.ACTION_UP)
                managerCollage.zoomStop();
            else {
                managerCollage.zoomStart(TYPE_ZOOM.ZOOM_OUT);
            }
        }
    }


    /**
     * In PHOTO_EDITOR mode this does nothing but clear isSave. Collage mode rotates one step on
     * ACTION_DOWN. Frame mode keeps rotating until ACTION_UP. Other modes only clear isSave.
     */
    @Override
    public void OnRotateL(int action) {
        isSave = false;
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {

        } else {
            if (action == MotionEvent.ACTION_DOWN && typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                managerCollage.rotateL();
            }

            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                if (action == MotionEvent.ACTION_UP)
                    managerCollage.rotateStop();
                else {
                    managerCollage.rotateStart(TYPE_ROTATE.ROTATE_L);
                }
            }
        }
    }

    @Override
    public void OnRotateR(int action) {
        isSave = false;
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {

        } else {
            if (action == MotionEvent.ACTION_DOWN && typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                managerCollage.rotateR();
            }
            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                if (action == MotionEvent.ACTION_UP)
                    managerCollage.rotateStop();
                else {
                    managerCollage.rotateStart(TYPE_ROTATE.ROTATE_R);
                }
            }
        }
    }

    /**
     * Editor and creative-frame modes transform the bitmap. All other modes flip through
     * managerCollage.
     */
    @Override
    public synchronized void OnFlipV() {
        isSave = false;
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME)
            setBitmapTransform(BitmapTransform.FLIP_V);
        else
            managerCollage.flipV();
    }

    @Override
    public synchronized void OnFlipH() {
        isSave = false;
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            setBitmapTransform(BitmapTransform.FLIP_H);
        } else {
            managerCollage.flipH();
        }
    }

    @Override
    public synchronized void OnRotate360(int action) {
        isSave = false;
        // Acts only in PHOTO_EDITOR mode and ignores action.
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR)
            setBitmapTransform(BitmapTransform.ROTATE);
    }


    @Override
    public synchronized void OnShowHideLayoutToolsBottom(int visible) {
        L.d("PhotoEditorActivity", " ======>> OnShowHideLayoutToolsBottom: " + visible);
        // When the bottom tools hide, collage mode clears its mask and selected item. The top
        // tools show only if the sticker tools are not showing.
        if (visible == View.GONE) {
            if (managerCollage != null && typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                managerCollage.showHideLayoutMaskBlack(false);
                managerCollage.setCollageItemContainerIsSelected(null);
            }
            showToolOnTop(!toolsSticker.isShow());
        } else {
            showToolOnTop(false);
        }
    }

    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;

    /**
     * Applies a rotate or flip on a background task and shows the result when it completes. In
     * creative-frame mode it works on bitmapCollage, first copying that reference into
     * currentPhotoBitmap. If there is no bitmap it returns without touching any flag. A zoomed
     * view (scale above 1) is reset, and scale is set to 0 before the transform.
     */
    private void setBitmapTransform(final BitmapTransform transform) {
        if (bitmapCollage != null && typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME)
            currentPhotoBitmap = bitmapCollage;

        if (currentPhotoBitmap == null) {
            return;
        }

        isBitmapPhotoMainChanged = true;
        if (scale > 1) {
            unScalePhotoMain();
            scale = 0;
        }
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            private Bitmap newBm;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // The copy leaves the source bitmap untouched while the background work runs. A
                // 90° rotation swaps width and height, so 800x600 becomes 600x800 and the ratio
                // set below becomes 0.75.
                Bitmap bm = currentPhotoBitmap.copy(currentPhotoBitmap.getConfig(), true);
                Matrix m = new Matrix();

                switch (transform) {
                    case ROTATE: {
                        m.setRotate(90f);
                    }
                    break;

                    case FLIP_H:
                        // Bitmap.createBitmap with a matrix moves the mirrored result back into
                        // positive coordinates, so a flip needs no extra translate.
                        m.postScale(-1, 1);
                        break;

                    case FLIP_V:
                        m.postScale(1, -1);
                        break;
                }

                if (bm != null)
                    newBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                            m, true);
            }

            @Override
            public void onCompleted() {
                isCrop = false;
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                    bitmapCollage = newBm;
                    creativeFrame.setBitmapPeopleView(bitmapCollage);
                } else {
                    currentPhotoBitmap = newBm;
                    photoMain.setRatio((float) currentPhotoBitmap.getWidth()
                            / (float) currentPhotoBitmap.getHeight());

                    photoMain.setImageBitmap(currentPhotoBitmap);
                    isCrop = false;
                    hideAllTabPhotoEditor();

                    if (toolsMasterBottom != null) {
                        toolsMasterBottom.clearColorSelect();
                    }
                    showStickerBar(false);
                }
            }
        }, new IGetAsyncTaskLoader() {

            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                // Every background task is added to this list, so the list must exist before any
                // transform or sticker apply runs.
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }

    @Override
    public void OnApplyToolsSticker() {
        // In editor mode, stickers are merged on a background task behind the loading dialog, and
        // the filter overlay is shown again once it finishes. unScalePhotoMain runs right after
        // handlerDoWork is called, not from onCompleted.
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            saveStickerToPhoto();
                        }

                        @Override
                        public void onCompleted() {
                            showPhotoFilter(true);
                            UtilLib.getInstance().hideLoading();
                        }
                    }, new IGetAsyncTaskLoader() {
                        @Override
                        public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                            taskLoaderArrayList.add(asyncTaskLoader);
                        }
                    });
                }
            });
            unScalePhotoMain();
        } else {
            showStickerTools(false);
        }
    }

    @Override
    public void OnCancelToolsSticker() {
        showStickerTools(false);
    }

    @Override
    public void OnBackClick() {
        onBackPressed();
    }

    @Override
    public void OnSaveClick() {
        onSaveImage();
    }


    /**
     * Hides the watermark close icon. Users with KEY_PAY_ADS set in Hawk (default false) get the
     * watermark and ads hidden and premium set on AdsManager. Sticker tools and the collage mask
     * are closed, and savePhoto waits 50 ms so these view changes apply first.
     */
    private void onSaveImage() {

        imgCloseWaterMark.setVisibility(View.GONE);
        updateSizeImage();
        if (Hawk.get("KEY_PAY_ADS", false)) {
            rlCloseWaterMarkS.setVisibility(View.GONE);
            rlWaterShow.setVisibility(View.GONE);
            layoutAds.setVisibility(View.GONE);
            AdsManager.getInstance().setPremium(true);
        } else {
            rlCloseWaterMarkS.setVisibility(View.VISIBLE);
        }
        MyFirebase.sendEvent(PhotoEditorActivity.this, "PHOTO_EDITOR_SAVE");

        if (toolsSticker.isShow()) {
            showStickerBar(false);
            showStickerTools(false);
        }
        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                savePhoto();
            }
        }, 50);
    }

    @Override
    public void OnItemFilterClick(int position) {
        // Filter clicks are ignored until isDownloadResourceDone is true. The position becomes the
        // file number, so position 3 requests filter_3.png.
        if (!isDownloadResourceDone)
            return;
        int key = position;
        downloadResource("https://firebasestorage.googleapis.com/v0/b/EXAMPLE_BUCKET/o/filter%2Ffilter_"
                + key + ".png?alt=media&token=YOUR_TOKEN", Download.FILTER);
        Log.d("OnItemFilterClick","OnItemFilterClick");
    }

    /**
     * In creative-frame mode the filter goes to its own overlay view, resized to a square of the
     * background height, so a background 1080 high gives 1080x1080. Other modes hand the filter to
     * listOverlay and photoFilter. An OutOfMemoryError from showPhotoFilter is caught and only
     * logged.
     */
    private void loadFilter(Bitmap b) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            photoOverlayCreateFrame.setVisibility(View.VISIBLE);
            photoFilter.setVisibility(View.GONE);
            b = UtilLib.getInstance().getResizedBitmap(b, bitmapBackground.getHeight(), bitmapBackground.getHeight());
            photoOverlayCreateFrame.setImageBitmap(b);
        } else {
            if (listOverlay != null) {
                listOverlay.setCurrentPhotoFilter(b);
            }
            photoFilter.setImageBitmap(b);
            resizeFilter();

            try {
                showPhotoFilter(true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public void showPhotoFilter(boolean forShowFilter) throws OutOfMemoryError {

        // The mask is rebuilt only when forShowFilter is false and both photoFilter and
        // listOverlay exist. In every other case, including false with a null listOverlay, the
        // else branch only makes the overlay visible and clears isSave.
        if (photoFilter != null && forShowFilter == false && listOverlay != null) {

            Bitmap mBitmap = listOverlay.getMaskBitmap();
            if (mBitmap == null)
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zensaria_bg_null);

            Bitmap mResizedBitmap;
            // In editor mode with a loaded photo, the mask matches the photo's pixel size.
            // Otherwise it matches the zoom layout's size.
            if (typePhotoNeedEdit != TypePhotoEditor.PHOTO_EDITOR
                    || currentPhotoBitmap == null) {
                mResizedBitmap = Bitmap.createScaledBitmap(mBitmap, layoutZoom.getLayoutParams().width, layoutZoom.getLayoutParams().height, true);
            } else {
                mResizedBitmap = Bitmap.createScaledBitmap(mBitmap, currentPhotoBitmap.getWidth(), currentPhotoBitmap.getHeight(), true);
            }

            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                mResizedBitmap = UtilLib.getInstance().getResizedBitmap(mResizedBitmap, bitmapBackground.getHeight(), bitmapBackground.getHeight());
            }
            photoFilter.setImageBitmap(mResizedBitmap);
            photoFilter.setVisibility(View.VISIBLE);

        } else {
            isSave = false;
            if (photoFilter != null)
                photoFilter.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Returns false when there is no overlay list.
     */
    public boolean isFilterShow() {
        return listOverlay != null && listOverlay.isShowFilter();
    }
}
