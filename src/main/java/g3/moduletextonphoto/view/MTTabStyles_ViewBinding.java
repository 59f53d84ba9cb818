/*
 * Binds the views of an inflated MTTabStyles layout to the fields of an MTTabStyles instance and
 * later releases them. The constructor finds each view by its resource id inside the given source
 * view and stores it in the matching target field, and unbind clears those same fields. The
 * target's fields are usable only between construction and unbind, and unbind may run only once
 * per binding.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTTabStyles_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; unbind sets it to null, which marks this binding as
   * spent.
   */
  private MTTabStyles target;

  /**
   * Every lookup here is required: if source has no view with the id, or the view is of another
   * class, the lookup throws with the field's name in its message, so a layout lacking any of
   * these views stops construction.
   */
  public MTTabStyles_ViewBinding(MTTabStyles target, View source) {
    this.target = target;

    target.tabStyles = Utils.findRequiredViewAsType(source, R.id.tabStyle, "field 'tabStyles'", LinearLayout.class);
    target.btnColorStrokeStyle = Utils.findRequiredViewAsType(source, R.id.btnColorStrokeStyle, "field 'btnColorStrokeStyle'", TextView.class);
    target.btnStrokeDownStyle = Utils.findRequiredViewAsType(source, R.id.btnStrokeDownStyle, "field 'btnStrokeDownStyle'", LinearLayout.class);
    target.btnStrokeUpStyle = Utils.findRequiredViewAsType(source, R.id.btnStrokeUpStyle, "field 'btnStrokeUpStyle'", LinearLayout.class);
    target.btnColorShadowStyle = Utils.findRequiredViewAsType(source, R.id.btnColorShadowStyle, "field 'btnColorShadowStyle'", TextView.class);
    target.btnShadowDownStyle = Utils.findRequiredViewAsType(source, R.id.btnShadowDownStyle, "field 'btnShadowDownStyle'", LinearLayout.class);
    target.btnShadowUpStyle = Utils.findRequiredViewAsType(source, R.id.btnShadowUpStyle, "field 'btnShadowUpStyle'", LinearLayout.class);
    target.btnBoldStyle = Utils.findRequiredViewAsType(source, R.id.btnBoldStyle, "field 'btnBoldStyle'", LinearLayout.class);
    target.btnItalicStyle = Utils.findRequiredViewAsType(source, R.id.btnItalicStyle, "field 'btnItalicStyle'", LinearLayout.class);
    target.btnUnderlineStyle = Utils.findRequiredViewAsType(source, R.id.btnUnderlineStyle, "field 'btnUnderlineStyle'", LinearLayout.class);
    target.btnStrikeStyle = Utils.findRequiredViewAsType(source, R.id.btnStrikeStyle, "field 'btnStrikeStyle'", LinearLayout.class);
    target.btnRandomStyles = Utils.findRequiredViewAsType(source, R.id.btnRandomStyles, "field 'btnRandomStyles'", TextView.class);
    target.btnClearStyles = Utils.findRequiredViewAsType(source, R.id.btnClearStyles, "field 'btnClearStyles'", TextView.class);
    target.txtValueStroke = Utils.findRequiredViewAsType(source, R.id.txtValueStroke, "field 'txtValueStroke'", TextView.class);
    target.txtValueShadow = Utils.findRequiredViewAsType(source, R.id.txtValueShadow, "field 'txtValueShadow'", TextView.class);
    target.recyclerViewStyles = Utils.findRequiredViewAsType(source, R.id.recyclerViewStyles, "field 'recyclerViewStyles'", RecyclerView.class);
    // The click area is the only RelativeLayout bound here, so changing its type in the layout
    // would make this lookup fail.
    target.viewClickStyle = Utils.findRequiredViewAsType(source, R.id.viewClickStyle, "field 'viewClickStyle'", RelativeLayout.class);
    target.btnGravityRight = Utils.findRequiredViewAsType(source, R.id.btnGravityRight, "field 'btnGravityRight'", LinearLayout.class);
    target.btnGravityLeft = Utils.findRequiredViewAsType(source, R.id.btnGravityLeft, "field 'btnGravityLeft'", LinearLayout.class);
    target.btnGravityCenter = Utils.findRequiredViewAsType(source, R.id.btnGravityCenter, "field 'btnGravityCenter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before clearing makes a second unbind throw
    // instead of quietly running again.
    MTTabStyles target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the target holds no views after unbind;
    // a field added above must also be cleared here.
    target.tabStyles = null;
    target.btnColorStrokeStyle = null;
    target.btnStrokeDownStyle = null;
    target.btnStrokeUpStyle = null;
    target.btnColorShadowStyle = null;
    target.btnShadowDownStyle = null;
    target.btnShadowUpStyle = null;
    target.btnBoldStyle = null;
    target.btnItalicStyle = null;
    target.btnUnderlineStyle = null;
    target.btnStrikeStyle = null;
    target.btnRandomStyles = null;
    target.btnClearStyles = null;
    target.txtValueStroke = null;
    target.txtValueShadow = null;
    target.recyclerViewStyles = null;
    target.viewClickStyle = null;
    target.btnGravityRight = null;
    target.btnGravityLeft = null;
    target.btnGravityCenter = null;
  }
}
