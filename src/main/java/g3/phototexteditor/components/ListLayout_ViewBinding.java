/*
 * Fills ListLayout's six @BindView fields from a source view and sets them to null on unbind, in
 * the form ButterKnife binding classes take. Utils.findRequiredViewAsType looks each view up by
 * id, casts it to the given class and throws if it is missing, naming the field in the message.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListLayout_ViewBinding implements Unbinder {
    private ListLayout target;

    public ListLayout_ViewBinding(ListLayout target, View source) {
        this.target = target;

        // All six ids must exist in the source view, or construction fails at the first missing
        // one.
        target.layoutListLayout = Utils.findRequiredViewAsType(source, R.id.layoutListLayout, "field 'layoutListLayout'", RelativeLayout.class);
        target.layoutCancel = Utils.findRequiredViewAsType(source, R.id.layoutCancel, "field 'layoutCancel'", ImageView.class);
        target.layoutApply = Utils.findRequiredViewAsType(source, R.id.layoutApply, "field 'layoutApply'", LinearLayout.class);
        target.loadingListLayout = Utils.findRequiredViewAsType(source, R.id.loadingListLayout, "field 'loadingListLayout'", ProgressBar.class);
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.listLayout, "field 'listLayout'", LinearLayout.class);
        target.layoutBottomLayout = Utils.findRequiredViewAsType(source, R.id.layoutBottomLayout, "field 'layoutBottomLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ListLayout target = this.target;
        if (target == null) {
            // unbind works only once: target is cleared first, so a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutListLayout = null;
        target.layoutCancel = null;
        target.layoutApply = null;
        target.loadingListLayout = null;
        target.listLayout = null;
        target.layoutBottomLayout = null;
    }
}
