/*
 * Binds the fragment's grid field by looking up its id in the given root view; the lookup fails
 * when the view is absent or of another type. unbind clears the field, and a second call throws.
 */
package g3.phototexteditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListCreativeFrameFragment_ViewBinding implements Unbinder {
  private ListCreativeFrameFragment target;

  public ListCreativeFrameFragment_ViewBinding(ListCreativeFrameFragment target, View source) {
    this.target = target;

    target.mGridFrames = Utils.findRequiredViewAsType(source, R.id.grid_photo_Frames, "field 'mGridFrames'", GridView.class);
  }

  @Override
  public void unbind() {
    ListCreativeFrameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridFrames = null;
  }
}
