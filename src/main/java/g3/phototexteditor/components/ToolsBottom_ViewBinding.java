/*
 * Performs ButterKnife's field binding for ToolsBottom. The constructor looks up each annotated id
 * in the source view and writes the cast view into the matching ToolsBottom field, and unbind
 * clears them all. The ids and field names here must match the @BindView annotations in
 * ToolsBottom.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ToolsBottom_ViewBinding implements Unbinder {
  private ToolsBottom target;

  /**
   * source is the decor view passed to ButterKnife.bind in findID, so each id is searched for in
   * the whole window's view hierarchy.
   */
  public ToolsBottom_ViewBinding(ToolsBottom target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description in
    // its message, if the id is missing or the view has a different class. Binding stops at the
    // first such failure, leaving later fields unassigned.
    target.layoutToolsClick = Utils.findRequiredViewAsType(source, R.id.layoutToolsClick, "field 'layoutToolsClick'", FrameLayout.class);
    target.btnChangePhoto = Utils.findRequiredViewAsType(source, R.id.btnChangePhoto, "field 'btnChangePhoto'", LinearLayout.class);
    target.btnFlipV = Utils.findRequiredViewAsType(source, R.id.btnFlipV, "field 'btnFlipV'", LinearLayout.class);
    target.btnFlipH = Utils.findRequiredViewAsType(source, R.id.btnFlipH, "field 'btnFlipH'", LinearLayout.class);
    target.btnZoomIn = Utils.findRequiredViewAsType(source, R.id.btnZoomIn, "field 'btnZoomIn'", LinearLayout.class);
    target.btnZoomOut = Utils.findRequiredViewAsType(source, R.id.btnZoomOut, "field 'btnZoomOut'", LinearLayout.class);
    target.btnRotateL = Utils.findRequiredViewAsType(source, R.id.btnRotateL, "field 'btnRotateL'", LinearLayout.class);
    target.btnRotateR = Utils.findRequiredViewAsType(source, R.id.btnRotateR, "field 'btnRotateR'", LinearLayout.class);
    target.btnRotate360 = Utils.findRequiredViewAsType(source, R.id.btnRotate360, "field 'btnRotate360'", LinearLayout.class);
    target.layoutTools = Utils.findRequiredViewAsType(source, R.id.layoutTools, "field 'layoutTools'", RelativeLayout.class);
    target.iconChangePhoto = Utils.findRequiredViewAsType(source, R.id.iconChangePhoto, "field 'iconChangePhoto'", ImageView.class);
    target.iconFlipV = Utils.findRequiredViewAsType(source, R.id.iconFlipV, "field 'iconFlipV'", ImageView.class);
    target.iconFlipH = Utils.findRequiredViewAsType(source, R.id.iconFlipH, "field 'iconFlipH'", ImageView.class);
    target.iconZoomIn = Utils.findRequiredViewAsType(source, R.id.iconZoomIn, "field 'iconZoomIn'", ImageView.class);
    target.iconZoomOut = Utils.findRequiredViewAsType(source, R.id.iconZoomOut, "field 'iconZoomOut'", ImageView.class);
    target.iconRotateL = Utils.findRequiredViewAsType(source, R.id.iconRotateL, "field 'iconRotateL'", ImageView.class);
    target.iconRotateR = Utils.findRequiredViewAsType(source, R.id.iconRotateR, "field 'iconRotateR'", ImageView.class);
    target.toolsApply = Utils.findRequiredViewAsType(source, R.id.toolsApply, "field 'toolsApply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind call throws instead of clearing the
    // fields again.
    ToolsBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the ToolsBottom fields are null, so any of its methods that use views will fail
    // once it is unbound.
    target.layoutToolsClick = null;
    target.btnChangePhoto = null;
    target.btnFlipV = null;
    target.btnFlipH = null;
    target.btnZoomIn = null;
    target.btnZoomOut = null;
    target.btnRotateL = null;
    target.btnRotateR = null;
    target.btnRotate360 = null;
    target.layoutTools = null;
    target.iconChangePhoto = null;
    target.iconFlipV = null;
    target.iconFlipH = null;
    target.iconZoomIn = null;
    target.iconZoomOut = null;
    target.iconRotateL = null;
    target.iconRotateR = null;
    target.toolsApply = null;
  }
}
