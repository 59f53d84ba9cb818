/*
 * Binds CropActivity's view fields through ButterKnife: the constructor looks up each bound id
 * under a source view, by default the window's decor view, and casts it to the field's type, while
 * unbind clears the fields again. findRequiredViewAsType throws, naming the quoted field, when an
 * id is missing or has the wrong type.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class CropActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private CropActivity target;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Uses the whole window as the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    target.frameCrop = Utils.findRequiredViewAsType(source, R.id.frameCrop, "field 'frameCrop'", FrameLayout.class);
    target.cropCancel = Utils.findRequiredViewAsType(source, R.id.cropCancel, "field 'cropCancel'", LinearLayout.class);
    target.cropApply = Utils.findRequiredViewAsType(source, R.id.cropApply, "field 'cropApply'", LinearLayout.class);
    target.cropRec = Utils.findRequiredViewAsType(source, R.id.cropRec, "field 'cropRec'", FrameLayout.class);
    target.cropOval = Utils.findRequiredViewAsType(source, R.id.cropOval, "field 'cropOval'", FrameLayout.class);
    target.btnCustomCrop = Utils.findRequiredViewAsType(source, R.id.btnCustomCrop, "field 'btnCustomCrop'", LinearLayout.class);
    target.iconCustomCrop = Utils.findRequiredViewAsType(source, R.id.iconCustomCrop, "field 'iconCustomCrop'", ImageView.class);
    target.hRatio = Utils.findRequiredViewAsType(source, R.id.hRatio, "field 'hRatio'", HorizontalScrollView.class);
    target.listRatio = Utils.findRequiredViewAsType(source, R.id.listRatio, "field 'listRatio'", LinearLayout.class);
    // This id comes from the g3.modulepip resources, not the app's own R.
    target.layoutAds = Utils.findRequiredViewAsType(source, g3.modulepip.R.id.layoutAds, "field 'layoutAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views.
    target.frameCrop = null;
    target.cropCancel = null;
    target.cropApply = null;
    target.cropRec = null;
    target.cropOval = null;
    target.btnCustomCrop = null;
    target.iconCustomCrop = null;
    target.hRatio = null;
    target.listRatio = null;
    target.layoutAds = null;
  }
}
