package g3.phototexteditor.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.renrenix.FilterEffectsActivity;
import com.xiaopo.flying.photo.ScaleImageView;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate;
import g3.module.backgroundchanger.ui.dialog.utils.UtilsBackground;
import g3.module.brush.BrushActivity;
import g3.module.filterphoto.ui.view.FilterPhotoView;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.components.ListFilter;
import g3.phototexteditor.components.ToolsSticker;
import g3.phototexteditor.creativeframe.customview.BitmapUtils;
import g3.phototexteditor.creativeframe.utils.ConstantCreativeFrame;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.dialog.DialogInputText;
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
import g3.phototexteditor.utils.photoeditor.LoadDataBitmap;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lib.editoremoji.SpiralEditorActivity;
import lib.editoremoji.Utils;
import lib.mylibutils.UtilLibKotlin;
import zensaria.util.L;

import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_COLLAGE;
import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_CREATIVE_FRAME;
import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_EDITOR;
import static g3.phototexteditor.enums.TypePhotoEditor.PHOTO_FRAME;

/**
 * Single editing screen whose behaviour switches on typePhotoNeedEdit: plain editor, frame,
 * collage or creative frame. Each mode keeps its current image in a different field.
 */
public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker,
        OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame,
        ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    @BindView(g3.phototexteditor.R.id.filterPhotoView)
    FilterPhotoView filterPhotoView;
    private boolean isBitmapPhotoMainChanged;
    private boolean isSave;
    private boolean isSaveBitmap;
    private Bitmap currentPhotoBitmap;
    private ListFilter listOverlay;
    private ToolsSticker toolsSticker;
    private String pathFileEditor;

    @BindView(g3.modulepip.R.id.layoutAds)
    LinearLayout layoutAds;

    @BindView(g3.phototexteditor.R.id.creativeFrame)
    CreativeFrame creativeFrame;
    String pathFilePhoto = "";
    String fileNameCacheForCollage;
    FileUtilsEditor fileUtilsEditor;
    private String pathFileFrame;

    private Bitmap bitmapCollage;
    private ArrayList<String> pathList;
    boolean isBitmapFrame;
    private Bitmap bitmapCurrentPhotoFrame;
    private boolean isLoadCreative;

    @BindView(g3.phototexteditor.R.id.managerCollage)
    ManagerCollage managerCollage;
    PhotoEditorUpdate photoEditorUpdate;
    TypePhotoEditor typePhotoNeedEdit;
    private int positionCollage;
    private int callFrom;
    int count;
    int maxItemCollage;

    /**
     * Only acts in creative-frame mode. The current banner ad moves into the sheet while it is
     * open and is handed back through onViewAds.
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
                            // The ad view is detached before it is handed to the sheet, because a
                            // View can have only one parent.
                            layoutAds.removeAllViews();
                            frag.showAds(adView);
                        }
                    }
                }

                @Override
                public void onBackRemoveImage(boolean isBackRemove) {
                    if (isBackRemove) {
                        // This flag is set before leaving for the cut-out screen.
                        isLoadCreative = true;
                        CutBackgroundHuaweiActivity.Companion.startActivity(pathFilePhoto, PhotoEditorActivity.this);

                    } else {
                        // Declining removal shows the unchanged collage bitmap.
                        creativeFrame.setBitmapPeopleView(bitmapCollage);
                    }
                }

                @Override
                public void onViewAds(View view) {
                    try {
                        // addView throws IllegalStateException when the view still has a parent.
                        // It is ignored here, and the ad is then not shown in this layout.
                        layoutAds.addView(view);
                    } catch (IllegalStateException e) {
                    }
                }
            });

        }
    }

    /**
     * The second bitmap is filtered against a base that depends on the mode. Collage and creative
     * frame share bitmapCollage, which is decoded lazily from pathFilePhoto.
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
                        // decodeFile returns null when the file can't be decoded, and that null is
                        // both cached and passed on.
                        bitmapCollage = BitmapFactory.decodeFile(pathFilePhoto);
                        filterPhotoView.setBitmap(bitmapCollage, bitmap);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Null or empty paths are ignored. The bitmap loads through a callback, so every field update
     * below happens only once loading finishes.
     */
    final void nextSavePhoto(String path) {
        if(path != null && path.length() != 0) {
            new LoadDataBitmap().readBitmap(this, path, new Function1<Bitmap, Unit>() {
                @Override
                public Unit invoke(Bitmap bitmap) {
                    // This is set before branching because the frame and creative-frame branches
                    // read pathFilePhoto.
                    pathFilePhoto = path;
                    if (typePhotoNeedEdit == PHOTO_EDITOR) {
                        handlerBorderLayoutResult(path);
                        saveBitmapBorderLayout(bitmap);
                    } else if (typePhotoNeedEdit == PHOTO_FRAME) {
                        loadPhotoForFrameWithBitmap(bitmap, false);
                        pathFileFrame = pathFilePhoto;
                    } else if (typePhotoNeedEdit == PHOTO_COLLAGE) {
                        // The source file is deleted only after its bitmap has been read into
                        // memory, so the decoded copy saved below is the only one kept.
                        File fileExit = new File(path);
                        if (fileExit.exists()) {
                            fileExit.delete();
                        }
                        // Cache names rotate through maxItemCollage slots: with maxItemCollage 4
                        // and a prefix of "c", saves go to c0.png, c1.png, c2.png, c3.png, then
                        // c0.png again, overwriting the oldest. With maxItemCollage 0 or less,
                        // count resets every time and only prefix0.png is used.
                        String fileName = fileNameCacheForCollage + count + ".png";
                        UtilLibKotlin.saveToInternalStorage(PhotoEditorActivity.this, bitmap, fileName, true);
                        count++;
                        if (count >= maxItemCollage) {
                            count = 0;
                        }
                        pathFilePhoto = UtilLibKotlin.getPathFile(PhotoEditorActivity.this, fileName);
                        // Only the slot being edited is replaced before the collage reloads, so
                        // positionCollage must be a valid index in pathList.
                        pathList.set(positionCollage, pathFilePhoto);
                        managerCollage.loadPhotoFromList(pathList);
                        bitmapCollage = bitmap;
                    } else if (typePhotoNeedEdit == PHOTO_CREATIVE_FRAME) {

                        bitmapCollage = bitmap;
                        Log.d("LOC_VP", "isBitmapFrame=" + isBitmapFrame);

                        // The timed interstitial is shown only when a frame bitmap is in use, and
                        // the frame is applied only from its callback.
                        if (isBitmapFrame) {
                            // Show a timed interstitial before applying the frame
                            InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // This reads the field when the ad callback runs, not the path
                                    // this load was started with.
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

    private void nextSky(String path) {
        MainSkyEditorActivity.startActivity(path, this, "START_PHOTO_EDIT");
    }

    public void nextPortrait(String path) {
        MainPortraitActivity.startActivity(path, this, "START_PHOTO_EDIT");
    }

    public void nextMirror(String path) {
        // A null path throws here instead of being skipped.
        if(!path.isEmpty()) {
            MainMirrorActivity.Companion.start(this, 1811, path, "START_PHOTO_EDIT");
        }
    }

    /**
     * Routes to the follow-up editor chosen by callFrom. In frame mode with no current photo path,
     * the frame path is used instead.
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
            // Drip has no frame-path fallback, and nothing starts when pathFilePhoto is null.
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
                // Creative frames are flattened onto white and saved to internal storage first.
                // The saved path is passed as both arguments.
                ConstantCreativeFrame.INSTANCE.getBitmap(this, pathFilePhoto, new Function1<Bitmap, Unit>() {
                    @Override
                    public Unit invoke(Bitmap bmp) {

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
        // This is a separate check outside the chain above, so it runs whatever the earlier
        // branches did.
        if(callFrom == ContinueWith.EMOJI_BACKGROUND.getValue()) {
            if (pathFilePhoto == null && typePhotoNeedEdit == PHOTO_FRAME) {
                nextEmojiBackground(pathFileFrame, 3);
            } else {
                nextEmojiBackground(pathFilePhoto, 3);
            }
        }
    }

    public void nextEmojiBackground(String path, int cate) {
        UtilsBackground.setType("START_PHOTO_EDIT");
        Intent intent = new Intent(this, MainEmojiBackgroundActivity.class);
        intent.putExtra("PATH", path);
        // The category extra is always the TYPE_EMOJI ordinal, whatever cate is.
        intent.putExtra("BGCHANGE_CATE_WILL_SHOW", BGChangeTypeCate.TYPE_EMOJI.ordinal());
        // The request code identifies this result when the activity returns.
        startActivityForResult(intent, 1999);
    }

    private void nextAutoBackgroundChanger(String path, int cate) {
        UtilsBackground.setType("START_PHOTO_EDIT");
        Intent intent = new Intent(this, MainAutoBackgroundChanger.class);
        intent.putExtra("PATH", path);
        // -1 means the extra is left out entirely.
        if (cate != -1) {
            intent.putExtra("BGCHANGE_CATE_WILL_SHOW", cate);
        }
        startActivityForResult(intent, 2020);
    }

    public void nextSpiral(String path) {
        Intent intent = new Intent(this, SpiralEditorActivity.class);
        Utils.setKey("START_PHOTO_EDIT");
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_PATH_FILE_EMOJI_EDITOR(), path);
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_TAB(), SpiralEditorActivity.Companion.getTAB_SPIRAL());
        startActivityForResult(intent, 1010);
    }

    private void handlerStickerResult(Intent data) {
        if (data != null) {
            Bitmap bitmap;
            String pathSticker = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
            L.d("PhotoEditorActivity", "STICKER PATH >>" + pathSticker);
            // Paths containing "Tattoo" get alpha 125 (semi-transparent), and all others get 255
            // (opaque). A missing extra leaves pathSticker null, and contains then throws.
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
     * Collage, frame and creative frame save through the asynchronous nextSavePhoto. The plain
     * editor loads the file directly.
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

    private void handlerBlurResult(Intent data) {
        isSave = false;
        isBitmapPhotoMainChanged = false;
        if (listOverlay != null) {
            listOverlay.removeFilter();
        }
        pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR");
        // Creative frame is not listed here, so its blur result takes the direct-load branch.
        if (typePhotoNeedEdit == PHOTO_COLLAGE || typePhotoNeedEdit == PHOTO_FRAME) {
            nextSavePhoto(pathFileEditor);
        } else {
            loadPhotoFromFile(pathFileEditor, false);
        }
        L.d("PhotoEditorActivity", "PHOTO APPLIED BLUR: " + pathFileEditor);
        unScalePhotoMain();
    }

    private void handlerCropResult(Intent data) {
        isSave = false;
        isBitmapPhotoMainChanged = false;
        pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
        // This is decoded synchronously and is null if the file can't be read. Creative frame
        // ignores it and reopens the file in the cut-out screen.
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
}
