/*
 * Binds BlurActivity's @BindView fields to views looked up by id, and clears them again. The
 * one-argument constructor searches the activity's whole window. unbind may be called only once.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;
import g3.phototexteditor.custom.ParallelogramView;

public class BlurActivity_ViewBinding implements Unbinder {
  private BlurActivity target;

  public BlurActivity_ViewBinding(BlurActivity target) {
    // Uses the decor view as root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BlurActivity_ViewBinding(BlurActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type; the quoted text names the field in that
    // error.
    target.blurPhoto = Utils.findRequiredViewAsType(source, R.id.image_blur_photo, "field 'blurPhoto'", ImageView.class);
    target.overlayPhoto = Utils.findRequiredViewAsType(source, R.id.image_photo_overlay, "field 'overlayPhoto'", ImageView.class);
    target.overlayBorder = Utils.findRequiredViewAsType(source, R.id.view_border_overlay, "field 'overlayBorder'", ParallelogramView.class);
    target.rootOverlay = Utils.findRequiredViewAsType(source, R.id.root_overlay, "field 'rootOverlay'", FrameLayout.class);
    target.containerBlur = Utils.findRequiredViewAsType(source, R.id.frame_container_blur, "field 'containerBlur'", FrameLayout.class);
    target.layoutBorderSize = Utils.findRequiredViewAsType(source, R.id.linear_border_blur, "field 'layoutBorderSize'", LinearLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ad_blur, "field 'layoutAds'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BlurActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.blurPhoto = null;
    target.overlayPhoto = null;
    target.overlayBorder = null;
    target.rootOverlay = null;
    target.containerBlur = null;
    target.layoutBorderSize = null;
    target.layoutAds = null;
  }
}
