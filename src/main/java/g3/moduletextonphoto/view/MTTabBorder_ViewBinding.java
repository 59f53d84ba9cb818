/*
 * Binds the border tab's views into an MTTabBorder and clears them on unbind: the color list, the
 * panel, the background color button, four seek bars and the tap-to-close overlay. MTTabBorder
 * calls ButterKnife.bind with its activity, whose window view becomes the source searched here.
 * Its init reads these fields right afterwards, so each must be set when this constructor returns.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import g3.moduletextonphoto.R;

public class MTTabBorder_ViewBinding implements Unbinder {
  private MTTabBorder target;

  @UiThread
  public MTTabBorder_ViewBinding(MTTabBorder target, View source) {
    this.target = target;

    // Lookups run in field order and stop at the first missing or mistyped view with
    // IllegalStateException, leaving the later fields unset.
    target.mListColor = Utils.findRequiredViewAsType(source, R.id.listColorBorder, "field 'mListColor'", RecyclerView.class);
    target.tabBorder = Utils.findRequiredViewAsType(source, R.id.tabBorder, "field 'tabBorder'", LinearLayout.class);
    target.btnColorBackground = Utils.findRequiredViewAsType(source, R.id.btnColorBackground, "field 'btnColorBackground'", CircleImageView.class);
    target.seekBarAlphaBackground = Utils.findRequiredViewAsType(source, R.id.seekBarAlphaBackground, "field 'seekBarAlphaBackground'", SeekBar.class);
    target.seekBarRadiusBorder = Utils.findRequiredViewAsType(source, R.id.seekBarRadiusBorder, "field 'seekBarRadiusBorder'", SeekBar.class);
    target.seekBarWidth = Utils.findRequiredViewAsType(source, R.id.seekBarWidth, "field 'seekBarWidth'", SeekBar.class);
    target.seekBarHeight = Utils.findRequiredViewAsType(source, R.id.seekBarHeight, "field 'seekBarHeight'", SeekBar.class);
    target.viewClickBorder = Utils.findRequiredViewAsType(source, R.id.viewClickBorder, "field 'viewClickBorder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MTTabBorder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.mListColor = null;
    target.tabBorder = null;
    target.btnColorBackground = null;
    target.seekBarAlphaBackground = null;
    target.seekBarRadiusBorder = null;
    target.seekBarWidth = null;
    target.seekBarHeight = null;
    target.viewClickBorder = null;
  }
}
