/*
 * Extends the sky-replacement editor with ads and analytics, running full-screen with no title bar
 * and filling layoutAdsSky with a small native ad. It installs one click listener whose methods do
 * one of three things: send a Firebase event, show an interstitial, or play a rewarded video whose
 * completion unlocks a locked element, filter, overlay or sky. Saving goes through an interstitial
 * before saveFile. The static launcher passes the image path under KEY_DATA, and Back is ignored
 * while a video is loading.
 */
package g3.module.module_camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import g3.module.muduleskyhuawei.SkyAppClickListener;
import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;

import lib.myfirebase.MyFirebase;

public class MainSkyEditorActivity extends SkyAppActivity {

    private LinearLayout layoutAdsSky;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why both window
        // calls come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate; if the inherited layout lacks this id, findViewById
        // returns null and that null is what loadAdsNative receives.
        layoutAdsSky = findViewById(g3.module.module_camera.R.id.layoutAdsSky);
        InstanceConnectLibWithAds.loadAdsNative(layoutAdsSky, InstanceConnectLibWithAds.nativeSmall);
        setOnSkyClick(new SkyAppClickListener() {
            @Override
            public void onShowAdsElementAppSky() {
                // All four show-ads callbacks follow this pattern: the matching unLocker method is
                // called only from the video's completion lambda, not directly on click.
                InstanceConnectLibWithAds.showVideo(() -> {
                    unLockerAdsElement();
                    return null;
                });
            }

            @Override
            public void onShowAdsFilterAppSky() {
                InstanceConnectLibWithAds.showVideo(() -> {
                    unLockerAdsFilter();
                    return null;
                });
            }

            @Override
            public void onShowAdsOverlayAppSky() {
                InstanceConnectLibWithAds.showVideo(() -> {
                    unLockerAdsOverlay();
                    return null;
                });
            }

            @Override
            public void onShowAdsAppSky() {
                InstanceConnectLibWithAds.showVideo(() -> {
                    unLockerAdsSky();
                    return null;
                });
            }

            @Override
            public void onTextSkyAppClick() {
                // Tab and item clicks only log; each event carries just a fixed name, not the
                // position or status passed to the item callbacks.
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_TEXT");
            }

            @Override
            public void onStickerSkyClick() {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_STICKER");
            }

            @Override
            public void onSkyAppClick() {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_SKY");
            }

            @Override
            public void onFilterSkyAppClick() {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_FILTER");
            }

            @Override
            public void onOverlaySkyAppClick() {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_OVERLAY");
            }

            @Override
            public void onElementSkyAppClick() {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_ELEMENT");
            }

            @Override
            public void onSaveSkyAppClick() {
                // Unlike showAdsSave, this interstitial has no completion action and uses the
                // time90s value.
                InstanceConnectLibWithAds.showInterstitialWithTime(InstanceConnectLibWithAds.time90s);
            }

            @Override
            public void onItemAdapterSkyAppClick(int position, String status) {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_SKY");
            }

            @Override
            public void onItemAdapterFilterAppClick(int position, String status) {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_FILTER");
            }

            @Override
            public void onItemAdapterOverlayAppClick(int position, String status) {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_OVERLAY");
            }

            @Override
            public void onItemAdapterElementAppClick(int position, String status) {
                MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_ELEMENT");
            }
        });
    }

    public static void startActivity(String pathImage, Activity context){
        Intent intent = new Intent(context, MainSkyEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", pathImage);
        intent.putExtras(bundle);
        // The result returns to the caller's onActivityResult with request code 100.
        context.startActivityForResult(intent, 100);
    }

    @Override
    public void showAdsSave() {
        // saveFile runs from the interstitial's completion lambda, with time30s passed alongside.
        InstanceConnectLibWithAds.showInterstitialWithTime(() -> {
            saveFile();
            return null;
        }, InstanceConnectLibWithAds.time30s);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the ad library reports a video loading.
        if (InstanceConnectLibWithAds.isShowLoadingVideo()) return;
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
