/*
 * Copies the four image views of one frame-grid item into a ListPhotoFramesAdapter.ViewHolder by
 * resource id, and clears them again on unbind; the constructor must run before the holder's
 * fields are read.
 */
package g3.phototexteditor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListPhotoFramesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListPhotoFramesAdapter.ViewHolder target;

  public ListPhotoFramesAdapter$ViewHolder_ViewBinding(ListPhotoFramesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the item layout or the view is not an ImageView,
    // and the quoted field name appears in that error; the ids come from three different R
    // classes.
    target.imgPhotoFrame = Utils.findRequiredViewAsType(source, R.id.image_sticker, "field 'imgPhotoFrame'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, g3.module.module_camera.R.id.imageBg, "field 'imgBg'", ImageView.class);
    target.bg = Utils.findRequiredViewAsType(source, g3.textonephoto.photoeditor.textart.R.id.bg, "field 'bg'", ImageView.class);
    target.photoDefault = Utils.findRequiredViewAsType(source, R.id.photoDefault, "field 'photoDefault'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListPhotoFramesAdapter.ViewHolder target = this.target;
    // Unbinding works once only: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhotoFrame = null;
    target.imgBg = null;
    target.bg = null;
    target.photoDefault = null;
  }
}
