/*
 * Binds the single color swatch ImageView of a border-color list row to its ViewHolder, and
 * releases it on unbind. A row layout without view_color, or with a view of another class there,
 * makes construction throw.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTTabBorder$ListColorBorderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MTTabBorder.ListColorBorderAdapter.ViewHolder target;

  @UiThread
  public MTTabBorder$ListColorBorderAdapter$ViewHolder_ViewBinding(MTTabBorder.ListColorBorderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewColor = Utils.findRequiredViewAsType(source, R.id.view_color, "field 'viewColor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTTabBorder.ListColorBorderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.viewColor = null;
  }
}
