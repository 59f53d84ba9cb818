package g3.phototexteditor.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.sticker.StickerView;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.crophoto.libsticker.ui.view.StickerViewV2Reskin;
import g3.module.border.ui.BorderViewReskin;
import g3.module.g3libfilter.utils.UtilsCateFilterNew;
import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.moduleconnectlibwithads.RewardVideoCallback;
import g3.phototexteditor.R;
import g3.phototexteditor.components.ListCreativeFrame;
import g3.phototexteditor.components.ListFrame;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.creativeframe.data.entities.DataModeFrame;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.creativeframe.utils.ConstantCreativeFrame;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.custom.TutPinchZoomOverlay;
import g3.phototexteditor.dialog.DialogInputText;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import lib.mylibutils.MyLog;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.model.Define;
import lib.mylibutils.model.PhotoFrames;
import zensaria.myinterface.IHandler;
import zensaria.util.L;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

/**
 * Editor screen that hosts sticker, border, frame and creative-frame tools over one main photo.
 * Whenever the picture or its layers change, isSave is set back to false.
 */
public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker, OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    String pathFilePhoto = "";
    PhotoEditorUpdate photoEditorUpdate;
    TypePhotoEditor typePhotoNeedEdit;
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    LinearLayout layoutContainerOfLibBorderLayout;
    @BindView(R.id.llModeMultiple)
    LinearLayout llModeMultiple;
    @BindView(R.id.llModeLighten)
    LinearLayout llModeLighten;
    @BindView(R.id.llModeScreen)
    LinearLayout llModeScreen;
    @BindView(R.id.llModeDarken)
    LinearLayout llModeDarken;
    @BindView(R.id.llModeAdd)
    LinearLayout llModeAdd;
    Bitmap bitmapBackground, bitmapOverlay, bitmapMask;
    @BindView(R.id.llModeOverlay)
    LinearLayout llModeOverlay;
    StickerViewV2Reskin stickerViewV2;
    private BorderViewReskin borderView;
    @BindView(R.id.creativeFrame)
    CreativeFrame creativeFrame;
    @BindView(R.id.viewSelectImage)
    View viewSelectImage;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.photo_zoom_tutorial)
    TutPinchZoomOverlay photoTutZoom;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    private View icSticker;
    private int continueWith;
    private Bitmap currentPhotoBitmap;
    private ToolsMasterBottom toolsMasterBottom;
    private ToolsSticker toolsSticker;
    private RelativeLayout libLayoutBorder;
    private ListFrame listFrame;
    private String pathFileFrame;
    private String pathFileCreativeFrame;
    private String pathFileEditor;
    private ArrayList<String> pathList;
    private PhotoFrames mPhotoCategorySelected;
    private boolean isSave;
    private boolean isBitmapPhotoMainChanged;
    @BindView(R.id.loadingFrame)
    LinearLayout loadingFrame;
    @BindView(R.id.mainView)
    FrameLayout mainView;
    private ListPhotoFrame mPhotoCreativeCategorySelected;
    private RelativeLayout rlViewPhotoMain;
    private RelativeLayout rlViewWatermark;
    private ConstraintLayout rootLibBorderLayoutBorder;
    private ListCreativeFrame listCreativeFrame;

    private void createSticker() {
        icSticker = findViewById(R.id.icSticker);
        // Callbacks, in order: hide the editor tabs and sticker icon, then open the sticker page
        // and tool, then show a reward video.
        stickerViewV2 = new StickerViewV2Reskin(this, () -> {
            hideAllTabPhotoEditor();
            icSticker.setVisibility(View.GONE);
            return null;
        }, () -> {
            stickerViewV2.showPage(continueWith);
            // Any continueWith other than NONE also opens the sticker tool and highlights its
            // button.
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
        stickerViewV2.setOnSetStickerListener((bitmap) -> {
            if (toolsSticker != null) {
                toolsSticker.setStickerType(ToolsSticker.StickerType.STICKER);
            }
            // The sticker is added at full opacity, 255.
            loadSticker(bitmap, 255, false, photoEditorUpdate.getStateItem());
            unScalePhotoMain();
            hideAllTabPhotoEditor();
            icSticker.setVisibility(View.GONE);
            toolsMasterBottom.clearColorSelect();
            toolsMasterBottom.setColorSelectForButtonSticker(ToolsSticker.StickerType.STICKER);

            isSave = false;
        });
    }

    private void showTutorial(final boolean isShow) {
        // Posting to the UI thread lets this be called from any thread.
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

    private void initBorder() {
        LinearLayout.LayoutParams params;
        layoutContainerOfLibBorderLayout = findViewById(R.id.layoutContainerOfLibBorderLayout);

        libLayoutBorder = (RelativeLayout) View.inflate(this, R.layout.libborder_layout_border1, null);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        libLayoutBorder.setLayoutParams(params);

        rootLibBorderLayoutBorder = libLayoutBorder.findViewById(R.id.rootLibBorderLayoutBorder);
        // Taking the click keeps taps on the border panel from reaching the editor views below it.
        rootLibBorderLayoutBorder.setOnClickListener(v -> {
            // Do nothing. Consume click event
        });
        ImageView imgSave = rootLibBorderLayoutBorder.findViewById(R.id.imgBorderSave);
        imgSave.setOnClickListener(v -> borderView.saveFile(bitmap -> {
            runOnUiThread(() -> {
                saveBitmapBorderLayout(bitmap);
            });
            return null;
        }));

        ImageView imgBorderClose = rootLibBorderLayoutBorder.findViewById(R.id.imgBorderClose);
        // Removing the panel drops it entirely. The next open inflates a fresh one.
        imgBorderClose.setOnClickListener(v -> {
            photoEditorUpdate.updateColorItem();
            layoutContainerOfLibBorderLayout.removeAllViews();
        });
    }

    public void saveBitmapBorderLayout(final Bitmap bitmap) {
        // In frame mode the bordered bitmap goes straight into the frame. Otherwise it is written
        // to a file and reloaded from disk.
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            loadPhotoForFrameWithBitmap(bitmap, false);
        } else {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    L.d("PhotoEditorActivity", "saveBitmapBorderLayout: bitmap.getWidth = " + bitmap.getWidth());
                    L.d("PhotoEditorActivity", "saveBitmapBorderLayout: bitmap.getHeight = " + bitmap.getHeight());
                    // The same file name is used on every save, so each save replaces the last
                    // one.
                    final String path = UtilLibKotlin.saveToInternalStorage(PhotoEditorActivity.this, bitmap, "borderTmp.jpg", true);
                    // An empty path means the save failed. The current photo is left unchanged.
                    if (path.length() > 0) {
                        handlerBorderLayoutResult(path);
                    } else {
                        zensaria.util.T.show(R.string.error_save_image);
                    }
                }
            });
        }

    }

    private void handlerBorderLayoutResult(String path) {
        // The new bordered image is unsaved. Both the editor path and the photo path now point to
        // it, so later tools start from the bordered version.
        isSave = false;
        isBitmapPhotoMainChanged = false;
        pathFileEditor = path;
        pathFilePhoto = path;
        loadPhotoFromFile(pathFileEditor,false);
        unScalePhotoMain();
        L.d("PhotoEditorActivity", "handlerBorderLayoutResult: " + pathFileEditor);
    }

    @Override
    public void OnBorderLayoutClick() {
        // The first step builds the panel and border view with the current photo. The second step
        // only attaches the built panel to its container.
        UtilLibKotlin.showNextBetweenView(this, () -> {
            initBorder();
            borderView = new BorderViewReskin(this);
            // Border actions may show an interstitial, limited by the ads manager's 90-second
            // wait.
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
     * Sticker, photo and watermark layers get the same size so their contents stay lined up.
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
     * The loading view is shown first and stays until all creative layers are loaded.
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

        // The selected category comes from the intent. The paths come from the given bundle.
        mPhotoCreativeCategorySelected = (ListPhotoFrame) getIntent().getSerializableExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getViewTree();
                listCreativeFrame = new ListCreativeFrame(PhotoEditorActivity.this, mainView, mPhotoCreativeCategorySelected);
                getFileBitmapCreativeFrame(pathFileCreativeFrame);
                viewSelectImage.setVisibility(View.VISIBLE);
                // Overlay starts as the selected blend mode title. All other mode titles are
                // cleared.
                updateTitleSelect(llModeOverlay);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

    }

    private void getViewTree() {
        creativeFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                          @Override
                                                                          public void onGlobalLayout() {
                                                                              creativeFrame.setSize(creativeFrame.getWidth(), creativeFrame.getHeight());
                                                                              // Removing the listener makes setSize run once, on
                                                                              // the first layout. Before that layout, width and
                                                                              // height are still 0.
                                                                              creativeFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                          }
                                                                      }
        );
    }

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
                            // Keys are read as 0 to size-1, so the sorted map must use consecutive
                            // indexes from zero. A gap gives a null name.
                            for (int ii = 0; ii < integerStringHashMap.size(); ii++) {
                                ConstantCreativeFrame.INSTANCE.getBitmaps(PhotoEditorActivity.this, pathFileCreativeFrame + "/" + integerStringHashMap.get(ii), ii, new Function2<Bitmap, Integer, Unit>() {
                                    @Override
                                    public Unit invoke(Bitmap bitmap, Integer integer) {
                                        lisMask.add(new DataModeFrame(integer, bitmap, UtilsCateFilterNew.INSTANCE.getMode(integerStringHashMap.get(integer))));
                                        // Layers may report back in any order. Only the callback
                                        // that brings the list to the full count applies the
                                        // frame, so it runs once with every layer present.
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

    private void setBitmapCreative(ArrayList<DataModeFrame> lisMask) {
        List<DataModeFrame> listBitmap = ConstantCreativeFrame.INSTANCE.sortListBitmap(lisMask);
        // Position 0 of the sorted list is the background, 1 the mask and 2 the overlay. At least
        // three layers are needed.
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
            // The ratio comes from the background. For example, 1080x1350 gives 0.8.
            photoMain.setRatio(bitmapBackground.getWidth() / (float) bitmapBackground.getHeight());
            photoMain.setImageBitmap(bitmapBackground);
            photoMain.requestLayout();
            photoMain.invalidate();
            // The background is shown only to request a layout at the new ratio. It is then
            // cleared, so photoMain keeps its size but shows nothing over the creative frame.
            photoMain.setImageBitmap(null);
            loadingFrame.setVisibility(View.GONE);
            creativeFrame.setListBitmap(listBitmap);
        }


    }

    private int indexDefineCollage;
    private int totalCollageItemContainer;
    private void initPhotoFrames(Bundle bundle) {

        isSave = false;
        setOnZoomEnable(false);
        pathFileFrame = bundle.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
        pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
        mPhotoCategorySelected = (PhotoFrames) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap b = BitmapFactory.decodeFile(pathFileFrame);

                // The frame image sets the display ratio. For example, 1200x1600 gives 0.75.
                photoMain.setRatio(b.getWidth() / (float) b.getHeight());
            }
        });
        MyLog.d("PhotoEditorActivity", "initPhotoFrames pathFileEditor = " + pathFileEditor);
        MyLog.d("PhotoEditorActivity", "initPhotoFrames pathFrame = " + pathFileFrame);
        MyLog.d("PhotoEditorActivity", "initPhotoFrames mPhotoCategorySelected = " + mPhotoCategorySelected);

        // Without a selected frame category, or with no defines in it, nothing can be laid out, so
        // the screen closes.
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

                        // A photo path is optional. An empty path leaves the frame with no photo.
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
     * Sets the collage container count and define index from the define matching the selected
     * frame position.
     */
    private void getTotalCollageItemContainerAndIndexDefineCollage() {
        final int photoFramePosition = mPhotoCategorySelected.getPhotoFramePosition();
        // Pick the define whose range contains the selected frame position
        Define define = null;
        // The first define whose inclusive range holds the position wins. For example, start 0 and
        // end 4 match position 4. If ranges overlap, list order decides.
        for (Define d : mPhotoCategorySelected.getDefines()) {
            if (d.getStart() <= photoFramePosition && photoFramePosition <= d.getEnd()) {
                define = d;
                break;
            }
        }

        // With no matching define there is no collage layout for this frame, so the screen closes.
        if (define == null) {
            finish();
            return;
        }

        totalCollageItemContainer = define.getTotalCollageItemContainer();
        indexDefineCollage = define.getIndexDefineCollage();
    }

}
