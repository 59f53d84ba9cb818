/*
 * Copies the five views of one more-app item into a MoreAppAdapter.ViewHolder by id, and nulls
 * them again on unbind. Unlike the other fields, bg is looked up as a plain View, so any view
 * class is accepted for it.
 */
package g3.phototexteditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import lib.admob.R;

public class MoreAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreAppAdapter.ViewHolder target;

  public MoreAppAdapter$ViewHolder_ViewBinding(MoreAppAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the item layout, and the typed ones
    // also throw if the view has another class; the quoted field name is used in that error
    // message.
    target.imgPhotoFrame = Utils.findRequiredViewAsType(source, R.id.image, "field 'imgPhotoFrame'", RoundedImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, g3.module.module_camera.R.id.imageBg, "field 'imgBg'", ImageView.class);
    target.bg = Utils.findRequiredView(source, g3.textonephoto.photoeditor.textart.R.id.bg, "field 'bg'");
    target.layoutRoot = Utils.findRequiredViewAsType(source, g3.phototexteditor.R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.txtNameApp = Utils.findRequiredViewAsType(source, g3.phototexteditor.R.id.txtNameApp, "field 'txtNameApp'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreAppAdapter.ViewHolder target = this.target;
    // Unbinding works once only: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhotoFrame = null;
    target.imgBg = null;
    target.bg = null;
    target.layoutRoot = null;
    target.txtNameApp = null;
  }
}
