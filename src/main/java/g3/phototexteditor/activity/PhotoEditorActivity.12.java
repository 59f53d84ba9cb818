package g3.phototexteditor.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.orhanobut.hawk.Hawk;
import com.xiaopo.flying.photo.ScaleImageView;
import g3.module.brush.utils.UtilsViewBrush;
import g3.module.dripphoto.ui.DripReskinActivity;
import g3.module.dripphoto.ui.dialog.DiaLogCheckHuaweiDrip;
import g3.module.dripphoto.utils.FindHorizonDrip;
import g3.module.dripphoto.utils.UtilViewDrip;
import g3.module.libpotrait.ui.activity.PortraitActivity;
import g3.module.motion.utils.FileUtils;
import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.module.pichmanwithhuawei.util.UtilView;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.moduletextonphoto.view.MTInputText;
import g3.phototexteditor.R;
import g3.phototexteditor.components.FakeImageSimpleImageLoadingListener;
import g3.phototexteditor.components.MyImageLoader;
import g3.phototexteditor.components.ToolsMasterBottom;
import g3.phototexteditor.creativeframe.utils.ConstantCreativeFrame;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.dialog.CommonDialog;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.Download;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.interfaces.OnBorder;
import g3.phototexteditor.interfaces.OnLayoutTools;
import g3.phototexteditor.interfaces.OnListFilter;
import g3.phototexteditor.interfaces.OnListFrame;
import g3.phototexteditor.interfaces.OnListLayout;
import g3.phototexteditor.interfaces.OnLoadImageFromURL;
import g3.phototexteditor.interfaces.OnToolsMasterBottom;
import g3.phototexteditor.interfaces.OnToolsSticker;
import g3.phototexteditor.interfaces.OnToolsTop;
import g3.phototexteditor.utils.FindImage;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lib.mylibutils.UtilLibSharePrefKotlin;
import zensaria.myinterface.IHandler;
import zensaria.util.UtilLib;

/**
 * Editing screen. Child screens report back through onActivityResult, which routes each result by
 * request code and, for code 10001, by the flags isFilterClick, isShowDialogRemoveBg and
 * isLoadCreative and by callFrom.
 */
