/*
 * Runs a photo-editing screen in one of four modes, chosen by the TypePhotoEditor value in the
 * launch bundle: single photo, collage, frame or creative frame. onCreate binds the views and
 * loads the chosen mode's data inside UtilLib.doBackGround. Its onCompleted then builds the text
 * editor, sticker tools and sticker library, and jumps to the tab that continueWith asks for.
 * Tools either edit in place through embedded views (cartoon, sketch, glitch, adjustment, filter,
 * border) or launch other activities, whose results come back through onActivityResult and are
 * applied by nextSavePhoto or the handler* methods. State is shared through mutable fields such as
 * pathFilePhoto, currentPhotoBitmap and bitmapCollage, plus boolean flags that tell later
 * callbacks which flow started them.
 */
package g3.phototexteditor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.devs.sketchimage.SketchView;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import g3.crophoto.libsticker.ui.view.StickerViewV2Reskin;
import g3.module.border.ui.BorderViewReskin;
import g3.module.cameraglitch.ui.activity.ImageGlitchView;
import g3.module.cartoonmodule.CartoonActivity;
import g3.module.dialogvip.HDPhotoVipDialog;
import g3.module.filterphoto.ui.view.FilterPhotoView;
import g3.module.libadjustment.ui.AdjustmentPhotoView;
import g3.module.modulepremium.data.billing.PayPremiumV2;
import g3.moduletextonphoto.view.MTInputText;
import g3.moduletextonphoto.view.MTManagerTextEditor2;
import g3.phototexteditor.R;
import g3.phototexteditor.cartoon.CartoonView;
import g3.phototexteditor.components.BorderLayout;
import g3.phototexteditor.components.ListBackground;
import g3.phototexteditor.components.ListCreativeFrame;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ListFrame;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.components.ToolsTop;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.custom.FrameView;
import g3.phototexteditor.custom.TutPinchZoomOverlay;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.SortTabIcon;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.fragment.RemoveBackgroundSheetFragment;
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
import g3.phototexteditor.utils.photoeditor.ShowTextEditor;
import java.util.ArrayList;
import java.util.List;
import lib.mylibutils.model.PhotoFrames;

import zensaria.myinterface.AsyncTaskLoader;

import android.util.Log;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.Type;
import g3.crophoto.libsticker.myobject.ContinueWith;
import zensaria.util.L;
import android.os.Bundle;
import butterknife.ButterKnife;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.moduleconnectlibwithads.InterstitialLoadToShowListener;
import zensaria.myinterface.IDoBackGround;
import zensaria.util.SharePrefUtils;
import zensaria.util.UtilLib;
import android.view.MotionEvent;
import g3.module.modulesky.utils.ConstantSky;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import com.github.florent37.viewanimator.ViewAnimator;
import g3.module.dialogvip.IntroVipDialogListener;
import g3.moduletextonphoto.event.TouchIntro;
import g3.moduletextonphoto.utils.UtilsViewText;
import g3.phototexteditor.GlobalApplication;
import zensaria.util.ExtraUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.BitmapFactory;
import com.telvivo.enums.TYPE_ZOOM;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.phototexteditor.enums.BitmapTransform;
import lib.myfirebase.MyFirebase;
import android.Manifest;
import com.orhanobut.hawk.Hawk;
import g3.moduleadsmanager.AdsManager;
import g3.phototexteditor.enums.SaveFirst;
import lib.mylibutils.UtilLibKotlin;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;
import g3.module.g3libfilter.utils.UtilsCateFilterNew;
import g3.moduleconnectlibwithads.RewardVideoCallback;
import g3.phototexteditor.creativeframe.data.entities.DataModeFrame;
import g3.phototexteditor.creativeframe.utils.ConstantCreativeFrame;
import java.io.File;
import java.util.HashMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import lib.mylibutils.MyLog;
import lib.mylibutils.model.Define;
import zensaria.myinterface.IHandler;
import zensaria.util.SCREEN;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import com.xiaopo.flying.photo.OnZoomLayoutListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.RequestCode;
import g3.phototexteditor.components.blur.BlurBitmap;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.ResetRotationEvent;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.enums.TypeTool;
import g3.phototexteditor.fragment.BottomSheetFragment;
import java.util.Arrays;
import lib.admob.MyAdMob;
import com.telvivo.enums.TYPE_ROTATE;
import com.renrenix.FilterEffectsActivity;
import g3.phototexteditor.enums.Download;
import zensaria.myinterface.IGetAsyncTaskLoader;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import g3.module.brush.utils.UtilsViewBrush;
import g3.module.dripphoto.ui.DripActivity;
import g3.module.dripphoto.ui.DripReskinActivity;
import g3.module.dripphoto.ui.dialog.DiaLogCheckHuaweiDrip;
import g3.module.dripphoto.utils.FindHorizonDrip;
import g3.module.dripphoto.utils.UtilViewDrip;
import g3.module.libpotrait.ui.activity.PortraitActivity;
import g3.module.motion.utils.FileUtils;
import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity;
import g3.module.pichmanwithhuawei.util.UtilView;
import g3.phototexteditor.components.FakeImageSimpleImageLoadingListener;
import g3.phototexteditor.components.MyImageLoader;
import g3.phototexteditor.dialog.CommonDialog;
import g3.phototexteditor.interfaces.OnLoadImageFromURL;
import g3.phototexteditor.utils.FindImage;
import lib.mylibutils.UtilLibSharePrefKotlin;
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate;
import g3.module.backgroundchanger.ui.dialog.utils.UtilsBackground;
import g3.module.brush.BrushActivity;
import g3.phototexteditor.creativeframe.customview.BitmapUtils;
import g3.phototexteditor.utils.photoeditor.LoadDataBitmap;
import lib.editoremoji.SpiralEditorActivity;
import lib.editoremoji.Utils;
import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_COLLAGE;
import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_CREATIVE_FRAME;
import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_EDITOR;
import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_FRAME;
import zensaria.util.T;
import android.content.IntentFilter;
import android.graphics.Shader;
import com.telvivo.customview.CollageItemContainer;
import g3.module.loaderphoto.PickImageActivity;
import g3.phototexteditor.interfaces.IBitmap;
/**
 * Implements the callback interfaces of the toolbars, lists, collage manager, zoomable image and
 * text dialog, so those components drive this screen by calling its On* methods.
 */
