/*
 * Links PhotoCreativeActivity's annotated view fields to the views with matching IDs and clears
 * them again on unbind. The constructors search the decor view by default, and each lookup fails
 * if the view is missing or has the wrong type. llAdsFrame is not bound here, because the activity
 * finds it itself.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import g3.phototexteditor.R;
import g3.phototexteditor.custom.NonSwipeableViewPager;

public class PhotoCreativeActivity_ViewBinding implements Unbinder {
    private PhotoCreativeActivity target;

    @UiThread
    public PhotoCreativeActivity_ViewBinding(PhotoCreativeActivity target) {
        // Uses the window's decor view as the root, so all five views must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoCreativeActivity_ViewBinding(PhotoCreativeActivity target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'textTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, g3.modulepip.R.id.btnBack, "field 'btnBack'", LinearLayout.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layoutAd, "field 'layoutAd'", LinearLayout.class);
        target.rootLayoutLoadingAdLager = Utils.findRequiredViewAsType(source, R.id.rootLayoutLoadingAdLager, "field 'rootLayoutLoadingAdLager'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_frames, "field 'mViewPager'", NonSwipeableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoCreativeActivity target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.btnBack = null;
        target.layoutAd = null;
        target.rootLayoutLoadingAdLager = null;
        target.mViewPager = null;
    }
}
