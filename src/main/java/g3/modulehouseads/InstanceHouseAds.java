/*
 * Fetches a JSON list of promoted apps through ManagerStorage, caches the raw string in shared
 * preferences under KEY_SAVE_DATA_MORE_APP, and renders it either as a horizontal RecyclerView or
 * as one native-ad-style view. loadMoreApp shows cached data at once and counts cached calls
 * toward a refresh, or downloads first when nothing is cached. A counter kept in preferences
 * triggers a new download once it reaches COUNT_DATA_MORE_APP and is reset to zero only after a
 * successful download. loadNative, like DialogHouseAds, reads the same cache and promotes the
 * first app not installed on the device.
 */
package g3.modulehouseads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import g3.modulehouseads.adapter.MoreAppAdapter;
import g3.modulehouseads.model.ListMoreAppHouseAds;
import g3.modulehouseads.model.MoreAppHouseAds;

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

public class InstanceHouseAds {

    /**
     * Preference key for how many cached loadMoreApp calls have passed since the last successful
     * refresh.
     */
    public static final String KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP = "KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP";
    /**
     * Refresh threshold: after a reset, calls with counts 0 to 4 only increment, so the sixth
     * cached call, seeing 5, downloads again.
     */
    public static final int COUNT_DATA_MORE_APP = 5;
    public static final String KEY_SAVE_DATA_MORE_APP = "KEY_SAVE_DATA_MORE_APP";
    /**
     * Path handed to ManagerStorage.getStringFromUrl by both download methods; it is not final, so
     * it can be changed before loading.
     */
    public static String API_MORE_APP = "/API/AllApp/list_more_app_v2.json";
    /**
     * Text color passed to every MoreAppAdapter that fillDataMoreApp creates.
     */
    public static String colorTextName = "#FFFFFF";

    public static void loadMoreApp(
            Activity activity,
            RecyclerView listMoreAppsRecyclerView,
            Function0<Unit> fillDataCallBack
    ) {
        // Item size in pixels is the screen width divided by 3.6, e.g. 1080 gives 300, so about
        // three and a half items fit across.
        final int whItem = (int) (SCREEN.width / 3.6f);
        listMoreAppsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        String strDataMoreApp = SharePrefUtils.getString(KEY_SAVE_DATA_MORE_APP, "");

        // With a cache the list is drawn from it now; the refresh only rewrites the cache, so new
        // data shows on a later call.
        if (!strDataMoreApp.isEmpty()) {
            fillDataMoreApp(activity, listMoreAppsRecyclerView, whItem, fillDataCallBack);
            MyLog.d("ControlMoreApp", "loadMoreApp from cache");
            //đã có data thì request data ms
            requestUpdateListMoreApp(activity);
        } else {
            // Without a cache nothing is drawn until the download succeeds; on failure the list
            // stays empty and fillDataCallBack is never called.
            requestListMoreApp(activity, listMoreAppsRecyclerView, whItem, fillDataCallBack);
        }

    }

