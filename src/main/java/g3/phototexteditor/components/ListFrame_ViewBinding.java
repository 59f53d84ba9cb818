/*
 * Fills ListFrame's @BindView fields from a source view and clears them again on unbind, in the
 * form ButterKnife binding classes take. Each lookup goes through Utils.findRequiredViewAsType,
 * which finds the view by id, casts it to the given class and throws if it is missing; the quoted
 * field name appears in that error message.
 */
package g3.phototexteditor.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class ListFrame_ViewBinding implements Unbinder {
    private ListFrame target;

    public ListFrame_ViewBinding(ListFrame target, View source) {
        this.target = target;

        // layoutListFrame is not set here, because ListFrame looks it up by hand.
        target.layoutBottomListFrame = Utils.findRequiredViewAsType(source, R.id.layoutBottomListFrame, "field 'layoutBottomListFrame'", LinearLayout.class);
        target.frameCancel = Utils.findRequiredViewAsType(source, R.id.frameCancel, "field 'frameCancel'", ImageView.class);
        target.frameApply = Utils.findRequiredViewAsType(source, R.id.frameApply, "field 'frameApply'", LinearLayout.class);
        target.loadingListFrame = Utils.findRequiredViewAsType(source, R.id.loadingListFrame, "field 'loadingListFrame'", ProgressBar.class);
        target.recyclerViewListFrame = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view, "field 'recyclerViewListFrame'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListFrame target = this.target;
        // A second call to unbind throws, because target is cleared right after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutBottomListFrame = null;
        target.frameCancel = null;
        target.frameApply = null;
        target.loadingListFrame = null;
        target.recyclerViewListFrame = null;
    }
}
