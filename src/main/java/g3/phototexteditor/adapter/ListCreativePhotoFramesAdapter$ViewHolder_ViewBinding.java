/*
 * Binds the two image views of one photo-frame grid cell into its view holder and clears them
 * again on unbind.
 */
package g3.phototexteditor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListCreativePhotoFramesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCreativePhotoFramesAdapter.ViewHolder target;

  public ListCreativePhotoFramesAdapter$ViewHolder_ViewBinding(ListCreativePhotoFramesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field imgPhotoFrame is looked up under the ID image_stickers; a missing view or a view
    // of the wrong type throws during construction.
    target.imgPhotoFrame = Utils.findRequiredViewAsType(source, R.id.image_stickers, "field 'imgPhotoFrame'", ImageView.class);
    target.imgNoImagestickers = Utils.findRequiredViewAsType(source, R.id.imgNoImagestickers, "field 'imgNoImagestickers'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListCreativePhotoFramesAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhotoFrame = null;
    target.imgNoImagestickers = null;
  }
}
