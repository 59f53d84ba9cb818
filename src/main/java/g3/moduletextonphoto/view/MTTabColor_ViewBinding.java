/*
 * Resolves the color tab's four views from a source view by id, checking that each exists and, for
 * three of them, that it has the expected class, then stores them in the tab's fields. unbind
 * nulls those fields and drops the tab reference, so it can succeed only once.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTTabColor_ViewBinding implements Unbinder {
  private MTTabColor target;

  public MTTabColor_ViewBinding(MTTabColor target, View source) {
    this.target = target;

    target.tabColor = Utils.findRequiredViewAsType(source, R.id.item_text_tools_tabColor, "field 'tabColor'", LinearLayout.class);
    target.viewClickColor = Utils.findRequiredViewAsType(source, R.id.viewClickColor, "field 'viewClickColor'", RelativeLayout.class);
    target.mListColor = Utils.findRequiredViewAsType(source, R.id.recycle_list_color1, "field 'mListColor'", RecyclerView.class);
    // The picker button is typed only as View, so no class check applies to it.
    target.btnChooseColorLibBackground = Utils.findRequiredView(source, R.id.btnChooseColorLibBackgroundTextOn, "field 'btnChooseColorLibBackground'");
  }

  @Override
  public void unbind() {
    MTTabColor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabColor = null;
    target.viewClickColor = null;
    target.mListColor = null;
    target.btnChooseColorLibBackground = null;
  }
}
