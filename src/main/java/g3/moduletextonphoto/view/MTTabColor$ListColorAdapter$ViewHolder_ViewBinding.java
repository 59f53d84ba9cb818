/*
 * Looks up the required color image view inside a list row and assigns it to the row holder.
 * unbind clears that field and forgets the holder.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTTabColor$ListColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MTTabColor.ListColorAdapter.ViewHolder target;

  public MTTabColor$ListColorAdapter$ViewHolder_ViewBinding(MTTabColor.ListColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewColor = Utils.findRequiredViewAsType(source, R.id.view_color, "field 'viewColor'", ImageView.class);
  }

  @Override
  public void unbind() {
    MTTabColor.ListColorAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
  }
}
