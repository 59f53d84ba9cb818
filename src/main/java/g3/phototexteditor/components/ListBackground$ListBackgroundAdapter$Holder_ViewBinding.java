/*
 * Generated ButterKnife binding for a background-list row holder. The constructor finds the
 * rounded thumbnail and the selection overlay by id in the row view and assigns them to the
 * holder's fields. Unbind clears the stored target first and then nulls both views, so a second
 * unbind call throws IllegalStateException.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import g3.phototexteditor.R;

public class ListBackground$ListBackgroundAdapter$Holder_ViewBinding implements Unbinder {
  private ListBackground.ListBackgroundAdapter.Holder target;

  public ListBackground$ListBackgroundAdapter$Holder_ViewBinding(ListBackground.ListBackgroundAdapter.Holder target, View source) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imgBackground'", RoundedImageView.class);
    target.rlFrameState = Utils.findRequiredViewAsType(source, R.id.rlFrameState, "field 'rlFrameState'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ListBackground.ListBackgroundAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.rlFrameState = null;
  }
}
