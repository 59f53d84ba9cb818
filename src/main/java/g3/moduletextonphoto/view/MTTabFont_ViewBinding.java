/*
 * Resolves the font tab's grid, panel, add button and backdrop from a source view by id, checking
 * that each is present and of the expected class, and assigns them to the tab's fields. unbind
 * clears those four fields and the tab reference, and throws if the bindings were already cleared.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTTabFont_ViewBinding implements Unbinder {
  private MTTabFont target;

  public MTTabFont_ViewBinding(MTTabFont target, View source) {
    this.target = target;

    target.tabFont = Utils.findRequiredViewAsType(source, R.id.tabFont, "field 'tabFont'", RelativeLayout.class);
    target.listTabFont = Utils.findRequiredViewAsType(source, R.id.list_tab_font, "field 'listTabFont'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.viewClickFont = Utils.findRequiredViewAsType(source, R.id.viewClickFont, "field 'viewClickFont'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MTTabFont target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFont = null;
    target.listTabFont = null;
    target.ivAdd = null;
    target.viewClickFont = null;
  }
}
