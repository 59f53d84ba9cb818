/*
 * Shows a full-window dialog whose only content is a native ad that AdsManager.showNativeAdsFull
 * puts into layoutAd, called from the constructor. A loading overlay hides the content until 500
 * ms after show(), and the close button appears 2 s after onCreate. Once the first callback
 * reports a loaded ad, the ad's first view is stretched to fill the container in both directions.
 * The third callback hands the container to an optional house-ads callback. The dismiss listener
 * is kept privately and is reached only through the close button.
 */
package g3.moduleadsmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DialogNativeAdsFullScreen   extends Dialog {
    private static final String TAG = "DialogNativeAdsFullScreen";
    private DialogInterface.OnDismissListener onDismissListener;
    private LinearLayout layoutLoading;
    private boolean isLoadAds = false;
    private Function1<LinearLayout,Unit> callBackLoadHouseAds;
    public DialogNativeAdsFullScreen(Activity activity,
                                     DialogInterface.OnDismissListener onDismissListener) {
        super(activity, R.style.ads_manager_full_screen_dialog);
        this.onDismissListener = onDismissListener;
        setContentView(R.layout.dialog_native_ads_full);
        LinearLayout layoutAd = findViewById(R.id.layoutAd);

        // The first callback sets isLoadAds. If the container has a child, it waits 200 ms and
        // then gives the first child MATCH_PARENT width and height. Errors while posting or
        // resizing are printed and swallowed.
        AdsManager.getInstance().showNativeAdsFull(activity,layoutAd,
                () ->{
                   isLoadAds = true;
                   if(layoutAd.getChildCount() != 0){
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        layoutAd.getChildAt(0).setLayoutParams(
                                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    }catch (Exception e){e.printStackTrace();}
                                }
                            }, 200);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                },
                ()->{
                    return null;
                },
                (layout)->{
                    if(callBackLoadHouseAds != null){
                        callBackLoadHouseAds.invoke(layoutAd);
                    }
                    return null;
                }
        );

        layoutLoading = findViewById(R.id.layoutLoading);
        layoutLoading.setVisibility(View.VISIBLE);
        // The empty listener makes the overlay consume taps while it is visible.
        layoutLoading.setOnClickListener(view -> {

        });
    }

    public Function1<LinearLayout, Unit> getCallBackLoadHouseAds() {
        return callBackLoadHouseAds;
    }

    public void setCallBackLoadHouseAds(Function1<LinearLayout, Unit> callBackLoadHouseAds) {
        this.callBackLoadHouseAds = callBackLoadHouseAds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-size window that cannot be cancelled, so the close button is the only way for the
        // user to close it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);

        LinearLayout btnClose = findViewById(R.id.btnClose);
        btnClose .setVisibility(View.INVISIBLE);
        btnClose.setOnClickListener(view -> {
            closeDialog();
        });
        // Reveals the close button 2000 ms after onCreate.
        new Handler().postDelayed(() -> {
            btnClose .setVisibility(View.VISIBLE);
        },2000);
    }

    @Override
    public void show() {
        super.show(); // Gọi super để hiển thị dialog

        if(layoutLoading != null){
            // The overlay disappears 500 ms after each call to show().
            new Handler().postDelayed(()->{
                layoutLoading.setVisibility(View.GONE);
            },500);

        }
    }

    /**
     * Notifies the listener after dismiss(), and only from here. dismiss() is not overridden and
     * the listener is never registered with the Dialog, so closing the dialog any other way does
     * not notify it.
     */
    private void closeDialog(){
        dismiss();
        if(onDismissListener != null) onDismissListener.onDismiss(DialogNativeAdsFullScreen.this);
    }


    /**
     * Full width and content height for layoutAd. A null container is ignored.
     */
    private void setLayoutParamWrapContent(LinearLayout layoutAd) {
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        if (layoutAd != null) {
            layoutAd.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * Fills the parent in both directions. A null container is ignored.
     */
    private void setLayoutParamMatchParent(LinearLayout layoutAd) {
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

        if (layoutAd != null) {
            layoutAd.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * Set to true by the first showNativeAdsFull callback and never set back to false except
     * through setLoadAds.
     */
    public boolean isLoadAds() {
        return isLoadAds;
    }

    public void setLoadAds(boolean loadAds) {
        isLoadAds = loadAds;
    }
}
