/*
 * Generated ButterKnife binding for a color-swatch row holder. The constructor finds the swatch
 * container, the selection marker and the tinted swatch image by id in the row view and assigns
 * them to the holder. findRequiredViewAsType fails at once if any of those ids is missing from the
 * inflated row. Unbind empties the target before nulling the three fields, so it can only run
 * once.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListBackground$ListColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListBackground.ListColorAdapter.ViewHolder target;

  public ListBackground$ListColorAdapter$ViewHolder_ViewBinding(ListBackground.ListColorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viewColor = Utils.findRequiredViewAsType(source, R.id.view_color, "field 'viewColor'", RelativeLayout.class);
    target.viewColorSelect = Utils.findRequiredViewAsType(source, R.id.viewColorSelect, "field 'viewColorSelect'", ImageView.class);
    target.itemColorCollage = Utils.findRequiredViewAsType(source, R.id.itemColorCollage, "field 'itemColorCollage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListBackground.ListColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelect = null;
    target.itemColorCollage = null;
  }
}