    public static void requestListMoreApp(
            Activity activity,
            RecyclerView listMoreAppsRecyclerView,
            final int whItem,
            Function0<Unit> fillDataCallBack
    ) {
        MyLog.d("ControlMoreApp", "call requestListMoreApp");
        // The cache is written before fillDataMoreApp, because that method reads the preferences
        // and not strData.
        ManagerStorage.getStringFromUrl(activity, API_MORE_APP, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String strData) {
                //lưu cache lại list app
                SharePrefUtils.putString(KEY_SAVE_DATA_MORE_APP, strData);


                MyLog.d("ControlMoreApp", "requestListMoreApp save data loadMoreApp");

                fillDataMoreApp(activity, listMoreAppsRecyclerView, whItem, fillDataCallBack);
            }

            // Failure is ignored: nothing is cached, nothing is drawn, and no retry happens here.
            @Override
            public void OnFailListener() {

            }
        });
    }

    /**
     * Either downloads a fresh list or only bumps the counter, depending on the count and whether
     * a cache exists.
     */
    public static void requestUpdateListMoreApp(Activity activity) {
        int countRequestUpdate = SharePrefUtils.getInt(KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP, 0);
        String strDataMoreApp = SharePrefUtils.getString(KEY_SAVE_DATA_MORE_APP, "");
        MyLog.d("ControlMoreApp", "call requestUpdateListMoreApp countRequestUpdate = " + countRequestUpdate);

        // An empty cache forces a download whatever the count is.
        if (countRequestUpdate >= COUNT_DATA_MORE_APP || strDataMoreApp.length() == 0) {
            ManagerStorage.getStringFromUrl(activity, API_MORE_APP, new OnGetStringFromUrlListener() {
                @Override
                public void OnSuccessListener(String strData) {
                    //lưu cache lại list app
                    SharePrefUtils.putString(KEY_SAVE_DATA_MORE_APP, strData);
                    // The counter resets only on success; after a failure it stays at the
                    // threshold, so the next call tries again.
                    SharePrefUtils.putInt(KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP, 0);
                    MyLog.d("ControlMoreApp", "requestUpdateListMoreApp save data str = " + strData);
                }

                @Override
                public void OnFailListener() {

                }
            });
        } else {
            // Below the threshold there is no network call, only the increment.
            SharePrefUtils.putInt(KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP, countRequestUpdate + 1);
        }
    }

    public static void fillDataMoreApp(
            Activity activity,
            RecyclerView listMoreAppsRecyclerView,
            int whItem,
            Function0<Unit> fillDataCallBack) {

        // The callback runs before the cache is read, even when the cache is empty or malformed,
        // so it marks an attempted fill and not a shown list.
        if (fillDataCallBack != null) {
            fillDataCallBack.invoke();
        }
        String strDataMoreApp = SharePrefUtils.getString(KEY_SAVE_DATA_MORE_APP, "");

        if (!strDataMoreApp.isEmpty()) {
            // A malformed cache shows no list, as in loadNative.
            try {
                ListMoreAppHouseAds moreAppObj = new Gson().fromJson(strDataMoreApp, ListMoreAppHouseAds.class);
                listMoreAppsRecyclerView.setAdapter(new MoreAppAdapter(activity, moreAppObj.getList_app(), whItem, colorTextName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills nativeAdView with one of five layouts picked by typeNative, from 0 to 4, for the first
     * cached app not installed.
     */
    public static void loadNative(Activity activity, LinearLayout nativeAdView, int typeNative) {
        String strDataMoreApp = SharePrefUtils.getString(KEY_SAVE_DATA_MORE_APP, "");
        if (strDataMoreApp.isEmpty()) {
            return;
        }
        MoreAppHouseAds dataApp = null;
        ArrayList<MoreAppHouseAds> list;
        try {
            list = new Gson().fromJson(strDataMoreApp, ListMoreAppHouseAds.class).getList_app();
            // Unlike the dialog there is no installed check after the loop: if all apps are
            // installed, the last one is still shown, and only an empty list leaves dataApp null.
            for (int i = 0, size = list.size(); i < size; i++) {
                dataApp = list.get(i);
                if (!UtilLib.getInstance().appInstalledOrNot(dataApp.getPackage_name(), activity)) {
                    break;
                }
            }
        } catch (Exception e) {
            // On a parse failure nativeAdView is left as it was, including any earlier content.
            e.printStackTrace();
            return;
        }

        // Effectively final copy for the click lambda below.
        MoreAppHouseAds finalDataApp = dataApp;

        if (finalDataApp != null) {
            // Clears earlier content so repeated calls replace the ad instead of stacking views.
            nativeAdView.removeAllViews();
            View nativeView = null;
            // Layouts 0 and 3 load only the icon, 1 only the small cover, and 2 and 4 the icon
            // plus the large cover.
            if (typeNative == 0) {
                nativeView = View.inflate(activity, R.layout.house_ads_native_ad_small_layout, null);
                nativeAdView.addView(nativeView);
                nativeAdView.requestLayout();

                ImageView houseAdsIcon = nativeView.findViewById(R.id.houseAdsIcon);
                // Glide refuses to start a load for a destroyed activity, so the images are
                // skipped then while the texts below are still set.
                if (!activity.isDestroyed()) {
                    Glide.with(activity)
                            .asBitmap()
                            .load(finalDataApp.getUrl_icon())
                            .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                            .into(houseAdsIcon);
                }
            } else if (typeNative == 1) {
                nativeView = View.inflate(activity, R.layout.house_ads_native_ad_180_layout, null);
                nativeAdView.addView(nativeView);
                nativeAdView.requestLayout();

                ImageView houseAdsMedia = nativeView.findViewById(R.id.houseAdsMedia);
                if (!activity.isDestroyed()) {

                    Glide.with(activity)
                            .asBitmap()
                            .load(finalDataApp.getSmall_cover())
                            .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                            .into(houseAdsMedia);
                }
            } else if (typeNative == 2) {
                nativeView = View.inflate(activity, R.layout.house_ads_native_ad_lager_layout, null);
                nativeAdView.addView(nativeView);
                nativeAdView.requestLayout();

                ImageView houseAdsIcon = nativeView.findViewById(R.id.houseAdsIcon);
                ImageView houseAdsMedia = nativeView.findViewById(R.id.houseAdsMedia);
                if (!activity.isDestroyed()) {

                    // Unlike the other branches these two loads omit asBitmap, so Glide delivers
                    // drawables.
                    Glide.with(activity)
                            .load(finalDataApp.getUrl_icon())
                            .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                            .into(houseAdsIcon);

                    Glide.with(activity)
                            .load(finalDataApp.getLager_cover())
                            .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                            .into(houseAdsMedia);
                }
            } else if (typeNative == 3) {
                nativeView = View.inflate(activity, R.layout.house_ads_native_ad_50_layout, null);
                nativeAdView.addView(nativeView);
                nativeAdView.requestLayout();

                ImageView houseAdsIcon = nativeView.findViewById(R.id.houseAdsIcon);
                if (!activity.isDestroyed()) {
                    Glide.with(activity)
                            .asBitmap()
                            .load(finalDataApp.getUrl_icon())
                            .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                            .into(houseAdsIcon);
                }
            } else if (typeNative == 4) {
                nativeView = View.inflate(activity, R.layout.house_ads_native_ad_full_layout, null);
                nativeAdView.addView(nativeView);
                nativeAdView.requestLayout();

                ImageView houseAdsIcon = nativeView.findViewById(R.id.houseAdsIcon);
                ImageView houseAdsMedia = nativeView.findViewById(R.id.houseAdsMedia);
                if (!activity.isDestroyed()) {

                    Glide.with(activity)
                            .asBitmap()
                            .load(finalDataApp.getUrl_icon())
                            .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                            .into(houseAdsIcon);

                    Glide.with(activity)
                            .asBitmap()
                            .load(finalDataApp.getLager_cover())
                            .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                            .into(houseAdsMedia);
                }
                // Only the full layout gets explicit params: parent width, height wrapped to
                // content.
                nativeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Every layout must contain ad_layout_install, houseAdsHeadline, houseAdsBody and
            // ad_call_to_action, since these are looked up after the branch whatever the type is.
            LinearLayout ad_layout_install = nativeView.findViewById(R.id.ad_layout_install);
            ad_layout_install.setOnClickListener(v -> {
                UtilLib.getInstance().showDetailApp(activity, finalDataApp.getPackage_name());
                MyFirebase.sendEvent(activity, finalDataApp.getKey_send_event_firebase());
            });


            TextView houseAdsHeadline = (TextView) nativeView.findViewById(R.id.houseAdsHeadline);
            TextView houseAdsBody = nativeView.findViewById(R.id.houseAdsBody);


            // Each text pair uses the Vietnamese field for a Vietnamese locale and the English
            // field otherwise.
            if (MoreAppAdapter.isLocaleVn()) {
                houseAdsHeadline.setText(finalDataApp.getName_vi());
            } else {
                houseAdsHeadline.setText(finalDataApp.getName_en());
            }
            if (MoreAppAdapter.isLocaleVn()) {
                houseAdsBody.setText(finalDataApp.getDescription_vi());
            } else {
                houseAdsBody.setText(finalDataApp.getDescription_en());
            }

            // The button label is localized the same way, from the two per-language fields for the
            // action text.
            TextView ad_call_to_action = nativeView.findViewById(R.id.ad_call_to_action);

            if (MoreAppAdapter.isLocaleVn()) {
                ad_call_to_action.setText(finalDataApp.getTxt_on_button_action_vi());
            } else {
                ad_call_to_action.setText(finalDataApp.getTxt_on_button_action_en());
            }

        }

    }

}
