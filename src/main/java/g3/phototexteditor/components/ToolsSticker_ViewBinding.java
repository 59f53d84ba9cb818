/*
 * Connects a ToolsSticker to its six views: the constructor looks each one up by id in the source
 * view, and unbind drops those references and the target.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ToolsSticker_ViewBinding implements Unbinder {
  private ToolsSticker target;

  public ToolsSticker_ViewBinding(ToolsSticker target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type stops binding with an
    // exception naming the field.
    target.layoutApply = Utils.findRequiredViewAsType(source, R.id.image_sticker_apply, "field 'layoutApply'", LinearLayout.class);
    target.imageAddSticker = Utils.findRequiredViewAsType(source, R.id.image_add_sticker, "field 'imageAddSticker'", LinearLayout.class);
    target.layoutToolSticker = Utils.findRequiredViewAsType(source, R.id.layout_tool_sticker, "field 'layoutToolSticker'", LinearLayout.class);
    target.layoutListener = Utils.findRequiredViewAsType(source, R.id.layoutListener, "field 'layoutListener'", LinearLayout.class);
    target.seekBarAlphaForStickerView = Utils.findRequiredViewAsType(source, R.id.seekBarAlphaStickerView, "field 'seekBarAlphaForStickerView'", SeekBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title_sticker_tools_sticker, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolsSticker target = this.target;
    // A second unbind finds the target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutApply = null;
    target.imageAddSticker = null;
    target.layoutToolSticker = null;
    target.layoutListener = null;
    target.seekBarAlphaForStickerView = null;
    target.tvTitle = null;
  }
}
