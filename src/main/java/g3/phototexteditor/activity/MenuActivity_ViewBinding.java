/*
 * Butter Knife binding that, when built, looks up three loading views in a source view and assigns
 * them to MenuActivity's fields, then nulls them again in unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so the activity's content must already be
 * set when it runs.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", LinearLayout.class);
    target.layoutLoadingOptimize = Utils.findRequiredViewAsType(source, R.id.layoutLoadingOptimize, "field 'layoutLoadingOptimize'", LinearLayout.class);
    target.loadingOptimize = Utils.findRequiredViewAsType(source, R.id.loadingOptimize, "field 'loadingOptimize'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the null check above instead of nulling
    // the fields again.
    this.target = null;

    target.layoutLoading = null;
    target.layoutLoadingOptimize = null;
    target.loadingOptimize = null;
  }
}
