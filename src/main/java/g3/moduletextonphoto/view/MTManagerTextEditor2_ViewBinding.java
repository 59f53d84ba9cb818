/*
 * Fills the toolbar fields of an MTManagerTextEditor2 by finding each view by id in the source
 * view: the bottom root layout and its seven ed_ buttons. unbind clears them again. A binding
 * covers one bind/unbind cycle: fields are set in the constructor and set back to null once.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTManagerTextEditor2_ViewBinding implements Unbinder {
  private MTManagerTextEditor2 target;

  @UiThread
  public MTManagerTextEditor2_ViewBinding(MTManagerTextEditor2 target, View source) {
    this.target = target;

    // The layout id layoutBottomEditText is bound to a field with a different name. A missing id,
    // or a view of another class, makes the lookup throw IllegalStateException.
    target.layoutRootEditorTextTools = Utils.findRequiredViewAsType(source, R.id.layoutBottomEditText, "field 'layoutRootEditorTextTools'", RelativeLayout.class);
    target.ed_btnAdd = Utils.findRequiredViewAsType(source, R.id.ed_btnAdd, "field 'ed_btnAdd'", LinearLayout.class);
    target.ed_btnEditText = Utils.findRequiredViewAsType(source, R.id.ed_btnEditText, "field 'ed_btnEditText'", LinearLayout.class);
    target.ed_btnBorder = Utils.findRequiredViewAsType(source, R.id.ed_btnBorder, "field 'ed_btnBorder'", LinearLayout.class);
    target.ed_btnFont = Utils.findRequiredViewAsType(source, R.id.ed_btnFont, "field 'ed_btnFont'", LinearLayout.class);
    target.ed_btnSize = Utils.findRequiredViewAsType(source, R.id.ed_btnSize, "field 'ed_btnSize'", LinearLayout.class);
    target.ed_btnColor = Utils.findRequiredViewAsType(source, R.id.ed_btnColor, "field 'ed_btnColor'", LinearLayout.class);
    target.ed_btnStyle = Utils.findRequiredViewAsType(source, R.id.ed_btnStyle, "field 'ed_btnStyle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTManagerTextEditor2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind call hits the null
    // check above and throws instead of running again.
    this.target = null;

    target.layoutRootEditorTextTools = null;
    target.ed_btnAdd = null;
    target.ed_btnEditText = null;
    target.ed_btnBorder = null;
    target.ed_btnFont = null;
    target.ed_btnSize = null;
    target.ed_btnColor = null;
    target.ed_btnStyle = null;
  }
}