public class PhotoEditorActivity extends BaseActivity
                implements OnToolsMasterBottom,
                OnLayoutTools, OnToolsSticker,
                OnToolsTop, OnListFilter, OnListLayout, OnBorder,
                ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener , DialogInputText.InterFaceDialog {
    /**
     * Callback run once the launch loading finishes. Only initPhotoCollage assigns it, so in the
     * other modes it stays null and onCompleted skips it.
     */
    interface ILoading {
        void OnLoadingClose();
    }
    private static final String TAG = PhotoEditorActivity.class.getSimpleName();
    private static final int REQUEST_CODE_INTRO_EMOJI_BACKGROUND = 1998;
    /**
     * Stickers added from picked photos or from background removal, tagged "PHOTO_MEIDA" or
     * "PHOTO_REMOVE_BG". Membership decides which tab item lights up when such a sticker is
     * touched, and whether OnStickerClick reopens the image picker instead of the sticker library.
     */
    private final ArrayList<Sticker> arrStickerMedia = new ArrayList<>();
    /**
     * Icon set shown around text stickers: delete, zoom, edit-text and reset-rotation.
     * showStickerToolsCustom picks this set or iconToolSticker each time a sticker is touched or
     * added.
     */
    List<BitmapStickerIcon> iconToolText;
    /**
     * Icon set shown around non-text stickers: delete, zoom and flip.
     */
    List<BitmapStickerIcon> iconToolSticker;
    /**
     * Path of the photo the next tool works on. Picks, crops, effects and collage cell selection
     * update it, and it is read whenever an external editor is launched.
     */
    String pathFilePhoto = "";
    /**
     * Editing mode. It defaults to PHOTO_EDITOR in onCreate and is replaced by the bundle value,
     * and almost every tool branches on it to choose its bitmap, path and result handling.
     */
    TypePhotoEditor typePhotoNeedEdit;

    @BindView(R.id.rlTopTextOnReskin)
    RelativeLayout rlTopTextOnReskin;
    @BindView(R.id.btnApplyTexOnReskin)
    ImageView btnApplyTexOnReskin;
    @BindView(R.id.btnCloseTexOnReskin)
    ImageView btnCloseTexOnReskin;
    /**
     * Saves edited bitmaps. The callback passed to its constructor in saveFiletoCache receives the
     * saved path and routes it into the collage list or into nextSavePhoto.
     */
    FileUtilsEditor fileUtilsEditor;
    /**
     * Drives the bottom tab bar and its item list. It is created in findView, and most tools call
     * it to select, click or clear the highlighted item (updateColorItem, notifyItemPosition).
     */
    PhotoEditorUpdate photoEditorUpdate;
    @BindView(R.id.text_title_main_editor)
    TextView text_title_main_editor;
    @BindView(R.id.root_collage)
    FrameLayout rootCollage;
    @BindView(g3.modulepip.R.id.layoutAds)
    LinearLayout layoutAds;
    /**
     * Font reload receiver, registered in onCreate through registerReloadEvents and unregistered
     * in onDestroy.
     */
    private FontsReload broadcast;

    /* get class components */
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.photo_filter_overlay)
    ScaleImageView photoFilter;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.sketchView)
    SketchView sketchView;
    @BindView(R.id.photoOverlayCreateFrame)
    ImageView photoOverlayCreateFrame;
    @BindView(R.id.cartoonView)
    CartoonView cartoonView;
    @BindView(R.id.creativeFrame)
    CreativeFrame creativeFrame;
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(R.id.filterPhotoView)
    FilterPhotoView filterPhotoView;
    @BindView(R.id.glitchView)
    ImageGlitchView glitchView;
    @BindView(R.id.adjustmentPhotoView)
    AdjustmentPhotoView adjustmentPhotoView;
    @BindView(R.id.viewSelectImage)
    View viewSelectImage;
    @BindView(R.id.mainView)
    FrameLayout mainView;
    @BindView(R.id.viewCreateFrame)
    FrameLayout viewCreateFrame;
    @BindView(R.id.imgArrowModeFrame)
    ImageView imgArrow;
    @BindView(R.id.llViewTabOverlayFrame)
    LinearLayout llViewTabOverlayFrame;
    @BindView(R.id.loadingFrame)
    LinearLayout loadingFrame;
    @BindView(R.id.seekBarOverlayFrame)
    SeekBar seekBarOverlayFrame;
    @BindView(R.id.llModeDarken)
    LinearLayout llModeDarken;
    @BindView(R.id.llModeMultiple)
    LinearLayout llModeMultiple;
    @BindView(R.id.llModeLighten)
    LinearLayout llModeLighten;
    @BindView(R.id.llModeScreen)
    LinearLayout llModeScreen;
    @BindView(R.id.llModeOverlay)
    LinearLayout llModeOverlay;
    @BindView(R.id.llModeAdd)
    LinearLayout llModeAdd;
    @BindView(R.id.txtSizeOverlay)
    TextView txtSizeOverlay;
    @BindView(R.id.frameView)
    FrameView frameView;
    @BindView(R.id.ViewBGIntroText)
    RelativeLayout ViewBGIntroText;
    @BindView(R.id.layoutAllTabPhotoEditor)
    RelativeLayout layoutAllTabPhotoEditor;
    @BindView(R.id.viewBackgroundCollage)
    RelativeLayout viewBackgroundCollage;
    @BindView(R.id.rlViewZoom)
    RelativeLayout rlViewZoom;
    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;

    @BindView(R.id.text_title_sticker_tools_sticker)
    TextView text_title_sticker_tools_sticker;
    @BindView(R.id.seekBarAlphaStickerView)
    SeekBar seekBarAlphaForStickerView;
    @BindView(R.id.root_layout_sticker_view)
    RelativeLayout layoutRootSticker;
    @BindView(R.id.photo_zoom_tutorial)
    TutPinchZoomOverlay photoTutZoom;

    private PayPremiumV2 payPremium;
    /**
     * Overlay filter list. Besides its panel, it holds the current filter and mask bitmaps that
     * resizeFilter and showPhotoFilter fit over the photo.
     */
    private ListFilter listOverlay;
    private HDPhotoVipDialog hdPhotoVipDialog;

    /*Custom components */
    private ToolsTop toolsTop;
    private ToolsMasterBottom toolsMasterBottom;
    private ToolsSticker toolsSticker;
    private ToolsBottom toolsBottom;
    private RelativeLayout rlWaterShow;
    private RelativeLayout layoutListFrame;
    private View layoutBottom;
    private View icListFrameReskin;
    private View icSticker;
    private ImageView imgCloseWaterMark;
    private BorderLayout borderLayout;
    /**
     * Capture of the collage's border view. It is rescaled in the background and drawn centred
     * over bitmapRootCollage when a collage is saved.
     */
    private Bitmap bitmapViewBorder;
    RemoveBackgroundSheetFragment removeBackgroundSheetFragment;
    /**
     * Creative-frame layers, taken in sorted order by setBitmapCreative: index 0 is the
     * background, 1 the mask and 2 the overlay. getFileBitmapCreativeFrame clears all three before
     * each reload.
     */
    Bitmap bitmapBackground;
    Bitmap bitmapOverlay;
    Bitmap bitmapMask;

    /* vars */
    private boolean isSortTab;
    private RelativeLayout rlCloseWaterMarkS;
    private RelativeLayout rlSizeViewImage;
    private RelativeLayout rlViewPhotoMain;
    private RelativeLayout rlViewWatermark;
    private LinearLayout viewBottomCollage;
    private LinearLayout layout_tool_sticker;
    /**
     * Paths of the collage photos, one per cell. positionCollage indexes the cell being edited,
     * and every replacement is written back in place, so the list size never changes after
     * initPhotoCollage.
     */
    private ArrayList<String> pathList;
    /**
     * Capture of the whole collage root. On save, the border and sticker captures are drawn onto
     * it in the background.
     */
    private Bitmap bitmapRootCollage;
    /**
     * Int value of the ContinueWith entry passed at launch. After loading it picks the tab and
     * item to open. CROWN, TATTOO and STICKER also arm hideAllTabPhotoEditor and, with TEXT, keep
     * the zoom tutorial hidden.
     */
    private int continueWith;
    private Boolean isCrop = false;
    /**
     * Sticker view size captured on first layout by setSizeDefault. requestView writes these
     * values back before rotate, portrait and photo change, and 0 means layout has not happened
     * yet.
     */
    private int widthDefault = 0;
    private int heightDefault = 0;
    private CartoonActivity cartoonActivity;
    /**
     * Index into pathList of the collage cell last reported by onItemImageSelect; picks,
     * adjustments and collage saves replace the path at this index.
     */
    private int positionCollage = 0;
    /**
     * True while a text sticker is being edited. showAlphaForSticker then forces full opacity and
     * hides the sticker tools layout instead of showing it.
     */
    private boolean isTextSticker = false;
    /**
     * Bitmap of the selected collage cell or, in creative-frame mode, of the cut-out person. When
     * it is null, tools decode pathFilePhoto into it before use.
     */
    private Bitmap bitmapCollage;
    /**
     * Layout define handed to the collage manager. It stays -1 until the mode initialiser or the
     * frame define lookup sets it.
     */
    private int indexDefineCollage = -1;
    private int totalCollageItemContainer = -1;
    /**
     * Border view scale saved before the collage root is captured. The background save step reuses
     * it to scale the separate border capture back.
     */
    private float saveScaleX;
    private float saveScaleY;
    private ListBackground listBackground;
    /**
     * Icon that replaces the sticker button when isSortTab is set; it is read from the bundle in
     * the loading step.
     */
    private SortTabIcon firstTabIcon = SortTabIcon.TATTOO;
    private ListLayout listLayout;
    private ListFrame listFrame;
    private ListCreativeFrame listCreativeFrame;
    /**
     * Frame category passed at launch. Its defines map a frame position to a collage layout, and
     * OnItemFrameClick updates its position.
     */
    private PhotoFrames mPhotoCategorySelected;
    private ListPhotoFrame mPhotoCreativeCategorySelected;
    /**
     * Set by setBitmapTransform once the on-screen bitmap no longer matches pathFileEditor. The
     * effect flow then saves currentPhotoBitmap first instead of reusing the file, and loading a
     * new file clears it.
     */
    private boolean isBitmapPhotoMainChanged = false;
    /**
     * Pick action of the last pickPhotoMain call, passed to handlerPickPhotos when the pick result
     * arrives.
     */
    private int ACTION_PICK_PHOTO = 0;
    /**
     * Last frame URL downloaded; clicking the same frame again does nothing.
     */
    private String urlItemFrameClick = "";
    /**
     * Last background URL downloaded; downloadBackground skips a repeat unless forced.
     */
    private String urlItemBackgroundClick = "";
    /**
     * False while a download is running. Filter, frame and background clicks are ignored until the
     * download completes or fails, so only one runs at a time.
     */
    private boolean isDownloadResourceDone = true;
    /**
     * Path of the file behind the main photo. Crop, blur, effect and sticker flattening read it,
     * and their results overwrite it.
     */
    private String pathFileEditor;
    private String pathFileFrame;
    private String pathFileCreativeFrame;
    /**
     * Frame canvas size computed by changePhotoFrame; in frame mode resizeFilter fits the overlay
     * to this size instead of the screen.
     */
    private int withFilterTarget = 0;
    private int heightFilterTarget = 0;
    /**
     * Cleared by most edits and set by goSaveScreen; it records whether the current state has gone
     * to the save screen.
     */
    private boolean isSave = true;
    /**
     * Name of the blend-mode row selected in the creative-frame overlay panel. undateProgressText
     * writes later seek values into that row's label.
     */
    private String modeProgress = "MORE_OVERLAY";
    /**
     * Last seek value of the overlay strength bar.
     */
    private int progressModeFrame = 0;
    private boolean isSaveBitmap = false;
    /**
     * Set once an in-place tool result has been saved. In creative-frame mode, nextSavePhoto then
     * shows a timed interstitial before applying the cut-out.
     */
    boolean isBitmapFrame = false;
    /**
     * Read by the saveFileMain callback. When true and a collage list exists, the saved path
     * replaces the current cell instead of going to nextSavePhoto, and the flag is cleared.
     */
    private boolean isAdjustment = false;
    /**
     * Guards collageClick so that repeated taps do not reopen the layout list. Touches, panel
     * closes and other tabs reset it.
     */
    private boolean isCollageClick = false;
    /**
     * Marks that the background-cut screen was started for the filter tool, so its result opens
     * filterPhotoView rather than the other cut-out flows.
     */
    private boolean isFilterClick = false;
    /**
     * isCartoon and isStyletranfer tell the CROPCARTOON result whether to open the cartoon view or
     * the style transfer screen; each click sets one and clears the other.
     */
    private boolean isCartoon = false;
    private boolean isStyletranfer = false;

    /**
     * stickerViewV2 config
     */
    final String baseUrlStickerV2 = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/";
    final String parameterStickerV2 = "o/API%2FAllApp%2Fsticker_v2.json?alt=media&token=YOUR_STORAGE_TOKEN";
    final String folderCacheNameStickerV2 = "folderSticker";
    final String cacheTimeFolderStickerV2 = "folderStickerTime";
    final String cacheFolderLockedStickerV2 = "cacheFolderLocked";
    /**
     * Sticker library panel, built in createSticker once loading completes.
     */
    StickerViewV2Reskin stickerViewV2 = null;
    private BorderViewReskin borderView = null;
    LinearLayout layoutContainerOfLibBorderLayout = null;
    private RelativeLayout libLayoutBorder = null;
    /**
     * Blurred half-screen copy of a photo used as the collage background. It is cleared after
     * being applied so the bitmap is not kept.
     */
    private Bitmap bitmapBlurForBackground = null;
    private ConstraintLayout rootLibBorderLayoutBorder;
    private final Boolean isColor = false;
    /**
     * Set by onTouchDownMain just before it calls onBackPressed, so that call closes one panel but
     * stops before the exit sheet; the flag is consumed there.
     */
    private boolean isTouchDow = false;
    /**
     * Set when a sticker is deleted. The onBackPressed posted 50 ms later closes a panel and then
     * stops at this flag instead of opening the exit sheet.
     */
    private boolean isBack = false;

    /**
     * Sticker the tools act on. It is set on touch, add, click and drag, and cleared when a
     * sticker is deleted.
     */
    private Sticker currentSticker;
    /**
     * Last sticker touched or loaded through loadSticker. OnStickerClick reads it to decide
     * between the image picker and the sticker library.
     */
    private Sticker mSticker;
    /**
     * Keeps the toolbars in step with sticker gestures. Selecting a sticker hides the frame,
     * creative-frame and layout lists and the main photo tools, and shows that sticker's handles
     * and alpha bar.
     */
    private final StickerView.OnStickerOperationListener onStickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerTouchDown(Sticker sticker) {
            // Touches while the sticker view holds no stickers change nothing.
            if (!stickerView.isNoneSticker()) {
                showStickerToolsCustom(sticker);
                showStickerBar(true);
                if (listFrame != null) {
                    listFrame.setVisibleLayout(View.GONE);
                }
                if (listCreativeFrame != null) {
                    listCreativeFrame.setVisibleLayout(View.GONE);
                }
                if (listLayout != null) {
                    listLayout.setVisibleLayout(View.GONE);
                }
                if (sticker != null) {
                    mSticker = sticker;
                    currentSticker = sticker;
                    // A text sticker switches the screen into text editing: the bottom layout is
                    // hidden, the editor tools close, and they reopen for this sticker 50 ms later
                    // together with the text top bar.
                    if (sticker.getType() != null && sticker.getType() == Type.TEXT) {
                        isTextSticker = true;
                        text_title_sticker_tools_sticker.setText(getString(R.string.text_tool_text));
                        toolsSticker.setStickerType(ToolsSticker.StickerType.TEXT);
                        photoEditorUpdate.notifyItem("TEXT");
                        mTManagerTextEditor2.hideEditorTools();
                        showAlphaForSticker(false);
                        layoutBottom.setVisibility(View.GONE);
                        Log.d("SSSSSSAAA", "1");
                        // Show the text editor tools once the layout has settled
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTManagerTextEditor2.showEditorTools((TextSticker) currentSticker);
                                findViewById(R.id.topBar).setVisibility(View.GONE);
                                showAlpha(rlTopTextOnReskin);
                            }
                        }, 50L);
                    } else {
                        // The check runs once per entry of arrStickerMedia. A media sticker
                        // highlights its own tab and other stickers the sticker item; with no
                        // media stickers neither call happens here.
                        for (int i = 0; i < arrStickerMedia.size(); i++) {
                            if (arrStickerMedia.contains(sticker)) {
                                photoEditorUpdate.notifyItem(sticker.getTypeTab());
                            } else {
                                photoEditorUpdate.notifyItem("STICKER");
                            }
                        }
                        // Coming from text editing, the top bar and bottom layout that the text
                        // branch hid are restored.
                        if (findViewById(R.id.topBar).getVisibility() == View.GONE) {
                            rlTopTextOnReskin.setVisibility(View.GONE);
                            findViewById(R.id.topBar).setVisibility(View.VISIBLE);
                            layoutBottom.setVisibility(View.VISIBLE);
                        }
                        hideToolStickerText();
                        isTextSticker = false;
                        if (sticker.getType() == Type.CUSTOM) {
                            photoEditorUpdate.notifyItem("STICKER");
                        }
                        text_title_sticker_tools_sticker.setText(getString(R.string.text_tool_sticker));
                        toolsSticker.setStickerType(ToolsSticker.StickerType.STICKER);
                    }
                }
                // Common tail for every touched sticker: close the tab panels, show the handles
                // and alpha bar, colour the sticker button for the current type, and hide the main
                // photo tools.
                hideAllTabPhotoEditor();
                showAlphaForSticker(true);
                toolsMasterBottom.setColorSelectForButtonSticker(toolsSticker.getStickerType());
                showMainPhotoTools(false);
                if (toolsTop != null && toolsTop.isShow()) {
                    showToolOnTop(false);
                }
            }
        }

        @Override
        public void onStickerAdded(Sticker sticker) {
            // A newly added sticker gets the same panel cleanup as a touch, but the tab item and
            // type bookkeeping are left to the code that added it.
            if (!stickerView.isNoneSticker()) {
                showStickerToolsCustom(sticker);
                showStickerBar(true);
                if (listFrame != null) {
                    listFrame.setVisibleLayout(View.GONE);
                }
                if (listCreativeFrame != null) {
                    listCreativeFrame.setVisibleLayout(View.GONE);
                }
                if (listLayout != null) {
                    listLayout.setVisibleLayout(View.GONE);
                }
                currentSticker = sticker;
                showAlphaForSticker(true);
                showMainPhotoTools(false);
                if (toolsTop != null && toolsTop.isShow()) {
                    showToolOnTop(false);
                }
            }
        }

        @Override
        public void onStickerClicked(Sticker sticker) {
            currentSticker = sticker;
            showAlphaForSticker(true);
            showMainPhotoTools(false);
            if (toolsTop != null && toolsTop.isShow()) {
                showToolOnTop(false);
            }
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            hideToolStickerText();
            photoEditorUpdate.updateColorItem();
            // isBack lets the back call posted below close a panel and then stop short of the exit
            // sheet.
            isBack = true;
            currentSticker = null;
            // Posted 50 ms later, so onBackPressed runs after this callback has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 50L);
            // When the last sticker is gone, the sticker bar and top tools close and the method
            // ends early; otherwise only the handles are hidden.
            if (stickerView.isNoneSticker()) {
                showStickerBar(false);
                if (toolsTop != null && toolsTop.isShow()) {
                    showToolOnTop(false);
                }
                hideToolStickerText();
                return;
            }
            showAlphaForSticker(false);
            hideToolStickerText();
        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {
            // Reads the view's current sticker rather than the callback argument.
            currentSticker = stickerView.getCurrentSticker();
            showAlphaForSticker(true);
            showMainPhotoTools(false);
            if (toolsTop != null && toolsTop.isShow()) {
                showToolOnTop(false);
            }
        }

        @Override
        public void onStickerFlipped(Sticker sticker) {
            Log.d("LOC_VP_STICKER", "flip" + sticker);
        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
            // A double tap opens text input only for text stickers; other sticker types ignore it.
            if (sticker instanceof TextSticker) {
                mTManagerTextEditor2.showEditText();
            }
        }

        @Override
        public void onStickerEditTextClick(Sticker sticker) {
            Log.d("LOC_VP", "onStickerEditTextClick");
            if (sticker instanceof TextSticker) {
                mTManagerTextEditor2.showEditText();
            }
        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {
        }
    };


    /*pinch to zoom*/
    float scaleFactor = 0.05F;
    /**
     * Zoom direction for mRunnableZoom: 1 zooms in and any other value zooms out. The runnable
     * recomputes scaleFactor on each tick as +0.05 or -0.05 to match.
     */
    private int zoom = 1;
    /**
     * Selects which external editor the next handlePicListImage call opens. A non-zero value also
     * sends the background-cut result to the drip screen, and a background pick clears it to 0.
     */
    private int callFrom = ContinueWith.NONE.getValue();
    /**
     * Handler that repeats mRunnableZoom; removing the runnable from it stops the zoom.
     */
    private final Handler mHandler = new Handler();

    // Steps the view scale in or out (zoom == 1 zooms in, up to 8x; otherwise out, down to 1x)
    private final Runnable mRunnableZoom = new Runnable() {
        @Override
        public void run() {
            // The sign of the step follows the direction on every tick, so changing zoom mid-loop
            // reverses it at once.
            scaleFactor = zoom == 1 ? 0.05F : -0.05F;
            View view = child();
            float scaleX = view.getScaleX();
            float scaleY = view.getScaleY();
            L.i("PhotoEditorActivity", "ZOOM X:" + scaleX);
            L.i("PhotoEditorActivity", "ZOOM TYPE:" + zoom);
            // Zooming in from 1.0, ticks give 1.05, 1.10 and so on. Once X passes 8.0 it is
            // clamped to 8.0 while Y keeps its value, and at exactly 8.0 neither branch changes
            // the scale.
            if (zoom == 1) {
                if (scaleX > 8.0F) {
                    scaleView(view, 8.0F, scaleY);
                } else if (scaleX < 8.0F) {
                    scaleView(view, scaleX + scaleFactor, scaleY + scaleFactor);
                }
            } else if (scaleX <= 1.0F) {
                // Zooming out clamps X to 1.0 once it reaches or drops below 1.0; above that, each
                // tick adds -0.05 to both axes.
                scaleView(view, 1.0F, scaleY);
            } else if (scaleX > 1.0F) {
                scaleView(view, scaleX + scaleFactor, scaleY + scaleFactor);
            }
            // Reschedules itself 10 ms later, so the loop keeps running until mRunnableZoom is
            // removed from mHandler on touch up or by removeZoom.
            zoom();
        }
    };

    /**
     * Pan offsets and scale recorded when a pinch finishes. scaleView also writes scale, and
     * setBitmapTransform resets the zoom when scale is above 1.
     */
    private float dx = 0.0F;
    private float dy = 0.0F;
    private float scale = 0.0F;

    private final int CODE_REQUEST_EMOJI_EDITOR = 1010;
    /**
     * Background tasks started by this screen; onDestroy cancels each one and clears the list.
     */
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    private ILoading ILoadingComplete;
    /**
     * Bitmap shown in photoMain in single-photo mode. Transforms, filters, borders and saves all
     * read it, and loadPhotoBitmap and several results replace it.
     */
    private Bitmap currentPhotoBitmap;

    /**
     * Starts false, since isColor is a final false. The first collage cell selection switches to
     * the edit tab and then sets it, so the switch happens only once.
     */
    private Boolean isEdit = isColor;
    private  DialogInputText dialogInputText;
    private MTInputText mInputText;
    private MTManagerTextEditor2 mTManagerTextEditor2;
    /**
     * Gate for hideAllTabPhotoEditor, and only that method sets it.
     */
    private boolean isShowTutorial = false;
    private  ShowTextEditor showTextEditor;
    /**
     * Marks a background-cut launch from showPopUpRemoveBg, so that its result becomes the
     * creative-frame background; cleared once applied.
     */
    private boolean isShowDialogRemoveBg = false;
    /**
     * Tool result path stored by showPopUpRemoveBg and passed on to setShowDialogRemoveBg when the
     * cut-out returns.
     */
    private String pathOriginLib = "";
    /**
     * Rotating suffix for collage cache files, kept between 0 and maxItemCollage - 1.
     */
    int count = 0;
    int maxItemCollage = 10;

    /**
     * Per-instance prefix for collage cache files; together with count it forms names such as
     * prefix + 3 + ".png".
     */
    String fileNameCacheForCollage = "" + System.currentTimeMillis();
    /**
     * Marks a background-cut launch whose result is applied as the creative-frame person through
     * applyCreateFrame; cleared when that result arrives.
     */
    private boolean isLoadCreative = false;
    /**
     * Photo currently placed in the frame. Frame-mode tools take their source bitmap from it.
     */
    private Bitmap bitmapCurrentPhotoFrame = null;
    /**
     * Set by nextPicListImageForListBackground so the next picked collage photo becomes a blurred
     * background. Every activity result clears it.
     */
    private boolean isPickBackground = false;

    /**
     * Reloads the text dialog's fonts when the reload broadcast arrives, and does nothing until
     * the dialog has been created.
     */
    private class FontsReload extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals("BAZOOKA_ACTION_RELOAD_FONTS")) {
                if (dialogInputText == null) {
                    return;
                }
                dialogInputText.reloadListTabFont();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        setContentView(R.layout.activity_photo_editor);

        // These views are looked up by id before ButterKnife.bind; the @BindView fields can only
        // be used after bind runs.
        imgCloseWaterMark = findViewById(R.id.imgCloseWaterMark);
        rlSizeViewImage = findViewById(R.id.rlSizeViewImage);
        rlWaterShow = findViewById(R.id.rlWaterShow);
        rlViewWatermark = findViewById(R.id.rlViewWatermark);

        layout_tool_sticker = findViewById(R.id.layout_tool_sticker);
        layoutBottom = findViewById(R.id.layoutBottom);
        viewBottomCollage = findViewById(R.id.viewBottomCollage);
        icListFrameReskin = findViewById(R.id.icListFrameReskin);
        layoutListFrame = findViewById(R.id.layoutListFrame);
        cartoonActivity = new CartoonActivity();
        removeBackgroundSheetFragment = new RemoveBackgroundSheetFragment();
        // Must run before any tool saves, because fileUtilsEditor carries the callback that
        // receives saved paths.
        saveFiletoCache();
        ButterKnife.bind(this);
        // photoMain reports size changes and back events through updateSize and updateBack.
        photoMain.setCallback(this);
        registerReloadEvents();
        isSave = false;
        // Registers a one-time layout listener, because the sticker view's size is only known
        // after layout.
        setSizeDefault();
        taskLoaderArrayList = new ArrayList<>();
        SharePrefUtils.putBoolean("isShowFullWhenActivityResult", true);
        // Default mode; the bundle value read below replaces it.
        typePhotoNeedEdit = TypePhotoEditor.PHOTO_EDITOR;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reset first, then overwritten by the bundle; Bundle.getInt returns 0 when the key is
            // absent.
            continueWith = ContinueWith.NONE.getValue();
            typePhotoNeedEdit = (TypePhotoEditor) bundle.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
            continueWith = bundle.getInt("BUNDLE_KEY_TYPE_CONTINUE_WITH");
            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                text_title_main_editor.setText(getString(R.string.photo_editor));
            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                text_title_main_editor.setText(getString(R.string.photo_collage));
            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                text_title_main_editor.setText(getString(R.string.photo_frame));
            } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                text_title_main_editor.setText(getString(R.string.photo_Creative_frame));
            }
            // The loading dialog stays up until onCompleted. The mode initialisers run in
            // onDoBackGround, which is why they wrap their view changes in runOnUiThread.
            UtilLib.getInstance().showLoading(this);
            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                @Override
                public void onDoBackGround(boolean isCancelled) {
                    firstTabIcon = (SortTabIcon) bundle.getSerializable("BUNDLE_KEY_FIRST_TAB_NAME");
                    isSortTab = bundle.getBoolean("IS_SORT_TAB", false);
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                        initPhotoEditor(bundle);
                    } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
                        initPhotoCollage(bundle);
                        showTutorial(false);
                    } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                        initPhotoFrames(bundle);
                        showTutorial(false);
                    } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewCreateFrame.setVisibility(View.VISIBLE);
                            }
                        });

                        initPhotoCreativeFrames(bundle);
                        showTutorial(false);
                    }
                }

                @Override
                public void onCompleted() {
                    // The text editor objects exist only from here on. Methods that use
                    // showTextEditor or mInputText assume that loading has completed.
                    mTManagerTextEditor2 = new MTManagerTextEditor2(PhotoEditorActivity.this);
                    mInputText = new MTInputText(PhotoEditorActivity.this, mTManagerTextEditor2);
                    mTManagerTextEditor2.setStickerView(stickerView);
                    showTextEditor = new ShowTextEditor(PhotoEditorActivity.this, stickerView, (LinearLayout) findViewById(R.id.pip_layout_tool_sticker_root_view), (SeekBar) findViewById(R.id.pip_layout_tool_sticker_sb_alpha), mTManagerTextEditor2);
                    initViews();
                    createSticker();
                    if (continueWith == ContinueWith.TEXT.getValue()) {

                    }
                    // Only collage mode sets ILoadingComplete; it finishes sizing the square
                    // collage views.
                    if (ILoadingComplete != null) {
                        ILoadingComplete.OnLoadingClose();
                    }
                    UtilLib.getInstance().hideLoading();
                    // continueWith picks a tab, highlights the item at a fixed position and, for
                    // most values, clicks it by name, so the screen opens straight on that tool.
                    // For example, CROP selects the edit tab, position 2 and item CROP_IMAGE.
                    if (continueWith == ContinueWith.CROWN.getValue() || continueWith == ContinueWith.TATTOO.getValue() || continueWith == ContinueWith.STICKER.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_ADD);
                        icSticker.setVisibility(View.VISIBLE);
                        photoEditorUpdate.notifyItemPosition(0);
                    }
                    if (continueWith == ContinueWith.CARTOON.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_FILTER);
                        photoEditorUpdate.notifyItemPosition(3);
                        photoEditorUpdate.clickItem("Cartoon");
                    }
                    if (continueWith == ContinueWith.FILTER.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_FILTER);
                        photoEditorUpdate.notifyItemPosition(0);
                        photoEditorUpdate.clickItem("FILTER");

                    }
                    if (continueWith == ContinueWith.SKETCH.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_FILTER);
                        photoEditorUpdate.notifyItemPosition(5);
                        photoEditorUpdate.clickItem("PHOTO_SKETCH");

                    }
                    if (continueWith == ContinueWith.CROP.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_EDIT);
                        photoEditorUpdate.notifyItemPosition(2);
                        photoEditorUpdate.clickItem("CROP_IMAGE");
                    }
                    if (continueWith == ContinueWith.STYLE_TRANSFER.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_FILTER);
                        photoEditorUpdate.notifyItemPosition(4);
                        photoEditorUpdate.clickItem("styleTransfer");
                    }
                    if (continueWith == ContinueWith.ROTATE.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_EDIT);
                        photoEditorUpdate.notifyItemPosition(7);
                    }
                    if (continueWith == ContinueWith.TEXT.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_ADD);
                        photoEditorUpdate.notifyItemPosition(1);
                        photoEditorUpdate.clickItem("TEXT");
                    }
                    if (continueWith == ContinueWith.BORDER.getValue()) {
                        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_EDIT);
                        photoEditorUpdate.notifyItemPosition(1);
                        photoEditorUpdate.clickItem("BORDER");
                    }

                }
            }, new AsyncTaskLoader.ITaskLoader() {
                // Each started task is kept so that onDestroy can cancel it.
                @Override
                public void gettask(AsyncTaskLoader aTask) {
                    taskLoaderArrayList.add(aTask);
                }

            });
        } else {
            // Without extras there is nothing to edit. finish is requested, but the setup calls
            // below still run.
            finish();
        }

        // findView creates photoEditorUpdate, which the loading onCompleted uses; the listener*
        // calls wire the embedded tool views.
        findView();
        listeners();
        InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.nativeSmall);
        resizeText();
        listenerCartoon();
        listenerSketch();
        listenerGlitch();
        listenerAdjustment();
        listenerFilterView();
        listenerModeFrame();
    }
    /**
     * Wires the creative-frame blend controls. The seek bar sets the strength of the current mode;
     * each of the six mode rows selects its blend mode, moves the seek bar to the number shown on
     * that row, and recolours the rows so that only the chosen one is highlighted.
     */
    private void listenerModeFrame() {
        seekBarOverlayFrame.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the value, applies it to the frame at once and mirrors it into the
                // selected row's label.
                progressModeFrame = progress;
                creativeFrame.setProgress(progress);
                undateProgressText(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The arrow collapses the overlay mode panel.
        UtilLibAnimKotlin.setOnCustomTouchViewScale(imgArrow, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                llViewTabOverlayFrame.setVisibility(View.GONE);
            }
        });


        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeOverlay, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                // modeProgress tells undateProgressText which row receives later seek values.
                modeProgress = "MORE_OVERLAY";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeOverlay());
                // Reads the number shown on this row and moves the seek bar there, so each mode
                // keeps its last strength in its own label.
                updateProgressMode(llModeOverlay, getTextProgressMode(llModeOverlay));
                updateTitleSelect(llModeOverlay);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeMultiple, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                modeProgress = "MORE_MULTIPLY";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeMultiply());
                updateProgressMode(llModeMultiple, getTextProgressMode(llModeMultiple));
                updateTitleSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeLighten, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                modeProgress = "LIGHTEN";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeLIGHTEN());

                updateProgressMode(llModeLighten, getTextProgressMode(llModeLighten));

                updateTitleSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeScreen, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                modeProgress = "SCREEN";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeSCREEN());
                updateProgressMode(llModeScreen, getTextProgressMode(llModeScreen));

                updateTitleSelect(llModeScreen);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeDarken, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                modeProgress = "DARKEN";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeDARKEN());


                updateProgressMode(llModeDarken, getTextProgressMode(llModeDarken));

                updateTitleSelect(llModeDarken);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeAdd, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                modeProgress = "ADD";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeADD());

                updateProgressMode(llModeAdd, getTextProgressMode(llModeAdd));

                updateTitleSelect(llModeAdd);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
            }
        });
    }

    /**
     * Writes the seek value into the label of the row named by modeProgress; an unknown name
     * changes nothing.
     */
    private void undateProgressText(int progress) {
        if (modeProgress.equals("MORE_OVERLAY")) {
            updateProgressMode(llModeOverlay, progress + "");

        } else if (modeProgress.equals("MORE_MULTIPLY")) {
            updateProgressMode(llModeMultiple, progress + "");

        } else if (modeProgress.equals("LIGHTEN")) {

            updateProgressMode(llModeLighten, progress + "");

        } else if (modeProgress.equals("SCREEN")) {

            updateProgressMode(llModeScreen, progress + "");

        } else if (modeProgress.equals("DARKEN")) {

            updateProgressMode(llModeDarken, progress + "");

        } else if (modeProgress.equals("ADD")) {

            updateProgressMode(llModeAdd, progress + "");
        }
    }

    /**
     * Sets the row's first child to the text and moves the seek bar to the same value. The text
     * must parse as an int, or Integer.parseInt throws, and rows with no children are skipped.
     */
    private void updateProgressMode(LinearLayout linearLayout, String progressUpdate) {
        if (linearLayout.getChildCount() > 0) {
            TextView tvProgressAdd = (TextView) linearLayout.getChildAt(0);
            tvProgressAdd.setText(progressUpdate + "");
            int progress = Integer.parseInt(progressUpdate);
            seekBarOverlayFrame.setProgress(progress);
        }
    }

    /**
     * Returns the first child's text; the row must have a TextView as its first child.
     */
    private String getTextProgressMode(LinearLayout linearLayout) {
        TextView tvProgressAdd = (TextView) linearLayout.getChildAt(0);
        return tvProgressAdd.getText().toString();
    }

    /**
     * Greys the row's first two children, which must both be TextViews. Rows with no children are
     * skipped.
     */
    private void updateTitleUnSelect(LinearLayout linearLayout) {
        if (linearLayout.getChildCount() > 0) {

            TextView tvTitleMode = (TextView) linearLayout.getChildAt(0);
            TextView tvProgressAdd = (TextView) linearLayout.getChildAt(1);

            tvTitleMode.setTextColor(getResources().getColor(R.color.color_95A0A9));
            tvProgressAdd.setTextColor(getResources().getColor(R.color.color_95A0A9));
        }
    }


    /**
     * Same as updateTitleUnSelect, but in the highlight colour.
     */
    private void updateTitleSelect(LinearLayout linearLayout) {
        if (linearLayout.getChildCount() > 0) {

            TextView tvTitleMode = (TextView) linearLayout.getChildAt(0);
            TextView tvProgressAdd = (TextView) linearLayout.getChildAt(1);

            tvTitleMode.setTextColor(getResources().getColor(R.color.color_B97AE7));
            tvProgressAdd.setTextColor(getResources().getColor(R.color.color_B97AE7));
        }
    }

    /**
     * Applies the filtered result from filterPhotoView after a timed interstitial. The bitmap goes
     * to fileUtilsEditor.saveFileMain, the panel closes, and the tab colours reset.
     */
    private void listenerFilterView() {
        filterPhotoView.setPhotoFilterListener(new FilterPhotoView.PhotoFilterListener() {
            @Override
            public void saveDone(final Bitmap bitmap) {

                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Marks that an in-place result has been saved, which makes nextSavePhoto
                        // in creative-frame mode show an interstitial first.
                        isBitmapFrame = true;
                        filterPhotoView.setVisibility(View.GONE);
                        fileUtilsEditor.saveFileMain(bitmap);

                        photoEditorUpdate.updateColorItem();


                        return null;
                    }
                }, InstanceConnectLibWithAds.time90s);

            }

            // Hides the filter view and resets the tab colours; nothing is saved here.
            @Override
            public void getSizeFilterDone() {
                filterPhotoView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();
            }
        });
    }


    /**
     * Applies adjustment results, or closes the panel on back.
     */
    private void listenerAdjustment() {
        adjustmentPhotoView.setAdjustmentListener(new AdjustmentPhotoView.AdjustmentListener() {

            @Override
            public void onBackAdjustment() {
                adjustmentPhotoView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

            }

            @Override
            public void onUpdateBitmap(Bitmap bitmapAdj) {

                photoEditorUpdate.updateColorItem();

                // A null result keeps the current collage bitmap instead.
                if (bitmapAdj == null) {
                    bitmapAdj = bitmapCollage;
                }

                final Bitmap finalBitmap = bitmapAdj;

                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        // Collage and creative frame save through fileUtilsEditor and keep the
                        // bitmap as the cell bitmap, and creative frame also redraws the person at
                        // once. Single photo and frame go through saveBitmapBorderLayout.
                        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                            isBitmapFrame = true;
                            fileUtilsEditor.saveFileMain(finalBitmap);
                            bitmapCollage = finalBitmap;

                            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME){
                                creativeFrame.setBitmapPeopleView(finalBitmap);
                            }

                        } else {
                            saveBitmapBorderLayout(finalBitmap);
                        }

                        adjustmentPhotoView.setVisibility(View.GONE);


                        return null;
                    }
                }, InstanceConnectLibWithAds.time90s);

            }
        });
    }

    /**
     * Same flow as the adjustment result, but wrapped in runOnUiThread before the timed
     * interstitial.
     */
    private void listenerGlitch() {
        glitchView.setImageGlitchListener(new ImageGlitchView.GlitchListener() {

            @Override
            public void saveBitmap(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InstanceConnectLibWithAds.showInterstitialWithTime(() -> {
                            glitchView.setVisibility(View.GONE);

                            isBitmapFrame = true;

                            photoEditorUpdate.updateColorItem();

                            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                                fileUtilsEditor.saveFileMain(bitmap);

                            }else {
                                saveBitmapBorderLayout(bitmap);
                            }

                            return null;
                        }, InstanceConnectLibWithAds.time90s);
                    }
                });

            }

            @Override
            public void closeGlitch() {
                glitchView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

            }
        });
    }

    /**
     * Same flow for the sketch result: collage and creative frame save through fileUtilsEditor,
     * other modes through saveBitmapBorderLayout.
     */
    private void listenerSketch() {
        sketchView.setListenerSketch(new SketchView.SketchListener() {
            @Override
            public void onSketchSuccess(final Bitmap bitmap) {


                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        sketchView.setVisibility(View.GONE);
                        photoEditorUpdate.updateColorItem();

                        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                            isBitmapFrame = true;
                            fileUtilsEditor.saveFileMain(bitmap);

                        } else {
                            saveBitmapBorderLayout(bitmap);
                        }

                        return null;
                    }
                }, InstanceConnectLibWithAds.time90s);


            }

            @Override
            public void onCloseSketch() {
                sketchView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

            }
        });
    }

    /**
     * Unlike the other in-place tools, the cartoon result is applied at once, with no
     * interstitial.
     */
    private void listenerCartoon() {
        cartoonView.setCartoonListener(new CartoonView.CartoonListener() {
            @Override
            public void onLoadDataSuccess(Bitmap bitmap) {

                cartoonView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                    isBitmapFrame = true;
                    fileUtilsEditor.saveFileMain(bitmap);

                } else {
                    saveBitmapBorderLayout(bitmap);
                }


            }

            @Override
            public void onBackCartoon() {

                cartoonView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();
            }
        });
    }

    /**
     * Reads the display metrics and only logs the width.
     */
    private void resizeText() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("resizeText", "height=" + metrics.widthPixels);

    }

    /**
     * Hooks up taps that belong to no component: the ad item, the area around the canvas, the
     * empty-photo placeholder, the intro overlay, and the text bar's close and apply buttons.
     */
    private void listeners() {
        LinearLayout llAdsPhoto = findViewById(R.id.llAdsPhoto);
        if (llAdsPhoto != null) {
            // Tapping the ad item shows an interstitial with the 30 s timing; its callbacks do
            // nothing.
            llAdsPhoto.setOnClickListener(view -> {
                InstanceConnectLibWithAds.showInterstitialWithTime(new InterstitialLoadToShowListener() {
                    @Override
                    public void onAdLoadFail() {

                    }

                    @Override
                    public void onAdLoadSuccess() {

                    }

                    @Override
                    public void onAdClosed() {


                    }
                }, InstanceConnectLibWithAds.time30s);
            });
        }

        // A tap around the canvas clears the highlighted item, closes the layout list and the
        // collage selection mask. It acts only once listLayout exists, which happens in collage
        // mode.
        mainView.setOnClickListener(view -> {
            if (listLayout != null) {
                isCollageClick = false;
                photoEditorUpdate.notifyItemPosition(-1);
                listLayout.setVisibleLayout(View.GONE);
                hideAllTabPhotoEditor();
                if (managerCollage != null) {
                    managerCollage.showHideLayoutMaskBlack(false);
                }
                if (toolsBottom != null) {

                    toolsBottom.hideLayoutToolsUnNotification();
                }
            }
        });

        // The placeholder shown in creative-frame mode opens the single photo picker.
        UtilLibAnimKotlin.setOnCustomTouchViewScale(viewSelectImage, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                pickPhotoMain(PickImageActivity.ACTION_SINGLE);
            }
        });

        ViewBGIntroText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records that the intro was seen, then hides it.
                UtilsViewText.pushStatus();
                ViewBGIntroText.setVisibility(View.GONE);
            }
        });

        btnCloseTexOnReskin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeViewTextOn();
            }
        });
        // Apply and close both leave text mode through the same closeViewTextOn.
        btnApplyTexOnReskin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeViewTextOn();
            }
        });
    }

    /**
     * The EventBus subscription is limited to the visible period: registered here and removed in
     * onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * A TouchIntro event hides the text intro overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TouchIntro mes) {
        ViewBGIntroText.setVisibility(View.GONE);
    }

    /**
     * Leaves text editing: restores the top bar and bottom layout, closes the text tab and sticker
     * tools, and shows the main photo tools again.
     */
    private void closeViewTextOn() {
        rlTopTextOnReskin.setVisibility(View.GONE);
        showAlpha(findViewById(R.id.topBar));
        layoutBottom.setVisibility(View.VISIBLE);

        hideAllTabPhotoEditor();
        showTextEditor.hideTabText(mInputText);
        showTextEditor.setShowStickerTools(false);

        toolsMasterBottom.clearColorSelect();
        showStickerTools(false);
        showMainPhotoTools(true);

        photoEditorUpdate.updateColorItem();
    }

    /**
     * Makes the view visible, then fades it in over 300 ms.
     */
    private void showAlpha(View view) {
        view.setVisibility(View.VISIBLE);
        ViewAnimator.animate(view).alpha(0, 1).duration(300).start();
    }

    /**
     * Fades out over 300 ms and sets GONE at 310 ms, after the animation ends, so the view is not
     * removed mid-fade.
     */
    private void hideAlpha(View view) {
        ViewAnimator.animate(view).alpha(1, 0).duration(300).start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 310);
    }

    /**
     * Captures the sticker view's laid-out size as the default canvas size and passes it to
     * photoMain. requestView later restores this size.
     */
    private void setSizeDefault() {
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                widthDefault = stickerView.getWidth();
                heightDefault = stickerView.getHeight();
                photoMain.setSizeView(widthDefault, heightDefault);
                photoMain.setSizeViews(widthDefault, heightDefault);
                managerCollage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The listener is removed from the sticker view, where it was added, so later
                // layouts do not overwrite the defaults.
                ExtraUtils.removeGlobalOnLayoutListener(stickerView, this);


            }
        });

    }

    /**
     * Creates fileUtilsEditor with the callback that receives each saved path; this is the only
     * path handler given to it here.
     */
    private void saveFiletoCache() {
        fileUtilsEditor = new FileUtilsEditor(PhotoEditorActivity.this, pathFile -> {

            // With isAdjustment set and a collage list present, the saved file replaces the
            // current cell and the collage reloads. Otherwise the path goes to nextSavePhoto,
            // which applies it for the current mode.
            if (isAdjustment) {
                if (pathList != null) {
                    pathList.set(positionCollage, pathFile);
                    managerCollage.loadPhotoFromList(pathList);
                    pathFilePhoto = pathFile;
                    isAdjustment = false;
                }
            } else {
                PhotoEditorActivity.this.nextSavePhoto(pathFile);
            }
            return null;
        });
    }

    /**
     * Builds the tab bar, billing and VIP dialog. photoEditorUpdate must exist before
     * initViewTabPhoto and photoTabItemListener use it.
     */
    private void findView() {
        rlViewPhotoMain = findViewById(R.id.rlViewPhotoMain);
        rlCloseWaterMarkS = findViewById(R.id.rlCloseWaterMark);

        photoEditorUpdate = new PhotoEditorUpdate(this);
        photoEditorUpdate.createView(findViewById(R.id.rcItemPhoto), findViewById(R.id.llAdsPhoto), typePhotoNeedEdit);

        initPremium();

        hdPhotoVipDialog = new HDPhotoVipDialog(this);
        hdPhotoVipDialog.setCallback(new IntroVipDialogListener() {
            @Override
            public void onSaleChange() {

            }

            @Override
            public void onBuyClick() {

                // Starts the purchase of the remove_ads product.
                payPremium.payPremiumAds("remove_ads");

            }

            @Override
            public void onCloseClick() {
            }

            @Override
            public void onBeforePrice() {

            }

            @Override
            public void onAfterPrice() {

            }
        });

        initViewTabPhoto();

        photoTabItemListener();

        // Tapping the watermark opens the VIP dialog.
        UtilLibAnimKotlin.setOnCustomTouchViewAlphaNotOther(rlWaterShow, (view, event) -> {
            hdPhotoVipDialog.loadingDialog(GlobalApplication.timeCloseVip).show();

        });
    }


    /**
     * Queries the remove_ads product. The first callback passes its price to the VIP dialog; the
     * second runs after a purchase, closing the dialog and hiding the ads.
     */
    private void initPremium() {
        ArrayList<String> list = new ArrayList<>();
        list.add("remove_ads");

        payPremium = new PayPremiumV2(this, list, (skDetails) -> {
            // Micro-units times 0.000001 give currency units, which are then doubled: 1,990,000
            // micros gives 1.99 and then 3.98. At least one product detail must be returned.
            float priceAmountMicros = skDetails.get(0).getPriceAmountMicros() * 0.000001f * 2;
            hdPhotoVipDialog.setPrice(skDetails.get(0).getPrice(), priceAmountMicros);
            return null;
        }, () -> {
            if (hdPhotoVipDialog.isShowing()) {
                hdPhotoVipDialog.dismiss();
            }
            checkShowAdsPayPremium();
            return null;
        });
    }

    /**
     * Maps each tab item to its tool. Almost every handler first calls hideToolStickerText so that
     * only one panel is open, and each sets isCrop, true only for crop, photo change and rotate.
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
                hideToolStickerText();
                adjustmentPhotoView.setVisibility(View.VISIBLE);
                onAdjustmentClick();
                isCrop = false;
            }

            @Override
            public void onTabEdit() {
                hideToolStickerText();
            }

            // Switches the collage side panels to the background list and clears the collage
            // selection.
            @Override
            public void backgroundClick() {
                hideToolStickerText();
                listLayout.setVisibleLayout(View.GONE);
                borderLayout.setVisibleBorder(View.GONE);
                listBackground.setVisibleBorder(View.VISIBLE);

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
                // isCollageClick makes repeat taps do nothing until another action resets it.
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
                // Restores the default canvas size before the picker opens.
                requestView();
                // A Handler built with no arguments posts to the current thread's looper.
                // pickPhotoMain therefore runs 55 ms later, after this callback and
                // requestView() have returned, not inline.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pickPhotoMain(PickImageActivity.ACTION_SINGLE);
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
                // In single-photo mode one tap starts the zoom loop and removeZoom stops it 40 ms
                // later, so a tap zooms by a short burst of steps; other modes use the collage
                // manager.
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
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
                // Only single photo and creative frame rotate the bitmap; collage and frame leave
                // rotation to the collage manager's controls.
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                    setBitmapTransform(BitmapTransform.ROTATE);
                }

            }

            @Override
            public void spiralClick() {
                hideToolStickerText();
                // Frame mode sends the frame photo to the spiral editor.
                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
                    pathFilePhoto = pathFileFrame;
                }
                isCrop = false;
                MyFirebase.sendEvent(PhotoEditorActivity.this, "MENU_SPIRAL");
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
                // The first callback adds the new text sticker at full opacity and switches to
                // text mode; the second replaces the current sticker with the edited one.
                showTextEditor.textClick(sticker -> {
                    layoutBottom.setVisibility(View.GONE);
                    rlTopTextOnReskin.setVisibility(View.VISIBLE);
                    hideSticker();
                    sticker.setType(Type.TEXT);
                    showAlphaForSticker(true);
                    seekBarAlphaForStickerView.setProgress(255);
                    toolsSticker.setVisibleLayout(View.GONE);
                    text_title_sticker_tools_sticker.setText(getString(g3.phototexteditor.R.string.text_tool_text));
                    toolsSticker.setStickerType(ToolsSticker.StickerType.TEXT);
                    currentSticker = sticker;
                    stickerView.addSticker(sticker);
                    // The tool setup is repeated 100 ms later, after addSticker has returned.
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

            // Opens the creative-frame list, after closing the other panels.
            @Override
            public void onCreateFrame() {
                hideAllTabPhotoEditor();
                icListFrameReskin.setVisibility(View.VISIBLE);
                if (listCreativeFrame != null) {
                    listCreativeFrame.setVisibleLayout(View.VISIBLE);
                }

            }

            @Override
            public void onAdjustment() {
                hideToolStickerText();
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

            // Crops first; because isStyletranfer is set, the CROPCARTOON result then goes to
            // style transfer.
            @Override
            public void onStyleTransfer() {
                goCropCartoonPhotoScreen();

                isCartoon = false;
                isStyletranfer = true;
                isCrop = false;
            }
        });
    }

    /**
     * Sends the current photo to the background-cut screen; isFilterClick routes its result to
     * showViewFilterPhoto.
     */
    private void onFilterClick() {
        isFilterClick = true;
        CutBackgroundHuaweiActivity.Companion.startActivity(pathFilePhoto, this);
    }

    /**
     * Opens style transfer on the cropped file.
     */
    private void gotoStyleTranfer(String path) {
        hideToolStickerText();
        nextStyleTransfer(path);
    }

    /**
     * Used when the crop returned an empty path: picks the current mode's photo path instead.
     */
    private void gotoStyleTranferDefault() {
        hideToolStickerText();
        if (pathFilePhoto == null && typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            nextStyleTransfer(pathFileFrame);
        } else {
            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                // Collage and creative frame resolve the path from the selected cell.
                pathFilePhoto = pathList.get(positionCollage);
            }
            nextStyleTransfer(pathFilePhoto);
        }

    }

    /**
     * Feeds the sketch view the current mode's bitmap. Collage and creative frame decode
     * pathFilePhoto into bitmapCollage when no cell bitmap is held.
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
                bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                sketchView.setBitmap(bitmapCollage);
            }
        }
    }

    /**
     * Same source choice as onSketchClick, for the glitch view.
     */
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

    /**
     * Same source choice as onSketchClick, for the adjustment view.
     */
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
     * Starts style transfer on the given file.
     */
    private void nextStyleTransfer(String pathFilePhoto) {
        MainStyleTransfer.startActivityIntent(this, pathFilePhoto);
    }

    /**
     * Sets the flags that send the crop result to the cartoon view, then opens the crop.
     */
    private void onCartoonClick() {
        isCartoon = true;
        isStyletranfer = false;
        goCropCartoonPhotoScreen();
    }

    /**
     * Shows the cartoon view with the cropped bitmap in every mode. Collage modes also fill
     * bitmapCollage from pathFilePhoto when it is empty.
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
     * Fallback when the crop returned an empty path: the uncropped current bitmap of the mode is
     * used.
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
     * Closes the open tools and opens the picker through photoEditorUpdate.pickImages.
     */
    private void removePeoPle() {
        hideToolStickerText();
        isCrop = false;
        photoEditorUpdate.pickImages(PhotoEditorActivity.this);
    }

    /**
     * Closes the tab panels and hides the sticker handles and alpha bar.
     */
    private void hideSticker() {
        hideAllTabPhotoEditor();
        showAlphaForSticker(false);
    }

    /**
     * Closes every open tool panel and embedded tool view, refreshing the tab colours after each
     * one it closes, then hides the sticker tools and tab children. It needs showTextEditor, which
     * exists only after loading completes.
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
        // The filter view is also reset, so the next open starts clean.
        if (filterPhotoView.getVisibility() == View.VISIBLE) {
            filterPhotoView.setVisibility(View.GONE);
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
     * In single-photo and creative-frame modes, restores the default canvas size from
     * setSizeDefault; the sticker view re-lays out 50 ms later.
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
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stickerView.requestLayout();
                }
            }, 50);
        }
    }

    /**
     * Opens the layout list. If it was already visible, the highlight is cleared at 45 ms and set
     * again to item 0 at 50 ms; the delays keep these two updates in order.
     */
    private void onCollageClick() {
        hideAllTabPhotoEditor();
        if (managerCollage != null) {
            managerCollage.showHideLayoutMaskBlack(false);
        }
        if (toolsBottom != null) {
            toolsBottom.hideLayoutToolsUnNotification();
        }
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

                listLayout.setVisible();
                photoEditorUpdate.notifyItemPosition(0);
            }
        }, 50);

    }

    /**
     * 40 ms later, stops the single-photo zoom loop, recentres the view, and stops collage
     * rotation and zoom.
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
     * Collage and frame modes flip the selected cell through managerCollage; single photo and
     * creative frame flip the bitmap.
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
     * Each intro* method sets callFrom and lets handlePicListImage open the matching editor with
     * the current photo.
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
     * requestView resets the canvas size first.
     */
    private void introPortrait() {
        MyFirebase.sendEvent(this, "MENU_PORTRAIT");
        requestView();
        callFrom = ContinueWith.PORTRAIT.getValue();
        handlePicListImage();
    }

    /**
     * Shows the frame list and clears the collage selection and bottom tools.
     */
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

    /**
     * Resets any zoom before showing the overlay list.
     */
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
     * Collage and frame send their file path straight to BlurActivity. Single photo first writes a
     * temp file if write permission is granted, and otherwise requests the permission with
     * RequestCode.BLUR.
     */
    private void onBlurClick() {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
            BlurActivity.startBlurActivityForResult(this, pathFilePhoto, RequestCode.BLUR);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            BlurActivity.startBlurActivityForResult(this, pathFileFrame, RequestCode.BLUR);
        } else if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoForSomething(SaveFirst.BLUR, ".tmp_photo_filter.jpg");
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.BLUR);
        }
    }

    /**
     * Opens the text dialog after a timed interstitial.
     */
    private void onTextClick() {
        hideAllTabPhotoEditor();
        toolsMasterBottom.clearColorSelect();
        showStickerTools(false);
        InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showDialogAddText();
                return null;
            }
        }, InstanceConnectLibWithAds.time90s);

    }

    /**
     * Hides the sticker handles and opens the crop screen.
     */
    private void cropClick() {
        showStickerTools(false);
        goCropPhotoScreen();
    }

    /**
     * Builds the border editor in showNextBetweenView's first callback and attaches its layout in
     * the second. The source bitmap follows the mode, and collage modes decode pathFilePhoto when
     * no cell bitmap is held.
     */
    private void borderClickItem() {
        UtilLibKotlin.showNextBetweenView(PhotoEditorActivity.this,() -> {
            initBorder();
            borderView = new BorderViewReskin(PhotoEditorActivity.this);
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
    /**
     * Hands the five tab buttons, labels, icons and backgrounds to photoEditorUpdate, then opens
     * the edit tab.
     */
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
        photoEditorUpdate.setTab(PhotoEditorUpdate.TabPhoto.TAB_EDIT);
    }
    /**
     * KEY_PAY_ADS in Hawk marks a purchase. When set, the watermark, ad layout and ad item are
     * hidden and AdsManager is told; otherwise they are shown. Runs on resume and after a
     * purchase.
     */
    private void checkShowAdsPayPremium() {
        if (Hawk.get("KEY_PAY_ADS", false)) {
            rlCloseWaterMarkS.setVisibility(View.GONE);
            rlWaterShow.setVisibility(View.GONE);
            layoutAds.setVisibility(View.GONE);

            AdsManager.getInstance().setPremium(true);
            findViewById(R.id.llAdsPhoto).setVisibility(View.GONE);
        } else {
            rlCloseWaterMarkS.setVisibility(View.VISIBLE);
            rlWaterShow.setVisibility(View.VISIBLE);
            layoutAds.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the sticker library panel and loads its catalogue into the given list, pager and ad
     * views.
     */
    private void createSticker() {
        icSticker = findViewById(R.id.icSticker);
        // The first callback closes the panel. The second runs when the library is ready and opens
        // the page for continueWith, selecting the sticker button when launched for a tool. The
        // third shows a reward video and unlocks a sticker once it finishes.
        stickerViewV2 = new StickerViewV2Reskin(this, () -> {
            hideAllTabPhotoEditor();
            icSticker.setVisibility(View.GONE);
            return null;
        }, () -> {
            stickerViewV2.showPage(continueWith);
            if (continueWith != ContinueWith.NONE.getValue()) {
                OnStickerClick(true);
                toolsMasterBottom.setColorSelectForButtonSticker(ToolsSticker.StickerType.STICKER);
            }
            return null;
        }, () -> {
            InstanceConnectLibWithAds.showVideo(new RewardVideoCallback() {
                @Override
                public void onShowFinish() {
                    MyLog.d("DialogFragmentAdsNewFeature", "onShowFinish: ");
                    MyFirebase.sendEvent(PhotoEditorActivity.this, "WATCH_VIDEO_COMPLETE");
                    stickerViewV2.unLockSticker();
                }

                @Override
                public void onClosed(boolean showJavaAd) {
                }
            });
            return null;
        });
        stickerViewV2.createLibSticker("https://firebasestorage.googleapis.com/v0/b/example-storage.appspot.com/",
                "o/API%2FAllApp%2Fsticker_v2.json?alt=media&token=YOUR_STORAGE_TOKEN",
                "folderSticker",
                "folderStickerTime",
                "cacheFolderLocked",
                (RecyclerView) findViewById(R.id.icLibSticker),
                (ViewPager) findViewById(R.id.viewpagerSticker),
                (RelativeLayout) findViewById(R.id.rlShowAds),
                findViewById(R.id.btnAds),
                findViewById(R.id.rlHideView),
                findViewById(R.id.rlTitleSticker)
        );
        // A chosen library sticker is added at full opacity with the current tab state; zoom is
        // reset and the panel closes.
        stickerViewV2.setOnSetStickerListener((bitmap) -> {
            if (toolsSticker != null) {
                toolsSticker.setStickerType(ToolsSticker.StickerType.STICKER);
            }
            loadSticker(bitmap, 255, false, photoEditorUpdate.getStateItem());
            unScalePhotoMain();
            hideAllTabPhotoEditor();
            icSticker.setVisibility(View.GONE);
            toolsMasterBottom.clearColorSelect();
            toolsMasterBottom.setColorSelectForButtonSticker(ToolsSticker.StickerType.STICKER);

            isSave = false;
        });
    }

    /**
     * Posts to the UI thread, because the mode initialisers call it from the background step.
     */
    private void showTutorial(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    photoTutZoom.show();
                } else {
                    photoTutZoom.hide();
                }
            }
        });
    }

    /**
     * Inflates a fresh border layout on each call. Its root consumes clicks so that taps do not
     * reach the views underneath.
     */
    private void initBorder() {
        LinearLayout.LayoutParams params;
        layoutContainerOfLibBorderLayout = findViewById(R.id.layoutContainerOfLibBorderLayout);

        libLayoutBorder = (RelativeLayout) View.inflate(this, R.layout.libborder_layout_border1, null);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        libLayoutBorder.setLayoutParams(params);

        rootLibBorderLayoutBorder = libLayoutBorder.findViewById(R.id.rootLibBorderLayoutBorder);
        rootLibBorderLayoutBorder.setOnClickListener(v -> {
            // Do nothing. Consume click event
        });
        ImageView imgSave = rootLibBorderLayoutBorder.findViewById(R.id.imgBorderSave);
        // Save runs the border library's export, and the bitmap is applied on the UI thread.
        imgSave.setOnClickListener(v -> borderView.saveFile(bitmap -> {
            runOnUiThread(() -> {
                saveBitmapBorderLayout(bitmap);
            });
            return null;
        }));

        ImageView imgBorderClose = rootLibBorderLayoutBorder.findViewById(R.id.imgBorderClose);
        // Close discards the editor by removing its layout.
        imgBorderClose.setOnClickListener(v -> {
            photoEditorUpdate.updateColorItem();
            layoutContainerOfLibBorderLayout.removeAllViews();
        });
    }

    /**
     * Applies an edited bitmap to the current mode. Frame mode swaps it into the frame; other
     * modes write it to internal storage as borderTmp.jpg and reload the main photo from that
     * file. An empty returned path shows an error toast.
     */
    public void saveBitmapBorderLayout(final Bitmap bitmap) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            loadPhotoForFrameWithBitmap(bitmap, false);
        } else {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    L.d("PhotoEditorActivity", "saveBitmapBorderLayout: bitmap.getWidth = " + bitmap.getWidth());
                    L.d("PhotoEditorActivity", "saveBitmapBorderLayout: bitmap.getHeight = " + bitmap.getHeight());
                    final String path = UtilLibKotlin.saveToInternalStorage(PhotoEditorActivity.this, bitmap, "borderTmp.jpg", true);
                    if (path.length() > 0) {
                        handlerBorderLayoutResult(path);
                    } else {
                        zensaria.util.T.show(R.string.error_save_image);
                    }
                }
            });
        }

    }

    /**
     * Points both paths at the new file, loads it at full size and resets the zoom.
     */
    private void handlerBorderLayoutResult(String path) {
        isSave = false;
        isBitmapPhotoMainChanged = false;
        pathFileEditor = path;
        pathFilePhoto = path;
        loadPhotoFromFile(pathFileEditor,false);
        unScalePhotoMain();
        L.d("PhotoEditorActivity", "handlerBorderLayoutResult: " + pathFileEditor);
    }

    /**
     * Toolbar version of borderClickItem. It always starts from currentPhotoBitmap and shows an
     * interstitial when the border library asks for one.
     */
    @Override
    public void OnBorderLayoutClick() {
        UtilLibKotlin.showNextBetweenView(this, () -> {
            initBorder();
            borderView = new BorderViewReskin(this);
            borderView.setOnBorderClickForShowAds(() -> {
                AdsManager.getInstance().showInterstitialWithTime(this, null, AdsManager.getInstance().getTimeWaitForShowInterstitial90S());
                return null;
            });
            borderView.setBorderBitmap(currentPhotoBitmap);
            borderView.borderConfig(
                    rootLibBorderLayoutBorder.findViewById(R.id.rlImageBorder),
                    rootLibBorderLayoutBorder.findViewById(R.id.imgBitmap),
                    rootLibBorderLayoutBorder.findViewById(R.id.llFeature),
                    rootLibBorderLayoutBorder.findViewById(R.id.tvFormat),
                    rootLibBorderLayoutBorder.findViewById(R.id.tvColor),
                    rootLibBorderLayoutBorder.findViewById(R.id.rlSeekBar),
                    rootLibBorderLayoutBorder.findViewById(R.id.sbBorder),
                    rootLibBorderLayoutBorder.findViewById(R.id.tvSizeSeekBar),
                    rootLibBorderLayoutBorder.findViewById(R.id.rcCrop),
                    rootLibBorderLayoutBorder.findViewById(R.id.rcColor),
                    rootLibBorderLayoutBorder.findViewById(R.id.prLoadData)
            );
            return null;
        }, () -> {
            layoutContainerOfLibBorderLayout.addView(libLayoutBorder);
            return null;
        });
    }


    /**
     * Resizes the sticker, photo and watermark containers to the size that photoMain reports.
     */
    @Override
    public void updateSize(int width, int height) {
        stickerView.getLayoutParams().width = width;
        stickerView.getLayoutParams().height = height;
        rlViewPhotoMain.getLayoutParams().width = width;
        rlViewPhotoMain.getLayoutParams().height = height;
        rlViewWatermark.getLayoutParams().width = width;
        rlViewWatermark.getLayoutParams().height = height;
    }

    @Override
    public void updateBack() {
        photoEditorUpdate.updateColorItem();
    }


    /**
     * Runs in the background step. It reads the frame folder and photo paths and disables pinch
     * zoom; then, on the UI thread, it sizes the frame, builds the frame list, loads the layers
     * and highlights the Overlay mode row.
     */
    private void initPhotoCreativeFrames(Bundle bundle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingFrame.setVisibility(View.VISIBLE);
            }
        });
        isSave = false;
        setOnZoomEnable(false);
        pathFileCreativeFrame = bundle.getString("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", "");
        pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");

        mPhotoCreativeCategorySelected = (ListPhotoFrame) getIntent().getSerializableExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getViewTree();
                listCreativeFrame = new ListCreativeFrame(PhotoEditorActivity.this, mainView, mPhotoCreativeCategorySelected);
                getFileBitmapCreativeFrame(pathFileCreativeFrame);
                viewSelectImage.setVisibility(View.VISIBLE);
                updateTitleSelect(llModeOverlay);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

    }

    /**
     * Gives the creative frame its size once, after the first layout.
     */
    private void getViewTree() {
        creativeFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                          @Override
                                                                          public void onGlobalLayout() {
                                                                              creativeFrame.setSize(creativeFrame.getWidth(), creativeFrame.getHeight());
                                                                              creativeFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                          }
                                                                      }
        );
    }

    /**
     * Loads the creative frame's layer images from a folder. File names are collected,
     * ConstantCreativeFrame sorts them into an index map, and each image loads with its index and
     * a blend mode taken from its name. Once all have arrived, setBitmapCreative applies them; a
     * missing folder leaves all three layers null.
     */
    private void getFileBitmapCreativeFrame(String pathFileCreativeFrame) {
        bitmapBackground = null;
        bitmapMask = null;
        bitmapOverlay = null;
        final ArrayList<DataModeFrame> lisMask = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();

        File firstLog = new File(pathFileCreativeFrame);

        if (firstLog.exists()) {

            File[] logDirectory = firstLog.listFiles();


            for (int i = 0; i < logDirectory.length; i++) {
                list.add(logDirectory[i].getName());

                // Once every file name is collected, sort them and load each layer bitmap
                if (logDirectory.length - 1 == i) {
                    ConstantCreativeFrame.INSTANCE.sortList(list, new Function1<HashMap<Integer, String>, Unit>() {
                        @Override
                        public Unit invoke(HashMap<Integer, String> integerStringHashMap) {
                            for (int ii = 0; ii < integerStringHashMap.size(); ii++) {
                                ConstantCreativeFrame.INSTANCE.getBitmaps(PhotoEditorActivity.this, pathFileCreativeFrame + "/" + integerStringHashMap.get(ii), ii, new Function2<Bitmap, Integer, Unit>() {
                                    @Override
                                    public Unit invoke(Bitmap bitmap, Integer integer) {
                                        lisMask.add(new DataModeFrame(integer, bitmap, UtilsCateFilterNew.INSTANCE.getMode(integerStringHashMap.get(integer))));
                                        // Completion is detected by counting arrivals, not by the
                                        // last index loaded.
                                        if (lisMask.size() == integerStringHashMap.size()) {
                                            setBitmapCreative(lisMask);
                                        }
                                        return null;
                                    }
                                });
                            }
                            return null;
                        }
                    });
                }
            }
        }
    }

    /**
     * Needs at least three layers after sorting: 0 is the background, 1 the mask, 2 the overlay.
     * The background's ratio sizes photoMain, which is then cleared so that only the frame view
     * draws the image.
     */
    private void setBitmapCreative(ArrayList<DataModeFrame> lisMask) {
        List<DataModeFrame> listBitmap = ConstantCreativeFrame.INSTANCE.sortListBitmap(lisMask);
        bitmapBackground = listBitmap.get(0).getBitmap();
        bitmapMask = listBitmap.get(1).getBitmap();
        bitmapOverlay = listBitmap.get(2).getBitmap();
        if (bitmapBackground != null && bitmapMask != null && bitmapOverlay != null) {

            creativeFrame.setBitmap(bitmapBackground, bitmapMask, bitmapOverlay, new Function3<Integer, Integer, Bitmap, Unit>() {
                @Override
                public Unit invoke(Integer integer, Integer integer2, Bitmap bitmap) {
                    Log.d("LOC_NV", "1sssss=" + integer + "integer2=" + integer2);

                    return null;
                }
            });
            photoMain.setRatio(bitmapBackground.getWidth() / (float) bitmapBackground.getHeight());
            photoMain.setImageBitmap(bitmapBackground);
            photoMain.requestLayout();
            photoMain.invalidate();
            photoMain.setImageBitmap(null);
            loadingFrame.setVisibility(View.GONE);
            creativeFrame.setListBitmap(listBitmap);
        }


    }
    /**
     * Frame mode: reads the frame and photo paths and the selected category, disables pinch zoom,
     * sets up the collage manager for the frame's define, then places the frame and the photo.
     */
    private void initPhotoFrames(Bundle bundle) {

        isSave = false;
        setOnZoomEnable(false);
        pathFileFrame = bundle.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
        pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
        mPhotoCategorySelected = (PhotoFrames) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ratio comes from the frame image; for example, 800 by 1200 gives 0.667.
                Bitmap b = BitmapFactory.decodeFile(pathFileFrame);

                photoMain.setRatio(b.getWidth() / (float) b.getHeight());
            }
        });
        MyLog.d("PhotoEditorActivity", "initPhotoFrames pathFileEditor = " + pathFileEditor);
        MyLog.d("PhotoEditorActivity", "initPhotoFrames pathFrame = " + pathFileFrame);
        MyLog.d("PhotoEditorActivity", "initPhotoFrames mPhotoCategorySelected = " + mPhotoCategorySelected);

        // Without a category or defines there is no layout for the frame, so the screen closes.
        if (mPhotoCategorySelected == null) {
            finish();
        } else {
            if (mPhotoCategorySelected.getDefines() != null && mPhotoCategorySelected.getDefines().size() != 0) {
                getTotalCollageItemContainerAndIndexDefineCollage();
                final Bitmap bitmap = BitmapFactory.decodeFile(pathFileFrame);
                managerCollage.init(PhotoEditorActivity.this, SCREEN.width,  pathList, totalCollageItemContainer, indexDefineCollage, TYPE_PHOTO_EDITOR.PHOTO_FRAME, PhotoEditorActivity.this);

                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        listFrame = new ListFrame(PhotoEditorActivity.this, mainView, mPhotoCategorySelected);
                        changePhotoFrame(bitmap);

                        if (pathFileEditor != null && !pathFileEditor.isEmpty()) {
                            loadPhotoForFrameWithPath(pathFileEditor, true);
                        }
                    }
                });
            } else {
                finish();
            }
        }
    }

    /**
     * Finds the define whose start-to-end range contains the frame position; for example, position
     * 4 matches start 0 and end 9. The first match wins. Without a match the screen finishes and
     * both fields keep their old values.
     */
    private void getTotalCollageItemContainerAndIndexDefineCollage() {
        final int photoFramePosition = mPhotoCategorySelected.getPhotoFramePosition();
        // Pick the define whose range contains the selected frame position
        Define define = null;
        for (Define d : mPhotoCategorySelected.getDefines()) {
            if (d.getStart() <= photoFramePosition && photoFramePosition <= d.getEnd()) {
                define = d;
                break;
            }
        }

        if (define == null) {
            finish();
            return;
        }

        totalCollageItemContainer = define.getTotalCollageItemContainer();
        indexDefineCollage = define.getIndexDefineCollage();
    }

    /**
     * Single-photo mode: one cell, pinch zoom on, both paths taken from the bundle, then the photo
     * loads. The zoom tutorial stays hidden when the screen opens straight into crown, tattoo,
     * sticker or text.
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
     * Collage mode: a square canvas of screen width, the picked paths in pathList, and a border
     * panel whose ranges come from the collage manager.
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

        // The first photo becomes the initially selected cell.
        pathFilePhoto = pathList.get(0);

        Bitmap mBitmap = BitmapFactory.decodeFile(pathList.get(0));
        listLayout = new ListLayout(this, mainView, totalCollageItemContainer);
        managerCollage.init(this, SCREEN.width, pathList,
                0, 1,
                TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, this);

        managerCollage.setBitmapOrigin(mBitmap);

        borderLayout = new BorderLayout(this, mainView);

        int maxProgressGradient;

        // With one photo, the gradient range goes up to 200, a blurred half-screen copy becomes
        // the background and the corner controls are hidden. With more photos the range is 100 and
        // the background is white.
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
        // Runs after loading closes. It removes the frame overlay, which leaves frameView null in
        // this mode, and sizes the zoom, background, sticker and photo views to the screen-width
        // square.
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

    /**
     * Resizes the zoom layout and requests a new layout pass.
     */
    private void resizeLayoutZoom(int width, int height) {
        layoutZoom.getLayoutParams().width = width;
        layoutZoom.getLayoutParams().height = height;
        layoutZoom.requestLayout();
    }

    /**
     * Fits the frame to the screen width, keeping its aspect, then caps the height at the frame
     * view's height. Example: width 1080 and an 800 by 1200 frame give height 1620; with a frame
     * view height of 1400 the height becomes 1400 and the width 800 * 1400 / 1200 = 933. All
     * canvas views and the filter target take this size.
     */
    private void changePhotoFrame(final Bitmap bitmap) {
        Log.d("changePhotoFrame", "changePhotoFrame");
        if (bitmap == null) {
            return;
        }
        photoMain.setRatio(bitmap.getWidth() / (float) bitmap.getHeight());
        L.e("PhotoEditorActivity", "SET FRAME");
        frameView.post(new Runnable() {
            @Override
            public void run() {
                frameView.setImageBitmap(bitmap);
            }
        });
        int width = SCREEN.width;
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

        withFilterTarget = width;
        heightFilterTarget = height;
        resizeFilter();
        managerCollage.onLayoutChange(width, height);
    }

    /**
     * Adds the bitmap as a drawable sticker with the given alpha, without the padding, type and
     * tab bookkeeping of the other overloads.
     */
    private void loadSticker(Bitmap bitmap, int alpha, Boolean isMedia) {
        final Drawable drawable = ExtraUtils.bitmapToDrawable(getResources(), bitmap);
        DrawableSticker sticker = new DrawableSticker(drawable).setAlpha(alpha);
        stickerView.addSticker(sticker);
    }

    /**
     * Sticker view first, since ToolsSticker is built from it; then the toolbars and overlay list.
     */
    private void initViews() {
        initStickerView();

        toolsMasterBottom = new ToolsMasterBottom(this);
        toolsTop = new ToolsTop(this);
        toolsBottom = new ToolsBottom(this);
        listOverlay = new ListFilter(this, photoFilter, photoOverlayCreateFrame);

        if (isSortTab) {
            toolsMasterBottom.changeIconAndTextStickerToTattoo(firstTabIcon);
        }
    }

    /**
     * Installs the pinch-zoom listener before loading the photo.
     */
    private void loadMainPhoto() {

        layoutZoom.setListener(new OnZoomLayoutListener() {
            @Override
            public void onScale(float scaleFactor) {
                L.d("PhotoEditorActivity", "SCALE FACTOR X: " + scaleFactor);
            }

            // Records the final pan and scale; setBitmapTransform later resets the zoom when scale
            // is above 1.
            @Override
            public void onScaleFinished(float scaleFactor) {
                L.d("PhotoEditorActivity", "onScaleFinished: " + scaleFactor);
                dx = layoutZoom.getPrevDx();
                dy = layoutZoom.getPrevDy();
                scale = scaleFactor;
            }

            // A touch on the photo closes the tools, but only once the sticker tools exist.
            @Override
            public void onTouchDown() {
                if (toolsSticker != null) {
                    onTouchDownMain();
                }
            }

            // Passes the live zoom scale to the sticker view.
            @Override
            public void onZoomLayoutScale(float scale) {
                stickerView.setZoomLayoutScale(scale);

            }

            @Override
            public void onTouchUp() {

            }
        });
        loadPhotoFromFile(pathFileEditor, false);
    }

    /**
     * Closes every panel and returns the screen to the main photo tools. It then calls
     * onBackPressed with isTouchDow set, so that call closes at most one more panel and never
     * opens the exit sheet.
     */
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
        isTouchDow = true;
        isCollageClick = false;
        onBackPressed();
    }

    /**
     * Turns pinch zoom on or off for the photo.
     */
    private void setOnZoomEnable(boolean isEnable) {
        layoutZoom.setEnableTouch(isEnable);
    }

    /**
     * Resets pinch zoom and tells the sticker view that the scale is 1 again.
     */
    private void unScalePhotoMain() {
        layoutZoom.reset();
        stickerView.setZoomLayoutScale(1f);
    }

    /**
     * Sets currentPhotoBitmap at once and updates photoMain through handlerDoWork, so it can be
     * called from a background step. A null bitmap is ignored.
     */
    private void loadPhotoBitmap(final Bitmap newBitmap) {
        if (newBitmap == null) {
            return;
        }

        currentPhotoBitmap = newBitmap;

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

    /**
     * Sizes the photo container to the bitmap's pixel size.
     */
    private void updateSize(Bitmap bitmap) {
        rlViewPhotoMain.getLayoutParams().width = bitmap.getWidth();
        rlViewPhotoMain.getLayoutParams().height = bitmap.getHeight();
        rlViewPhotoMain.requestLayout();
    }

    /**
     * Fits the overlay filter to the canvas. The target is the photo size in single-photo mode,
     * the frame size in frame mode, and otherwise a screen-width square. Creative frame scales the
     * filter to cover the target and centre-crops it; other modes resize it to the target first.
     * Example in creative frame: a 1080 square target and a 500 by 800 filter give a cover of 1080
     * by 1728 and, if resized to that, a crop at x 0, y 324.
     */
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

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            width = withFilterTarget;
            height = heightFilterTarget;
        }

        L.e("PhotoEditorActivity", "bitmapFilter  [" + bitmapFilter.getWidth() + "]" + "[" + bitmapFilter.getHeight() + "]");
        float newWith = width;
        float newHeight = newWith * bitmapFilter.getHeight() / bitmapFilter.getWidth();
        // Grows to cover: if fitting the width leaves the height short, the height is fitted
        // instead. For example, an 800 by 500 filter on a 1080 square becomes 1728 by 1080.
        if (newHeight < height) {
            newHeight = height;
            newWith = newHeight * bitmapFilter.getWidth() / bitmapFilter.getHeight();
        }
        L.e("PhotoEditorActivity", "new  [" + newWith + "]" + "[" + newHeight + "]");

        // Stops on a zero-sized filter or target.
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


        // Crops the centre to the target size; the resized bitmap must be at least width by
        // height, or createBitmap throws.
        bitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, width, height);

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            // Creative frame then scales the result to a square the height of the background.
            bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, bitmapBackground.getHeight(), bitmapBackground.getHeight());
        }

        L.e("PhotoEditorActivity", "bitmapFilter final [" + bitmap.getWidth() + "]" + "[" + bitmap.getHeight() + "]");
        L.e("PhotoEditorActivity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");

        photoFilter.setImageBitmap(bitmap);
    }

    /**
     * With isReduce, the photo is first recompressed at quality 85 into TEMP_PHOTO as
     * photo_main.jpg, which becomes pathFileEditor. An out-of-memory error or bad argument falls
     * back to a full decode. The full decode applies the EXIF rotation through autoRotateBitmap,
     * which compressImage already does itself.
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
        bitmap = ExtraUtils.autoRotateBitmap(bitmap, path);
        loadPhotoBitmap(bitmap);
    }

    /**
     * Writes a downscaled, EXIF-rotated JPEG. The target box compares the photo height with the
     * screen width and its width with the screen height. On a 1080 by 1920 screen, a 4000 by 3000
     * photo has ratio 1.33, below 1920 / 1080 = 1.78, so it becomes 1440 by 1080. Nothing is
     * written if the height or screen width is 0 or the decode fails.
     */
    public void compressImage(String mPathFilePhoto, String mPathAddFilterOut, int quality) throws OutOfMemoryError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPathFilePhoto, options);

        int maxHeight = options.outHeight;
        int maxWidth = options.outWidth;

        final DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        float screenWidth = displayMetrics.widthPixels;
        float screenHeight = displayMetrics.heightPixels;

        if (maxHeight != 0 && screenWidth != 0) {
            float imgRatio = (float) maxWidth / maxHeight;
            float targetRatio = screenHeight / screenWidth;

            if (maxHeight > screenWidth
                    || maxWidth > screenHeight) {

                // Ratios below the target fit the height to the screen width; higher ones fit the
                // width to the screen height and scale the height; equal ratios take both screen
                // values.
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
            // Draws the sampled image into the exact target size. outWidth now holds the sampled
            // size, so the ratios scale it to the target around the centre.
            Bitmap scaledBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            float ratioX = maxWidth / (float) options.outWidth;
            float ratioY = maxHeight / (float) options.outHeight;
            float middleX = maxWidth / 2.0f;
            float middleY = maxHeight / 2.0f;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            // draw image
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            //check the rotation of the image and display it properly
            try {
                ExifInterface exif;
                exif = new ExifInterface(mPathFilePhoto);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                L.d("PhotoEditorActivity", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                    L.d("PhotoEditorActivity", "Exif: " + orientation);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                    L.d("PhotoEditorActivity", "Exif: " + orientation);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                    L.d("PhotoEditorActivity", "Exif: " + orientation);
                }
                // Applies the EXIF rotation to the scaled image; undefined or normal orientation
                // keeps the identity matrix.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream out;
            try {
                out = new FileOutputStream(mPathAddFilterOut);
                //write the compressed bitmap at the destination specified by filename.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.close();
            } catch (FileNotFoundException e) {
                Log.d("PhotoEditorActivity", "compressImage FileNotFoundException e = " + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks an integer sample size, not forced to a power of two. It starts from the smaller of
     * the rounded height and width ratios, then rises until the decoded pixel count is at most
     * twice the requested count. Example: 4000 by 3000 with 2000 by 1500 requested gives 2, since
     * 12,000,000 / 4 = 3,000,000 fits under 6,000,000.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        //  Raise the sample size until the decoded image holds at most
        //  twice the requested number of pixels.
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Icons are sized at 6 percent of the screen width, e.g. 64 px on a 1080 px screen, and the
     * minimum sticker width is 1.3 times the delete icon. The text icon set is installed first,
     * and showStickerToolsCustom swaps sets as stickers are touched; toolsSticker is built on the
     * configured view.
     */
    private void initStickerView() {
        stickerView.setOnStickerOperationListener(onStickerListener);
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
        // The edit icon opens text input only when the current sticker is a text sticker.
        iconCenterLeftRight.setIconEvent((stickerView, event) -> {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                mTManagerTextEditor2.showEditText();
            }
        });

        Drawable drawable = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale),
                sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconScale = new BitmapStickerIcon(drawable, 2);
        iconScale.setIconEvent(new FlipHorizontallyEvent());

        Drawable restore = resizeDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_edit_reskin),
                sizeButtonSticker, sizeButtonSticker);
        BitmapStickerIcon iconRestore = new BitmapStickerIcon(restore, 2);
        iconRestore.setIconEvent(new ResetRotationEvent());

        List<BitmapStickerIcon> bitmapStickerIconList = Arrays.asList(iconDelete, iconZoom, iconFlip, iconRestore);

        iconToolSticker = Arrays.asList(iconDelete, iconZoom, iconFlip);
        iconToolText = Arrays.asList(iconDelete, iconZoom, iconCenterLeftRight, iconRestore);
        stickerView.setIcons(iconToolText);
        stickerView.setMinScaleWidth(iconDelete.getWidth() * 1.3f);
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        toolsSticker = new ToolsSticker(this, stickerView);
    }

    /**
     * Text stickers get the edit-text icon set and all other stickers the delete, zoom and flip
     * set.
     */
    private void showStickerToolsCustom(Sticker mSticker) {
        if (mSticker != null && mSticker instanceof TextSticker) {
            stickerView.setIcons(iconToolText);
        } else {
            stickerView.setIcons(iconToolSticker);
        }
    }

    /**
     * Scales the drawable's bitmap to w by h; the drawable must be a BitmapDrawable. From API 28
     * the result is built without resources, and below that with the activity's resources.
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

    private void resizeStickerContainer(int w, int h) {
        stickerView.getLayoutParams().width = w;
        stickerView.getLayoutParams().height = h;
    }

    /**
     * Same as the full overload, with the zoom padding on.
     */
    private void loadSticker(Bitmap b, int alpha, boolean isText, String typeTab) {
        loadSticker(b, alpha, isText, typeTab, true);
    }

    /**
     * Adds a bitmap sticker and updates the sticker tools. With isZoom, a non-text sticker is
     * centred on a transparent canvas 1.5 times larger; for example, 200 by 100 becomes 300 by 150
     * with the image at 50, 25. typeTab then tags media and removed-background stickers and
     * records them in arrStickerMedia. A null bitmap is ignored.
     */
    private void loadSticker(Bitmap b, int alpha, boolean isTypeText, String typeTab, boolean isZoom) {
        if (b == null)
            return;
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
        toolsMasterBottom.setColorSelectForButtonSticker(toolsSticker.getStickerType());
    }


    /**
     * Shows or hides the bottom photo tools on the UI thread.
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

    /**
     * Shows or hides the sticker handles. When showing, the alpha bar takes the current sticker's
     * alpha, from 0 to 255; text stickers force 255 and hide the tools layout, and other stickers
     * show it.
     */
    private void showAlphaForSticker(final boolean show) {
        showStickerTools(show);
        if (show) {
            Sticker ss = stickerView.getCurrentSticker();
            if (ss != null) {
                // Before KitKat the alpha is read through AppUtils.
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
     * Toggles the handles and border around stickers and redraws the view.
     */
    private void showStickerTools(final boolean show) {
        stickerView.setShowIcons(show);
        stickerView.setShowBorder(show);
        stickerView.postInvalidate();
    }

    /**
     * Each step closes one thing and returns, in order: the overlay mode panel, frame list,
     * embedded tool views, text bar, sticker library, text input, then the component panels. Only
     * when nothing closed does it reach isBack and isTouchDow, each of which swallows one call,
     * and then the save-or-leave sheet.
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
        photoEditorUpdate.updateColorItem();
        // Needs mInputText, which exists only after loading completes.
        if (mInputText.isShow()) {
            mTManagerTextEditor2.hideEditorTools();
            mInputText.hideInputText();
            photoEditorUpdate.updateColorItem();
            return;
        }
        hideToolStickerText();
        // Back presses are ignored while a video ad is loading.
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

        if (isBack) {
            isBack = false;
            return;
        }
        if (isTouchDow) {
            isTouchDow = false;
            return;
        }
        // The sheet either saves or returns to the menu, and it borrows the banner ad view while
        // it is open.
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
                try {
                    if (layoutAds != null)
                        layoutAds.addView(vAds);
                } catch (IllegalStateException e) {

                }
            }

            // Moves the banner from layoutAds into the sheet, unless the user is premium.
            @Override
            public void onDiaLogInit() {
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


    /**
     * Re-checks the purchase state each time the screen returns.
     */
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
     * Unregisters the font receiver, cancels all tracked background tasks and releases the lists
     * before calling super.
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
     * Shows or hides the frame list and clears the collage selection and bottom tools.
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
     * When opening, a non-text last sticker runs a membership check once per entry of
     * arrStickerMedia: a media sticker reopens the image picker, and any other sticker opens the
     * sticker library. With no media stickers, no last sticker or a text sticker, nothing opens.
     * When closing, the library is hidden.
     */
    @Override
    public void OnStickerClick(boolean select) {
        hideAllTabPhotoEditor();
        if (toolsBottom != null)
            toolsBottom.hideLayoutToolsUnNotification();
        if (select) {
            Log.d("LOC_VP", "sticker=" + arrStickerMedia.size());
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


    /**
     * Shows or hides the layout list and clears the collage selection and bottom tools.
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
     * Switches the collage side panels to the border panel.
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

    /**
     * Resets the zoom, then shows the overlay list only when isSelect is true.
     */
    @Override
    public void OnOverlayClick(boolean isSelect) {
        hideAllTabPhotoEditor();
        showStickerTools(false);
        unScalePhotoMain();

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

    /**
     * Collage and creative frame send pathFilePhoto to the effects screen, and frame mode sends
     * pathFileFrame. Single photo saves a temp copy first, asking for write permission if needed.
     */
    private void effectClickPhoto() {
        hideAllTabPhotoEditor();
        showStickerTools(false);
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME)
            FilterEffectsActivity.startEffectActivityForResult(this, pathFilePhoto, RequestCode.SAVE_EFFECT, "UA-00000000-0");
        else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME)
            FilterEffectsActivity.startEffectActivityForResult(this, pathFileFrame, RequestCode.SAVE_EFFECT, "UA-00000000-0");
        else {
            if (UtilLib.getInstance().isPermissionAllow(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePhotoForSomething(SaveFirst.EFFECT, ".tmp_photo.jpg");
            } else {
                UtilLib.getInstance().requestPermission(PhotoEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_EFFECT);
            }
        }

    }

    /**
     * Hides the tab panels and sticker handles, then saves.
     */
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

    /**
     * Always takes the single-photo route, unlike onBlurClick, which also handles collage and
     * frame.
     */
    @Override
    public void OnBlurClick() {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoForSomething(SaveFirst.BLUR, ".tmp_photo_filter.jpg");
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.BLUR);
        }
    }

    /**
     * Opens the crop screen after a timed interstitial.
     */
    @Override
    public void OnCropClick() {
        showStickerTools(false);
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
        pickPhotoMain(PickImageActivity.ACTION_SINGLE);
    }

    /**
     * Press and hold: any action other than ACTION_UP starts or continues the zoom, and ACTION_UP
     * stops it. Single photo runs the local loop and recentres on release; other modes delegate to
     * managerCollage.
     */
    @Override
    public void OnZoomIn(int action) {

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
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
     * Applies the scale, records it in scale, and tells the zoom layout the last scale so that
     * pinching continues from there.
     */
    private void scaleView(View v, float x, float y) {
        scale = x;

        v.setScaleX(x);
        v.setScaleY(y);

        layoutZoom.setLastScale(x);
    }

    /**
     * Schedules the next zoom tick 10 ms ahead.
     */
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
     * Single photo ignores it. Collage turns once per ACTION_DOWN, and frame mode rotates
     * continuously until ACTION_UP.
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
     * Single photo and creative frame flip the bitmap; the other modes flip the selected cell.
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

    /**
     * Only single-photo mode rotates, by 90 degrees on each call.
     */
    @Override
    public synchronized void OnRotate360(int action) {
        isSave = false;
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR)
            setBitmapTransform(BitmapTransform.ROTATE);
    }


    /**
     * When the bottom tools close in collage mode, the selection mask and selected cell are
     * cleared.
     */
    @Override
    public synchronized void OnShowHideLayoutToolsBottom(int visible) {
        L.d("PhotoEditorActivity", " ======>> OnShowHideLayoutToolsBottom: " + visible);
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

    /**
     * Rotates a copy of the bitmap 90 degrees clockwise, or mirrors it, in the background.
     * Creative frame transforms bitmapCollage, the person, and redraws it in the frame; other
     * modes replace currentPhotoBitmap and photoMain's ratio. Example: rotating 1200 by 800 gives
     * 800 by 1200 and ratio 0.667. Any zoom above 1 is reset first.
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
                Bitmap bm = currentPhotoBitmap.copy(currentPhotoBitmap.getConfig(), true);
                Matrix m = new Matrix();

                switch (transform) {
                    case ROTATE: {
                        // setRotate replaces the identity matrix, while the flips scale one axis
                        // by -1.
                        m.setRotate(90f);
                    }
                    break;

                    case FLIP_H:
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
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }

    /**
     * Single photo flattens the stickers into the photo in the background and shows the filter
     * layer afterwards; other modes only hide the handles.
     */
    @Override
    public void OnApplyToolsSticker() {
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
     * Applies the watermark rule for the purchase state, hides the sticker tools and collage mask,
     * then saves 50 ms later, after those views have updated.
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

    /**
     * The filter position selects which image is downloaded; the click is ignored while another
     * download runs.
     */
    @Override
    public void OnItemFilterClick(int position) {
        if (!isDownloadResourceDone)
            return;
        downloadResource(getString(R.string.content_server) + "v0/b/EXAMPLE_BUCKET/o/filter%2Ffilter_"
                + position + ".png?alt=media&token=YOUR_TOKEN", Download.FILTER);
        Log.d("OnItemFilterClick","OnItemFilterClick");
    }

    /**
     * Creative frame shows the filter as a square the height of the background over the frame.
     * Other modes set it as the overlay's current filter, fit it with resizeFilter and show it.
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

    /**
     * With forShowFilter false, shows the overlay's mask, or a blank drawable, scaled to the photo
     * in single-photo mode and to the zoom layout otherwise. With true, it only makes the filter
     * layer visible and marks the photo unsaved.
     */
    public void showPhotoFilter(boolean forShowFilter) throws OutOfMemoryError {

        if (photoFilter != null && forShowFilter == false && listOverlay != null) {

            Bitmap mBitmap = listOverlay.getMaskBitmap();
            if (mBitmap == null)
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zensaria_bg_null);

            Bitmap mResizedBitmap;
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
     * True only when the overlay list exists and reports its filter as shown; the save paths use
     * this to decide whether to capture the views.
     */
    public boolean isFilterShow() {
        return listOverlay != null && listOverlay.isShowFilter();
    }

    /**
     * Downloads an image with a progress dialog and applies it by type: filter, collage background
     * or frame. isDownloadResourceDone blocks new downloads until this one completes or fails, and
     * a failure shows the no-network dialog.
     */
    private void downloadResource(String url, final Download type) {
        isDownloadResourceDone = false;
        executeDownload(url, new OnLoadImageFromURL() {
            @Override
            public void onStart(String url) {
                UtilLib.getInstance().showLoadingProgress(PhotoEditorActivity.this);
            }

            @Override
            public void onCompleted(Bitmap mBitmap) {
                if (type == Download.FILTER) {
                    loadFilter(mBitmap);
                    Log.d("downloadResource", "downloadResource");
                } else if (type == Download.BACKGROUND) {
                    setCollageBackgroundPhoto(mBitmap, false);
                } else if (type == Download.FRAME) {
                    changePhotoFrame(mBitmap);
                }
                UtilLib.getInstance().hideLoadingDownload();
                isDownloadResourceDone = true;
            }

            @Override
            public void onFail() {
                UtilLib.getInstance().hideLoadingDownload();
                isDownloadResourceDone = true;
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        CommonDialog.netWorkNotConnect(PhotoEditorActivity.this);
                    }
                });
            }

            @Override
            public void onDownloadProgress(int progress) {
                UtilLib.getInstance().updateDialogProgress(progress);
            }
        }, type);
    }

    /**
     * Progress is reported as a percentage; for example, 512 of 2048 gives 25. A cancelled load
     * restarts the whole download.
     */
    private void executeDownload(String url, final OnLoadImageFromURL onLoad, final Download type) {
        onLoad.onStart(url);

        MyImageLoader.download(this, url, new FakeImageSimpleImageLoadingListener(MyImageLoader.getSingleFakeImage(this, url)) {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                onLoad.onFail();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                onLoad.onCompleted(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                downloadResource(imageUri, type);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                onLoad.onDownloadProgress((int) (((float) current / total) * 100));
            }
        });

    }

    /**
     * Results are handled in two passes. A switch covers the shared request codes, then a chain of
     * checks handles the tool screens and returns after the first match. Cancelled results mostly
     * just refresh the tab colours, while crop, effect, blur and sticker cancels also close the
     * tools.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A successful purchase result stores the flag and hides the ads at once.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            Hawk.put("KEY_PAY_ADS", true);
            checkShowAdsPayPremium();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Single photo replaces the photo directly from the picked path. Other modes go
                // through handlerPickPhotos with the action that started the pick.
                case RequestCode.PICK_IMAGE:
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                        isSave = false;
                        pathFilePhoto = pathFileFrame = pathFileEditor = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                        Bitmap bitmap = BitmapFactory.decodeFile(pathFileEditor);
                        unScalePhotoMain();
                        currentPhotoBitmap = bitmap;
                        photoMain.setRatio((float) bitmap.getWidth() / currentPhotoBitmap.getHeight());
                        photoMain.setImageBitmap(currentPhotoBitmap);
                        isCrop = false;
                        updateSizeImage();
                        hideAllTabPhotoEditor();
                        if (toolsMasterBottom != null)
                            toolsMasterBottom.clearColorSelect();
                        resizeFilter();
                    } else {
                        isCrop = false;
                        handlerPickPhotos(data, ACTION_PICK_PHOTO);
                        hideAllTabPhotoEditor();
                        if (toolsMasterBottom != null)
                            toolsMasterBottom.clearColorSelect();
                    }
                    break;
                case RequestCode.SAVE_EFFECT:
                    handlerEffectResult(data);

                    hideAllTabPhotoEditor();
                    if (toolsMasterBottom != null)
                        toolsMasterBottom.clearColorSelect();
                    break;
                case RequestCode.CROP:
                    // Single photo applies the crop after a timed interstitial. Creative frame
                    // sends the crop on to background removal, and other modes apply it through
                    // handlerCropResult.
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                        InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
                                Bitmap bitmap = BitmapFactory.decodeFile(pathFileEditor);
                                pathFilePhoto = pathFileEditor;
                                pathFileFrame = pathFileEditor;
                                currentPhotoBitmap = bitmap;
                                photoMain.setRatio((float) currentPhotoBitmap.getWidth() / currentPhotoBitmap.getHeight());
                                photoMain.setImageBitmap(currentPhotoBitmap);
                                photoMain.requestLayout();
                                photoMain.invalidate();
                                isCrop = false;
                                hideAllTabPhotoEditor();
                                if (toolsMasterBottom != null)
                                    toolsMasterBottom.clearColorSelect();
                                resizeFilter();
                                return null;

                            }
                        }, InstanceConnectLibWithAds.time90s);
                    } else {
                        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                            showPopUpRemoveBg(data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP"));
                        } else {
                            InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    handlerCropResult(data);
                                    return null;
                                }
                            }, InstanceConnectLibWithAds.time90s);
                        }
                    }
                    break;
                case RequestCode.STICKER_SCREEN:
                    handlerStickerResult(data);

                    break;
                case RequestCode.BLUR:
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                        Bitmap bitmap = BitmapFactory.decodeFile(pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR"));
                        pathFileFrame = pathFilePhoto = pathFileEditor;
                        currentPhotoBitmap = bitmap;
                        photoMain.setRatio((float) currentPhotoBitmap.getWidth() / currentPhotoBitmap.getHeight());
                        photoMain.setImageBitmap(currentPhotoBitmap);
                        isCrop = false;
                        updateSizeImage();
                        hideAllTabPhotoEditor();
                        resizeFilter();
                        if (toolsMasterBottom != null)
                            toolsMasterBottom.clearColorSelect();
                    } else {
                        handlerBlurResult(data);
                    }
                    hideAllTabPhotoEditor();
                    if (toolsMasterBottom != null)
                        toolsMasterBottom.clearColorSelect();
                    break;
                // An empty crop path falls back to the uncropped photo and returns before
                // super.onActivityResult.
                case RequestCode.CROPCARTOON:
                    String stringPath = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
                    if (!stringPath.isEmpty()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(stringPath);
                        Log.d("LOC_VP_CROP", "crop=" + stringPath);
                        if (isCartoon) {
                            gotoCartoonClick(bitmap);
                        }
                        if (isStyletranfer) {
                            gotoStyleTranfer(stringPath);
                        }
                    } else {
                        if (isCartoon) {
                            onCartoonClickPathCropEmpty();
                        }
                        if (isStyletranfer) {
                            gotoStyleTranferDefault();
                        }
                        return;
                    }

                    break;
                // A picked image goes to the background-cut screen. callFrom is cleared so that
                // the result is not sent to the drip screen.
                case PhotoEditorUpdate.REQUEST_CODE_PICK_IMAGE_BG:
                    callFrom = 0;
                    Bundle bundle1 = data.getExtras();
                    String path1 = bundle1.getString("KEY_PATH_IMAGE_RESULT");
                    Log.d("PhotoEditorUpdate1", "path=" + path1);
                    CutBackgroundHuaweiActivity.Companion.startActivity(path1, this);
                    break;
                // Each picked image is added as a sticker, in turn.
                case PhotoEditorUpdate.REQUEST_CODE_PICK_IMAGE:
                    Bundle bundle10 = data.getExtras();
                    String path10 = bundle10.getString("KEY_PATH_IMAGE_RESULT");
                    photoEditorUpdate.sequentialFileImage(path10, this, bitmap -> {
                        loadSticker(bitmap, 255, false, photoEditorUpdate.getStateItem());
                        return null;
                    });
                    break;
                default:
                    break;
            }
            // The cartoon screen's output is passed on like any other tool result.
            if (requestCode == CartoonActivity.RESULT_INTENT && resultCode == RESULT_OK) {
                showPopUpRemoveBg(data.getStringExtra("KEY_RETURN_PHOTO_TRANSFERRED"));
            }
            // The background-cut result is routed by whichever flag started it, checked in this
            // order: filter, creative-frame background, creative-frame person, then a set callFrom
            // sends it to the drip screen. Otherwise it is added as a sticker.
            if (requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
                if (isFilterClick) {
                    Uri uri = UtilView.getUri(data);
                    showViewFilterPhoto(uri);
                    isFilterClick = false;
                    return;
                }
                if (isShowDialogRemoveBg) {
                    Uri uri = UtilView.getUri(data);
                    pathFilePhoto = FileUtils.getPath(this, uri);

                    ConstantCreativeFrame.INSTANCE.getBitmap(this, uri + "", new Function1<Bitmap, Unit>() {
                        @Override
                        public Unit invoke(Bitmap bitmap) {
                            setShowDialogRemoveBg(pathOriginLib, bitmap, pathFilePhoto);
                            isShowDialogRemoveBg = false;
                            return null;
                        }
                    });
                    return;
                }
                if (isLoadCreative) {
                    isLoadCreative = false;
                    Uri uri = UtilView.getUri(data);
                    pathFilePhoto = FileUtils.getPath(this, uri);
                    applyCreateFrame(pathFilePhoto);
                    return;
                }
                if (callFrom != 0) {
                    Uri uri = UtilViewDrip.getUri(data);
                    DripReskinActivity.Companion.startActivity(uri.getPath(), this, "START_PHOTO_EDIT");
                    return;
                }
                Uri uri = UtilView.getUri(data);

                photoEditorUpdate.sequentialFileImage(uri.getPath(), this, bitmap -> {
                    // Only an image with transparency is accepted as a cut-out; otherwise the
                    // check dialog is shown and the tools close.
                    boolean bitmapTransparent = new FindHorizonDrip().isBitmapTransparent(bitmap, 2);
                    if (!bitmapTransparent) {
                        new DiaLogCheckHuaweiDrip().show(getSupportFragmentManager(), "Ashwasni");
                        photoEditorUpdate.updateColorItem();
                        hideToolStickerText();

                    } else {
                        ArrayList<FindImage.PointBitmap> list = new FindImage().findPointImage(bitmap);
                        // The sticker is cropped to the first region that findPointImage reports.
                        // An empty list keeps the full bitmap.
                        Bitmap stickerBitmap = bitmap;
                        if (!list.isEmpty()) {
                            stickerBitmap = Bitmap.createBitmap(bitmap, list.get(0).getStartX(), list.get(0).getStartY(), list.get(0).getEndX(), list.get(0).getEndY());
                        }
                        loadSticker(stickerBitmap, 255, false, photoEditorUpdate.getStateItem(), false);
                    }
                    return null;
                });
            }
            // Spiral editor result. The saved path is read from shared preferences and cleared so
            // it is not reused. Without a network, a toast is shown and nothing else happens.
            if (requestCode == CODE_REQUEST_EMOJI_EDITOR) {
                if (!UtilLib.getInstance().haveNetworkConnection(this)) {
                    Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                String fileSave = UtilLibSharePrefKotlin.getString("PUT_EXTRA_SAVE_SUCCESS", "");
                UtilLibSharePrefKotlin.putString("PUT_EXTRA_SAVE_SUCCESS", "");
                showPopUpRemoveBg(fileSave);
                return;
            }
            if (PortraitActivity.REQUEST_CODE_PORTRAIT == requestCode) {

                nextSavePhoto(PortraitActivity.getUri(data).getEncodedPath());
                return;
            }
            // 1811 is the mirror result, 1999 the emoji background result and 2020 the auto
            // background changer result, matching the codes used when those screens were started.
            if (requestCode == 1811) {
                showPopUpRemoveBg(data.getStringExtra("EXTRA_IMAGE_PATH_OUTPUT"));
                return;
            }
            if (1999 == requestCode) {
                showPopUpRemoveBg(data.getStringExtra("BGCHANGE_PATH_SHARE"));
                return;
            }
            if (requestCode == DripActivity.REQUEST_CODE_DRIP) {
                Uri uri1000 = UtilViewDrip.getUri(data);
                if (uri1000 != null)
                    showPopUpRemoveBg(uri1000.getEncodedPath());
                return;
            }
            if (100 == requestCode) {
                showPopUpRemoveBg(SkyAppActivity.getUri(data).getEncodedPath());
                return;
            }
            if (requestCode == 10101) {
                Uri uri = UtilsViewBrush.getUri(data);
                if (uri != null) {
                    nextSavePhoto(uri.getEncodedPath());
                }
                return;
            }
            if (2020 == requestCode) {
                showPopUpRemoveBg(data.getStringExtra("BGCHANGE_PATH_SHARE"));
                return;
            }
            if (1112 == requestCode) {
                showPopUpRemoveBg(data.getStringExtra("MPIP_PATH_SUCCESS"));
                return;
            }
            if (requestCode == 1818 && data != null) {
                try {
                    String status = data.getStringExtra("KEY_STATUS_RESULT");
                    mInputText.setStatusText(status);
                } catch (Exception e) {
                }
            }

        } else {
            // Cancelled: crop, effect, blur and sticker fall through to close the tools, while
            // crop-for-cartoon and all other codes return early after clearing isPickBackground.
            photoEditorUpdate.updateColorItem();
            if (requestCode != RequestCode.BLUR && requestCode != RequestCode.STICKER_SCREEN) {
                if (requestCode == RequestCode.CROPCARTOON) {
                    hideAllTabPhotoEditor();
                    isPickBackground = false;
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (requestCode != RequestCode.CROP && requestCode != RequestCode.SAVE_EFFECT) {
                    isPickBackground = false;
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
            showStickerTools(false);
            hideAllTabPhotoEditor();
            if (toolsMasterBottom != null)
                toolsMasterBottom.clearColorSelect();
        }
        isPickBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In creative-frame mode a tool result becomes the background: the path is stored,
     * isShowDialogRemoveBg is set and pathFilePhoto goes to the cut-out screen, and both
     * isBitmapFrame branches do the same. Other modes apply the path through nextSavePhoto.
     */
    final void showPopUpRemoveBg(String path) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            pathOriginLib = path;
            if (isBitmapFrame) {
                isShowDialogRemoveBg = true;
                CutBackgroundHuaweiActivity.Companion.startActivity(pathFilePhoto, this);


            } else {
                isShowDialogRemoveBg = true;
                CutBackgroundHuaweiActivity.Companion.startActivity(pathFilePhoto, this);

            }


        } else {
            nextSavePhoto(path);
        }
    }

    /**
     * Loads the cut-out and checks it. A missing bitmap, or one without transparency, shows the
     * check dialog and keeps the previous person. A good one is cropped to its first region and
     * becomes bitmapCollage and the frame's person. The placeholder returns if the frame still has
     * no person.
     */
    private void applyCreateFrame(String imageUri) {
        ConstantCreativeFrame.INSTANCE.getBitmap(this, imageUri + "", new Function1<Bitmap, Unit>() {
            @Override
            public Unit invoke(Bitmap bitmapPeople) {
                if (bitmapPeople == null) {
                    new DiaLogCheckHuaweiDrip().show(getSupportFragmentManager(), "Ashwasni");

                    if (bitmapCollage != null) {
                        creativeFrame.setBitmapPeopleView(bitmapCollage);
                    }
                    hideToolStickerText();
                    if (creativeFrame.getBitmapPeople() == null) viewSelectImage.setVisibility(View.VISIBLE);
                } else {
                    ArrayList<FindImage.PointBitmap> list = new FindImage().findPointImage(bitmapPeople);
                    if (!list.isEmpty()) {
                        bitmapPeople = Bitmap.createBitmap(bitmapPeople, list.get(0).getStartX(), list.get(0).getStartY(), list.get(0).getEndX(), list.get(0).getEndY());
                    }
                    boolean bitmapTransparent = new FindHorizonDrip().isBitmapTransparent(bitmapPeople, 3);

                    if (!bitmapTransparent) {
                        new DiaLogCheckHuaweiDrip().show(getSupportFragmentManager(), "Ashwasni");

                        if (bitmapCollage != null) {
                            creativeFrame.setBitmapPeopleView(bitmapCollage);
                        }
                        hideToolStickerText();
                        if (creativeFrame.getBitmapPeople() == null) viewSelectImage.setVisibility(View.VISIBLE);

                    } else {
                        bitmapCollage = bitmapPeople;
                        creativeFrame.setBitmapPeopleView(bitmapCollage);
                        photoEditorUpdate.checkBitmapFrame(bitmapCollage);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Creative frame posts to the main looper to set the cut-out as the frame background and
     * record the photo path; other modes save through nextSavePhoto.
     */
    private void setShowDialogRemoveBg(String path, Bitmap bitmapRemoveBg, String pathFilePhoto) {


        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (bitmapRemoveBg != null) {
                        creativeFrame.setBackgroundView(bitmapRemoveBg);
                    }
                    creativeFrame.setImageFilePhotoPath(pathFilePhoto);
                    if (creativeFrame.getBitmapPeople() == null) viewSelectImage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            nextSavePhoto(path);
        }


    }

    /**
     * Creative-frame only: asks whether to remove the background. Yes sends pathFilePhoto to the
     * cut-out screen with isLoadCreative set; no keeps bitmapCollage as the person.
     */
    private void showPopUpRemove(String path) {
        if (typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {

            RemoveBackgroundSheetFragment frag = new RemoveBackgroundSheetFragment();
            frag.show(getSupportFragmentManager(), "Morgan");

            frag.setCallbackRemoveBg(new RemoveBackgroundSheetFragment.RemoveBgListener() {
                @Override
                public void onDiaLogInit() {
                    if (!AdsManager.getInstance().isPremium()) {
                        if (layoutAds.getChildCount() > 0) {
                            View adView = layoutAds.getChildAt(0);
                            layoutAds.removeAllViews();
                            frag.showAds(adView);
                        }
                    }
                }

                @Override
                public void onBackRemoveImage(boolean isBackRemove) {
                    if (isBackRemove) {
                        isLoadCreative = true;
                        CutBackgroundHuaweiActivity.Companion.startActivity(pathFilePhoto, PhotoEditorActivity.this);

                    } else {
                        creativeFrame.setBitmapPeopleView(bitmapCollage);
                    }
                }

                @Override
                public void onViewAds(View view) {
                    try {
                        layoutAds.addView(view);
                    } catch (IllegalStateException e) {
                    }
                }
            });

        }
    }

    /**
     * Opens filterPhotoView with the current mode's bitmap and the cut-out read from the uri.
     */
    private void showViewFilterPhoto(Uri uri) {
        filterPhotoView.setVisibility(View.VISIBLE);
        new LoadDataBitmap().readBitmap(this, uri, new Function1<Bitmap, Unit>() {
            @Override
            public Unit invoke(Bitmap bitmap) {
                if (typePhotoNeedEdit == PHOTO_EDITOR) {
                    filterPhotoView.setBitmap(currentPhotoBitmap, bitmap);
                } else if (typePhotoNeedEdit == PHOTO_FRAME) {
                    filterPhotoView.setBitmap(bitmapCurrentPhotoFrame, bitmap);
                } else if (typePhotoNeedEdit == PHOTO_COLLAGE || typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {
                    if (bitmapCollage != null) {
                        filterPhotoView.setBitmap(bitmapCollage, bitmap);
                    } else {
                        bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                        filterPhotoView.setBitmap(bitmapCollage, bitmap);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Applies a tool's output file to the current mode once it has been read. Single photo reloads
     * from the path, then rewrites it as borderTmp.jpg and reloads that. Frame mode places it in
     * the frame. Collage saves it under a rotating cache name and swaps it into the current cell.
     * Creative frame keeps it as bitmapCollage and runs the cut-out check. Null or empty paths are
     * ignored.
     */
    final void nextSavePhoto(String path) {
        if(path != null && path.length() != 0) {
            new LoadDataBitmap().readBitmap(this, path, new Function1<Bitmap, Unit>() {
                @Override
                public Unit invoke(Bitmap bitmap) {
                    pathFilePhoto = path;
                    if (typePhotoNeedEdit == PHOTO_EDITOR) {
                        handlerBorderLayoutResult(path);
                        saveBitmapBorderLayout(bitmap);
                    } else if (typePhotoNeedEdit == PHOTO_FRAME) {
                        loadPhotoForFrameWithBitmap(bitmap, false);
                        pathFileFrame = pathFilePhoto;
                    } else if (typePhotoNeedEdit == PHOTO_COLLAGE) {
                        // The bitmap is already in memory, so the incoming file is deleted before
                        // the cache copy is written.
                        File fileExit = new File(path);
                        if (fileExit.exists()) {
                            fileExit.delete();
                        }
                        // Names cycle through ten suffixes: count 9 saves prefix9.png and wraps to
                        // 0, so the eleventh save overwrites the first file.
                        String fileName = fileNameCacheForCollage + count + ".png";
                        UtilLibKotlin.saveToInternalStorage(PhotoEditorActivity.this, bitmap, fileName, true);
                        count++;
                        if (count >= maxItemCollage) {
                            count = 0;
                        }
                        pathFilePhoto = UtilLibKotlin.getPathFile(PhotoEditorActivity.this, fileName);
                        pathList.set(positionCollage, pathFilePhoto);
                        managerCollage.loadPhotoFromList(pathList);
                        bitmapCollage = bitmap;
                    } else if (typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {

                        bitmapCollage = bitmap;
                        Log.d("LOC_VP", "isBitmapFrame=" + isBitmapFrame);

                        if (isBitmapFrame) {
                            // Show a timed interstitial before applying the frame
                            InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    applyCreateFrame(pathFilePhoto);
                                    return null;
                                }
                            }, InstanceConnectLibWithAds.time90s);
                        } else {
                            applyCreateFrame(pathFilePhoto);
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Opens the sky editor on the given file.
     */
    private void nextSky(String path) {
        MainSkyEditorActivity.startActivity(path, this, "START_PHOTO_EDIT");
    }

    /**
     * Opens the portrait editor on the given file.
     */
    public void nextPortrait(String path) {
        MainPortraitActivity.startActivity(path, this, "START_PHOTO_EDIT");
    }

    /**
     * An empty path is ignored; the result returns as request 1811.
     */
    public void nextMirror(String path) {
        if(!path.isEmpty()) {
            MainMirrorActivity.Companion.start(this, 1811, path, "START_PHOTO_EDIT");
        }
    }

    /**
     * Opens the editor chosen by callFrom with the current photo. In frame mode a null photo path
     * falls back to the frame path. The creative-frame PIP branch first flattens the image onto
     * white and saves it, then starts PIP with the saved path.
     */
    private void handlePicListImage() {
        if (callFrom == ContinueWith.SPIRAL.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                nextSpiral(pathFileFrame);
            } else {
                if (typePhotoNeedEdit == PHOTO_COLLAGE) {
                    pathFilePhoto = pathList.get(positionCollage);
                }
                nextSpiral(pathFilePhoto);
            }
        } else if (callFrom == ContinueWith.DRIP.getValue()) {
            if (pathFilePhoto != null)
                CutBackgroundHuaweiActivity.Companion.startActivity(pathFilePhoto, this);
        } else if (callFrom == ContinueWith.MIRROR.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                nextMirror(pathFileFrame);
            } else {
                nextMirror(pathFilePhoto);
            }
        } else if (callFrom == ContinueWith.PORTRAIT.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                nextPortrait(pathFileFrame);
            } else {
                nextPortrait(pathFilePhoto);
            }
        } else if (callFrom == ContinueWith.SKY.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                nextSky(pathFileFrame);
            } else {
                nextSky(pathFilePhoto);
            }
        } else if (callFrom == ContinueWith.BRUSH.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                BrushActivity.Companion.startActivity(pathFileFrame, this);
            } else {
                BrushActivity.Companion.startActivity(pathFilePhoto, this);
            }
        } else if (callFrom == ContinueWith.AUTO_CHANGER_BACKGROUND.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                nextAutoBackgroundChanger(pathFileFrame, -1);
            } else {
                nextAutoBackgroundChanger(pathFilePhoto, -1);
            }
        } else if (callFrom == ContinueWith.PIP.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                MainPIPActivity.startActivity(pathFileFrame, pathFileFrame, this, "START_PHOTO_EDIT");
            } else if (typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {
                ConstantCreativeFrame.INSTANCE.getBitmap(this, pathFilePhoto, new Function1<Bitmap, Unit>() {
                    @Override
                    public Unit invoke(Bitmap bmp) {
                        if (bmp == null) return null;
                        Bitmap bitmap = BitmapUtils.INSTANCE.getBitmapWhite(bmp);

                        BitmapUtils.INSTANCE.saveFileInternalMain(PhotoEditorActivity.this, bitmap, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String s) {
                                MainPIPActivity.startActivity(s, s, PhotoEditorActivity.this, "START_PHOTO_EDIT");
                                return null;
                            }
                        });
                        return null;
                    }
                });
            } else {
                MainPIPActivity.startActivity(pathFilePhoto, pathFilePhoto, this, "START_PHOTO_EDIT");
            }
        }
        if(callFrom == ContinueWith.EMOJI_BACKGROUND.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                nextEmojiBackground(pathFileFrame, 3);
            } else {
                nextEmojiBackground(pathFilePhoto, 3);
            }
        }
    }

    /**
     * Opens the emoji background screen on the emoji category; the result returns as request 1999.
     */
    public void nextEmojiBackground(String path, int cate) {
        UtilsBackground.setType("START_PHOTO_EDIT");
        Intent intent = new Intent(this, MainEmojiBackgroundActivity.class);
        intent.putExtra("PATH", path);
        intent.putExtra("BGCHANGE_CATE_WILL_SHOW", BGChangeTypeCate.TYPE_EMOJI.ordinal());
        startActivityForResult(intent, 1999);
    }

    /**
     * A cate of -1 adds no category extra; the result returns as request 2020.
     */
    private void nextAutoBackgroundChanger(String path, int cate) {
        UtilsBackground.setType("START_PHOTO_EDIT");
        Intent intent = new Intent(this, MainAutoBackgroundChanger.class);
        intent.putExtra("PATH", path);
        if (cate != -1) {
            intent.putExtra("BGCHANGE_CATE_WILL_SHOW", cate);
        }
        startActivityForResult(intent, 2020);
    }

    /**
     * Opens the spiral tab of the emoji editor; the result returns as CODE_REQUEST_EMOJI_EDITOR.
     */
    public void nextSpiral(String path) {
        Intent intent = new Intent(this, SpiralEditorActivity.class);
        Utils.setKey("START_PHOTO_EDIT");
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_PATH_FILE_EMOJI_EDITOR(), path);
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_TAB(), SpiralEditorActivity.Companion.getTAB_SPIRAL());
        startActivityForResult(intent, CODE_REQUEST_EMOJI_EDITOR);
    }

    /**
     * Paths containing "Tattoo" load at alpha 125, about half opacity, and others at 255. An
     * out-of-memory decode adds nothing, but the photo is still marked unsaved.
     */
    private void handlerStickerResult(Intent data) {
        if (data != null) {
            Bitmap bitmap;
            String pathSticker = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
            L.d("PhotoEditorActivity", "STICKER PATH >>" + pathSticker);
            int stickerAlphaValue = pathSticker.contains("Tattoo") ? 125 : 255;
            L.d("PhotoEditorActivity", "STICKER ALPHA >>" + stickerAlphaValue);
            try {
                bitmap = BitmapFactory.decodeFile(pathSticker);
                if (bitmap != null) {
                    if(toolsSticker != null) {
                        toolsSticker.setStickerType(ToolsSticker.StickerType.STICKER);
                    }
                    loadSticker(bitmap, stickerAlphaValue, false, photoEditorUpdate.getStateItem());
                    unScalePhotoMain();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            isSave = false;
        }
    }

    /**
     * Adopts the effect output as both paths. Collage, frame and creative frame apply it through
     * nextSavePhoto, while single photo reloads it and resets the zoom.
     */
    private void handlerEffectResult(Intent data) {
        isSave = false;
        // Set new path for current photo
        pathFilePhoto = data.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH);
        pathFileEditor = pathFilePhoto;
        if (typePhotoNeedEdit == PHOTO_COLLAGE || typePhotoNeedEdit == PHOTO_FRAME || typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {
            isSaveBitmap = true;
            nextSavePhoto(pathFileEditor);
        } else {
            loadPhotoFromFile(pathFileEditor, false);
            isBitmapPhotoMainChanged = false;
            unScalePhotoMain();
            L.d("PhotoEditorActivity", "PHOTO APPLIED EFFECTS: " + pathFileEditor);
        }
    }

    /**
     * Drops any overlay filter and adopts the blur output. Collage and frame apply it through
     * nextSavePhoto; other modes reload the photo directly.
     */
    private void handlerBlurResult(Intent data) {
        isSave = false;
        isBitmapPhotoMainChanged = false;
        if (listOverlay != null) {
            listOverlay.removeFilter();
        }
        pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR");
        if (typePhotoNeedEdit == PHOTO_COLLAGE || typePhotoNeedEdit == PHOTO_FRAME) {
            nextSavePhoto(pathFileEditor);
        } else {
            loadPhotoFromFile(pathFileEditor, false);
        }
        L.d("PhotoEditorActivity", "PHOTO APPLIED BLUR: " + pathFileEditor);
        unScalePhotoMain();
    }

    /**
     * Adopts the crop output. Single photo and collage save it through fileUtilsEditor, frame mode
     * places it, and creative frame sends it to background removal with isLoadCreative set.
     */
    private void handlerCropResult(Intent data) {
        isSave = false;
        isBitmapPhotoMainChanged = false;
        pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
        Bitmap bitmap = BitmapFactory.decodeFile(pathFileEditor);
        pathFilePhoto = pathFileEditor;
        if (typePhotoNeedEdit == PHOTO_EDITOR) {
            fileUtilsEditor.saveFileMain(bitmap);
        } else if (typePhotoNeedEdit == PHOTO_FRAME) {
            pathFileFrame = pathFilePhoto;
            loadPhotoForFrameWithBitmap(bitmap, false);
        } else if (typePhotoNeedEdit == PHOTO_COLLAGE) {
            fileUtilsEditor.saveFileMain(bitmap);
        } else if (typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {
            isLoadCreative = true;
            CutBackgroundHuaweiActivity.Companion.startActivity(pathFileEditor, this);
        }
    }

    /**
     * Applies one picked photo according to the mode: single photo reloads with reduction, frame
     * mode places it, creative frame sends it for background removal, and collage uses it either
     * as a blurred background or as the new cell photo.
     */
    private void handlerPickPhotos(Intent data, int action) {
        // Only ACTION_SINGLE picks are handled here. A result without extras is ignored, and the
        // current photo stays as it is.
        if (action == PickImageActivity.ACTION_SINGLE) {
            if (data.getExtras() == null) {
                return;
            }

            isSave = false;
            L.d("FILTER_OVERLAY", "handlerPickPhotos" + pathFileEditor);
            String pathNewPhoto = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                pathFileEditor = pathNewPhoto;
                isBitmapPhotoMainChanged = false;
                UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                // Single photo reloads in the background with reduction, after dropping any
                // overlay filter.
                UtilLib.getInstance().doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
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
                // A background pick blurs a half-screen copy of the photo, using its EXIF
                // rotation, and applies it as the collage background.
                if (isPickBackground) {
                    isPickBackground = false;
                    UtilLib.getInstance().showLoading(this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            bitmapBlurForBackground = BitmapFactory.decodeFile(pathNewPhoto);
                            bitmapBlurForBackground = ExtraUtils.autoRotateBitmap(bitmapBlurForBackground, pathNewPhoto);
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
                            taskLoaderArrayList.add(asyncTaskLoader);
                        }
                    });
                } else if (pathNewPhoto != null && pathNewPhoto.length() > 0) {
                    managerCollage.changePhoto(pathNewPhoto);
                    Log.e("TRACE_COLLAGE", "pathNewPhoto = " + pathNewPhoto);
                    Log.e("TRACE_COLLAGE", "positionCollage = " + positionCollage);
                    Log.e("TRACE_COLLAGE", "pathList positionCollage = " + pathList.get(positionCollage));
                    pathList.set(positionCollage, pathNewPhoto);
                    pathFilePhoto = pathNewPhoto;
                    Log.e("TRACE_COLLAGE", "pathList positionCollage = " + pathList.get(positionCollage));
                }

            }
        }
    }

    /**
     * Hides the placeholder and sends the photo for background removal; isLoadCreative routes the
     * result to applyCreateFrame.
     */
    private void loadPhotoCreative(String pathNewPhoto, boolean isFrame) {
        viewSelectImage.setVisibility(View.GONE);
        isLoadCreative = true;
        CutBackgroundHuaweiActivity.Companion.startActivity(pathNewPhoto,this);
    }

    /**
     * Places a photo file in the frame, records it as the current path and reshows the frame list.
     */
    private void loadPhotoForFrameWithPath(String pathNewPhoto, boolean isFrame) {
        pathFileFrame = pathNewPhoto;
        pathFilePhoto = pathNewPhoto;
        bitmapCurrentPhotoFrame = managerCollage.changePhoto(pathNewPhoto, isFrame);
        photoEditorUpdate.checkBitmapFrame(bitmapCurrentPhotoFrame);
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                listFrame.setVisibleLayout(View.VISIBLE);
                managerCollage.requestLayout();
                managerCollage.invalidate();

                frameView.requestLayout();
                frameView.invalidate();

                layoutZoom.requestLayout();
                layoutZoom.invalidate();
            }
        });

    }

    /**
     * Places a bitmap in the frame and redraws the frame views; a null bitmap is ignored.
     */
    private void loadPhotoForFrameWithBitmap(Bitmap bitmapNew, boolean isFrameFromCamera) {
        L.d("TRACE", "1");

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

    private Bitmap saveStickerToMainView() {

        return AppUtils.saveViewToBitmap(stickerView);
    }

    /**
     * Returns null when there are no stickers. The handles are hidden first so that they are not
     * drawn into the capture.
     */
    private Bitmap saveImageStickerView() {
        Bitmap bitmap = null;
        if (!stickerView.isNoneSticker()) {
            showStickerTools(false);
            bitmap = saveStickerToMainView();
        }

        return bitmap;
    }

    /**
     * The capture becomes the main photo on the UI thread and is written to .tmp_photo_sticker.jpg
     * as the new pathFileEditor.
     */
    private void saveStickerToPhoto() {
        final Bitmap newBitmap = saveImageStickerView();
        if (newBitmap == null) return;
        photoMain.post(new Runnable() {
            @Override
            public void run() {
                loadPhotoBitmap(newBitmap);
                removeAllStickers();
                showToolOnTop(true);
            }
        });

        String pathTemp = AppConst.TEMP_PHOTO + ".tmp_photo_sticker.jpg";
        pathFileEditor = pathTemp;
        if (ExtraUtils.saveBitmapToJPG(newBitmap, pathTemp)) {
            L.d("OnApplyToolsSticker", "pathFileEditor = " + pathFileEditor);
        }
    }

    /**
     * Hides the loading dialog, then on the handler shows a 30 s timed interstitial before opening
     * the save screen.
     */
    private void showSaveWithAdsDialog(final String pathFile) {
        UtilLib.getInstance().hideLoading();
        UtilLib.getInstance().handlerDoWork(() -> InstanceConnectLibWithAds.showInterstitialWithTime(() ->
        {
            goSaveScreen(pathFile);
            return null;
        }, InstanceConnectLibWithAds.time30s));
    }


    /**
     * Prepares a file for blur or effects, then opens that screen. Blur saves currentPhotoBitmap
     * when the overlay is shown, and effects save it when the bitmap has been transformed;
     * otherwise pathFileEditor is reused. An empty saved path means the screen is not opened.
     */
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
                if (type == SaveFirst.BLUR) {
                    //save cho blur
                    if (isFilterShow()) {
                        pathFileSaved = fileUtilsEditor.saveInternal(currentPhotoBitmap);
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
                        BlurActivity.startBlurActivityForResult(PhotoEditorActivity.this
                                , pathFileSaved, RequestCode.BLUR);
                    } else {
                        FilterEffectsActivity.startEffectActivityForResult(PhotoEditorActivity.this
                                , pathFileSaved, RequestCode.SAVE_EFFECT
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

    /**
     * Saves under a name of the form image followed by the current millis and .jpg. Single photo
     * and creative frame go through saveForPhotoEditor, and the others through the collage
     * capture, with errors shown as a toast.
     */
    private void savePhoto() {
        String name = "image" + System.currentTimeMillis() + ".jpg";
        String finalPath = AppConst.PATH_FILE_SAVE_PHOTO + name;

        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR
                || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            saveForPhotoEditor(finalPath);

        } else {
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
     * Captures and saves a collage or frame. Collage captures the root and the border separately
     * on the UI thread, then composes them in the background; frame mode captures the zoom layout.
     */
    private void saveForPhotoCollageAndPhotoFrames(final String finalPath) throws OutOfMemoryError, Exception {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
            saveScaleX = managerCollage.getViewBorder().getScaleX();
            saveScaleY = managerCollage.getViewBorder().getScaleY();
            // Squashing the border view to scale 0 hides it in the root capture; it is then
            // restored and captured on its own, to be drawn back in the background step.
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
                    Canvas canvas = new Canvas(bitmapRootCollage);
                    Paint paint = new Paint();
                    // Centres the border capture on the root capture; the stickers are drawn last,
                    // at the origin.
                    float x = bitmapRootCollage.getWidth() / 2 - bitmapViewBorder.getWidth() / 2;
                    float y = bitmapRootCollage.getHeight() / 2 - bitmapViewBorder.getHeight() / 2;
                    canvas.drawBitmap(bitmapViewBorder, x, y, paint);
                    canvas.drawBitmap(bitmapSticker, 0, 0, paint);
                } else {
                    bitmapRootCollage = AppUtils.saveViewToBitmap(layoutZoom);
                }
                // From API 29 the image is written through saveExternal and pathAddGallery takes
                // the returned path; older versions write finalPath directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    new FileUtilsEditor(PhotoEditorActivity.this, pathF -> {
                        return null;
                    }).saveExternal(bitmapRootCollage, "" + System.currentTimeMillis()
                            , ".jpg", "image/jpeg", AppConst.FOLDER_SAVE_PHOTO, pathAddGallery -> {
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

    /**
     * Saves a single photo or creative frame, and shows the save screen on success.
     */
    private void saveForPhotoEditor(String finalPath) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            photoMain.setImageBitmap(null);
            // Creative frame saves at 3:4, so a 1080 wide layout becomes 1440 high.
            resizeLayoutZoom(layoutZoom.getWidth(), (int) (layoutZoom.getWidth() / (3f / 4)));
        }

        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // With the overlay shown, the sticker view is captured, masked with the frame in
                // creative-frame mode. Otherwise currentPhotoBitmap is written as it is.
                if (isFilterShow()) {
                    Bitmap bitmap = null;
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                        Bitmap bitmapFrameNew = creativeFrame.getBitmap();
                        Bitmap bitmap1 = getViewBitmap(stickerView);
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

                AppUtils.addPhotoToGallery(PhotoEditorActivity.this, finalPath);
            }
        }, new IGetAsyncTaskLoader() {

            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }

    /**
     * Captures a view through its drawing cache and restores the view's cache settings afterwards.
     * The background colour is set to 0 for the capture, and an old cache built with another
     * colour is destroyed first. Returns null when the cache cannot be built.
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
        // The result is created before destroyDrawingCache runs.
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

    public void showToolOnTop(boolean isShow) {
    }

    @Override
    public void OnShowToolsSticker() {
    }

    @Override
    public void OnHideToolsSticker() {
    }

    /**
     * Rearranges the collage cells for the chosen layout in the background, then re-lays them out
     * on completion.
     */
    @Override
    public void OnItemLayoutClick(final int pos) {
        Log.d("LOC_VP_COLLAGE", "OnItemLayoutClick=" + pos);
        UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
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

    /**
     * Touching a collage cell closes the other panels. Collage and frame modes show the collage
     * bottom tools, while single photo only hides the overlay list.
     */
    @Override
    public void OnItemImageViewCollageTouch(boolean isIconAddShow) {
        Log.d("LOC_VP_COLLAGE", "isIconAddShow=" + isIconAddShow);
        L.d("PhotoEditorActivity", "COLLAGE TOUCHED!="+managerCollage.getIndexDefineCollage());
        goneViewCollage();
        isCollageClick = false;
        hideAllTabPhotoEditor();
        hideViewAllTab();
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

    /**
     * Hides the main tools and opens the single picker to replace the touched cell.
     */
    @Override
    public void OnChangePhotoForImageViewCollage() {
        showMainPhotoTools(false);
        pickPhotoMain(PickImageActivity.ACTION_SINGLE);
    }

    @Override
    public void OnAddPhotoClick() {
    }

    /**
     * Sets the frame overlay's alpha when the frame view still exists.
     */
    @Override
    public void OnChangeAlphaLayoutFrame(float alpha) {
        if (frameView != null) {
            frameView.setAlpha(alpha);
        }
    }

    /**
     * Records the selected cell's path, index and bitmap. A cell without a bitmap stops here; the
     * first valid selection switches to the edit tab once.
     */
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
        if (isEdit == false) {
            photoEditorUpdate.setTabEdit();
            isEdit = true;
        }
        adjustmentPhotoView.setBitmap(bitmapCollage);
    }

    @Override
    public void OnFilterNewClick() {
    }

    /**
     * Downloads a new frame and, if its position maps to a different define, tells the collage
     * manager about the new cell count and layout index. For example, going from a 2-cell define
     * to a 3-cell one calls totalCollageItemContainerChange, while the same count with a different
     * index only calls indexDefineCollageChange.
     */
    @Override
    public void OnItemFrameClick(String itemFrame, int indexFrame) {
        if (!isDownloadResourceDone) {
            return;
        }
        if (!urlItemFrameClick.equals(itemFrame)) {
            urlItemFrameClick = itemFrame;
            downloadResource(itemFrame, Download.FRAME);

            mPhotoCategorySelected.setPhotoFramePosition(indexFrame);

            int indexDefineCollageTemp = indexDefineCollage;
            int totalCollageItemContainerTemp = totalCollageItemContainer;
            getTotalCollageItemContainerAndIndexDefineCollage();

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

    /**
     * Reloads the creative frame's layers from the chosen folder and hides the loading view.
     */
    @Override
    public void OnItemCreateFrameClick(String pathFileCreativeFrame) {
        getFileBitmapCreativeFrame(pathFileCreativeFrame);
        loadingFrame.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean isShow) {
        loadingFrame.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Collage border size, corner and spacing changes each mark the photo unsaved and pass the
     * value to the collage manager.
     */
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
     * Parses strings such as #FFFFFF; an unknown format makes Color.parseColor throw
     * IllegalArgumentException.
     */
    public void setCollageBackgroundColor(String color) {
        isSave = false;
        setCollageBackgroundColor(Color.parseColor(color));
    }

    /**
     * Colours both the on-screen background and the collage manager's background.
     */
    public void setCollageBackgroundColor(int color) {
        viewBackgroundCollage.setBackgroundColor(color);
        managerCollage.setBackgroundColorCollage(color);
    }

    /**
     * Blurred backgrounds are stretched to the screen square. Other images tile in both directions
     * and are rendered at the background view's current size, which must be non-zero for
     * createBitmap.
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

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // render the tiled background into a bitmap for the collage
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, width, height);
            d.draw(canvas);

            managerCollage.setBackgroundBitmapCollage(bitmap);
        }
    }

    /**
     * Sizes the collage background and makes it visible.
     */
    private void resizeBackgroundCollage(int width, int height) {
        viewBackgroundCollage.getLayoutParams().width = width;
        viewBackgroundCollage.getLayoutParams().height = height;
        viewBackgroundCollage.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is built once and reused, and its result is added as a text-type sticker.
     */
    public void showDialogAddText() {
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
     * isForceDownload fetches the URL again even when it matches the last background.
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

    /**
     * Marks the next pick as a collage background, then opens the single picker.
     */
    public void nextPicListImageForListBackground() {
        isPickBackground = true;
        pickPhotoMain(PickImageActivity.ACTION_SINGLE);
    }

    public void gotoMenuScreen() {
        goToMenu();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing menu instance instead of stacking a new
     * one, then this screen finishes.
     */
    private void goToMenu() {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Last sticker page index from shared preferences, 0 when none is stored.
     */
    private int getLastIndexStickerPage() {
        return SharePrefUtils.getInt("STICKER_INDEX_PAGE", 0);
    }

    /**
     * The picker allows 1 to 9 images. The action is remembered in ACTION_PICK_PHOTO for
     * handlerPickPhotos.
     */
    private void pickPhotoMain(int action) {
        ACTION_PICK_PHOTO = action;
        Intent intent = new Intent(this, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        intent.putExtra("KEY_ACTION", ACTION_PICK_PHOTO);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    /**
     * Picks the crop source by mode: the cell path for collage modes, the frame path for frames,
     * and pathFileEditor otherwise, where an empty path starts nothing.
     */
    private void goCropPhotoScreen() {
        Log.d("goCropPhotoScreen", "pathFileEditor=" + pathFileEditor);
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {         //photo collage

            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFilePhoto)));
            startActivityForResult(intent, RequestCode.CROP);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            //photo frame
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileFrame)));
            startActivityForResult(intent, RequestCode.CROP);
        } else if (!pathFileEditor.isEmpty()) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(intent, RequestCode.CROP);
        }
    }

    /**
     * Same source choice as goCropPhotoScreen, but for the cartoon crop, whose result comes back
     * as CROPCARTOON.
     */
    private void goCropCartoonPhotoScreen() {
        Log.d("goCropPhotoScreen", "pathFileEditor=" + pathFileEditor);
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {         //photo collage

            Intent intent = new Intent(this, CropCartoonActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFilePhoto)));
            startActivityForResult(intent, RequestCode.CROPCARTOON);
        } else if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            //photo frame
            Intent intent = new Intent(this, CropCartoonActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileFrame)));
            startActivityForResult(intent, RequestCode.CROPCARTOON);
        } else if (!pathFileEditor.isEmpty()) {
            Intent intent = new Intent(this, CropCartoonActivity.class);
            intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(intent, RequestCode.CROPCARTOON);
        }
    }

    /**
     * Marks the state as saved and opens the saved-photo screen with the file path.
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
        IntentFilter filter = new IntentFilter();
        filter.addAction("BAZOOKA_ACTION_RELOAD_FONTS");
        broadcast = new FontsReload();
        registerReceiver(broadcast, filter);
    }

    /**
     * Closes the tab panels and embedded tool views, gated by isShowTutorial. The first call only
     * arms the flag, and only when continueWith is crown, tattoo or sticker. Since nothing else
     * sets the flag, for other launches every call returns before hiding anything.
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
     * Hides every tab panel child, refreshing the tab colours once for each child.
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
}
