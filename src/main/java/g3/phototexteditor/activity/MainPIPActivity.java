/*
 * Picture-in-picture editor screen opened through startActivity with background and foreground
 * image paths and a start key. The key is kept in a static field and refreshed from the
 * "MPIP_KEY_START_ACTIVITY" extra in onCreate. "START_PHOTO_EDIT" passes false to
 * setViewButtonSave, and any other key passes true. onCreate also sends an analytics event for
 * each tab and item click and loads a small native ad into layoutAdsPIP. Saving shows a timed
 * interstitial whose callback calls saveImage.
 */
package g3.phototexteditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.modulepip.activity.PipMainActivity;
import g3.modulepip.listener.G3PIPListener;
import g3.phototexteditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.admob.MyAdMob;
import lib.myfirebase.MyFirebase;

public class MainPIPActivity extends PipMainActivity {
  /**
   * Static: startActivity sets it before launch and onCreate reads it. It stays "START_MENU" until
   * startActivity or the launch intent sets it.
   */
  private static String keyBottom = "START_MENU";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String keyIntent = getIntent().getStringExtra("MPIP_KEY_START_ACTIVITY");
    // A missing extra keeps the earlier static value, for example the key set by the last
    // startActivity call.
    if (keyIntent != null) keyBottom = keyIntent;
    setButtonSave(keyBottom);
    setG3PIPListener(new G3PIPListener() {
      @Override public void onClickTab() {
        MyFirebase.sendEvent(MainPIPActivity.this, "PIP_TAB");
      }

      @Override public void onClickItemFilter() {
        MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_FILTER");
      }

      @Override public void onClickItemPIP() {
        MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_PIP");
      }

      @Override public void onAddSticker() {
        MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_STICKER");
      }

      @Override public void onAddText() {
        MyFirebase.sendEvent(MainPIPActivity.this, "PIP_ITEM_ADD_TEXT");
      }
    });
    LinearLayout layoutAdsPIP = (LinearLayout) findViewById(R.id.layoutAdsPIP);
    InstanceConnectLibWithAds.loadAdsNative(layoutAdsPIP,
        InstanceConnectLibWithAds.nativeSmall);
  }

  /**
   * The caller receives the result in onActivityResult under request code 1112.
   */
  public static void startActivity(String pathImageBackground, String pathImageForeground,
      Activity activity, String keyStartActivity) {
    Intent intent = new Intent(activity, MainPIPActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("MPIP_PATH_INTENT_BACKGROUND", pathImageBackground);
    bundle.putString("MPIP_PATH_INTENT_FOREGROUND", pathImageForeground);
    bundle.putString("MPIP_KEY_START_ACTIVITY", keyStartActivity);
    // The static field is set here as well as in the bundle, so it holds the key before the new
    // activity's onCreate runs.
    keyBottom = keyStartActivity;
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, 1112);
  }

  private void setButtonSave(String keyBottom) {
    boolean checkSave = true;
    // Example: "START_PHOTO_EDIT" gives checkSave false, and "START_MENU" or any other key leaves
    // it true.
    if (keyBottom.equals("START_PHOTO_EDIT")) checkSave = false;
    setViewButtonSave(checkSave);
  }

  @Override public void onBackPressed() {
    // The loading check comes from MyAdMob, not from InstanceConnectLibWithAds as on the
    // background-changer screen.
    if (MyAdMob.isShowLoadingVideo()) {
      return;
    }
    super.onBackPressed();
  }

  @Override public void showAdsSave() {
    if (keyBottom == "START_MENU") {
      // Both branches pass time30s and call saveImage from the interstitial's callback.
      InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
        @Override public Unit invoke() {
          saveImage();
          return null;
        }
      }, InstanceConnectLibWithAds.time30s);
    } else {
      InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
        @Override public Unit invoke() {
          saveImage();
          return null;
        }
      }, InstanceConnectLibWithAds.time30s);
    }
  }

  /**
   * Left empty, so pointer-capture changes have no effect here.
   */
  @Override public void onPointerCaptureChanged(boolean hasCapture) {

  }

  /**
   * Left empty, so calls from the base do nothing.
   */
  @Override public void onShowAdsFilter() {

  }
}
