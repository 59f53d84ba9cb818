/*
 * Full-screen sky editor opened through startActivity with an image path and a start key. As on
 * the PIP screen, the key lives in a static field and is refreshed from the
 * "KEY_CHECK_BUTTON_SAVE" extra, and "START_PHOTO_EDIT" passes false to checkButtonSave. onCreate
 * loads a small native ad and registers a listener. Its four ad callbacks each show a rewarded
 * video and, when it completes, unlock the matching locked set: element, filter, overlay or sky.
 * The tab and item callbacks only send analytics events. Saving shows a timed interstitial whose
 * callback calls saveFile.
 */
package g3.phototexteditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import g3.module.muduleskyhuawei.SkyAppClickListener;
import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.admob.MyAdMob;
import lib.myfirebase.MyFirebase;

public class MainSkyEditorActivity extends SkyAppActivity {
  private static String keyBottom = "START_MENU";

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Android requires window features to be requested before the content view is set, so this and
    // the fullscreen flag come before super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    String keyExtra = getIntent().getStringExtra("KEY_CHECK_BUTTON_SAVE");
    // Without the extra, the key set by the last startActivity call, or the "START_MENU" default,
    // stays in use.
    if (keyExtra != null) keyBottom = keyExtra;
    setButtonSave(keyBottom);
    // This assigns the field declared further down.
    layoutAdsSky = (LinearLayout) findViewById(R.id.layoutAdsSky);
    InstanceConnectLibWithAds.loadAdsNative(layoutAdsSky, InstanceConnectLibWithAds.nativeSmall);
    getResources().getString(R.string.admob_id_video);
    setOnSkyClick(new SkyAppClickListener() {
      @Override public void onShowAdsElementAppSky() {
        // unLockerAdsElement runs only from the video's completion callback, so the element set
        // stays locked unless that callback runs.
        InstanceConnectLibWithAds.showVideo(new Function0<Unit>() {
          @Override public Unit invoke() {
            unLockerAdsElement();
            return null;
          }
        });
      }

      @Override public void onShowAdsFilterAppSky() {
        InstanceConnectLibWithAds.showVideo(new Function0<Unit>() {
          @Override public Unit invoke() {
            unLockerAdsFilter();
            return null;
          }
        });
      }

      @Override public void onShowAdsOverlayAppSky() {
        InstanceConnectLibWithAds.showVideo(new Function0<Unit>() {
          @Override public Unit invoke() {
            unLockerAdsOverlay();
            return null;
          }
        });
      }

      @Override public void onShowAdsAppSky() {
        InstanceConnectLibWithAds.showVideo(new Function0<Unit>() {
          @Override public Unit invoke() {
            unLockerAdsSky();
            return null;
          }
        });
      }

      // Left empty, so this click sends no event.
      @Override public void onSaveSkyAppClick() {

      }

      @Override public void onTextSkyAppClick() {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_TEXT");
      }

      @Override public void onStickerSkyClick() {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_STICKER");
      }

      @Override public void onSkyAppClick() {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_SKY");
      }

      @Override public void onFilterSkyAppClick() {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_FILTER");
      }

      @Override public void onOverlaySkyAppClick() {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_OVERLAY");
      }

      @Override public void onElementSkyAppClick() {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_TAB_ELEMENT");
      }

      @Override public void onItemAdapterSkyAppClick(int position, String name) {
        // position and name are ignored, so every sky item sends the same fixed event.
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_SKY");
      }

      @Override public void onItemAdapterFilterAppClick(int position, String name) {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_FILTER");
      }

      @Override public void onItemAdapterOverlayAppClick(int position, String name) {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_OVERLAY");
      }

      @Override public void onItemAdapterElementAppClick(int position, String name) {
        MyFirebase.sendEvent(MainSkyEditorActivity.this, "SKY_ITEM_ELEMENT");
      }
    });
  }

  private void setButtonSave(String keyBottom) {
    boolean checkSave = true;
    if (keyBottom.equals("START_PHOTO_EDIT")) checkSave = false;
    checkButtonSave(checkSave);
  }

  /**
   * The image path goes under "KEY_DATA", and the caller receives the result under request code
   * 100.
   */
  public static void startActivity(String pathImage, Activity activity, String keyStartActivity) {
    Intent intent = new Intent(activity, MainSkyEditorActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("KEY_DATA", pathImage);
    // The static field is set before launch, so it holds the key even before the new onCreate
    // reads the extra.
    keyBottom = keyStartActivity;
    bundle.putString("KEY_CHECK_BUTTON_SAVE", keyStartActivity);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, 100);
  }

  /**
   * Set in onCreate from R.id.layoutAdsSky.
   */
  private LinearLayout layoutAdsSky;

  @Override public void onBackPressed() {
    // Back presses are ignored while the video loads, so the screen stays open.
    if (MyAdMob.isShowLoadingVideo()) {
      return;
    }
    super.onBackPressed();
  }

  @Override public void showAdsSave() {
    if (keyBottom == "START_MENU") {
      // Both branches pass time30s and call saveFile from the interstitial's callback.
      InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
        @Override public Unit invoke() {
          saveFile();
          return null;
        }
      }, InstanceConnectLibWithAds.time30s);
    } else {
      InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
        @Override public Unit invoke() {
          saveFile();
          return null;
        }
      }, InstanceConnectLibWithAds.time30s);
    }
  }
}
