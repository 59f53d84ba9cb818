package g3.phototexteditor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.telvivo.customview.CollageItemContainer;
import com.devs.sketchimage.SketchView;
import com.xiaopo.flying.photo.ScaleImageView;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.libadjustment.ui.AdjustmentPhotoView;
import g3.module.loaderphoto.PickImageActivity;
import g3.phototexteditor.cartoon.CartoonView;
import g3.phototexteditor.components.ListBackground;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.components.ToolsTop;
import g3.phototexteditor.custom.FrameView;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.Download;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.enums.TypeTool;
import g3.phototexteditor.interfaces.IBitmap;
import g3.phototexteditor.interfaces.OnBorder;
import g3.phototexteditor.interfaces.OnLayoutTools;
import g3.phototexteditor.interfaces.OnListFilter;
import g3.phototexteditor.interfaces.OnListFrame;
import g3.phototexteditor.interfaces.OnListLayout;
import g3.phototexteditor.interfaces.OnToolsMasterBottom;
import g3.phototexteditor.interfaces.OnToolsSticker;
import g3.phototexteditor.interfaces.OnToolsTop;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;

import java.io.File;
import java.util.ArrayList;
import lib.mylibutils.model.PhotoFrames;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.SharePrefUtils;
import zensaria.util.UtilLib;

