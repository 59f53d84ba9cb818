/*
 * Continue listener that keeps its MenuActivity and hides that activity's loading view when
 * onContinue fires.
 */
package g3.phototexteditor.activity;

import lib.admob.OnContinueListener;

class MenuActivity$2 implements OnContinueListener {
  final MenuActivity activity;

  MenuActivity$2(final MenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContinue() {
    activity.hideLoading();
  }
}
