package g3.phototexteditor.activity;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.devs.sketchimage.SketchView;
import com.orhanobut.hawk.Hawk;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.sticker.StickerView;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.border.ui.BorderViewReskin;
import g3.module.cameraglitch.ui.activity.ImageGlitchView;
import g3.module.filterphoto.ui.view.FilterPhotoView;
import g3.module.libadjustment.ui.AdjustmentPhotoView;
import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.moduletextonphoto.view.MTInputText;
import g3.phototexteditor.R;
import g3.phototexteditor.cartoon.CartoonView;
import g3.phototexteditor.components.BorderLayout;
import g3.phototexteditor.components.ListBackground;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ListFrame;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.BitmapTransform;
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
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;
import g3.phototexteditor.utils.photoeditor.ShowTextEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lib.myfirebase.MyFirebase;
import lib.mylibutils.UtilLibKotlin;
import zensaria.util.UtilLib;

public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom,
        OnLayoutTools, OnToolsSticker, OnToolsTop, OnListFilter, OnListLayout, OnBorder
        , ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    private final Handler mHandler;
    private final Runnable mRunnableZoom;
    PhotoEditorUpdate photoEditorUpdate;
    TypePhotoEditor typePhotoNeedEdit;
    String pathFilePhoto = "";
    LinearLayout layoutContainerOfLibBorderLayout;
    private ToolsMasterBottom toolsMasterBottom;
    private ToolsBottom toolsBottom;
    private BorderLayout borderLayout;
    private Bitmap currentPhotoBitmap;
    private ListBackground listBackground;
    private ListFrame listFrame;
    private ListLayout listLayout;
    private ListFilter listOverlay;
    private ShowTextEditor showTextEditor;
    private View icSticker;
    private View icListFrameReskin;
    private RelativeLayout libLayoutBorder;
    private ConstraintLayout rootLibBorderLayoutBorder;
    private String pathFileFrame;
    @BindView(R.id.sketchView)
    SketchView sketchView;
    @BindView(R.id.glitchView)
    ImageGlitchView glitchView;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.filterPhotoView)
    FilterPhotoView filterPhotoView;
    @BindView(R.id.cartoonView)
    CartoonView cartoonView;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    private RelativeLayout rlCloseWaterMarkS;
    private RelativeLayout rlWaterShow;
    private RelativeLayout rlViewPhotoMain;
    @BindView(R.id.adjustmentPhotoView)
     AdjustmentPhotoView adjustmentPhotoView;
    @BindView(g3.modulepip.R.id.layoutAds)
     LinearLayout layoutAds;
    @BindView(R.id.llViewTabOverlayFrame)
     LinearLayout llViewTabOverlayFrame;
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    /**
     * Boxed Boolean, so it is null until first assigned. Unboxing it before then throws.
     */
    private Boolean isCrop;
    private boolean isTextSticker;
    private boolean isSave;
    private boolean isCollageClick;
    private Bitmap bitmapCollage;
    private MTInputText mInputText;
    private BorderViewReskin borderView;
    private int widthDefault;
    private int heightDefault;
    private int callFrom;
    private Bitmap bitmapCurrentPhotoFrame;

    /**
     * Every branch hands cartoonView the bitmap that was passed in. In collage and creative-frame
     * modes, a missing bitmapCollage is only decoded here to fill the cache for later use. For any
     * other mode the view is made visible with no bitmap set.
     */
    private void gotoCartoonClick(Bitmap bitmap) {
        cartoonView.setVisibility(View.VISIBLE);
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            cartoonView.setBitmap(bitmap);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            cartoonView.setBitmap(bitmap);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE ||
                typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            if (bitmapCollage != null) {
                cartoonView.setBitmap(bitmap);
            } else {
                bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                cartoonView.setBitmap(bitmap);
            }
        }
    }

    /**
     * Picks the source bitmap that matches the current editing mode. Collage and creative-frame
     * modes decode pathFilePhoto once and reuse bitmapCollage afterwards. BitmapFactory.decodeFile
     * returns null when the file cannot be decoded, so setBitmap may then receive null, and the
     * next call tries the decode again.
     */
    private void onCartoonClickPathCropEmpty() {
        cartoonView.setVisibility(View.VISIBLE);
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            cartoonView.setBitmap(currentPhotoBitmap);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            cartoonView.setBitmap(bitmapCurrentPhotoFrame);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE ||
                typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            if (bitmapCollage != null) {
                cartoonView.setBitmap(bitmapCollage);
            } else {
                bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                cartoonView.setBitmap(bitmapCollage);
            }
        }
    }

    /**
     * isCrop is cleared before picking images, so the picked result is not treated as a crop.
     */
    private void removePeoPle() {
        hideToolStickerText();
        isCrop = false;
        photoEditorUpdate.pickImages(PhotoEditorActivity.this);
    }

    private void hideSticker() {
        hideAllTabPhotoEditor();
        showAlphaForSticker(false);
    }

    /**
     * Closes every tool panel and resets the item colours for each one it closes. The list, border
     * and background components are hidden whenever they exist, so updateColorItem runs for them
     * even if they were already hidden.
     */
    private void hideToolStickerText() {
        isCollageClick = false;
        showTextEditor.hideTabText(mInputText);
        showTextEditor.setShowStickerTools(false);
        if (llViewTabOverlayFrame.getVisibility() == View.VISIBLE) {
            llViewTabOverlayFrame.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (adjustmentPhotoView.getVisibility() == View.VISIBLE) {
            adjustmentPhotoView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (findViewById(R.id.icSticker).getVisibility() == View.VISIBLE) {
            findViewById(R.id.icSticker).setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (listLayout != null) {
            listLayout.setVisibleLayout(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (icListFrameReskin.getVisibility() == View.VISIBLE) {
            icListFrameReskin.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (borderLayout != null) {
            borderLayout.setVisibleBorder(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (listBackground != null) {
            listBackground.setVisibleBorder(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (cartoonView.getVisibility() == View.VISIBLE) {
            cartoonView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (sketchView.getVisibility() == View.VISIBLE) {
            sketchView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (filterPhotoView.getVisibility() == View.VISIBLE) {
            filterPhotoView.setVisibility(View.GONE);
            // The filter view is reset as well as hidden, so reopening it starts from a clean
            // state.
            filterPhotoView.resetView();
            photoEditorUpdate.updateColorItem();
        }
        if (glitchView.getVisibility() == View.VISIBLE) {
            glitchView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        if (adjustmentPhotoView.getVisibility() == View.VISIBLE) {
            adjustmentPhotoView.setVisibility(View.GONE);
            photoEditorUpdate.updateColorItem();
        }
        showAlphaForSticker(false);
        hideViewAllTab();
        isTextSticker = false;
    }

    /**
     * Only editor and creative-frame modes resize. The sticker layer, the photo container and the
     * main photo all get widthDefault x heightDefault, so the three stay the same size.
     */
    private void requestView() {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR ||
                typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            this.stickerView.getLayoutParams().width = widthDefault;
            this.stickerView.getLayoutParams().height = heightDefault;
            this.rlViewPhotoMain.getLayoutParams().width = widthDefault;
            this.rlViewPhotoMain.getLayoutParams().height = heightDefault;
            this.photoMain.getLayoutParams().width = widthDefault;
            this.photoMain.getLayoutParams().height = heightDefault;
            // A no-argument Handler binds to the calling thread's Looper, so this method must run
            // on a thread that has one. The relayout is posted 50 ms later rather than run at
            // once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stickerView.requestLayout();
                }
            }, 50);
        }
    }

    private void onCollageClick() {
        hideAllTabPhotoEditor();
        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }
        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
        // The delays set the order. Clearing the selection (-1) at 45 ms runs before the list is
        // shown and item 0 is selected at 50 ms.
        if (findViewById(R.id.layoutListLayout).getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoEditorUpdate.notifyItemPosition(-1);
                }
            }, 45);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // listLayout is not null-checked here, unlike the other panels, so it must exist
                // by the time this runs.
                listLayout.setVisible();
                photoEditorUpdate.notifyItemPosition(0);
            }
        }, 50);

    }

    /**
     * The pending zoom runnable is removed first, so no queued zoom step can run after the view
     * has been centred and stopped.
     */
    private void removeZoom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(mRunnableZoom);
                centerView();
                managerCollage.rotateStop();
                managerCollage.zoomStop();
            }
        }, 40);
    }

    /**
     * Clearing isSave marks the photo as changed. Editor and creative-frame modes transform the
     * bitmap; every other mode hands the flip to managerCollage.
     */
    private void flipV() {
        isSave = false;
        if (typePhotoNeedEdit != TypePhotoEditor.PHOTO_EDITOR &&
                typePhotoNeedEdit != TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            managerCollage.flipV();
            return;
        }
        setBitmapTransform(BitmapTransform.FLIP_V);
    }

    private void onFilipH() {
        isSave = false;
        if (typePhotoNeedEdit != TypePhotoEditor.PHOTO_EDITOR &&
                typePhotoNeedEdit != TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            managerCollage.flipH();
            return;
        }
        setBitmapTransform(BitmapTransform.FLIP_H);
    }

    /**
     * callFrom records which feature started the image pick. Each intro method sets it before
     * calling handlePicListImage.
     */
    private void introDrip() {
        MyFirebase.sendEvent(this, "MENU_DRIP");
        callFrom = ContinueWith.DRIP.getValue();
        handlePicListImage();
    }

    private void introEmojiBackground() {
        callFrom = ContinueWith.EMOJI_BACKGROUND.getValue();
        handlePicListImage();
    }

    private void introAutoBackgroundChanger() {
        MyFirebase.sendEvent(this, "MENU_AUTO_BACKGROUND_CHANGER");
        callFrom = ContinueWith.AUTO_CHANGER_BACKGROUND.getValue();
        handlePicListImage();
    }

    private void introPIP() {
        MyFirebase.sendEvent(PhotoEditorActivity.this, "MENU_PIP");
        callFrom = ContinueWith.PIP.getValue();
        handlePicListImage();
    }

    private void introSky() {
        MyFirebase.sendEvent(this, "MENU_SKY");
        callFrom = ContinueWith.SKY.getValue();
        handlePicListImage();
    }

    private void introMirror() {
        callFrom = ContinueWith.MIRROR.getValue();
        handlePicListImage();
    }

    /**
     * The views are put back to their default size before the pick starts.
     */
    private void introPortrait() {
        MyFirebase.sendEvent(this, "MENU_PORTRAIT");
        requestView();
        callFrom = ContinueWith.PORTRAIT.getValue();
        handlePicListImage();
    }

    private void onFrameClick() {
        hideAllTabPhotoEditor();
        icListFrameReskin.setVisibility(View.VISIBLE);
        if (listFrame != null) {
            listFrame.setVisibleLayout(View.VISIBLE);
        }
        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }
        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
    }

    private void onStickerClick() {
        hideAllTabPhotoEditor();
        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
        this.icSticker.setVisibility(View.VISIBLE);
    }

    private void onOverlayClick() {
        hideAllTabPhotoEditor();
        showStickerTools(false);
        unScalePhotoMain();
        if (listOverlay != null) {
            listOverlay.setVisibleLayout(View.VISIBLE);
        }
        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }
        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
    }

    /**
     * Request code 103 is used both for the blur activity result and for the storage permission
     * request. Collage mode blurs pathFilePhoto and frame mode blurs pathFileFrame. Other modes
     * first save the current photo to a temporary file, which needs write permission.
     */
    private void onBlurClick() {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
            BlurActivity.startBlurActivityForResult(this, pathFilePhoto, 103);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            BlurActivity.startBlurActivityForResult(this, pathFileFrame, 103);
        } else if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoForSomething(SaveFirst.BLUR, ".tmp_photo_filter.jpg");
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 103);
        }
    }

    private void onTextClick() {
        hideAllTabPhotoEditor();
        toolsMasterBottom.clearColorSelect();
        showStickerTools(false);
        // The text dialog opens only from this callback, after the time-gated interstitial step.
        // Returning null satisfies the Kotlin Function0<Unit> signature from Java.
        InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showDialogAddText();
                return null;
            }
        }, InstanceConnectLibWithAds.time90s);

    }

    /**
     * Sticker tools are hidden before the crop screen opens.
     */
    private void cropClick() {
        showStickerTools(false);
        goCropPhotoScreen();
    }

    /**
     * The first lambda builds and configures the border view; the second adds libLayoutBorder to
     * its container. The source bitmap follows the same mode rules as the cartoon tool, including
     * the lazy decode of bitmapCollage.
     */
    private void borderClickItem() {
        UtilLibKotlin.showNextBetweenView(PhotoEditorActivity.this,() -> {
            initBorder();
            borderView = new BorderViewReskin(PhotoEditorActivity.this);
            // The ads callback does nothing apart from returning the Unit value Kotlin expects.
            borderView.setOnBorderClickForShowAds( ()-> {
                return null;
            });
            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                borderView.setBorderBitmap(currentPhotoBitmap);
            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                borderView.setBorderBitmap(bitmapCurrentPhotoFrame);
            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                if (bitmapCollage != null) {
                    borderView.setBorderBitmap(bitmapCollage);
                } else {
                    bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                    borderView.setBorderBitmap(bitmapCollage);
                }
            }

            borderView.borderConfig(rootLibBorderLayoutBorder.findViewById(R.id.rlImageBorder), rootLibBorderLayoutBorder.findViewById(R.id.imgBitmap), rootLibBorderLayoutBorder.findViewById(R.id.llFeature), rootLibBorderLayoutBorder.findViewById(R.id.tvFormat), rootLibBorderLayoutBorder.findViewById(R.id.tvColor), rootLibBorderLayoutBorder.findViewById(R.id.rlSeekBar), rootLibBorderLayoutBorder.findViewById(R.id.sbBorder), rootLibBorderLayoutBorder.findViewById(R.id.tvSizeSeekBar), rootLibBorderLayoutBorder.findViewById(R.id.rcCrop), rootLibBorderLayoutBorder.findViewById(R.id.rcColor), rootLibBorderLayoutBorder.findViewById(R.id.prLoadData));
            return null;
        }, () -> {
            layoutContainerOfLibBorderLayout.addView(libLayoutBorder);
            return null;
        });
    }
    private void initViewTabPhoto() {
        TextView txtEditorPhoto = findViewById(R.id.txtEditorPhoto);
        TextView txtAddPhoto = findViewById(R.id.txtAddPhoto);
        TextView txtFilterPhoto = findViewById(R.id.txtFilterPhoto);
        TextView txtCreatePhoto = findViewById(R.id.txtCreatePhoto);
        TextView txtAdjustmentPhoto = findViewById(R.id.txtAdjustmentPhoto);
        ImageView imgEditorPhoto = findViewById(R.id.imgEditorPhoto);
        ImageView imgAddPhoto = findViewById(R.id.imgAddPhoto);
        ImageView imgFilterPhoto = findViewById(R.id.imgFilterPhoto);
        ImageView imgCreativePhoto = findViewById(R.id.txtImgPhoto);
        ImageView imgAdjustmentPhoto = findViewById(R.id.imgAdjustmentPhoto);
        // The arguments are positional. They go in five groups of five, each ordered edit, add,
        // filter, creative, adjustment: containers, labels, icons, backgrounds. The detail
        // container comes last. Reordering any of them ties the wrong views together.
        photoEditorUpdate.listenerPhoto(findViewById(R.id.llEditorPhoto),
                findViewById(R.id.llAddPhoto),
                findViewById(R.id.llFilterPhoto),
                findViewById(R.id.llCreativePhoto),
                findViewById(R.id.llAdjustmentPhoto),
                txtEditorPhoto, txtAddPhoto, txtFilterPhoto, txtCreatePhoto, txtAdjustmentPhoto,
                imgEditorPhoto, imgAddPhoto, imgFilterPhoto, imgCreativePhoto, imgAdjustmentPhoto,
                findViewById(R.id.llEditorBgPhoto),
                findViewById(R.id.llAddBgPhoto),
                findViewById(R.id.llFilterBgPhoto),
                findViewById(R.id.llCreativeBgPhoto),
                findViewById(R.id.llAdjustmentBgPhoto),
                findViewById(R.id.rlTabDetail));
        // The edit tab is selected by default.
        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_EDIT);
    }
    /**
     * Hawk returns false when KEY_PAY_ADS has never been stored, so the watermark and ads show
     * until the flag is set to true.
     */
    private void checkShowAdsPayPremium() {
        if (Hawk.get("KEY_PAY_ADS", false)) {
            rlCloseWaterMarkS.setVisibility(View.GONE);
            rlWaterShow.setVisibility(View.GONE);
            layoutAds.setVisibility(View.GONE);

            // Only the premium branch changes AdsManager and llAdsPhoto. The other branch does not
            // set premium back to false and does not show llAdsPhoto again.
            AdsManager.getInstance().setPremium(true);
            findViewById(R.id.llAdsPhoto).setVisibility(View.GONE);
        } else {
            rlCloseWaterMarkS.setVisibility(View.VISIBLE);
            rlWaterShow.setVisibility(View.VISIBLE);
            layoutAds.setVisibility(View.VISIBLE);
        }
    }
}
