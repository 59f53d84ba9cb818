/*
 * Wires ads into the inherited background-changer screen. Before the base onCreate runs, it builds
 * a large native ad container with a loading view and a small native ad container, and hands both
 * to the base class. It then routes the base class's watch-video request through a rewarded video
 * and ignores Back while a video is loading.
 */
package g3.module.module_camera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import g3.module.backgroundchanger.ui.BackgroundChangerActivity;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;

public class MainAutoBackgroundChanger extends BackgroundChangerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View.inflate(this, g3.module.module_camera.R.layout.ad_loading_ad_lager, null);
        LinearLayout layoutLager = (LinearLayout) View.inflate(this, g3.module.module_camera.R.layout.layout_l, null);
        View loadingView = View.inflate(this, g3.module.module_camera.R.layout.ad_loading_ad_lager, null);
        InstanceConnectLibWithAds.loadAdsNative(layoutLager, InstanceConnectLibWithAds.nativeLager);
        // Both ad containers are registered before super.onCreate runs.
        setLayoutAds(layoutLager, loadingView);

        LinearLayout layoutAdsNativeSmall = (LinearLayout) View.inflate(this, g3.module.module_camera.R.layout.layout_l, null);
        InstanceConnectLibWithAds.loadAdsNative(layoutAdsNativeSmall, InstanceConnectLibWithAds.nativeSmall);
        setLayoutAdsNativeSmall(layoutAdsNativeSmall);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setCallBackWatchAds() {
        // The base class's callback is invoked from showVideo's completion lambda rather than
        // directly on request.
        setCallBackWatchVideo(callback -> {
            InstanceConnectLibWithAds.showVideo(() -> {
                callback.invoke();
                return null;
            });
            return null;
        });
    }

    @Override
    public void onBackPressed() {
        if (InstanceConnectLibWithAds.isShowLoadingVideo()) return;
        super.onBackPressed();
    }
}