public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker, OnToolsTop,
        OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener,
        DialogInputText.InterFaceDialog {

    TypePhotoEditor typePhotoNeedEdit;
    String pathFilePhoto = "";
    /**
     * Every edit sets this to false, and goSaveScreen sets it to true.
     */
    private boolean isSave;
    @BindView(g3.phototexteditor.R.id.frameView)
    FrameView frameView;
    @BindView(g3.phototexteditor.R.id.cartoonView)
    CartoonView cartoonView;
    @BindView(g3.phototexteditor.R.id.sketchView)
    SketchView sketchView;
    private DialogInputText dialogInputText;
    @BindView(g3.phototexteditor.R.id.layoutAllTabPhotoEditor)
    RelativeLayout layoutAllTabPhotoEditor;
    @BindView(g3.phototexteditor.R.id.llViewTabOverlayFrame)
    LinearLayout llViewTabOverlayFrame;
    private ToolsMasterBottom toolsMasterBottom;
    @BindView(g3.phototexteditor.R.id.viewBackgroundCollage)
    RelativeLayout viewBackgroundCollage;
    @BindView(g3.phototexteditor.R.id.adjustmentPhotoView)
    AdjustmentPhotoView adjustmentPhotoView;
    private ToolsBottom toolsBottom;
    private ToolsSticker toolsSticker;
    private ToolsTop toolsTop;
    private ListLayout listLayout;
    private ListFilter listOverlay;
    private LinearLayout viewBottomCollage;
    private ListBackground listBackground;
    private FontsReload broadcast;
    private Bitmap bitmapCollage;
    @BindView(g3.phototexteditor.R.id.managerCollage)
    ManagerCollage managerCollage;
    PhotoEditorUpdate photoEditorUpdate;
    private int positionCollage;
    private int indexDefineCollage;//index of collage
    private int totalCollageItemContainer;
    private int ACTION_PICK_PHOTO;
    private boolean isShowTutorial;
    private Boolean isEdit;
    private int continueWith;
    private String urlItemFrameClick, urlItemBackgroundClick;
    private PhotoFrames mPhotoCategorySelected;
    private boolean isPickBackground;
    private View icListFrameReskin;
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    @BindView(g3.phototexteditor.R.id.loadingFrame)
    LinearLayout loadingFrame;
    private String pathFileFrame;
    private String pathFileEditor;
    private boolean isSortTab;
    /**
     * Frame and background clicks are ignored while this is false.
     */
    private boolean isDownloadResourceDone;
    private boolean isCollageClick;

    /**
     * Snapshots a view through its drawing cache and returns an independent copy, or null when no
     * cache could be built. Focus and pressed state are cleared first so highlights are not
     * captured. Caching is forced on and the cache background is set to transparent. A cache built
     * with a different background colour is dropped so it is rebuilt. On success, both settings
     * are restored before returning.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap result = null;
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e("PhotoEditorActivity", "failed getViewBitmap(" + view + ")", new RuntimeException());
            return null;
        }
        // The copy is required because destroyDrawingCache on the next line releases the cache
        // bitmap, so returning cacheBitmap itself would hand out a bitmap the view no longer owns.
        result = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return result;
    }

    private void goneViewCollage() {
        viewBottomCollage.setVisibility(View.GONE);
    }

    @Override
    public void OnRefreshToolsBottom() {
        toolsBottom.animationRefresh();
    }

    interface ILoading {
        void OnLoadingClose();
    }

    public void showToolOnTop(boolean isShow) {
    }

    @Override
    public void OnShowToolsSticker() {
    }

    @Override
    public void OnHideToolsSticker() {
    }

    @Override
    public void OnItemLayoutClick(final int pos) {
        Log.d("LOC_VP_COLLAGE", "OnItemLayoutClick=" + pos);
        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        // The item resize runs through doBackGround, and the layout request and invalidation
        // follow in onCompleted, after the resize. Each task loader is kept in
        // taskLoaderArrayList.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // Any layout change marks the work as unsaved.
                isSave = false;
                managerCollage.resizeAllViewItemCollage(pos);
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                managerCollage.postRequestLayoutAndInvalidateListCollage();
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }

    @Override
    public void OnItemImageViewCollageTouch(boolean isIconAddShow) {
        Log.d("LOC_VP_COLLAGE", "isIconAddShow=" + isIconAddShow);
        L.d("PhotoEditorActivity", "COLLAGE TOUCHED!="+managerCollage.getIndexDefineCollage());
        goneViewCollage();
        isCollageClick = false;
        hideAllTabPhotoEditor();
        hideViewAllTab();
        // In collage mode, and in any mode other than photo editor, touching a collage item
        // switches the bottom bar to collage tools and hides sticker tools.
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            if (listOverlay != null) {
                listOverlay.setVisibleLayout(View.GONE);
            }
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
            hideAllTabPhotoEditor();
            toolsMasterBottom.clearColorSelect();
            photoEditorUpdate.updateColorItem();
            showStickerTools(false);
            toolsBottom.showLayoutTools(TypeTool.FOR_PHOTO_COLLAGE);
        } else {
            hideAllTabPhotoEditor();
            toolsMasterBottom.clearColorSelect();
            showStickerTools(false);
            toolsBottom.showLayoutTools(TypeTool.FOR_PHOTO_COLLAGE);
        }
    }

    @Override
    public void OnChangePhotoForImageViewCollage() {
        showMainPhotoTools(false);
        pickPhotoMain(1);
    }

    @Override
    public void OnAddPhotoClick() {
    }

    @Override
    public void OnChangeAlphaLayoutFrame(float alpha) {
        if (frameView != null) {
            frameView.setAlpha(alpha);
        }
    }

    @Override
    public void onItemImageSelect(CollageItemContainer collageItemContainer, int pos) {
        // remember the path of the selected photo
        pathFilePhoto = collageItemContainer.getPathFile();
        positionCollage = pos;
        Log.d("AAAAAAAAAAAAS", "positionCollage=" + positionCollage);
        bitmapCollage = collageItemContainer.getBitmapCollage();
        if (bitmapCollage == null) {
            return;
        }
        // isEdit is a Boolean, and comparing it with false unboxes it, so it must be set before
        // the first selection. setTabEdit runs only on the first selection with a bitmap.
        if (isEdit == false) {
            photoEditorUpdate.setTabEdit();
            isEdit = true;
        }
        adjustmentPhotoView.setBitmap(bitmapCollage);
    }

    @Override
    public void OnFilterNewClick() {
    }

    @Override
    public void OnItemFrameClick(String itemFrame, int indexFrame) {
        // Frame clicks are ignored until resource download has finished.
        if (!isDownloadResourceDone) {
            return;
        }
        // Clicking the frame that is already selected does nothing. urlItemFrameClick must be
        // non-null before the first click, or equals fails.
        if (!urlItemFrameClick.equals(itemFrame)) {
            urlItemFrameClick = itemFrame;
            downloadResource(itemFrame, Download.FRAME);

            mPhotoCategorySelected.setPhotoFramePosition(indexFrame);

            int indexDefineCollageTemp = indexDefineCollage;
            int totalCollageItemContainerTemp = totalCollageItemContainer;
            getTotalCollageItemContainerAndIndexDefineCollage();

            // The old values were saved before the refresh so that only real changes reach
            // managerCollage. A change in container count is applied before a change in index.
            if (indexDefineCollageTemp != indexDefineCollage || totalCollageItemContainerTemp != totalCollageItemContainer) {

                if (totalCollageItemContainerTemp != totalCollageItemContainer) {
                    managerCollage.totalCollageItemContainerChange(totalCollageItemContainer, indexDefineCollage);
                }

                if (indexDefineCollageTemp != indexDefineCollage) {
                    managerCollage.indexDefineCollageChange(indexDefineCollage);
                }
            }
        }
    }

    @Override
    public void OnItemCreateFrameClick(String pathFileCreativeFrame) {
        getFileBitmapCreativeFrame(pathFileCreativeFrame);
        loadingFrame.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean isShow) {
        loadingFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnSizeChange(int size) {
        isSave = false;
        managerCollage.sizeChange(size);
    }

    @Override
    public void OnCornerChange(int size) {
        isSave = false;
        managerCollage.cornerChange(size);
    }

    @Override
    public void OnSpaceChange(int size) {
        isSave = false;
        managerCollage.spaceChange(size);
    }

    @Override
    public void onEditFrame() {
        llViewTabOverlayFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot read, such as a
     * missing '#'. Only this overload clears isSave; the int overload does not.
     */
    public void setCollageBackgroundColor(String color) {
        isSave = false;
        setCollageBackgroundColor(Color.parseColor(color));
    }

    public void setCollageBackgroundColor(int color) {
        viewBackgroundCollage.setBackgroundColor(color);
        managerCollage.setBackgroundColorCollage(color);
    }

    /**
     * Blurred backgrounds are scaled to a square of SCREEN.width on each side. Other photos are
     * tiled in both directions and then rendered at the view's size, so the collage gets the same
     * pixels the view shows.
     */
    private void setCollageBackgroundPhoto(Bitmap defaultBitmapCollage, boolean isBlur) {
        isSave = false;
        if (isBlur) {
            defaultBitmapCollage = UtilLib.getInstance().getResizedBitmap(defaultBitmapCollage, SCREEN.width, SCREEN.width);
            managerCollage.setBackgroundBitmapCollage(defaultBitmapCollage);

            BitmapDrawable d = new BitmapDrawable(getResources(), defaultBitmapCollage);
            viewBackgroundCollage.setBackground(d);

            L.e("PhotoEditorActivity", "Blur for background");
        } else {
            BitmapDrawable d = new BitmapDrawable(getResources(), defaultBitmapCollage);
            d.setTileModeX(Shader.TileMode.REPEAT);
            d.setTileModeY(Shader.TileMode.REPEAT);
            viewBackgroundCollage.setBackground(d);

            int width = viewBackgroundCollage.getWidth();
            int height = viewBackgroundCollage.getHeight();

            // The bitmap is sized from the view's current size, so this needs a laid-out view.
            // createBitmap throws when width or height is 0. At ARGB_8888, a 1080 x 1350 view
            // takes 1080 * 1350 * 4 = 5,832,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // render the tiled background into a bitmap for the collage
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, width, height);
            d.draw(canvas);

            managerCollage.setBackgroundBitmapCollage(bitmap);
        }
    }

    /**
     * The layout params are changed in place, so the new size is applied on the next layout pass.
     */
    private void resizeBackgroundCollage(int width, int height) {
        viewBackgroundCollage.getLayoutParams().width = width;
        viewBackgroundCollage.getLayoutParams().height = height;
        viewBackgroundCollage.setVisibility(View.VISIBLE);
    }

    public void showDialogAddText() {
        // The dialog is created once and reused, and the callback ignores a null bitmap.
        if (dialogInputText == null) {
            dialogInputText = new DialogInputText(PhotoEditorActivity.this, new IBitmap() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    if (mBitmap != null) {
                        loadSticker(mBitmap, 255, true, photoEditorUpdate.getStateItem());
                        unScalePhotoMain();
                        isSave = false;
                    }
                }
            });
        }
        dialogInputText.setBackListener(this);
        dialogInputText.showDialog();
        toolsSticker.setStickerType(ToolsSticker.StickerType.TEXT);
    }

    /**
     * Requests are ignored until resources are downloaded. The same URL is fetched again only when
     * isForceDownload is true.
     */
    public void downloadBackground(String url, boolean isForceDownload) {
        if (!isDownloadResourceDone) {
            return;
        }
        if (isForceDownload || !urlItemBackgroundClick.equals(url)) {
            urlItemBackgroundClick = url;
            downloadResource(url, Download.BACKGROUND);
        }
    }

    public boolean isSortTab() {
        return isSortTab;
    }

    public TypePhotoEditor getTypePhotoNeedEdit() {
        return typePhotoNeedEdit;
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public ToolsSticker getToolsSticker() {
        return toolsSticker;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void removeAllStickers() {
    }

    public void nextPicListImageForListBackground() {
        isPickBackground = true;
        pickPhotoMain(1);
    }

    public void gotoMenuScreen() {
        goToMenu();
    }

    private void goToMenu() {
        Intent intent = new Intent(this, MenuActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MenuActivity in the back stack and removes
        // the activities above it. This one is also finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private int getLastIndexStickerPage() {
        return SharePrefUtils.getInt("STICKER_INDEX_PAGE", 0);
    }

    /**
     * The action is kept in a field so the result for request code 110 can be read against it. The
     * picker allows between 1 and 9 images.
     */
    private void pickPhotoMain(int action) {
        ACTION_PICK_PHOTO = action;
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        intent.putExtra("KEY_ACTION", ACTION_PICK_PHOTO);
        startActivityForResult(intent, 110);
    }

    /**
     * The source file depends on the editor type. Collage and creative frame use the selected
     * collage photo, and frame uses pathFileFrame. Any other type uses pathFileEditor and does
     * nothing when that path is empty. Results come back with request code 111.
     */
    private void goCropPhotoScreen() {
        Log.d("goCropPhotoScreen", "pathFileEditor=" + pathFileEditor);
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {         //photo collage

            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFilePhoto)));
            startActivityForResult(intent, 111);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            //photo frame
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileFrame)));
            startActivityForResult(intent, 111);
        } else if (!pathFileEditor.isEmpty()) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(intent, 111);
        }
    }

    /**
     * This uses the same source choice as goCropPhotoScreen but opens CropCartoonActivity with
     * request code 1110.
     */
    private void goCropCartoonPhotoScreen() {
        Log.d("goCropPhotoScreen", "pathFileEditor=" + pathFileEditor);
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {         //photo collage

            Intent intent = new Intent(this, CropCartoonActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFilePhoto)));
            startActivityForResult(intent, 1110);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            //photo frame
            Intent intent = new Intent(this, CropCartoonActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileFrame)));
            startActivityForResult(intent, 1110);
        } else if (!pathFileEditor.isEmpty()) {
            Intent intent = new Intent(this, CropCartoonActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(intent, 1110);
        }
    }

    /**
     * The work is marked saved before SavedPhotoActivity starts, and isSave stays true until the
     * next edit clears it.
     */
    private void goSaveScreen(String pathFile) {
        isSave = true;
        Intent intent = new Intent(this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", pathFile);
        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", ContinueWith.PHOTO_EDITOR.getValue());
        startActivity(intent);
    }

    /**
     * Registers the receiver that reloads the fonts of the text dialog.
     */
    private void registerReloadEvents() {
        // The receiver is kept in a field so the same instance can be unregistered later.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BAZOOKA_ACTION_RELOAD_FONTS");
        broadcast = new FontsReload();
        registerReceiver(broadcast, filter);
    }

    /**
     * This returns without hiding anything while isShowTutorial is false. For CROWN, TATTOO and
     * STICKER, the first call only sets the flag, so hiding starts with the second call.
     */
    public void hideAllTabPhotoEditor() {
        if (!isShowTutorial) {
            if (continueWith == ContinueWith.CROWN.getValue() ||
                    continueWith == ContinueWith.TATTOO.getValue() ||
                    continueWith == ContinueWith.STICKER.getValue()) {
                isShowTutorial = true;
            }
            return;
        }
        isCollageClick = false;
        if (layoutAllTabPhotoEditor == null) {
            return;
        }
        int count = layoutAllTabPhotoEditor.getChildCount();
        // The sticker icon counts only when visible, and colour items are refreshed only when a
        // view actually changes state.
        if (findViewById(g3.phototexteditor.R.id.icSticker).getVisibility() == View.VISIBLE) {
            findViewById(g3.phototexteditor.R.id.icSticker).setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        icListFrameReskin.setVisibility(View.GONE);
        if (listLayout != null) {
            listLayout.setVisibleLayout(View.GONE);
        }
        if (listBackground != null) {
            listBackground.setVisibleBorder(View.GONE);
        }
        if (cartoonView.getVisibility() == View.VISIBLE) {
            cartoonView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (sketchView.getVisibility() == View.VISIBLE) {
            sketchView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (adjustmentPhotoView.getVisibility() == View.VISIBLE) {
            adjustmentPhotoView.setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            View childAt = layoutAllTabPhotoEditor.getChildAt(i);
            if (childAt != null) {
                childAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike hideAllTabPhotoEditor, this does not check layoutAllTabPhotoEditor for null. It
     * refreshes the colour items once for every non-null child.
     */
    private void hideViewAllTab() {
        int count = layoutAllTabPhotoEditor.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = layoutAllTabPhotoEditor.getChildAt(i);
            if (childAt != null) {
                childAt.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();
            }
        }
    }

    private void showStickerBar(boolean isShow) {
    }

    private void updateSizeImage() {
    }

    /**
     * Broadcasts with another action, or those that arrive before the text dialog exists, are
     * ignored.
     */
    private class FontsReload extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("BAZOOKA_ACTION_RELOAD_FONTS")) {
                if (dialogInputText != null) {
                    dialogInputText.reloadListTabFont();
                }
            }
        }
    }
}
