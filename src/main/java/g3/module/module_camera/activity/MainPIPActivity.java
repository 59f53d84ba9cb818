/*
 * Extends the picture-in-picture editor with analytics, ads and a launcher. Taps on tabs and items
 * each send one Firebase event, and a small native ad fills the layoutAdsPIP container. Saving is
 * gated behind an interstitial, and Back is ignored while a rewarded video is loading.
 */
package g3.module.module_camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.modulepip.activity.PipMainActivity;
import g3.modulepip.listener.G3PIPListener;

import lib.myfirebase.MyFirebase;

public class MainPIPActivity extends PipMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each listener method maps one editor action to a fixed event name; the listener and the
        // ad are set up after super.onCreate.
        setG3PIPListener(new G3PIPListener() {
            @Override
            public void onClickTab() {
                MyFirebase.sendEvent(MainPIPActivity.this, "PIP_TAB");
            }

            @Override
            public void onClickItemFilter() {
                MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_FILTER");
            }

            @Override
            public void onClickItemPIP() {
                MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_PIP");
            }

            @Override
            public void onAddSticker() {
                MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_STICKER");
            }

            @Override
            public void onAddText() {
                MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_ADD_TEXT");
            }
        });
        LinearLayout adView = findViewById(g3.module.module_camera.R.id.layoutAdsPIP);
        InstanceConnectLibWithAds.loadAdsNative(adView, InstanceConnectLibWithAds.nativeSmall);
    }

    @Override
    public void showAdsSave() {
        // saveImage runs from the interstitial's completion lambda, so saving follows the ad flow;
        // time30s is passed alongside.
        InstanceConnectLibWithAds.showInterstitialWithTime(() -> {
            saveImage();
            return null;
        }, InstanceConnectLibWithAds.time30s);
    }

    public static void startActivity(String pathBackground, String pathForeGround, Activity activity){
        Intent intent = new Intent(activity, MainPIPActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("MPIP_PATH_INTENT_BACKGROUND", pathBackground);
        bundle.putString("MPIP_PATH_INTENT_FOREGROUND", pathForeGround);
        intent.putExtras(bundle);
        // Callers receive the result in onActivityResult under request code 1112, so that code
        // must stay distinct from the caller's other requests.
        activity.startActivityForResult(intent, 1112);
    }

    @Override
    public void onShowAdsFilter() {

    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the ad library reports a video loading, so the screen cannot be
        // left during that step.
        if (InstanceConnectLibWithAds.isShowLoadingVideo()) return;
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
