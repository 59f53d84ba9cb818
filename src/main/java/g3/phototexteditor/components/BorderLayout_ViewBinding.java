/*
 * Connects the view fields of a BorderLayout to views found by id in a source view, and later
 * clears them. The constructor fills every field, and unbind sets them all back to null.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class BorderLayout_ViewBinding implements Unbinder {
  private BorderLayout target;

  public BorderLayout_ViewBinding(BorderLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // expected class. The quoted field name appears in that error message.
    target.layoutBorder = Utils.findRequiredViewAsType(source, R.id.layoutBorder, "field 'layoutBorder'", RelativeLayout.class);
    target.borderCancel = Utils.findRequiredViewAsType(source, R.id.borderCancel, "field 'borderCancel'", ImageView.class);
    target.borderApply = Utils.findRequiredViewAsType(source, R.id.borderApply, "field 'borderApply'", LinearLayout.class);
    target.seekBarSizeBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSizeBorder, "field 'seekBarSizeBorder'", SeekBar.class);
    target.seekBarCornerBorder = Utils.findRequiredViewAsType(source, R.id.seekBarCornerBorder, "field 'seekBarCornerBorder'", SeekBar.class);
    target.seekBarSpaceBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSpaceBorder, "field 'seekBarSpaceBorder'", SeekBar.class);
    target.layoutBorderCorner = Utils.findRequiredViewAsType(source, R.id.layoutBorderCorner, "field 'layoutBorderCorner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BorderLayout target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so any later unbind fails fast.
    this.target = null;

    target.layoutBorder = null;
    target.borderCancel = null;
    target.borderApply = null;
    target.seekBarSizeBorder = null;
    target.seekBarCornerBorder = null;
    target.seekBarSpaceBorder = null;
    target.layoutBorderCorner = null;
  }
}
