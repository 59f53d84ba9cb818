/*
 * Copies the three views of one saved-photo item into a MyPhotoAdapterForMenu.ViewHolder by id,
 * and nulls them again on unbind.
 */
package g3.phototexteditor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import lib.admob.R;

public class MyPhotoAdapterForMenu$ViewHolder_ViewBinding implements Unbinder {
  private MyPhotoAdapterForMenu.ViewHolder target;

  public MyPhotoAdapterForMenu$ViewHolder_ViewBinding(MyPhotoAdapterForMenu.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw if an id is missing or, for the two typed fields, if the view's class differs;
    // bg is accepted as any View.
    target.imgPhotoFrame = Utils.findRequiredViewAsType(source, R.id.image, "field 'imgPhotoFrame'", RoundedImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, g3.module.module_camera.R.id.imageBg, "field 'imgBg'", ImageView.class);
    target.bg = Utils.findRequiredView(source, g3.textonephoto.photoeditor.textart.R.id.bg, "field 'bg'");
  }

  @Override
  public void unbind() {
    MyPhotoAdapterForMenu.ViewHolder target = this.target;
    // Unbinding works once only: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhotoFrame = null;
    target.imgBg = null;
    target.bg = null;
  }
}
