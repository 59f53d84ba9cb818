/*
 * Looks up the views of a saved-photo screen by resource ID and stores them into fields of the
 * activity, then clears those fields again on unbind. One constructor searches the activity's
 * whole window and the other searches under a given root view, and both end in the same lookups.
 * Each lookup is required, so construction stops with an exception at the first ID whose view is
 * absent or of the wrong type. The binding holds the activity until unbind, which can run only
 * once per instance.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import g3.phototexteditor.R;

/**
 * Keeps the activity only between construction and unbind; a null target means the bindings were
 * already cleared.
 */
public class SavedPhotoActivity_ViewBinding implements Unbinder {
  private SavedPhotoActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * window before this runs.
   */
  public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is assigned here in one pass, so the activity's view fields are all set once the
   * constructor returns without throwing.
   */
  public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target, View source) {
    this.target = target;

    // Each call finds the view by ID under source, checks it against the given class and casts it;
    // the quoted field name is used in the error message when the view is missing or of another
    // type.
    target.mainViewSavePhoto = Utils.findRequiredViewAsType(source, R.id.mainViewSavePhoto, "field 'mainViewSavePhoto'", LinearLayout.class);
    // This ID comes from the R class of the g3.modulepip package rather than this app's, so the
    // layout must contain a view carrying that package's ID.
    target.btnBack = Utils.findRequiredViewAsType(source, g3.modulepip.R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", ImageView.class);
    target.textPhotoPath = Utils.findRequiredViewAsType(source, R.id.text_save_path, "field 'textPhotoPath'", TextView.class);
    target.layoutHorizontalButtonShare = Utils.findRequiredViewAsType(source, R.id.layoutHorizontalButtonShare, "field 'layoutHorizontalButtonShare'", HorizontalScrollView.class);
    target.btnShareFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareFacebook, "field 'btnShareFacebook'", LinearLayout.class);
    target.btnShareInstagram = Utils.findRequiredViewAsType(source, R.id.btnShareInstagram, "field 'btnShareInstagram'", LinearLayout.class);
    target.btnShareMessageDefault = Utils.findRequiredViewAsType(source, R.id.btnShareMessageDefault, "field 'btnShareMessageDefault'", LinearLayout.class);
    target.btnShareGooglePlus = Utils.findRequiredViewAsType(source, R.id.btnShareGooglePlus, "field 'btnShareGooglePlus'", LinearLayout.class);
    target.btnShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareMessageFacebook, "field 'btnShareMessageFacebook'", LinearLayout.class);
    target.btnShareMessageMore = Utils.findRequiredViewAsType(source, R.id.btnShareMessageMore, "field 'btnShareMessageMore'", LinearLayout.class);
    target.iconShareFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareFacebook, "field 'iconShareFacebook'", ImageView.class);
    target.iconShareInstagram = Utils.findRequiredViewAsType(source, R.id.iconShareInstagram, "field 'iconShareInstagram'", ImageView.class);
    target.iconShareMessageDefault = Utils.findRequiredViewAsType(source, R.id.iconShareMessageDefault, "field 'iconShareMessageDefault'", ImageView.class);
    target.iconShareGooglePlus = Utils.findRequiredViewAsType(source, R.id.iconShareGooglePlus, "field 'iconShareGooglePlus'", ImageView.class);
    target.iconShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareMessageFacebook, "field 'iconShareMessageFacebook'", ImageView.class);
    target.iconShareMessageMore = Utils.findRequiredViewAsType(source, R.id.iconShareMessageMore, "field 'iconShareMessageMore'", ImageView.class);
    target.btnShareTwitter = Utils.findRequiredViewAsType(source, R.id.btnShareTwitter, "field 'btnShareTwitter'", LinearLayout.class);
    target.iconShareTwitter = Utils.findRequiredViewAsType(source, R.id.iconShareTwitter, "field 'iconShareTwitter'", ImageView.class);
    target.layoutAdRecommendedSave = Utils.findRequiredViewAsType(source, R.id.layoutAdRecommendedSave, "field 'layoutAdRecommendedSave'", LinearLayout.class);
    target.rootLayoutLoadingAdLager = Utils.findRequiredViewAsType(source, R.id.rootLayoutLoadingAdLager, "field 'rootLayoutLoadingAdLager'", LinearLayout.class);
    target.iconWallpaper = Utils.findRequiredViewAsType(source, R.id.iconWallpaper, "field 'iconWallpaper'", ImageView.class);
    target.imagePhotoSaved = Utils.findRequiredViewAsType(source, R.id.image_photo_saved, "field 'imagePhotoSaved'", ImageView.class);
    // The field name and the ID differ here, as they do for textPhotoPath, imagePhotoSaved and
    // loadingTopApps; only the ID decides which view is found.
    target.mLayoutAd = Utils.findRequiredViewAsType(source, R.id.layoutAdSaved, "field 'mLayoutAd'", LinearLayout.class);
    target.btnSetLiveWallpaper = Utils.findRequiredViewAsType(source, R.id.btnSetLiveWallpaper, "field 'btnSetLiveWallpaper'", TextView.class);
    target.btnTryItOutTattooDesign = Utils.findRequiredViewAsType(source, R.id.btnTryItOutTattooDesign, "field 'btnTryItOutTattooDesign'", TextView.class);
    target.btnTryItOutPhotoFrame = Utils.findRequiredViewAsType(source, R.id.btnTryItOutPhotoFrame, "field 'btnTryItOutPhotoFrame'", TextView.class);
    target.listMoreAppsRecyclerView = Utils.findRequiredViewAsType(source, R.id.listMoreAppsRecyclerView, "field 'listMoreAppsRecyclerView'", RecyclerView.class);
    // The loading indicator is looked up as a SpinKitView, so the view with this ID must be of
    // that class or a subclass.
    target.loadingTopApps = Utils.findRequiredViewAsType(source, R.id.loadingTopAppsSavePhoto, "field 'loadingTopApps'", SpinKitView.class);
    target.rcViewTopFeature = Utils.findRequiredViewAsType(source, R.id.rcViewTopFeature, "field 'rcViewTopFeature'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing views, so a second call
    // sees null and throws instead of clearing twice.
    SavedPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view reference is dropped, so the activity no longer holds its views after
    // unbind; the fields are cleared in the order they were bound.
    target.mainViewSavePhoto = null;
    target.btnBack = null;
    target.btnHome = null;
    target.textPhotoPath = null;
    target.layoutHorizontalButtonShare = null;
    target.btnShareFacebook = null;
    target.btnShareInstagram = null;
    target.btnShareMessageDefault = null;
    target.btnShareGooglePlus = null;
    target.btnShareMessageFacebook = null;
    target.btnShareMessageMore = null;
    target.iconShareFacebook = null;
    target.iconShareInstagram = null;
    target.iconShareMessageDefault = null;
    target.iconShareGooglePlus = null;
    target.iconShareMessageFacebook = null;
    target.iconShareMessageMore = null;
    target.btnShareTwitter = null;
    target.iconShareTwitter = null;
    target.layoutAdRecommendedSave = null;
    target.rootLayoutLoadingAdLager = null;
    target.iconWallpaper = null;
    target.imagePhotoSaved = null;
    target.mLayoutAd = null;
    target.btnSetLiveWallpaper = null;
    target.btnTryItOutTattooDesign = null;
    target.btnTryItOutPhotoFrame = null;
    target.listMoreAppsRecyclerView = null;
    target.loadingTopApps = null;
    target.rcViewTopFeature = null;
  }
}
