/*
 * Connects the text-input screen's views to the fields of an MTInputText. The constructor looks up
 * each view by id inside the given source view and assigns it to a field. unbind later drops those
 * references. The constructor must run before the fields are read, and unbind can run only once.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTInputText_ViewBinding implements Unbinder {
  private MTInputText target;

  @UiThread
  public MTInputText_ViewBinding(MTInputText target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field in its message, if the id
    // is missing from source or the view there is not of the requested class.
    target.layoutAddText = Utils.findRequiredViewAsType(source, R.id.layoutInputText, "field 'layoutAddText'", RelativeLayout.class);
    target.btnCloseAddText = Utils.findRequiredViewAsType(source, R.id.btnCloseInputText, "field 'btnCloseAddText'", LinearLayout.class);
    target.btnDoneAddText = Utils.findRequiredViewAsType(source, R.id.btnDoneInputText, "field 'btnDoneAddText'", LinearLayout.class);
    target.editTextAddText = Utils.findRequiredViewAsType(source, R.id.editTextInputText, "field 'editTextAddText'", EditText.class);
    target.btnPickStatus = Utils.findRequiredViewAsType(source, R.id.btnPickStatus, "field 'btnPickStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTInputText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAddText = null;
    target.btnCloseAddText = null;
    target.btnDoneAddText = null;
    target.editTextAddText = null;
    target.btnPickStatus = null;
  }
}
