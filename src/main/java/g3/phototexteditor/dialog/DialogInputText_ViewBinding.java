/*
 * Connects the dialog's annotated fields to its views: the constructor looks each id up in the
 * given root view, checks its type and stores it on the dialog, and unbind clears those fields
 * again.
 */
package g3.phototexteditor.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class DialogInputText_ViewBinding implements Unbinder {
  private DialogInputText target;

  public DialogInputText_ViewBinding(DialogInputText target) {
    // With no root given, the dialog window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogInputText_ViewBinding(DialogInputText target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of another type fails, and the quoted field
    // name identifies which binding failed.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edit_txt_dialog_text, "field 'edtInput'", EditText.class);
    target.btnB = Utils.findRequiredViewAsType(source, R.id.image_text_bold, "field 'btnB'", ImageView.class);
    target.btnI = Utils.findRequiredViewAsType(source, R.id.image_text_italic, "field 'btnI'", ImageView.class);
    target.btnU = Utils.findRequiredViewAsType(source, R.id.image_text_underline, "field 'btnU'", ImageView.class);
    target.btnStrike = Utils.findRequiredViewAsType(source, R.id.image_text_strike, "field 'btnStrike'", ImageView.class);
    target.btnLe = Utils.findRequiredViewAsType(source, R.id.image_text_align_left, "field 'btnLe'", ImageView.class);
    target.btnCe = Utils.findRequiredViewAsType(source, R.id.image_text_align_center, "field 'btnCe'", ImageView.class);
    target.btnRi = Utils.findRequiredViewAsType(source, R.id.image_text_align_right, "field 'btnRi'", ImageView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.image_text_size, "field 'textViewSize'", TextView.class);
    target.listFont = Utils.findRequiredViewAsType(source, R.id.list_font, "field 'listFont'", ListView.class);
    // viewColor is stored as a plain View, so no type check is needed.
    target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
    target.btnDownloadMoreFont = Utils.findRequiredViewAsType(source, R.id.btnDownloadMoreFont, "field 'btnDownloadMoreFont'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layoutAd, "field 'layoutAd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogInputText target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view so the dialog no longer holds them after unbinding.
    target.edtInput = null;
    target.btnB = null;
    target.btnI = null;
    target.btnU = null;
    target.btnStrike = null;
    target.btnLe = null;
    target.btnCe = null;
    target.btnRi = null;
    target.textViewSize = null;
    target.listFont = null;
    target.viewColor = null;
    target.btnDownloadMoreFont = null;
    target.layoutAd = null;
  }
}
