/*
 * Shows a full-window dialog with an app logo, an app name and a native ad that
 * AdsManager.showNativeAdsFull places into the layoutAd container. That call happens in the
 * constructor, so its callbacks can fire before show() is called. A loading overlay covers the
 * content until 500 ms after show(), and the close button appears 2 s after onCreate. Closing goes
 * through dismiss(), which notifies the listener passed in. When the ad manager invokes its third
 * callback, the container is handed to an optional house-ads callback set through
 * setCallBackLoadHouseAds.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DialogNativeAds   extends Dialog {
    private static final String TAG = "DialogNativeAds";
    private DialogInterface.OnDismissListener onDismissListener;
    private LinearLayout layoutLoading;
    private boolean isLoadAds = false;
    private Function1<LinearLayout,Unit> callBackLoadHouseAds;
    /**
     * idLogo must be a drawable resource and idName a string resource, since they go to
     * setImageResource and setText(int).
     */
    public DialogNativeAds(Activity activity,
                           int idLogo,
                           int idName,
                           DialogInterface.OnDismissListener onDismissListener) {
        super(activity, R.style.ads_manager_full_screen_dialog);
        this.onDismissListener = onDismissListener;
        setContentView(R.layout.dialog_native_ads);

        //setLayout
        logo = findViewById(R.id.logo);
        txtNameApp = findViewById(R.id.txtNameApp);

        logo.setImageResource(idLogo);
        txtNameApp.setText(idName);

        LinearLayout layoutAd = findViewById(R.id.layoutAd);

        // The first callback marks the ad as loaded. If the container already holds a view, it
        // waits 200 ms and then gives the first child MATCH_PARENT width and WRAP_CONTENT height.
        // Both the post and the resize sit in try/catch, so a failure is only printed.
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
                                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        // The empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the ad beneath.
        layoutLoading.setOnClickListener(view -> {

        });



    }

    public Function1<LinearLayout, Unit> getCallBackLoadHouseAds() {
        return callBackLoadHouseAds;
    }

    public void setCallBackLoadHouseAds(Function1<LinearLayout, Unit> callBackLoadHouseAds) {
        this.callBackLoadHouseAds = callBackLoadHouseAds;
    }

    private ImageView logo;
    private TextView txtNameApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full size. setCancelable(false) stops back presses and outside
        // touches from closing it, which leaves the close button as the user's only way out.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        LinearLayout btnClose = findViewById(R.id.btnClose);
        btnClose .setVisibility(View.INVISIBLE);
        btnClose.setOnClickListener(view -> {
            closeDialog();
        });
        // The close button stays invisible, and so ignores taps, for 2000 ms after onCreate.
        new Handler().postDelayed(() -> {
            btnClose .setVisibility(View.VISIBLE);
        },2000);
    }

    @Override
    public void show() {
        super.show(); // Gọi super để hiển thị dialog

        if(layoutLoading != null){
            // Hides the overlay 500 ms after each call to show().
            new Handler().postDelayed(()->{
                layoutLoading.setVisibility(View.GONE);
            },500);

        }
    }

    // dismiss() already notifies the listener
    private void closeDialog(){
        dismiss();
    }

    /**
     * Runs the stored listener before super.dismiss() with no guard, so each repeated dismiss()
     * call notifies it again.
     */
    @Override
    public void dismiss() {
        if(onDismissListener != null) onDismissListener.onDismiss(DialogNativeAds.this);

        super.dismiss();
    }


    /**
     * Gives layoutAd full width and content height. A null container is ignored.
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
     * Gives layoutAd MATCH_PARENT in both directions. A null container is ignored.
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
     * True once the first showNativeAdsFull callback has run. setLoadAds lets callers reset it or
     * force it.
     */
    public boolean isLoadAds() {
        return isLoadAds;
    }

    public void setLoadAds(boolean loadAds) {
        isLoadAds = loadAds;
    }
}
