/*
 * Shows a list of promoted apps and single house-ad cards, both built from one JSON string cached
 * in shared preferences under KEY_SAVE_DATA_MORE_APP. loadMoreApp draws the list from the cache
 * and may then refresh the cache in the background. With an empty cache it fetches first and draws
 * when the download succeeds. A stored counter throttles the background refresh, so most calls
 * reuse the cache. loadNative reads the same cache, picks an app not yet installed and inflates
 * one of five card layouts chosen by sizeType.
 */
package g3.phototexteditor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import g3.phototexteditor.adapter.MoreAppAdapter;
import g3.phototexteditor.obj.ListMoreApp;
import g3.phototexteditor.obj.MoreApp;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;
import lib.myfirebase.MyFirebase;
import lib.mylibutils.MyLog;

import zensaria.util.SCREEN;
import zensaria.util.SharePrefUtils;
import zensaria.util.UtilLib;

public class ControlMoreApp {

    public static void loadMoreApp(Activity activity, RecyclerView listMoreAppsRecyclerView, Function0<Unit> fillDataCallBack, SpinKitView progressBar) {

        // Item size is a fraction of the screen width: 1080 pixels divided by 3.7 gives 291.9,
        // truncated to 291, so a little over three items fit across.
        int size = (int) (SCREEN.width / 3.7f);
        listMoreAppsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));


        String strData = SharePrefUtils.getString("KEY_SAVE_DATA_MORE_APP", "");
        // With a cache the list shows at once from stored data. The refresh that follows only
        // rewrites the cache, so new data appears on the next load.
        if (!strData.isEmpty()) {
            fillDataMoreApp(activity, listMoreAppsRecyclerView, size, fillDataCallBack, progressBar);
            MyLog.d("ControlMoreApp", "loadMoreApp from cache");
            requestUpdateListMoreApp(activity);
        } else {
            requestListMoreApp(activity, listMoreAppsRecyclerView, size, fillDataCallBack, progressBar);
        }
    }

    /**
     * Downloads the list, caches it and fills the view. On failure nothing is stored or shown, and
     * the progress bar is left visible.
     */
    public static void requestListMoreApp(Activity activity, RecyclerView listMoreAppsRecyclerView, int size, Function0<Unit> fillDataCallBack, SpinKitView progressBar) {
        MyLog.d("ControlMoreApp", "call requestListMoreApp");
        ManagerStorage.getStringFromUrl(activity, AppConst.API_MORE_APP, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String str) {
                SharePrefUtils.putString("KEY_SAVE_DATA_MORE_APP", str);
                MyLog.d("ControlMoreApp", "requestListMoreApp save data loadMoreApp");
                fillDataMoreApp(activity, listMoreAppsRecyclerView, size, fillDataCallBack, progressBar);
            }

            @Override
            public void OnFailListener() {

            }
        });
    }

    /**
     * While the stored counter is below AppConst.COUNT_DATA_MORE_APP and a cache exists, a call
     * only increments the counter. With that constant at N, calls 1 to N count up from 0 to N, and
     * call N+1 fetches. An empty cache always fetches.
     */
    public static void requestUpdateListMoreApp(Activity activity) {
        int countRequestUpdate = SharePrefUtils.getInt("KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP", 0);
        String strData = SharePrefUtils.getString("KEY_SAVE_DATA_MORE_APP", "");

        MyLog.d("ControlMoreApp", "call requestUpdateListMoreApp countRequestUpdate = " + countRequestUpdate);

        if (countRequestUpdate < AppConst.COUNT_DATA_MORE_APP && strData.length() != 0) {
            SharePrefUtils.putInt("KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP", ++countRequestUpdate);
        } else {
            ManagerStorage.getStringFromUrl(activity, AppConst.API_MORE_APP, new OnGetStringFromUrlListener() {
                @Override
                public void OnSuccessListener(String str) {
                    SharePrefUtils.putString("KEY_SAVE_DATA_MORE_APP", str);
                    // Because the reset happens only after success, a failed fetch leaves the
                    // counter at its limit, so the next call fetches again.
                    SharePrefUtils.putInt("KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP", 0);

                    MyLog.d("ControlMoreApp", "requestUpdateListMoreApp save data str = " + str);
                }

                @Override
                public void OnFailListener() {

                }
            });
        }
    }

    /**
     * Runs the callback first, even when the cache is empty and nothing else happens. With a cache
     * it binds a MoreAppAdapter using the given item size and a #383838 colour string.
     */
    public static void fillDataMoreApp(Activity activity, RecyclerView listMoreAppsRecyclerView, int size, Function0<Unit> fillDataCallBack, SpinKitView progressBar) {

        if (fillDataCallBack != null) fillDataCallBack.invoke();

        String strData = SharePrefUtils.getString("KEY_SAVE_DATA_MORE_APP", "");
        if (!strData.isEmpty()) {
            // A malformed cache shows no list, as in loadNative.
            try {
                ListMoreApp listMoreApp = new Gson().fromJson(strData, ListMoreApp.class);
                MoreAppAdapter listMoreAppAdapter = new MoreAppAdapter(activity, listMoreApp.getList_app(), size, "#383838");
                listMoreAppsRecyclerView.setAdapter(listMoreAppAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hidden whenever cached data exists, even when parsing failed and no list was bound.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills adContainer with one house-ad card. It returns without touching the container when
     * offline, when the cache is empty or unparsable, or when every listed app is already
     * installed.
     */
    public static void loadNative(Activity activity, LinearLayout adContainer, int sizeType) {

        if (!UtilLib.getInstance().haveNetworkConnection(activity)) {
            return;
        }

        String strData = SharePrefUtils.getString("KEY_SAVE_DATA_MORE_APP", "");
        if (!strData.isEmpty()) {
            MoreApp moreApp = null;
            try {
                ListMoreApp listMoreApp = new Gson().fromJson(strData, ListMoreApp.class);
                ArrayList<MoreApp> listApp = listMoreApp.getList_app();
                int size = listApp.size();
                // Pick the first app that is not installed yet
                for (int j = 0; j < size; j++) {
                    MoreApp candidate = listApp.get(j);
                    if (!UtilLib.getInstance().appInstalledOrNot(candidate.getPackage_name(),activity)) {
                        moreApp = candidate;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (null ==moreApp){
                return;
            }
            View adView = null;
            // Clearing first means repeated calls show only one card.
            adContainer.removeAllViews();
            // sizeType picks the layout: 0 and 3 show only the icon, 1 shows the small cover, 2
            // and 4 show the icon plus the large cover, and 4 also stretches to the container
            // width.
            if (sizeType == 0) {
                adView = View.inflate(activity, R.layout.house_ads_native_ad_small_layout, null);
                adContainer.addView(adView);
                adContainer.requestLayout();

                ImageView adsIcon = adView.findViewById(R.id.houseAdsIcon);
                Glide.with(activity).asBitmap().load(moreApp.getUrl_icon()).
                        transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).
                        into(adsIcon);
            } else if (sizeType == 1) {
                adView = View.inflate(activity, R.layout.house_ads_native_ad_180_layout, null);
                adContainer.addView(adView);
                adContainer.requestLayout();

                ImageView adsIcon = adView.findViewById(R.id.houseAdsMedia);
                Glide.with(activity).asBitmap().load(moreApp.getSmall_cover()).
                        transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).
                        into(adsIcon);

            }else if (sizeType == 2) {
                adView = View.inflate(activity, R.layout.house_ads_native_ad_lager_layout, null);
                adContainer.addView(adView);
                adContainer.requestLayout();

                ImageView adsIcon = adView.findViewById(R.id.houseAdsIcon);
                // Loaded without asBitmap, so Glide keeps the drawable type and an animated image
                // can play here, unlike in the other branches.
                Glide.with(activity).load(moreApp.getUrl_icon()).
                        transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).
                        into(adsIcon);

                ImageView adsImage = adView.findViewById(R.id.houseAdsMedia);
                Glide.with(activity).load(moreApp.getLager_cover()).
                        transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).
                        into(adsImage);

            }else if (sizeType == 3) {
                adView = View.inflate(activity, R.layout.house_ads_native_ad_50_layout, null);
                adContainer.addView(adView);
                adContainer.requestLayout();

                ImageView adsIcon = adView.findViewById(R.id.houseAdsIcon);
                Glide.with(activity).asBitmap().load(moreApp.getUrl_icon()).
                        transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).
                        into(adsIcon);

            }else if (sizeType == 4) {
                adView = View.inflate(activity, R.layout.house_ads_native_ad_full_layout, null);
                adContainer.addView(adView);
                adContainer.requestLayout();

                ImageView adsIcon = adView.findViewById(R.id.houseAdsIcon);
                Glide.with(activity).asBitmap().load(moreApp.getUrl_icon()).
                        transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).
                        into(adsIcon);

                ImageView adsImage = adView.findViewById(R.id.houseAdsMedia);
                Glide.with(activity).asBitmap().load(moreApp.getLager_cover()).
                        transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).
                        into(adsImage);

                adView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // A lambda can capture only effectively final locals, and moreApp is reassigned in the
            // loop above, hence the copy.
            MoreApp finalMoreApp = moreApp;
            LinearLayout ad_layout_install = adView.findViewById(R.id.ad_layout_install);
            // Tapping the install area opens the app's store details and sends that app's own
            // Firebase event key.
            ad_layout_install.setOnClickListener(v -> {
                UtilLib.getInstance().showDetailApp(activity, finalMoreApp.getPackage_name());
                MyFirebase.sendEvent(activity, finalMoreApp.getKey_send_event_firebase());
            });

            TextView adsHeadline = adView.findViewById(R.id.houseAdsHeadline);
            TextView adsBody = adView.findViewById(R.id.houseAdsBody);
            // Vietnamese-language devices get the _vi texts for headline, body and button; every
            // other language gets the _en texts.
            if (AppUtils.isLocaleVn()) {
                adsHeadline.setText(moreApp.getName_vi());
            } else {
                adsHeadline.setText(moreApp.getName_en());
            }
            if (AppUtils.isLocaleVn()) {
                adsBody.setText(moreApp.getDescription_vi());
            } else {
                adsBody.setText(moreApp.getDescription_en());
            }

            TextView adsBtnAction = adView.findViewById(R.id.ad_call_to_action);
            if (AppUtils.isLocaleVn()) {
                adsBtnAction.setText(moreApp.getTxt_on_button_action_vi());
            } else {
                adsBtnAction.setText(moreApp.getTxt_on_button_action_en());
            }
        }
    }
}
