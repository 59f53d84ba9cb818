/*
 * Connects CropCartoonActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any root it is given. findRequiredViewAsType throws when an id is missing or the view has
 * another type. unbind sets every bound field to null and works only once per binding.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class CropCartoonActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; its null state marks a binding that was already cleared.
     */
    private CropCartoonActivity target;

    public CropCartoonActivity_ViewBinding(CropCartoonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CropCartoonActivity_ViewBinding(CropCartoonActivity target, View source) {
        this.target = target;

        target.frameCrop = Utils.findRequiredViewAsType(source, R.id.frameCrop, "field 'frameCrop'", FrameLayout.class);
        target.cropCancel = Utils.findRequiredViewAsType(source, R.id.cropCancel, "field 'cropCancel'", LinearLayout.class);
        target.cropApply = Utils.findRequiredViewAsType(source, R.id.cropApply, "field 'cropApply'", LinearLayout.class);
        target.cropRec = Utils.findRequiredViewAsType(source, R.id.cropRec, "field 'cropRec'", FrameLayout.class);
        target.cropOval = Utils.findRequiredViewAsType(source, R.id.cropOval, "field 'cropOval'", FrameLayout.class);
        target.btnCustomCrop = Utils.findRequiredViewAsType(source, R.id.btnCustomCrop, "field 'btnCustomCrop'", LinearLayout.class);
        target.iconCustomCrop = Utils.findRequiredViewAsType(source, R.id.iconCustomCrop, "field 'iconCustomCrop'", ImageView.class);
        target.hRatio = Utils.findRequiredViewAsType(source, R.id.hRatio, "field 'hRatio'", HorizontalScrollView.class);
        target.listRatio = Utils.findRequiredViewAsType(source, R.id.listRatio, "field 'listRatio'", LinearLayout.class);
        // layoutAds is looked up with an id from the g3.modulepip resources, matching the
        // activity's annotation.
        target.layoutAds = Utils.findRequiredViewAsType(source, g3.modulepip.R.id.layoutAds, "field 'layoutAds'", LinearLayout.class);
        target.txtSizeWidth = Utils.findRequiredViewAsType(source, R.id.txtSizeWidth, "field 'txtSizeWidth'", TextView.class);
        target.txtSizeHeight = Utils.findRequiredViewAsType(source, R.id.txtSizeHeight, "field 'txtSizeHeight'", TextView.class);
        target.btnSkipCrop = Utils.findRequiredViewAsType(source, R.id.btnSkipCrop, "field 'btnSkipCrop'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CropCartoonActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameCrop = null;
        target.cropCancel = null;
        target.cropApply = null;
        target.cropRec = null;
        target.cropOval = null;
        target.btnCustomCrop = null;
        target.iconCustomCrop = null;
        target.hRatio = null;
        target.listRatio = null;
        target.layoutAds = null;
        target.txtSizeWidth = null;
        target.txtSizeHeight = null;
        target.btnSkipCrop = null;
    }
}
