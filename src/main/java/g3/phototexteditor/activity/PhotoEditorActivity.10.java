package g3.phototexteditor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.devs.sketchimage.SketchView;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.ResetRotationEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.Type;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import g3.module.cameraglitch.ui.activity.ImageGlitchView;
import g3.module.filterphoto.ui.view.FilterPhotoView;
import g3.module.libadjustment.ui.AdjustmentPhotoView;
import g3.moduleadsmanager.AdsManager;
import g3.moduletextonphoto.view.MTInputText;
import g3.moduletextonphoto.view.MTManagerTextEditor2;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.cartoon.CartoonView;
import g3.phototexteditor.components.BorderLayout;
import g3.phototexteditor.components.ListBackground;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ListFrame;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.custom.TutPinchZoomOverlay;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.TypeTool;
import g3.phototexteditor.fragment.BottomSheetFragment;
import g3.phototexteditor.interfaces.OnBorder;
import g3.phototexteditor.interfaces.OnLayoutTools;
import g3.phototexteditor.interfaces.OnListFilter;
import g3.phototexteditor.interfaces.OnListFrame;
import g3.phototexteditor.interfaces.OnListLayout;
import g3.phototexteditor.interfaces.OnToolsMasterBottom;
import g3.phototexteditor.interfaces.OnToolsSticker;
import g3.phototexteditor.interfaces.OnToolsTop;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.admob.MyAdMob;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SCREEN;

