/*
 * Background-changer screen that, unless the stored "KEY_PAY_ADS" flag is true, builds a large
 * native ad with its loading view and a small native ad, and hands both to the base class. It then
 * runs the base onCreate. It also routes the base's watch-video request through a rewarded video
 * and ignores back presses while a video is loading.
 */
package g3.phototexteditor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.hawk.Hawk;

import g3.module.backgroundchanger.reskin.BGChangeActivityV2;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MainAutoBackgroundChanger extends BGChangeActivityV2 {
    private Boolean isShowAds = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hawk returns the false default when the key was never stored, so ads are set up on a
        // first run.
        isShowAds = Hawk.get("KEY_PAY_ADS", false);
        if (!isShowAds) {
            LinearLayout layoutAds =
                    (LinearLayout) View.inflate(this, R.layout.layout_l, null);
            View viewLoading =
                    View.inflate(this, R.layout.ad_loading_ad_lager, null);
            if (layoutAds != null) {
                InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.nativeLager);
            }
            setLayoutAds(layoutAds, viewLoading);

            //Native small
            LinearLayout layoutNativeSmall =
                    (LinearLayout) View.inflate(this, R.layout.layout_l, null);
            InstanceConnectLibWithAds.loadAdsNative(layoutNativeSmall, InstanceConnectLibWithAds.nativeSmall);
            setLayoutAdsNativeSmall(layoutNativeSmall);
        }
        // The ad setup comes before this call, so the layouts are already set when the base
        // onCreate runs.
        super.onCreate(savedInstanceState);
    }
    @Override
    public void setCallBackWatchAds() {
        // The base supplies function, and it runs only from inside the completion callback that
        // showVideo receives.
        setCallBackWatchVideo(function ->
            InstanceConnectLibWithAds.showVideo(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    function.invoke();
                    return null;
                }
            })
        );

    }

    @Override
    public void onBackPressed() {
        // Swallowing back here keeps the screen open while the video loads.
        if(InstanceConnectLibWithAds.isShowLoadingVideo()){
            return;
        }
        super.onBackPressed();
    }
}
