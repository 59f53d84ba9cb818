/*
 * Connects a ToolsTop to its four views by id and clears them again in unbind.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ToolsTop_ViewBinding implements Unbinder {
  private ToolsTop target;

  public ToolsTop_ViewBinding(ToolsTop target, View source) {
    this.target = target;

    // Each view is required and must match its field type; otherwise binding fails with an
    // exception naming the field.
    target.layoutTopPhotoEditor = Utils.findRequiredViewAsType(source, R.id.layoutTopPhotoEditor, "field 'layoutTopPhotoEditor'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_top_back, "field 'btnBack'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_top_save, "field 'btnSave'", LinearLayout.class);
    target.text_title_main_editor = Utils.findRequiredViewAsType(source, R.id.text_title_main_editor, "field 'text_title_main_editor'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolsTop target = this.target;
    // The target is cleared before the fields are, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTopPhotoEditor = null;
    target.btnBack = null;
    target.btnSave = null;
    target.text_title_main_editor = null;
  }
}
