/*
 * Binds each view field of PhotoDetailActivity by looking up its id in a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root, and each
 * lookup is a required one that fails if the id is missing or the view has the wrong type. unbind
 * may run only once; afterwards the binding holds no reference to the activity.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;

import g3.phototexteditor.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    // Uses the whole window as the search root, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills each bound field in turn; the quoted text names the field in the error raised when a
   * view is absent or of another type. btnBack, btnNo and btnYes are looked up with ids from other
   * modules' R classes.
   */
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_photo, "field 'mPager'", ViewPager.class);
    target.txtShowPageIndex = Utils.findRequiredViewAsType(source, R.id.txtShowPageIndex, "field 'txtShowPageIndex'", TextView.class);
    target.btnBack = Utils.findRequiredView(source, g3.modulepip.R.id.btnBack, "field 'btnBack'");
    target.imgHeartOut = Utils.findRequiredViewAsType(source, R.id.imgHeartOut, "field 'imgHeartOut'", ImageView.class);
    target.mImageEdit = Utils.findRequiredView(source, R.id.btn_edit_photo, "field 'mImageEdit'");
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", ImageView.class);
    target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", ImageView.class);
    target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete_photo, "field 'mImageDelete'", ImageView.class);
    target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layoutAd, "field 'layoutAd'", LinearLayout.class);
    target.imgPreDetailImage = Utils.findRequiredViewAsType(source, R.id.imgPreDetailImage, "field 'imgPreDetailImage'", ImageView.class);
    target.imgNextDetailImage = Utils.findRequiredViewAsType(source, R.id.imgNextDetailImage, "field 'imgNextDetailImage'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", LinearLayout.class);
    target.btnSetLiveWallpaper = Utils.findRequiredViewAsType(source, R.id.btnSetLiveWallpaper, "field 'btnSetLiveWallpaper'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    target.btnNo = Utils.findRequiredViewAsType(source, g3.textonephoto.photoeditor.textart.R.id.ripNo, "field 'btnNo'", MaterialRippleLayout.class);
    target.btnYes = Utils.findRequiredViewAsType(source, g3.textonephoto.photoeditor.textart.R.id.ripYes, "field 'btnYes'", MaterialRippleLayout.class);
    target.layoutRootPopupConfirmDelete = Utils.findRequiredViewAsType(source, R.id.layoutRootPopupConfirmDelete, "field 'layoutRootPopupConfirmDelete'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views once unbound.
    target.mPager = null;
    target.txtShowPageIndex = null;
    target.btnBack = null;
    target.imgHeartOut = null;
    target.mImageEdit = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
    target.rootFooter = null;
    target.layoutAd = null;
    target.imgPreDetailImage = null;
    target.imgNextDetailImage = null;
    target.btnDelete = null;
    target.btnSetLiveWallpaper = null;
    target.btnShare = null;
    target.btnNo = null;
    target.btnYes = null;
    target.layoutRootPopupConfirmDelete = null;
  }
}
