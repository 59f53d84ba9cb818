/*
 * Fills the annotated view fields of a ListCreativeFrame from a source view and clears them on
 * unbind. Each lookup fails with an exception if the id is missing or the view has the wrong type.
 * layoutListFrame is not set here, so ListCreativeFrame looks it up itself. Since target is
 * cleared, a second call to unbind throws IllegalStateException.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListCreativeFrame_ViewBinding implements Unbinder {
  private ListCreativeFrame target;

  public ListCreativeFrame_ViewBinding(ListCreativeFrame target, View source) {
    this.target = target;

    target.layoutBottomListFrame = Utils.findRequiredViewAsType(source, R.id.layoutBottomListFrame, "field 'layoutBottomListFrame'", LinearLayout.class);
    target.frameCancel = Utils.findRequiredViewAsType(source, R.id.frameCancel, "field 'frameCancel'", ImageView.class);
    target.frameApply = Utils.findRequiredViewAsType(source, R.id.frameApply, "field 'frameApply'", LinearLayout.class);
    target.loadingListFrame = Utils.findRequiredViewAsType(source, R.id.loadingListFrame, "field 'loadingListFrame'", ProgressBar.class);
    target.recyclerViewListFrame = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view, "field 'recyclerViewListFrame'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListCreativeFrame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind reach the exception above.
    this.target = null;

    target.layoutBottomListFrame = null;
    target.frameCancel = null;
    target.frameApply = null;
    target.loadingListFrame = null;
    target.recyclerViewListFrame = null;
  }
}
