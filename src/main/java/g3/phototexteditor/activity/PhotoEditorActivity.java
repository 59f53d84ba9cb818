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

/**
 * The activity itself is the callback for every tool panel, the collage manager, image scaling and
 * the text input dialog, so those components report back through its interface methods.
 */
public class PhotoEditorActivity extends BaseActivity
                implements OnToolsMasterBottom,
                OnLayoutTools, OnToolsSticker,
                OnToolsTop, OnListFilter, OnListLayout, OnBorder,
                ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener , DialogInputText.InterFaceDialog {
    /**
     * Callback for when a loading step closes; the instance in use is held in ILoadingComplete.
     */
    interface ILoading {
        void OnLoadingClose();
    }
    private static final String TAG = PhotoEditorActivity.class.getSimpleName();
    /**
     * Request code used to match the result of a started screen; it has to differ from every other
     * request code this activity uses, including CODE_REQUEST_EMOJI_EDITOR, or their results
     * cannot be told apart.
     */
    private static final int REQUEST_CODE_INTRO_EMOJI_BACKGROUND = 1998;
    /**
     * Final with no initializer, so every constructor must assign it exactly once; the same holds
     * for the other final fields below.
     */
    private final ArrayList<Sticker> arrStickerMedia;
    List<BitmapStickerIcon> iconToolText;
    List<BitmapStickerIcon> iconToolSticker;
    String pathFilePhoto = "";
    TypePhotoEditor typePhotoNeedEdit;

    /**
     * ButterKnife writes bound views straight into these fields, so they cannot be private or
     * static, and they stay null until binding has run.
     */
    @BindView(R.id.rlTopTextOnReskin)
    RelativeLayout rlTopTextOnReskin;
    @BindView(R.id.btnApplyTexOnReskin)
    ImageView btnApplyTexOnReskin;
    @BindView(R.id.btnCloseTexOnReskin)
    ImageView btnCloseTexOnReskin;
    FileUtilsEditor fileUtilsEditor;
    PhotoEditorUpdate photoEditorUpdate;
    @BindView(R.id.text_title_main_editor)
    TextView text_title_main_editor;
    @BindView(R.id.root_collage)
    FrameLayout rootCollage;
    /**
     * This id comes from the g3.modulepip resource class, so the layout bound to this activity
     * must contain a view with that id or binding fails.
     */
    @BindView(g3.modulepip.R.id.layoutAds)
    LinearLayout layoutAds;
    /**
     * An Android receiver can only be unregistered with the same instance that was registered.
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
    private Bitmap bitmapViewBorder;
    RemoveBackgroundSheetFragment removeBackgroundSheetFragment;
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
    private ArrayList<String> pathList;
    private Bitmap bitmapRootCollage;
    private int continueWith;
    /**
     * Boxed Boolean, so it may hold null; unboxing it in a condition while it is null throws
     * NullPointerException. The same applies to isColor and isEdit.
     */
    private Boolean isCrop;
    private int widthDefault;
    private int heightDefault;
    private CartoonActivity cartoonActivity;
    private int positionCollage;
    private boolean isTextSticker;
    private Bitmap bitmapCollage;
    private int indexDefineCollage;
    private int totalCollageItemContainer;
    private float saveScaleX;
    private float saveScaleY;
    private ListBackground listBackground;
    private SortTabIcon firstTabIcon;
    private ListLayout listLayout;
    private ListFrame listFrame;
    private ListCreativeFrame listCreativeFrame;
    private PhotoFrames mPhotoCategorySelected;
    private ListPhotoFrame mPhotoCreativeCategorySelected;
    private boolean isBitmapPhotoMainChanged;
    private int ACTION_PICK_PHOTO;
    private String urlItemFrameClick;
    private String urlItemBackgroundClick;
    private boolean isDownloadResourceDone;
    private String pathFileEditor;
    private String pathFileFrame;
    private String pathFileCreativeFrame;
    private int withFilterTarget;
    private int heightFilterTarget;
    private boolean isSave;
    private String modeProgress;
    private int progressModeFrame;
    private boolean isSaveBitmap;
    boolean isBitmapFrame;
    private boolean isAdjustment;
    private boolean isCollageClick;
    private boolean isFilterClick;
    private boolean isCartoon;
    private boolean isStyletranfer;

    /**
     * stickerViewV2 config
     */
    final String baseUrlStickerV2;
    final String parameterStickerV2;
    final String folderCacheNameStickerV2;
    final String cacheTimeFolderStickerV2;
    final String cacheFolderLockedStickerV2;
    StickerViewV2Reskin stickerViewV2;
    private BorderViewReskin borderView;
    LinearLayout layoutContainerOfLibBorderLayout;
    private RelativeLayout libLayoutBorder;
    private Bitmap bitmapBlurForBackground;
    private ConstraintLayout rootLibBorderLayoutBorder;
    private final Boolean isColor;
    private boolean isTouchDow;
    private boolean isBack;

    private Sticker currentSticker;
    private Sticker mSticker;
    private final StickerView.OnStickerOperationListener onStickerListener;


    /*pinch to zoom*/
    float scaleFactor;
    private int zoom;
    private int callFrom;
    private final Handler mHandler;

    private final Runnable mRunnableZoom;

    private float dx;
    private float dy;
    private float scale;

    private final int CODE_REQUEST_EMOJI_EDITOR;
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    /**
     * Single listener slot; assigning a new one replaces the previous listener.
     */
    private ILoading ILoadingComplete;
    private Bitmap currentPhotoBitmap;
    private Boolean isEdit;
    private  DialogInputText dialogInputText;
    private MTInputText mInputText;
    private MTManagerTextEditor2 mTManagerTextEditor2;
    private boolean isShowTutorial;
    private  ShowTextEditor showTextEditor;
    private boolean isShowDialogRemoveBg;
    private String pathOriginLib;
    int count;
    int maxItemCollage;
    String fileNameCacheForCollage;
    private boolean isLoadCreative;
    private Bitmap bitmapCurrentPhotoFrame;
    private boolean isPickBackground;

    /**
     * Reloads the font tabs of the text input dialog when the font reload broadcast arrives.
     */
    private class FontsReload extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // getAction() can return null, so it is checked before equals(); intents with any
            // other action are ignored.
            if (intent.getAction() != null && intent.getAction().equals("BAZOOKA_ACTION_RELOAD_FONTS")) {
                // The dialog may not exist yet when the broadcast arrives; in that case there is
                // no font list to refresh and the event is dropped.
                if (dialogInputText == null) {
                    return;
                }
                dialogInputText.reloadListTabFont();
            }
        }
    }

}