public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker, OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    String pathFilePhoto = "";
    TypePhotoEditor typePhotoNeedEdit;
    private boolean isSave;
    @BindView(R.id.viewSelectImage)
    View viewSelectImage;
    private ToolsMasterBottom toolsMasterBottom;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    private String pathFileFrame;
    /**
     * False while a download started by downloadResource is in flight. It is set true again on
     * both success and failure.
     */
    private boolean isDownloadResourceDone;
    private boolean isCartoon;
    private boolean isStyletranfer;
    private String pathFileEditor;
    private int callFrom;
    private MTInputText mInputText;
    private String pathOriginLib;
    private Bitmap bitmapCollage;
    private Bitmap currentPhotoBitmap;
    PhotoEditorUpdate photoEditorUpdate;
    private Boolean isCrop;
    private int ACTION_PICK_PHOTO;
    boolean isBitmapFrame;
    private boolean isFilterClick;
    private boolean isShowDialogRemoveBg;
    private boolean isLoadCreative;
    private boolean isPickBackground;

    @BindView(R.id.creativeFrame)
    CreativeFrame creativeFrame;

    /**
     * Downloads url and hands the bitmap to the filter, background or frame handler chosen by
     * type. Any other type only hides the loader.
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
                    // False is passed as the second argument for downloaded backgrounds.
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
                // The network dialog is shown through UtilLib's handler, not directly from the
                // failure callback.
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
     * onStart runs synchronously, before the loader request is issued, so the progress dialog is
     * up before any progress callback.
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
                // A cancelled load restarts the whole download with the same url and type. This
                // calls onStart again and resets isDownloadResourceDone to false.
                downloadResource(imageUri, type);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Converts bytes to a whole percent, truncated. For example, 512 of 2048 gives 25,
                // and 1023 of 1024 gives 99.
                onLoad.onDownloadProgress((int) (((float) current / total) * 100));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // This check runs for code 1004 before the switch and does not depend on it.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            Hawk.put("KEY_PAY_ADS", true);
            checkShowAdsPayPremium();
        }

        // Inside this branch, every early return skips the reset of isPickBackground and the super
        // call at the end of the method.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                        isSave = false;
                        // All three path fields point at the new file, so later photo and frame
                        // steps start from this result.
                        pathFilePhoto = pathFileFrame = pathFileEditor = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                        Bitmap bitmap = BitmapFactory.decodeFile(pathFileEditor);
                        // The zoom is reset before the bitmap is swapped.
                        unScalePhotoMain();
                        currentPhotoBitmap = bitmap;
                        // The ratio is width over height. For example, 1080x1920 gives 0.5625.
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
                case 112:
                    handlerEffectResult(data);

                    hideAllTabPhotoEditor();
                    if (toolsMasterBottom != null)
                        toolsMasterBottom.clearColorSelect();
                    break;
                case 111:
                    if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR) {
                        // The photo update runs only inside the callback given to
                        // showInterstitialWithTime, so it waits for that call.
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
                                // The view re-measures and redraws for the new ratio.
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
                        // The creative frame goes straight to the remove-background flow, without
                        // the interstitial call.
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
                case 109:
                    handlerStickerResult(data);

                    break;
                case 103:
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
                    // Runs for both branches above, so the tabs and colour selection are cleared
                    // in every blur result.
                    hideAllTabPhotoEditor();
                    if (toolsMasterBottom != null)
                        toolsMasterBottom.clearColorSelect();
                    break;
                case 1110:
                    String stringPath = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
                    // An empty crop path takes the fallback cartoon or style transfer route and
                    // returns at once.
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
                case 1097:
                    // Resetting callFrom routes the next 10001 result to the sticker path instead
                    // of DripReskinActivity.
                    callFrom = 0;
                    Bundle bundle1 = data.getExtras();
                    String path1 = bundle1.getString("KEY_PATH_IMAGE_RESULT");
                    Log.d("PhotoEditorUpdate1", "path=" + path1);
                    CutBackgroundHuaweiActivity.Companion.startActivity(path1, this);
                    break;
                case 1001:
                    Bundle bundle10 = data.getExtras();
                    String path10 = bundle10.getString("KEY_PATH_IMAGE_RESULT");
                    // The picked image becomes a sticker at alpha 255.
                    photoEditorUpdate.sequentialFileImage(path10, this, bitmap -> {
                        loadSticker(bitmap, 255, false, photoEditorUpdate.getStateItem());
                        return null;
                    });
                    break;
                default:
                    break;
            }
            if (requestCode == 1996 && resultCode == RESULT_OK) {
                showPopUpRemoveBg(data.getStringExtra("KEY_RETURN_PHOTO_TRANSFERRED"));
            }
            // The order matters: the first flag that is set wins, and each one is cleared when it
            // is consumed.
            if (requestCode == 10001) {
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
                            // The flag is cleared only after the bitmap has loaded, inside the
                            // callback.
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
                // A non-zero callFrom sends the pick to DripReskinActivity.
                if (callFrom != 0) {
                    Uri uri = UtilViewDrip.getUri(data);
                    DripReskinActivity.Companion.startActivity(uri.getPath(), this, "START_PHOTO_EDIT");
                    return;
                }
                Uri uri = UtilView.getUri(data);

                photoEditorUpdate.sequentialFileImage(uri.getPath(), this, bitmap -> {
                    // Only a bitmap that passes isBitmapTransparent becomes a sticker. Any other
                    // bitmap shows the dialog and resets the colour item and sticker text tools.
                    boolean bitmapTransparent = new FindHorizonDrip().isBitmapTransparent(bitmap, 2);
                    if (!bitmapTransparent) {
                        new DiaLogCheckHuaweiDrip().show(getSupportFragmentManager(), "Ashwasni");
                        photoEditorUpdate.updateColorItem();
                        hideToolStickerText();

                    } else {
                        ArrayList<FindImage.PointBitmap> list = new FindImage().findPointImage(bitmap);
                        // The sticker is cropped to the first region that findPointImage reports.
                        loadSticker(Bitmap.createBitmap(bitmap, list.get(0).getStartX(), list.get(0).getStartY(), list.get(0).getEndX(), list.get(0).getEndY()), 255, false, photoEditorUpdate.getStateItem(), false);
                    }
                    return null;
                });
            }
            if (requestCode == 1010) {
                // Without a network the saved path stays in preferences, and the method returns.
                if (!UtilLib.getInstance().haveNetworkConnection(this)) {
                    Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                // The saved path is read and then blanked, so each save is consumed once.
                String fileSave = UtilLibSharePrefKotlin.getString("PUT_EXTRA_SAVE_SUCCESS", "");
                UtilLibSharePrefKotlin.putString("PUT_EXTRA_SAVE_SUCCESS", "");
                showPopUpRemoveBg(fileSave);
                return;
            }
            if (10010 == requestCode) {

                nextSavePhoto(PortraitActivity.getUri(data).getEncodedPath());
                return;
            }
            if (requestCode == 1811) {
                showPopUpRemoveBg(data.getStringExtra("EXTRA_IMAGE_PATH_OUTPUT"));
                return;
            }
            if (1999 == requestCode) {
                showPopUpRemoveBg(data.getStringExtra("BGCHANGE_PATH_SHARE"));
                return;
            }
            if (requestCode == 1000) {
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
            // Every non-OK result resets the colour item.
            photoEditorUpdate.updateColorItem();
            // Codes 103, 109, 111 and 112 fall through to hide the sticker tools and tabs. Code
            // 1110 only hides the tabs. Every other code only resets isPickBackground.
            if (requestCode != 103 && requestCode != 109) {
                if (requestCode == 1110) {
                    hideAllTabPhotoEditor();
                    isPickBackground = false;
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (requestCode != 111 && requestCode != 112) {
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
     * For the creative frame, this stores path in pathOriginLib and opens the cutout screen on
     * pathFilePhoto, not on path. For any other editor type, it saves path directly.
     */
    final void showPopUpRemoveBg(String path) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            pathOriginLib = path;
            if (isBitmapFrame) {
                // The set flag makes the next 10001 result go to setShowDialogRemoveBg.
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
     * Loads imageUri as the person layer of the creative frame. A bitmap is kept only if it passes
     * isBitmapTransparent with argument 3.
     */
    private void applyCreateFrame(String imageUri) {
        ConstantCreativeFrame.INSTANCE.getBitmap(this, imageUri + "", new Function1<Bitmap, Unit>() {
            @Override
            public Unit invoke(Bitmap bitmapPeople) {
                // A load that yields no bitmap shows the dialog and restores the last accepted
                // bitmapCollage, if there is one.
                if (bitmapPeople == null) {
                    new DiaLogCheckHuaweiDrip().show(getSupportFragmentManager(), "Ashwasni");

                    if (bitmapCollage != null) {
                        creativeFrame.setBitmapPeopleView(bitmapCollage);
                    }
                    hideToolStickerText();
                    // The image picker stays visible while the frame has no person bitmap.
                    if (creativeFrame.getBitmapPeople() == null) viewSelectImage.setVisibility(View.VISIBLE);
                } else {
                    ArrayList<FindImage.PointBitmap> list = new FindImage().findPointImage(bitmapPeople);
                    // The image is cropped only when a region was found. An empty list keeps the
                    // full bitmap.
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
                        // bitmapCollage is replaced only by an accepted bitmap, so a later
                        // rejection can fall back to it.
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
     * For the creative frame, this applies the cut-out bitmap as the background and records the
     * photo path. For any other editor type, it saves path.
     */
    private void setShowDialogRemoveBg(String path, Bitmap bitmapRemoveBg, String pathFilePhoto) {


        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {

            // The view changes are posted to the main looper, whatever thread delivers the bitmap.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A null bitmap keeps the current background, but the photo path is still set.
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

}
