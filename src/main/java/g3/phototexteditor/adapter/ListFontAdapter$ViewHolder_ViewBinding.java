package g3.phototexteditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

/**
 * Binds the font row's icon and label. A second unbind throws IllegalStateException.
 */
public class ListFontAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListFontAdapter.ViewHolder target;

  public ListFontAdapter$ViewHolder_ViewBinding(ListFontAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ListFontAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member before the fields makes the null check above catch repeats.
    this.target = null;

    target.ivIcon = null;
    target.txtContent = null;
  }
}
