package g3.phototexteditor.activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telvivo.ManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.github.florent37.viewanimator.ViewAnimator;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.sticker.StickerView;
import g3.module.dialogvip.HDPhotoVipDialog;
import g3.module.dialogvip.IntroVipDialogListener;
import g3.module.modulepremium.data.billing.PayPremiumV2;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.moduletextonphoto.event.TouchIntro;
import g3.moduletextonphoto.utils.UtilsViewText;
import g3.moduletextonphoto.view.MTInputText;
import g3.phototexteditor.GlobalApplication;
import g3.phototexteditor.R;
import g3.phototexteditor.components.ListLayout;
import g3.phototexteditor.components.ToolsBottom;
import g3.phototexteditor.components.ToolsMasterBottom;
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
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;
import g3.phototexteditor.utils.photoeditor.ShowTextEditor;
import java.util.ArrayList;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import zensaria.util.ExtraUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Editor screen that hosts the main photo, the sticker layer and the collage manager, and receives
 * callbacks from the tool bars, lists, dialogs and the billing helper.
 */
public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools, OnToolsSticker, OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(R.id.rlTopTextOnReskin)
    RelativeLayout rlTopTextOnReskin;

    private RelativeLayout rlWaterShow;

    @BindView(R.id.ViewBGIntroText)
    RelativeLayout ViewBGIntroText;
    @BindView(R.id.btnCloseTexOnReskin)
    ImageView btnCloseTexOnReskin;
    @BindView(R.id.btnApplyTexOnReskin)
    ImageView btnApplyTexOnReskin;

    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.viewSelectImage)
    View viewSelectImage;
    @BindView(R.id.mainView)
    FrameLayout mainView;

    TypePhotoEditor typePhotoNeedEdit;

    private ToolsBottom toolsBottom;
    private ListLayout listLayout;
    private View layoutBottom;

    private ToolsMasterBottom toolsMasterBottom;
    private HDPhotoVipDialog hdPhotoVipDialog;

    /**
     * Size of stickerView after its first layout. Both are 0 before that.
     */
    private int widthDefault, heightDefault;
    private MTInputText mInputText;
    private ShowTextEditor showTextEditor;
    private RelativeLayout rlCloseWaterMarkS;
    private PayPremiumV2 payPremium;
    private RelativeLayout rlViewPhotoMain;

    String pathFilePhoto = "";
    FileUtilsEditor fileUtilsEditor;
    PhotoEditorUpdate photoEditorUpdate;
    private ArrayList<String> pathList;
    private int positionCollage;
    private boolean isAdjustment;
    private boolean isCollageClick;

    private void resizeText() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.d("resizeText", "height=" + metrics.widthPixels);

    }

    private void listeners() {
        LinearLayout llAdsPhoto = findViewById(R.id.llAdsPhoto);
        if (llAdsPhoto != null) {
            // Shows an interstitial subject to the 30 second interval. No callback acts on the
            // result.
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

        // Does nothing until listLayout exists. Otherwise it clears the collage-click state and
        // hides the layout list, the tabs, the collage mask and the bottom tools.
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

        UtilLibAnimKotlin.setOnCustomTouchViewScale(viewSelectImage, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                pickPhotoMain(1);
            }
        });

        // Pushes the intro status first, then hides the intro overlay.
        ViewBGIntroText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Apply and close both call closeViewTextOn, so they leave the screen in the same state.
        btnApplyTexOnReskin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeViewTextOn();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so TouchIntro events that arrive while the
        // screen is stopped are not received.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TouchIntro mes) {
        ViewBGIntroText.setVisibility(View.GONE);
    }

    /**
     * Leaves text mode: hides the text bar, fades the top bar in and shows the bottom layout
     * again. It then switches from the sticker tools back to the main photo tools. layoutBottom,
     * showTextEditor, toolsMasterBottom and photoEditorUpdate must already be set.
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

    private void showAlpha(View view) {
        view.setVisibility(View.VISIBLE);
        ViewAnimator.animate(view).alpha(0, 1).duration(300).start();
    }

    private void hideAlpha(View view) {
        ViewAnimator.animate(view).alpha(1, 0).duration(300).start();
        // The 310 ms delay is just past the 300 ms fade, so the view is set to GONE only after it
        // has faded out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 310);
    }

    private void setSizeDefault() {
        // Width and height are 0 until the first layout pass, so the default size is read in the
        // layout callback.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                widthDefault = stickerView.getWidth();
                heightDefault = stickerView.getHeight();
                photoMain.setSizeView(widthDefault, heightDefault);
                photoMain.setSizeViews(widthDefault, heightDefault);
                managerCollage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Removing the listener makes the sizes come from the first layout only. Later
                // layout changes do not update widthDefault, heightDefault or photoMain.
                ExtraUtils.removeGlobalOnLayoutListener(stickerView, this);


            }
        });

    }

    private void saveFiletoCache() {
        fileUtilsEditor = new FileUtilsEditor(PhotoEditorActivity.this, pathFile -> {

            // In adjustment mode the saved file replaces the collage photo at positionCollage, and
            // the collage reloads. positionCollage must be a valid index into pathList. The flag
            // stays set when pathList is null.
            if (isAdjustment) {
                if (pathList != null) {
                    pathList.set(positionCollage, pathFile);
                    managerCollage.loadPhotoFromList(pathList);
                    pathFilePhoto = pathFile;
                    isAdjustment = false;
                }
            } else {
                // In any other mode the cached file goes on to the save step.
                PhotoEditorActivity.this.nextSavePhoto(pathFile);
            }
            return null;
        });
    }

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

                // This product id must match the one registered in initPremium.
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

        UtilLibAnimKotlin.setOnCustomTouchViewAlphaNotOther(rlWaterShow, (view, event) -> {
            hdPhotoVipDialog.loadingDialog(GlobalApplication.timeCloseVip).show();

        });
    }


    private void initPremium() {
        ArrayList<String> list = new ArrayList<>();
        list.add("remove_ads");

        // Both callbacks use hdPhotoVipDialog, which findView assigns only after initPremium
        // returns. They must not run before that.
        payPremium = new PayPremiumV2(this, list, (skDetails) -> {
            // Converts micros to currency units and doubles the result, e.g. 1990000 micros gives
            // 1.99 and then 3.98. Only the first entry of skDetails is read, so the list must not
            // be empty.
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

}
