package g3.phototexteditor.activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.sticker.StickerView;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.cartoonmodule.CartoonActivity;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.moduletextonphoto.view.MTInputText;
import g3.moduletextonphoto.view.MTManagerTextEditor2;
import g3.phototexteditor.R;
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
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;
import g3.phototexteditor.utils.photoeditor.ShowTextEditor;
import java.util.ArrayList;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.util.SharePrefUtils;
import zensaria.util.UtilLib;

/**
 * Editor screen for single photos, collages, frames and creative frames; the mode comes from the
 * launching intent's extras.
 */
public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker, OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    RemoveBackgroundSheetFragment removeBackgroundSheetFragment;

    private SortTabIcon firstTabIcon;
    private ILoading ILoadingComplete;
    private boolean isSortTab;
    private ShowTextEditor showTextEditor;
    private MTInputText mInputText;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    private View layoutBottom;
    PhotoEditorUpdate photoEditorUpdate;
    private MTManagerTextEditor2 mTManagerTextEditor2;
    @BindView(R.id.text_title_main_editor)
    TextView text_title_main_editor;
    private LinearLayout layout_tool_sticker;
    private View icSticker;
    private View icListFrameReskin;
    private RelativeLayout rlViewWatermark, layoutListFrame;
    private ImageView imgCloseWaterMark;
    private boolean isSave;
    private int continueWith;
    @BindView(R.id.viewCreateFrame)
    FrameLayout viewCreateFrame;
    TypePhotoEditor typePhotoNeedEdit;
    private LinearLayout viewBottomCollage;
    private RelativeLayout rlSizeViewImage, rlWaterShow;
    private ArrayList<AsyncTaskLoader> taskLoaderArrayList;

    private CartoonActivity cartoonActivity;

    @BindView(g3.modulepip.R.id.layoutAds)
    LinearLayout layoutAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the fade animation applies to this activity's
        // entry.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        setContentView(R.layout.activity_photo_editor);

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
        saveFiletoCache();
        // Fields marked @BindView stay null until this runs, so it must follow setContentView and
        // precede photoMain.setCallback and any use of stickerView, viewCreateFrame or the title
        // view.
        ButterKnife.bind(this);
        photoMain.setCallback(this);
        registerReloadEvents();
        isSave = false;
        setSizeDefault();
        // Must exist before doBackGround starts, because the gettask callback below adds to it.
        taskLoaderArrayList = new ArrayList<>();
        SharePrefUtils.putBoolean("isShowFullWhenActivityResult", true);
        // Default mode, overwritten from the extras when a bundle is present.
        typePhotoNeedEdit = TypePhotoEditor.PHOTO_EDITOR;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            continueWith = ContinueWith.NONE.getValue();
            // A missing key gives null here; then no title branch and no init branch matches, yet
            // onCompleted still builds the text editor and views.
            typePhotoNeedEdit = (TypePhotoEditor) bundle.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
            // Bundle.getInt returns 0 when the key is absent, so this always replaces the value
            // set just above.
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
            // The loading overlay stays up until onCompleted hides it, after the mode's init has
            // finished.
            UtilLib.getInstance().showLoading(this);
            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                @Override
                public void onDoBackGround(boolean isCancelled) {
                    // The bundle is captured by the anonymous callback; these fields are only set
                    // once the background body runs.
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
                        // This body runs through doBackGround, so the view change is posted to the
                        // UI thread instead of being made directly.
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
                    // The manager is built first because MTInputText and ShowTextEditor both take
                    // it; setStickerView ties text stickers to the shared stickerView.
                    mTManagerTextEditor2 = new MTManagerTextEditor2(PhotoEditorActivity.this);
                    mInputText = new MTInputText(PhotoEditorActivity.this, mTManagerTextEditor2);
                    mTManagerTextEditor2.setStickerView(stickerView);
                    showTextEditor = new ShowTextEditor(PhotoEditorActivity.this, stickerView, (LinearLayout) findViewById(R.id.pip_layout_tool_sticker_root_view), (SeekBar) findViewById(R.id.pip_layout_tool_sticker_sb_alpha), mTManagerTextEditor2);
                    initViews();
                    createSticker();
                    if (continueWith == ContinueWith.TEXT.getValue()) {

                    }
                    // The listener is optional; a null one is simply skipped.
                    if (ILoadingComplete != null) {
                        ILoadingComplete.OnLoadingClose();
                    }
                    UtilLib.getInstance().hideLoading();
                    // The continueWith code picks a starting tab, a position in that tab's list
                    // and, for most codes, an item name to click. Positions and names must match
                    // the entries PhotoEditorUpdate builds for that tab.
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
                        // Only the position is set here; no item is clicked.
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
                @Override
                public void gettask(AsyncTaskLoader aTask) {
                    // Every loader the background call creates is kept in this list.
                    taskLoaderArrayList.add(aTask);
                }

            });
        } else {
            // finish() does not leave onCreate; the setup calls below still run when there are no
            // extras.
            finish();
        }

        // These run on the main thread right away, possibly before the background init and
        // onCompleted have finished.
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

}