public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools,
        OnToolsSticker, OnToolsTop, OnListFilter, OnListLayout, OnBorder,
        ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener,
        DialogInputText.InterFaceDialog {
    // Declare Views
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(g3.modulepip.R.id.layoutAds)
    LinearLayout layoutAds;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.sketchView)
    SketchView sketchView;
    @BindView(R.id.cartoonView)
    CartoonView cartoonView;
    @BindView(R.id.adjustmentPhotoView)
    AdjustmentPhotoView adjustmentPhotoView;
    @BindView(R.id.filterPhotoView)
    FilterPhotoView filterPhotoView;
    @BindView(R.id.glitchView)
    ImageGlitchView glitchView;
    @BindView(R.id.llViewTabOverlayFrame)
    LinearLayout llViewTabOverlayFrame;
    @BindView(R.id.text_title_sticker_tools_sticker)
    TextView text_title_sticker_tools_sticker;
    @BindView(R.id.seekBarAlphaStickerView)
    SeekBar seekBarAlphaForStickerView;
    LinearLayout layoutContainerOfLibBorderLayout;
    @BindView(R.id.photo_zoom_tutorial)
    TutPinchZoomOverlay photoTutZoom;
    PhotoEditorUpdate photoEditorUpdate;
    @BindView(R.id.rlTopTextOnReskin)
    RelativeLayout rlTopTextOnReskin;
    private View icListFrameReskin;
    private View icSticker;
    private boolean isTextSticker;
    private FontsReload broadcast;
    private BorderLayout borderLayout;
    /**
     * Holds stickers added from the media and remove-background tabs, in the order they were
     * added.
     */
    private final ArrayList<Sticker> arrStickerMedia;
    private ToolsSticker toolsSticker;
    private MTInputText mInputText;
    private MTManagerTextEditor2 mTManagerTextEditor2;
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    private Sticker currentSticker;
    private ListBackground listBackground;
    private ListFrame listFrame;
    private ListLayout listLayout;
    private ListFilter listOverlay;
    private ToolsBottom toolsBottom;
    private ToolsMasterBottom toolsMasterBottom;
    private boolean isTouchDow;
    private final StickerView.OnStickerOperationListener onStickerListener;

    private class FontsReload extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the font reload action is handled, and only while a text input dialog exists.
            // Other broadcasts are ignored.
            if (intent.getAction() != null && intent.getAction().equals("BAZOOKA_ACTION_RELOAD_FONTS") && dialogInputText != null) {
                dialogInputText.reloadListTabFont();
            }
        }
    }
    List<BitmapStickerIcon> iconToolSticker, iconToolText;

    private void initStickerView() {
        stickerView.setOnStickerOperationListener(onStickerListener);
        // Sticker icons are 6% of the screen width, e.g. 1080 px wide gives (int) 64.8 = 64 px
        // square.
        int sizeButtonSticker = (int) (SCREEN.width / 100f * 6f);
        Drawable close = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close)
                , sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconDelete = new BitmapStickerIcon(close, 0);
        iconDelete.setIconEvent(new DeleteIconEvent());

        Drawable scale = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale),
                sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconZoom = new BitmapStickerIcon(scale, 3);
        iconZoom.setIconEvent(new ZoomIconEvent());

        Drawable flip = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip),
                sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconFlip = new BitmapStickerIcon(flip, 1);
        iconFlip.setIconEvent(new FlipHorizontallyEvent());


        Drawable drEdt = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.ic_edit_text_sticker),
                sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconCenterLeftRight = new BitmapStickerIcon(drEdt, 1);
        iconCenterLeftRight.setIconEvent(new FlipHorizontallyEvent());

        Drawable drawable = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale),
                sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconScale = new BitmapStickerIcon(drawable, 2);
        iconScale.setIconEvent(new FlipHorizontallyEvent());

        Drawable restore = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_edit_reskin),
                sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconRestore = new BitmapStickerIcon(restore, 2);
        iconRestore.setIconEvent(new ResetRotationEvent());

        List<BitmapStickerIcon> bitmapStickerIconList = Arrays.asList(iconDelete, iconZoom, iconFlip, iconRestore);

        // Image stickers get three handles. Text stickers get four: the first two shared, plus the
        // edit and add icons. The text set is installed first; showStickerToolsCustom swaps sets
        // per selected sticker.
        iconToolSticker = Arrays.asList(iconDelete, iconZoom, iconFlip);
        iconToolText = Arrays.asList(iconDelete, iconZoom, iconCenterLeftRight, iconRestore);
        stickerView.setIcons(iconToolText);
        // A sticker cannot be scaled narrower than 1.3 times a handle, e.g. a 64 px icon gives
        // 83.2 px.
        stickerView.setMinScaleWidth(iconDelete.getWidth() * 1.3f);
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        toolsSticker = new ToolsSticker(this, stickerView);
    }

    /**
     * A null sticker gets the image-sticker handles, because instanceof is false for null.
     */
    private void showStickerToolsCustom(Sticker mSticker) {
        if (mSticker != null && mSticker instanceof TextSticker) {
            stickerView.setIcons(iconToolText);
        } else {
            stickerView.setIcons(iconToolSticker);
        }
    }

    /**
     * dr must be a BitmapDrawable, or the cast fails. From Android P on, the result is built
     * without Resources. Below P it uses this activity's resources. Scaling uses no filtering, so
     * pixels are sampled without smoothing.
     */
    private Drawable resizeDrawable(Drawable dr, int w, int h) {
        Bitmap bp = ((BitmapDrawable) dr).getBitmap();
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.P) {
            return new BitmapDrawable(null, Bitmap.createScaledBitmap(bp, w, h, false));
        } else if (ExtraUtils.getCurrentSdkVersion() == Build.VERSION_CODES.Q) {
            return new BitmapDrawable(null, Bitmap.createScaledBitmap(bp, w, h, false));
        }
        return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bp, w, h, false));
    }

    /**
     * Only the layout params are changed. No layout is requested here, so the new size shows on
     * the next layout pass.
     */
    private void resizeStickerContainer(int w, int h) {
        stickerView.getLayoutParams().width = w;
        stickerView.getLayoutParams().height = h;
    }

    private void loadSticker(Bitmap b, int alpha, boolean isText, String typeTab) {
        loadSticker(b, alpha, isText, typeTab, true);
    }

    /**
     * Adds a bitmap as a new sticker on top of the editor. A null bitmap adds nothing. typeTab
     * must not be null, because it is compared with equals further down. The last sticker added
     * becomes mSticker, whatever type it is.
     */
    private void loadSticker(Bitmap b, int alpha, boolean isTypeText, String typeTab, boolean isZoom) {
        if (b == null)
            return;
        // Non-text stickers loaded with isZoom are redrawn centred on a transparent ARGB_8888
        // canvas 1.5 times their size. This leaves an empty margin around the image. For example,
        // a 200x100 bitmap becomes 300x150, drawn at dx=50, dy=25. Text stickers are never padded.
        if (!isTypeText && isZoom) {
            int ww = (int) (b.getWidth() * 1.5f);
            int hh = (int) (b.getHeight() * 1.5f);
            float dx = (ww / 2.0f) - (b.getWidth() / 2f);
            float dy = (hh / 2.0f) - (b.getHeight() / 2f);
            Bitmap bitmap = Bitmap.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(b, dx, dy, null);
                b = bitmap;
            }
        }
        Drawable drawable = ExtraUtils.bitmapToDrawable(getResources(), b);
        Sticker sticker = new DrawableSticker(drawable).setAlpha(alpha);
        stickerView.addSticker(sticker);
        // OnStickerClick reads this reference rather than the sticker view's current selection.
        mSticker = sticker;
        showAlphaForSticker(true);
        if (isTypeText) {
            if (sticker.toString().equals(""))
                photoEditorUpdate.updateColorItem();
            text_title_sticker_tools_sticker.setText(getString(R.string.text_tool_text));
            sticker.setType(Type.TEXT);
            toolsSticker.setStickerType(ToolsSticker.StickerType.TEXT);
        } else {
            sticker.setType(Type.CUSTOM);
            text_title_sticker_tools_sticker.setText(getString(R.string.text_tool_sticker));
            toolsSticker.setStickerType(ToolsSticker.StickerType.STICKER);
        }
        // Only the media and remove-background tabs record the sticker in arrStickerMedia.
        // OnStickerClick checks that list to decide between removePeoPle() and showing icSticker.
        if (typeTab.equals("PHOTO_MEIDA")) {
            sticker.setTypeTab("PHOTO_MEIDA");
            arrStickerMedia.add(sticker);
            toolsSticker.setTypeTab(ToolsSticker.StickerType.MEDIA);
        }
        if (typeTab.equals("PHOTO_REMOVE_BG")) {
            sticker.setTypeTab("PHOTO_REMOVE_BG");
            arrStickerMedia.add(sticker);
            toolsSticker.setTypeTab(ToolsSticker.StickerType.REMOVE_BACKGROUND);
        }
        if (typeTab.equals("STICKER")) {
            toolsSticker.setTypeTab(ToolsSticker.StickerType.STICKER);
        }
        if (typeTab.equals("TEXT")) {
            toolsSticker.setTypeTab(ToolsSticker.StickerType.TEXT);
        }
        // This runs after the type has been set, so the master bottom button shows the colour for
        // the sticker type just chosen.
        toolsMasterBottom.setColorSelectForButtonSticker(toolsSticker.getStickerType());
    }


    /**
     * The change is posted to the UI thread, so this may be called from a background thread.
     */
    private void showMainPhotoTools(final boolean show) {
        L.d("PhotoEditorActivity", "showMainPhotoTools: " + show);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    toolsBottom.showLayoutTools(TypeTool.FOR_PHOTO_EDITOR);
                } else {
                    toolsBottom.hideLayoutTools();
                }
            }
        });

    }

    private Sticker mSticker;

    /**
     * The seek bar shows the current sticker's drawable alpha, 0 to 255. Drawable.getAlpha exists
     * only from KitKat, hence the compat path. Text stickers then force 255 and hide the sticker
     * tool layout, overriding the value read above.
     */
    private void showAlphaForSticker(final boolean show) {
        showStickerTools(show);
        if (show) {
            Sticker ss = stickerView.getCurrentSticker();
            if (ss != null) {
                int alpha = ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.KITKAT ?
                        ss.getDrawable().getAlpha() : AppUtils.getAlphaCompat(ss.getDrawable());
                seekBarAlphaForStickerView.setProgress(alpha);
            }
            if (isTextSticker) {
                seekBarAlphaForStickerView.setProgress(255);
                toolsSticker.setVisibleLayout(View.GONE);
                photoEditorUpdate.updateColorItem();
            } else {
                toolsSticker.setVisibleLayout(View.VISIBLE);
            }
            showToolOnTop(false);
        }
    }

    /**
     * postInvalidate lets this be called from any thread.
     */
    private void showStickerTools(final boolean show) {
        stickerView.setShowIcons(show);
        stickerView.setShowBorder(show);
        stickerView.postInvalidate();
    }


    private boolean isBack;

    /**
     * Each back press closes only the first open panel found, checked in this fixed order. Moving
     * a check changes which panel closes first. The save-or-exit bottom sheet opens only when no
     * earlier check used up the press.
     */
    @Override
    public void onBackPressed() {
        if (llViewTabOverlayFrame.getVisibility() == View.VISIBLE) {
            llViewTabOverlayFrame.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
            return;
        }
        if (icListFrameReskin.getVisibility() == View.VISIBLE) {
            icListFrameReskin.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
            return;
        }
        if (llViewTabOverlayFrame.getVisibility() == View.VISIBLE) {
            llViewTabOverlayFrame.setVisibility(View.GONE);
            return;
        }
        if (adjustmentPhotoView.getVisibility() == View.VISIBLE) {
            adjustmentPhotoView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
            return;
        }
        if (cartoonView.getVisibility() == View.VISIBLE) {
            cartoonView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
            return;
        }
        if (sketchView.getVisibility() == View.VISIBLE) {
            sketchView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
            return;
        }
        if (filterPhotoView.getVisibility() == View.VISIBLE) {
            filterPhotoView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
            filterPhotoView.resetView();
            return;
        }
        if (glitchView.getVisibility() == View.VISIBLE) {
            glitchView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
            return;
        }
        if (rlTopTextOnReskin.getVisibility() == View.VISIBLE) {
            closeViewTextOn();
            photoEditorUpdate.updateColorItem();
            return;
        }
        if (icSticker.getVisibility() == View.VISIBLE) {
            icSticker.setVisibility(View.GONE);
            hideAllTabPhotoEditor();
            photoEditorUpdate.notifyItemPosition(-1);
            photoEditorUpdate.updateColorItem();
            return;
        }
        // The colour state is refreshed here on every path that gets past the panel checks above,
        // even when the press is then used up further down.
        photoEditorUpdate.updateColorItem();
        if (mInputText.isShow()) {
            mTManagerTextEditor2.hideEditorTools();
            mInputText.hideInputText();
            photoEditorUpdate.updateColorItem();
            return;
        }
        hideToolStickerText();
        // While a loading video is showing, the press is swallowed. hideToolStickerText() has
        // already run by this point.
        if (MyAdMob.isShowLoadingVideo())
            return;
        if (icSticker != null && icSticker.getVisibility() == View.VISIBLE) {
            hideAllTabPhotoEditor();
            toolsMasterBottom.clearColorSelect();
            Log.e("PhotoEditorActivity", "onBackPressed 1");
            return;
        }
        if (layoutContainerOfLibBorderLayout != null && layoutContainerOfLibBorderLayout.getChildCount() > 0) {
            layoutContainerOfLibBorderLayout.removeAllViews();
            Log.e("PhotoEditorActivity", "onBackPressed 2");
            return;
        }
        if (photoTutZoom != null && photoTutZoom.isShown()) {
            photoTutZoom.hideAndCache();
            Log.e("PhotoEditorActivity", "onBackPressed 3");
            return;
        }
        if (toolsSticker != null && toolsSticker.isShow() && toolsSticker.onBackPressed()) {
            showStickerTools(false);
            toolsMasterBottom.clearColorSelect();
            Log.e("PhotoEditorActivity", "onBackPressed 4");
            return;
        }
        if (listBackground != null && listBackground.onBackPressed()) {
            toolsMasterBottom.clearColorSelect();
            Log.e("PhotoEditorActivity", "onBackPressed 5");
            return;
        }
        if (borderLayout != null && borderLayout.onBackPressed()) {
            toolsMasterBottom.clearColorSelect();
            Log.e("PhotoEditorActivity", "onBackPressed 6");
            return;
        }
        if (listFrame != null && listFrame.onBackPressed()) {
            toolsMasterBottom.clearColorSelect();
            return;
        }
        if (icListFrameReskin.getVisibility() == View.VISIBLE) {
            icListFrameReskin.setVisibility(View.GONE);
            return;
        }
        if (listLayout != null && listLayout.onBackPressed()) {
            toolsMasterBottom.clearColorSelect();
            Log.e("PhotoEditorActivity", "onBackPressed 9");
            return;
        }
        if (listOverlay != null && listOverlay.onBackPressed()) {
            toolsMasterBottom.clearColorSelect();
            Log.e("PhotoEditorActivity", "onBackPressed 10");
            return;
        }

        // isBack and isTouchDow each swallow one press and reset themselves, so the next press can
        // reach the bottom sheet.
        if (isBack) {
            isBack = false;
            return;
        }
        if (isTouchDow) {
            isTouchDow = false;
            return;
        }
        BottomSheetFragment frag = new BottomSheetFragment();
        frag.show(getSupportFragmentManager(), "Ashwani");
        frag.setCallbackSave(new BottomSheetFragment.BottomSheetListener() {
            @Override
            public void onBackSaveImage(boolean isSaveImage) {
                if (isSaveImage) {
                    onSaveImage();
                } else {
                    goToMenu();
                }
            }

            @Override
            public void onViewAds(View vAds) {
                // addView throws IllegalStateException when the ad view already has a parent. In
                // that case the ad is simply not added.
                try {
                    if (layoutAds != null)
                        layoutAds.addView(vAds);
                } catch (IllegalStateException e) {

                }
            }

            @Override
            public void onDiaLogInit() {
                // The first ad view is moved out of layoutAds into the dialog. It has to be
                // removed before showAds, because a view can have only one parent. Premium users
                // get no ad moved.
                if (layoutAds != null) {
                    if (AdsManager.getInstance().isPremium())
                        return;
                    if (layoutAds.getChildCount() > 0) {
                        View view = layoutAds.getChildAt(0);
                        layoutAds.removeAllViews();
                        frag.showAds(view);
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        checkShowAdsPayPremium();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The receiver is unregistered and pending loaders are cancelled and dropped before
     * super.onDestroy. This keeps them from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (broadcast != null)
            unregisterReceiver(broadcast);
        if (taskLoaderArrayList != null) {
            for (AsyncTaskLoader l : taskLoaderArrayList)
                if (l != null) {
                    l.cancel(true);
                }
            taskLoaderArrayList.clear();
        }
        if (listOverlay != null)
            listOverlay.onDestroy();
        if (listLayout != null)
            listLayout.onDestroy();
        super.onDestroy();
    }

    /**
     * All tabs are hidden first, so the frame list is the only panel left open. The bottom tools
     * are hidden without notifying their listener.
     */
    @Override
    public void OnFrameClick(boolean isClick) {
        hideAllTabPhotoEditor();
        if (isClick) {
            listFrame.setVisibleLayout(View.VISIBLE);
        } else {
            listFrame.setVisibleLayout(View.GONE);
        }
        if (managerCollage != null)
            managerCollage.showHideLayoutMaskBlack(false);

        if (toolsBottom != null)
            toolsBottom.hideLayoutToolsUnNotification();
    }

    /**
     * Nothing happens until a sticker has been loaded. Text stickers never open icSticker.
     * Deselecting hides icSticker.
     */
    @Override
    public void OnStickerClick(boolean select) {
        hideAllTabPhotoEditor();
        if (toolsBottom != null)
            toolsBottom.hideLayoutToolsUnNotification();
        if (select) {
            Log.d("LOC_VP", "sticker=" + arrStickerMedia.size());
            // mSticker stays null until the first loadSticker call, so selecting before any load
            // is ignored.
            if (mSticker == null)
                return;
            if (mSticker.getType() != Type.TEXT) {
                for (int i = 0; i < arrStickerMedia.size(); i++) {
                    if (mSticker != null) {
                        if (arrStickerMedia.contains(mSticker)) {
                            removePeoPle();
                        } else {
                            icSticker.setVisibility(View.VISIBLE);
                        }
                    } else {
                        icSticker.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            icSticker.setVisibility(View.GONE);
        }
    }

}
