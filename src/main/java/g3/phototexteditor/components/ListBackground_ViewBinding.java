/*
 * Generated ButterKnife binding for the background panel. It resolves ten views by id from the
 * given source view and writes them straight into the panel's fields, which is why those fields
 * cannot be private. findRequiredViewAsType fails fast when an id is absent or the view has
 * another type, so a layout without any one of these ids breaks construction. Unbind reverses this
 * by nulling every field.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListBackground_ViewBinding implements Unbinder {
  private ListBackground target;

  /**
   * The source is the view that bind was given. For the panel this is the activity's window, so
   * all ten ids must exist in the activity layout.
   */
  public ListBackground_ViewBinding(ListBackground target, View source) {
    this.target = target;

    target.backgroundCancel = Utils.findRequiredViewAsType(source, R.id.image_bkg_cancel, "field 'backgroundCancel'", ImageView.class);
    target.backgroundApply = Utils.findRequiredViewAsType(source, R.id.image_bkg_apply, "field 'backgroundApply'", LinearLayout.class);
    target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'layoutBackground'", RelativeLayout.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container_bkg, "field 'linearContainer'", LinearLayout.class);
    target.mListBkg = Utils.findRequiredViewAsType(source, R.id.recycle_list_bkg, "field 'mListBkg'", RecyclerView.class);
    target.mListColor = Utils.findRequiredViewAsType(source, R.id.recycle_list_color, "field 'mListColor'", RecyclerView.class);
    target.textReload = Utils.findRequiredViewAsType(source, R.id.text_reload_bkg, "field 'textReload'", TextView.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading_bkg, "field 'progressLoading'", ProgressBar.class);
    target.btn_blur_background = Utils.findRequiredViewAsType(source, R.id.btn_blur_background, "field 'btn_blur_background'", ImageView.class);
    target.btnChooseColor = Utils.findRequiredViewAsType(source, R.id.btnChooseColor, "field 'btnChooseColor'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListBackground target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes unbind single-use: a second call hits the null check above
    // and throws.
    this.target = null;

    target.backgroundCancel = null;
    target.backgroundApply = null;
    target.layoutBackground = null;
    target.linearContainer = null;
    target.mListBkg = null;
    target.mListColor = null;
    target.textReload = null;
    target.progressLoading = null;
    target.btn_blur_background = null;
    target.btnChooseColor = null;
  }
}
