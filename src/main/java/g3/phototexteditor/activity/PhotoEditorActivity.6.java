package g3.phototexteditor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.telvivo.enums.TYPE_ZOOM;
import com.devs.sketchimage.SketchView;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Type;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.cameraglitch.ui.activity.ImageGlitchView;
import g3.module.libadjustment.ui.AdjustmentPhotoView;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.phototexteditor.components.BorderLayout;
import g3.phototexteditor.components.ListBackground;
import g3.phototexteditor.components.ListCreativeFrame;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.BitmapTransform;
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
import java.util.ArrayList;
import lib.myfirebase.MyFirebase;

public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker,
        OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame,
        ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    @BindView(g3.phototexteditor.R.id.glitchView)
    ImageGlitchView glitchView;
    @BindView(g3.phototexteditor.R.id.adjustmentPhotoView)
    AdjustmentPhotoView adjustmentPhotoView;
    @BindView(g3.phototexteditor.R.id.sketchView)
    SketchView sketchView;

    String pathFilePhoto = "";
    private ArrayList<String> pathList;
    private Bitmap currentPhotoBitmap;
    private Bitmap bitmapCurrentPhotoFrame;
    private int positionCollage;
    private Sticker currentSticker;
    private ToolsBottom toolsBottom;
    private boolean isTextSticker;
    private BorderLayout borderLayout;
    private ListLayout listLayout;
    private boolean isCollageClick;
    private ListBackground listBackground;
    @BindView(g3.phototexteditor.R.id.managerCollage)
    ManagerCollage managerCollage;
    private String pathFileFrame;

    private LinearLayout viewBottomCollage;
    private Boolean isCrop;
    private ListCreativeFrame listCreativeFrame;
    private boolean isFilterClick;
    TypePhotoEditor typePhotoNeedEdit;
    PhotoEditorUpdate photoEditorUpdate;

    private boolean isCartoon;
    private boolean isStyletranfer;
    private int zoom;
    private int callFrom;
    @BindView(g3.phototexteditor.R.id.seekBarAlphaStickerView)
    SeekBar seekBarAlphaForStickerView;
    @BindView(g3.phototexteditor.R.id.text_title_sticker_tools_sticker)
    TextView text_title_sticker_tools_sticker;
    @BindView(g3.phototexteditor.R.id.rlTopTextOnReskin)
    RelativeLayout rlTopTextOnReskin;
    private ShowTextEditor showTextEditor;
    private Bitmap bitmapCollage;
    private View icListFrameReskin;
    private ToolsSticker toolsSticker;
    private View icSticker;
    @BindView(g3.phototexteditor.R.id.sticker_view)
    StickerView stickerView;
    private View layoutBottom;

    /**
     * Registers the single tab listener for photoEditorUpdate. Almost every handler first closes
     * the text and sticker tools and resets isCrop. isCrop is a boxed Boolean and stays null until
     * a handler sets it. Only crop, change-photo and rotate set it to true.
     */
    private void photoTabItemListener() {
        photoEditorUpdate.setOnPhotoLister(new PhotoEditorUpdate.PhotoEditorListener() {
            @Override
            public void onTabCreate() {
                hideToolStickerText();
            }

            @Override
            public void onTabFilter() {
                hideToolStickerText();
            }

            @Override
            public void onTabAdd() {
                hideToolStickerText();
            }


            @Override
            public void onTabAdjustment() {

            }

            @Override
            public void onTabEdit() {
                hideToolStickerText();
            }

            @Override
            public void backgroundClick() {
                hideToolStickerText();
                // Only one bottom list is shown at a time: the layout and border lists are hidden
                // before the background list is shown.
                listLayout.setVisibleLayout(View.GONE);
                borderLayout.setVisibleBorder(View.GONE);
                listBackground.setVisibleBorder(View.VISIBLE);

                // managerCollage and toolsBottom may be null here, so they are checked. Other
                // handlers call managerCollage without a check.
                if (managerCollage != null) {
                    managerCollage.showHideLayoutMaskBlack(false);
                }
                if (toolsBottom != null)
                    toolsBottom.hideLayoutToolsUnNotification();
            }

            @Override
            public void removeBGAddClick() {
                removePeoPle();
            }

            @Override
            public void rotateRightClick() {
                hideToolStickerText();
                isCrop = false;
                managerCollage.rotateR();
            }

            @Override
            public void rotateLeftClick() {
                hideToolStickerText();
                isCrop = false;
                managerCollage.rotateL();
            }

            @Override
            public void mediaClick() {
                hideToolStickerText();
                isCrop = false;
                photoEditorUpdate.pickImage(PhotoEditorActivity.this);
            }

            @Override
            public void emojiBackgroundClick() {
                hideToolStickerText();
                isCrop = false;
                introEmojiBackground();
            }

            @Override
            public void collageClick() {
                // Only the first collage tap gets past this guard. isCollageClick is set to true
                // here and is not cleared anywhere in this listener, so repeated taps are ignored.
                if (!isCollageClick) {
                    hideToolStickerText();
                    isCollageClick = true;
                    borderLayout.setVisibleBorder(View.GONE);
                    listBackground.setVisibleBorder(View.GONE);

                    isCrop = false;
                    onCollageClick();
                    viewBottomCollage.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void adsClick() {

            }

            @Override
            public void frameClick() {
                hideToolStickerText();
                isCrop = false;
                onFrameClick();

            }

            @Override
            public void cropImageClick() {
                hideToolStickerText();
                isCrop = true;
                cropClick();

            }

            @Override
            public void borderClick() {
                hideToolStickerText();

                isCrop = false;
                // Collage mode uses the collage border. Every other mode uses the per-item border.
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                    borderCollage();
                } else {
                    borderClickItem();
                }
            }

            @Override
            public void changerPhotoClick() {
                hideToolStickerText();
                isCrop = true;
                requestView();
                // A Handler built with no arguments posts to the current thread's looper.
                // pickPhotoMain(1) therefore runs 55 ms later, after this callback and
                // requestView() have returned, not inline.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pickPhotoMain(1);
                    }
                }, 55);
            }

            @Override
            public void flipHClick() {
                hideToolStickerText();
                isCrop = false;
                onFilipH();
            }

            @Override
            public void flipVClick() {
                hideToolStickerText();
                isCrop = false;
                flipV();

            }

            @Override
            public void zoomInClick() {
                hideToolStickerText();
                isCrop = false;
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                    // In single-photo mode, zoom() is steered by this field: 1 zooms in and 0
                    // zooms out. Other modes hand the direction to managerCollage instead. Both
                    // paths end with removeZoom().
                    zoom = 1;
                    zoom();

                } else {
                    managerCollage.zoomStart(TYPE_ZOOM.ZOOM_IN);
                }
                removeZoom();

            }

            @Override
            public void zoomOutClick() {
                hideToolStickerText();
                isCrop = false;
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                    zoom = 0;
                    zoom();

                } else {
                    managerCollage.zoomStart(TYPE_ZOOM.ZOOM_OUT);
                }
                removeZoom();

            }

            @Override
            public void rotateClick() {
                hideToolStickerText();
                isCrop = true;
                requestView();
                // Only single-photo and creative-frame modes apply the bitmap rotation. Other
                // modes only run requestView().
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                    setBitmapTransform(BitmapTransform.ROTATE);
                }

            }

            @Override
            public void spiralClick() {
                hideToolStickerText();
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                    // In frame mode the frame image becomes the working photo before
                    // handlePicListImage runs.
                    pathFilePhoto = pathFileFrame;
                }
                isCrop = false;
                MyFirebase.sendEvent(PhotoEditorActivity.this, "MENU_SPIRAL");
                // callFrom is assigned before handlePicListImage, so it is current when that call
                // runs. Brush follows the same order.
                callFrom = ContinueWith.SPIRAL.getValue();
                handlePicListImage();
            }

            @Override
            public void brushClick() {
                isCrop = false;
                MyFirebase.sendEvent(PhotoEditorActivity.this, "MENU_BRUSH");

                callFrom = ContinueWith.BRUSH.getValue();
                handlePicListImage();
                hideToolStickerText();
            }

            @Override
            public void stickerClick() {
                isCrop = false;
                hideToolStickerText();
                onStickerClick();
            }

            @Override
            public void textClick() {
                isTextSticker = true;
                isCrop = false;
                hideToolStickerText();
                showTextEditor.setShowStickerTools(false);
                if (icSticker.getVisibility() == View.VISIBLE) {
                    icSticker.setVisibility(View.GONE);
                }
                showTextEditor.textClick(sticker -> {
                    layoutBottom.setVisibility(View.GONE);
                    rlTopTextOnReskin.setVisibility(View.VISIBLE);
                    hideSticker();
                    sticker.setType(Type.TEXT);
                    showAlphaForSticker(true);
                    // A new text sticker starts at full opacity. 255 is the top of the 0–255 alpha
                    // range.
                    seekBarAlphaForStickerView.setProgress(255);
                    toolsSticker.setVisibleLayout(View.GONE);
                    text_title_sticker_tools_sticker.setText(getString(g3.phototexteditor.R.string.text_tool_text));
                    toolsSticker.setStickerType(ToolsSticker.StickerType.TEXT);
                    // currentSticker is set before the sticker is added, so it already points at
                    // the new text sticker when stickerView receives it.
                    currentSticker = sticker;
                    stickerView.addSticker(sticker);
                    // The same sticker-tool state is applied again 100 ms later. This puts it back
                    // if anything changes it after the sticker is added. Keep both copies in step,
                    // including alpha 255.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTextEditor.setShowStickerTools(false);
                            showAlphaForSticker(true);
                            toolsSticker.setGoneView();
                            seekBarAlphaForStickerView.setProgress(255);
                        }
                    }, 100);
                    return null;
                }, sticker -> {
                    stickerView.replace(sticker);
                    return null;
                });
            }

            @Override
            public void filterClick() {
                isCrop = false;
                onFilterClick();
                hideToolStickerText();
            }


            @Override
            public void effectClick() {
                isCrop = false;
                effectClickPhoto();
                hideToolStickerText();
            }

            @Override
            public void overlayClick() {
                isCrop = false;
                onOverlayClick();
                hideToolStickerText();
            }


            @Override
            public void blurClick() {
                isCrop = false;
                onBlurClick();
                hideToolStickerText();

            }

            @Override
            public void changerBgClick() {
                isCrop = false;
                introAutoBackgroundChanger();
                hideToolStickerText();
            }

            @Override
            public void pipClick() {
                isCrop = false;
                introPIP();
                hideToolStickerText();
            }

            @Override
            public void skyClick() {
                isCrop = false;
                introSky();
                hideToolStickerText();
            }

            @Override
            public void mirrorClick() {
                isCrop = false;
                introMirror();
                hideToolStickerText();
            }

            @Override
            public void portraitClick() {
                isCrop = false;
                hideToolStickerText();

                introPortrait();
            }

            @Override
            public void autoMixClick() {
                isCrop = false;

            }

            @Override
            public void cartoonClick() {
                hideToolStickerText();
                onCartoonClick();
                isCrop = false;
            }

            @Override
            public void dripClick() {
                isCrop = false;
                introDrip();
                hideToolStickerText();
            }

            @Override
            public void onCreateFrame() {
                // All editor tabs are hidden first so the frame list is the only one visible.
                // listCreativeFrame may be null, in which case only the icon is shown.
                hideAllTabPhotoEditor();
                icListFrameReskin.setVisibility(View.VISIBLE);
                if (listCreativeFrame != null) {
                    listCreativeFrame.setVisibleLayout(View.VISIBLE);
                }

            }

            @Override
            public void onAdjustment() {
                hideToolStickerText();
                // The tool view is made visible before its bitmap is loaded. The same order is
                // used for glitch and sketch.
                adjustmentPhotoView.setVisibility(View.VISIBLE);
                onAdjustmentClick();
                isCrop = false;
            }

            @Override
            public void onGlitch() {
                hideToolStickerText();
                glitchView.setVisibility(View.VISIBLE);
                onGlitchClick();
                isCrop = false;
            }

            @Override
            public void onSketch() {
                hideToolStickerText();
                sketchView.setVisibility(View.VISIBLE);
                onSketchClick();
                isCrop = false;
            }

            @Override
            public void onStyleTransfer() {
                goCropCartoonPhotoScreen();

                // These flags are set only after goCropCartoonPhotoScreen() has been called.
                // onCartoonClick sets its pair before the call. In the shown code the two flags
                // are always set as an opposite pair.
                isCartoon = false;
                isStyletranfer = true;
                isCrop = false;
            }
        });
    }

    private void onFilterClick() {
        // isFilterClick is raised before the activity starts. It starts with pathFilePhoto, which
        // is "" unless a path has been assigned.
        isFilterClick = true;
        CutBackgroundHuaweiActivity.Companion.startActivity(pathFilePhoto, this);
    }

    private void gotoStyleTranfer(String path) {
        hideToolStickerText();
        nextStyleTransfer(path);
    }

    private void gotoStyleTranferDefault() {
        hideToolStickerText();
        // The frame path is only used when pathFilePhoto is null in frame mode. The field starts
        // as "", so an unset path does not take this branch.
        if (pathFilePhoto == null && typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            nextStyleTransfer(pathFileFrame);
        } else {
            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                // Collage and creative-frame modes replace pathFilePhoto with the selected cell's
                // path. positionCollage must be a valid index into pathList, or get() throws
                // IndexOutOfBoundsException.
                pathFilePhoto = pathList.get(positionCollage);
            }
            nextStyleTransfer(pathFilePhoto);
        }

    }

    /**
     * Picks the source bitmap by editing mode. Single-photo mode uses currentPhotoBitmap, frame
     * mode uses bitmapCurrentPhotoFrame, and collage or creative-frame mode uses the cached
     * collage bitmap. Any other mode leaves the view unchanged. Glitch and adjustment below follow
     * the same rule.
     */
    private void onSketchClick() {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            sketchView.setBitmap(currentPhotoBitmap);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            sketchView.setBitmap(bitmapCurrentPhotoFrame);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            if (bitmapCollage != null) {
                sketchView.setBitmap(bitmapCollage);
            } else {
                // Collage and creative-frame modes decode the photo lazily and cache it in
                // bitmapCollage, which the sketch, glitch and adjustment views share. decodeFile
                // returns null when the file can't be read or decoded, so the next tab open tries
                // again.
                bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                sketchView.setBitmap(bitmapCollage);
            }
        }
    }

    private void onGlitchClick() {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            glitchView.setBitmap(currentPhotoBitmap);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            glitchView.setBitmap(bitmapCurrentPhotoFrame);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            if (bitmapCollage != null) {
                glitchView.setBitmap(bitmapCollage);
            } else {
                bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                glitchView.setBitmap(bitmapCollage);
            }

        }
    }

    private void onAdjustmentClick() {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
            adjustmentPhotoView.setBitmap(currentPhotoBitmap);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            adjustmentPhotoView.setBitmap(bitmapCurrentPhotoFrame);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            if (bitmapCollage != null) {
                adjustmentPhotoView.setBitmap(bitmapCollage);
            } else {
                bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                adjustmentPhotoView.setBitmap(bitmapCollage);
            }
        }

    }

    /**
     * The parameter shadows the field of the same name. Only the value passed in is used.
     */
    private void nextStyleTransfer(String pathFilePhoto) {
        MainStyleTransfer.startActivityIntent(this, pathFilePhoto);
    }

    private void onCartoonClick() {
        isCartoon = true;
        isStyletranfer = false;
        goCropCartoonPhotoScreen();
    }
}
