/*
 * Full-screen dialog that promotes the first cached app not installed on the device, built from
 * the JSON list that InstanceHouseAds saves in shared preferences. The constructor parses that
 * list with Gson, picks the entry, and fills icon, cover, localized name and description, and an
 * install area that opens the app's store page and sends a Firebase event. onCreate makes the
 * dialog non-cancellable and hides the close button for two seconds. Every close goes through
 * closeDialog, which can run inside the constructor, so callers can read isLoadAds before calling
 * show.
 */
package g3.modulehouseads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import g3.modulehouseads.adapter.MoreAppAdapter;
import g3.modulehouseads.model.ListMoreAppHouseAds;
import g3.modulehouseads.model.MoreAppHouseAds;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.myfirebase.MyFirebase;

import zensaria.util.SharePrefUtils;
import zensaria.util.UtilLib;

public class DialogHouseAds extends Dialog {


    private static final String TAG = "DialogHouseAds";
    /**
     * Called directly by closeDialog rather than registered with setOnDismissListener, so it also
     * fires when the constructor closes the dialog before it was shown.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Set to true only when the scan finds an uninstalled app; it stays false for an empty list,
     * and for a list whose apps are all installed.
     */
    private boolean isLoadAds = false;

    /**
     * Builds the content from the cached app list at construction time. The dialog closes itself
     * when the cache is empty or cannot be parsed, or lists no app that is not installed.
     */
    public DialogHouseAds(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        super(activity, R.style.houseads_style_full_screen_dialog);
        this.onDismissListener = onDismissListener;
        setContentView(R.layout.dialog_house_ads);
        String strDataMoreApp = SharePrefUtils.getString(InstanceHouseAds.KEY_SAVE_DATA_MORE_APP, "");
        Log.d(TAG, "DialogHouseAds Init");
        if (!strDataMoreApp.isEmpty()) {
            MoreAppHouseAds dataApp = null;
            ArrayList<MoreAppHouseAds> list;
            try {
                list = new Gson().fromJson(strDataMoreApp, ListMoreAppHouseAds.class).getList_app();
                // Stops at the first entry whose package is not installed, leaving it in dataApp;
                // if all are installed, dataApp ends on the last entry with isLoadAds still false.
                for (int i = 0, size = list.size(); i < size; i++) {
                    dataApp = list.get(i);
                    if (!UtilLib.getInstance().appInstalledOrNot(dataApp.getPackage_name(), activity)) {
                        isLoadAds = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeDialog();
                return;
            }

            if (!isLoadAds) {
                closeDialog();
                return;
            }

            ImageView houseAdsIcon = findViewById(R.id.houseAdsIcon);
            Glide.with(activity)
                    .asBitmap()
                    .load(dataApp.getUrl_icon())
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .into(houseAdsIcon);

            ImageView houseAdsMedia = findViewById(R.id.houseAdsMedia);
            Glide.with(activity)
                    .asBitmap()
                    .load(dataApp.getLager_cover())
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .into(houseAdsMedia);

            TextView houseAdsHeadline = findViewById(R.id.houseAdsHeadline);
            // Vietnamese texts for a Vietnamese locale, English ones otherwise; the body below
            // uses the same rule.
            if (MoreAppAdapter.isLocaleVn()) {
                houseAdsHeadline.setText(dataApp.getName_vi());
            } else {
                houseAdsHeadline.setText(dataApp.getName_en());
            }

            TextView houseAdsBody = findViewById(R.id.houseAdsBody);
            if (MoreAppAdapter.isLocaleVn()) {
                houseAdsBody.setText(dataApp.getDescription_vi());
            } else {
                houseAdsBody.setText(dataApp.getDescription_en());
            }

            LinearLayout ad_layout_install = findViewById(R.id.ad_layout_install);
            // The lambda needs an effectively final copy because dataApp is reassigned inside the
            // loop.
            MoreAppHouseAds finalDataApp = dataApp;
            ad_layout_install.setOnClickListener(v -> {
                UtilLib.getInstance().showDetailApp(activity, finalDataApp.getPackage_name());
                MyFirebase.sendEvent(activity, finalDataApp.getKey_send_event_firebase());
            });
        } else {
            closeDialog();
        }
    }

    private Function1<LinearLayout, Unit> callBackLoadHouseAds;

    public Function1<LinearLayout, Unit> getCallBackLoadHouseAds() {
        return callBackLoadHouseAds;
    }

    public void setCallBackLoadHouseAds(Function1<LinearLayout, Unit> callBackLoadHouseAds) {
        this.callBackLoadHouseAds = callBackLoadHouseAds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside taps are ignored, so the close button is the only way the user
        // can leave.
        setCancelable(false);

        ImageView houseAdsClose = findViewById(R.id.houseAdsClose);
        houseAdsClose.setVisibility(View.INVISIBLE);
        houseAdsClose.setOnClickListener(v -> {
            closeDialog();
        });

        // The Handler binds to the looper of the thread running onCreate; after 2000 ms the close
        // button appears.
        new Handler().postDelayed(() -> {
            houseAdsClose.setVisibility(View.VISIBLE);
        }, 2000);
    }

    /**
     * Dismisses first, then notifies the listener given to the constructor.
     */
    private void closeDialog() {
        dismiss();
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * True when the constructor found an app to promote; a false value means closeDialog already
     * ran.
     */
    public boolean isLoadAds() {
        return isLoadAds;
    }

    public void setLoadAds(boolean loadAds) {
        isLoadAds = loadAds;
    }
}
