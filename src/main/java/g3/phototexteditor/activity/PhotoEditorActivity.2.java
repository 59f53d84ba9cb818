package g3.phototexteditor.activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.Type;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.crophoto.libsticker.ui.view.StickerViewV2Reskin;
import g3.module.border.ui.BorderViewReskin;
import g3.moduletextonphoto.view.MTManagerTextEditor2;
import g3.phototexteditor.R;
import g3.phototexteditor.components.ListCreativeFrame;
import g3.phototexteditor.components.ListFrame;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.components.ToolsTop;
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
import java.util.ArrayList;
import zensaria.util.L;

public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom,
        OnLayoutTools,
        OnToolsSticker,
        OnToolsTop,
        OnListFilter,
        OnListLayout,
        OnBorder,
        ListenerManagerCollageForActivity,
        OnListFrame,
        ScaleImageView.ScaleImageListener,
        DialogInputText.InterFaceDialog {

    /**
     * currentSticker follows every touch, add, click and drag, and is cleared on delete. mSticker
     * is only set by a touch down with a non-null sticker and is never cleared here.
     */
    private Sticker currentSticker;
    private View layoutBottom;
    private ListCreativeFrame listCreativeFrame;
    private ListFrame listFrame;
    private ListLayout listLayout;
    private Sticker mSticker;
    private MTManagerTextEditor2 mTManagerTextEditor2;
    PhotoEditorUpdate photoEditorUpdate;

    @BindView(R.id.rlTopTextOnReskin)
    RelativeLayout rlTopTextOnReskin;

    @BindView(R.id.sticker_view)
    StickerView stickerView;

    @BindView(R.id.text_title_sticker_tools_sticker)
    TextView text_title_sticker_tools_sticker;

    private ToolsMasterBottom toolsMasterBottom;
    private ToolsSticker toolsSticker;
    private ToolsTop toolsTop;
    TypePhotoEditor typePhotoNeedEdit;

    private Boolean isCrop = false;
    private int widthDefault = 0;
    private int heightDefault = 0;
    private int positionCollage = 0;

    private boolean isTextSticker = false;

    private int indexDefineCollage = -1;
    private int totalCollageItemContainer = -1;
    private SortTabIcon firstTabIcon = SortTabIcon.TATTOO;
    private boolean isBitmapPhotoMainChanged = false;
    private int ACTION_PICK_PHOTO = 0;
    private String urlItemFrameClick = "";
    private String urlItemBackgroundClick = "";
    private boolean isDownloadResourceDone = true;
    private int withFilterTarget = 0;
    private int heightFilterTarget = 0;

    private boolean isSave = true;

    private String modeProgress = "MORE_OVERLAY";

    private int progressModeFrame = 0;

    private boolean isSaveBitmap = false;

    boolean isBitmapFrame = false;

    private boolean isAdjustment = false;
    private boolean isCollageClick = false;
    private boolean isFilterClick = false;
    private boolean isCartoon = false;
    private boolean isStyletranfer = false;

    final String baseUrlStickerV2 = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/";
    final String parameterStickerV2 = "o/API%2FAllApp%2Fsticker_v2.json?alt=media&token=YOUR_STORAGE_TOKEN";
    final String folderCacheNameStickerV2 = "folderSticker";
    final String cacheTimeFolderStickerV2 = "folderStickerTime";
    final String cacheFolderLockedStickerV2 = "cacheFolderLocked";

    StickerViewV2Reskin stickerViewV2 = null;
    private BorderViewReskin borderView = null;
    LinearLayout layoutContainerOfLibBorderLayout = null;
    private RelativeLayout libLayoutBorder = null;

    private Bitmap bitmapBlurForBackground = null;

    private final Boolean isColor = false;
    private boolean isTouchDow = false;
    private boolean isBack = false;

    private final StickerView.OnStickerOperationListener onStickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerTouchDown(Sticker sticker) {
            // Touch handling runs only while the view holds at least one sticker. Opening sticker
            // tools also hides the frame, creative frame and layout lists if they exist.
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
                // A null sticker skips the type-specific setup, but the shared hide and show steps
                // below still run.
                if (sticker != null) {
                    mSticker = sticker;
                    currentSticker = sticker;
                    // A sticker with a null type takes the non-text branch.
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
                                // This reads currentSticker when the runnable fires, 50 ms later,
                                // not when it was posted, so a sticker chosen in between is the
                                // one passed in.
                                mTManagerTextEditor2.showEditorTools((TextSticker) currentSticker);
                                findViewById(R.id.topBar).setVisibility(View.GONE);
                                showAlpha(rlTopTextOnReskin);
                            }
                        }, 50L);
                    } else {
                        // This loop sends the same notification once per entry in arrStickerMedia,
                        // since the contains check does not use i. When the list is empty, no tab
                        // is notified here; only a CUSTOM sticker is notified below.
                        for (int i = 0; i < arrStickerMedia.size(); i++) {
                            if (arrStickerMedia.contains(sticker)) {
                                photoEditorUpdate.notifyItem(sticker.getTypeTab());
                            } else {
                                photoEditorUpdate.notifyItem("STICKER");
                            }
                        }
                        // The top bar, bottom layout and text header are only swapped back when
                        // text mode had hidden the top bar.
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
                hideAllTabPhotoEditor();
                showAlphaForSticker(true);
                // This must follow setStickerType in both branches, so the button colour matches
                // the current sticker kind.
                toolsMasterBottom.setColorSelectForButtonSticker(toolsSticker.getStickerType());
                showMainPhotoTools(false);
                if (toolsTop != null && toolsTop.isShow()) {
                    showToolOnTop(false);
                }
            }
        }

        @Override
        public void onStickerAdded(Sticker sticker) {
            // Unlike touch down, adding a sticker sets neither mSticker nor the tab notification
            // or sticker type.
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
            isBack = true;
            currentSticker = null;
            // isBack is set before this fires, and the post runs after the rest of this method,
            // whether or not any stickers remain.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 50L);
            // Removing the last sticker also closes the sticker bar. Otherwise only the sticker
            // alpha state is turned off.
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
            // The drag result comes from the view's current sticker, not from the callback
            // argument.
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
            // Double tap and the edit-text action both open text editing, and only for
            // TextSticker.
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

    private float dx = 0.0F;
    private float dy = 0.0F;
    private float scale = 0.0F;
    private int zoom = 1;
    float scaleFactor = 0.05F;
    /**
     * Built during construction, so it posts to the looper of the thread that creates the
     * activity.
     */
    private final Handler mHandler = new Handler();

    // Steps the view scale in or out (zoom == 1 zooms in, up to 8x; otherwise out, down to 1x)
    private final Runnable mRunnableZoom = new Runnable() {
        @Override
        public void run() {
            // The step sign follows zoom: +0.05 when zoom is 1, -0.05 for any other value.
            scaleFactor = zoom == 1 ? 0.05F : -0.05F;
            View view = child();
            float scaleX = view.getScaleX();
            float scaleY = view.getScaleY();
            L.i("PhotoEditorActivity", "ZOOM X:" + scaleX);
            L.i("PhotoEditorActivity", "ZOOM TYPE:" + zoom);
            if (zoom == 1) {
                // Only scaleX is tested. Above 8 it is reset to exactly 8 while scaleY is left as
                // is. At exactly 8 nothing changes. Example: 7.98 steps to 8.03, and the next tick
                // clamps X back to 8.
                if (scaleX > 8.0F) {
                    scaleView(view, 8.0F, scaleY);
                } else if (scaleX < 8.0F) {
                    scaleView(view, scaleX + scaleFactor, scaleY + scaleFactor);
                }
            } else if (scaleX <= 1.0F) {
                scaleView(view, 1.0F, scaleY);
            } else if (scaleX > 1.0F) {
                scaleView(view, scaleX + scaleFactor, scaleY + scaleFactor);
            }
            zoom();
        }
    };

    private int callFrom = ContinueWith.NONE.getValue();
    private final int CODE_REQUEST_EMOJI_EDITOR = 1010;
    private final ArrayList<Sticker> arrStickerMedia = new ArrayList<>();
    private boolean isShowDialogRemoveBg = false;
    private String pathOriginLib = "";

    int count = 0;
    int maxItemCollage = 10;

    /**
     * The timestamp is taken once per activity instance, so instances created in different
     * milliseconds get different cache names.
     */
    String fileNameCacheForCollage = "" + System.currentTimeMillis();

    private boolean isLoadCreative = false;

    private Bitmap bitmapCurrentPhotoFrame = null;

    /**
     * isColor is a Boolean object, not a compile-time constant, so it must stay declared above
     * this field; declared below, isEdit would read null.
     */
    private Boolean isEdit = isColor;

    private boolean isPickBackground = false;

    private boolean isShowTutorial = false;
}
