/*
 * Assigns the three MTTabSize view fields from views found by ID inside a source view, and sets
 * them back to null on unbind.
 */
package g3.moduletextonphoto.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.moduletextonphoto.R;

public class MTTabSize_ViewBinding implements Unbinder {
  private MTTabSize target;

  public MTTabSize_ViewBinding(MTTabSize target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or if the view found there is not of the
    // requested type.
    target.tabSize = Utils.findRequiredViewAsType(source, R.id.tabSize, "field 'tabSize'", LinearLayout.class);
    target.viewClickSize = Utils.findRequiredViewAsType(source, R.id.viewClickSize, "field 'viewClickSize'", RelativeLayout.class);
    target.seekBarTextSize = Utils.findRequiredViewAsType(source, R.id.seek_bar_text_size, "field 'seekBarTextSize'", SeekBar.class);
  }

  @Override
  public void unbind() {
    MTTabSize target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSize = null;
    target.viewClickSize = null;
    target.seekBarTextSize = null;
  }
}
