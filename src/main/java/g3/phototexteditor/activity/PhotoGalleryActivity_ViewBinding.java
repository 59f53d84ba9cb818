/*
 * Fills the activity's annotated view fields from a root view and wires the back image to the
 * activity's onClick. unbind clears those fields and the listener, and calling it a second time
 * throws.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import g3.phototexteditor.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
    private PhotoGalleryActivity target;
    private View imageBackView;

    @UiThread
    public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
        // Uses the window's decor view as the root, so every required view is looked up across the
        // whole screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
        this.target = target;

        target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAdMob, "field 'mLayoutAds'", LinearLayout.class);

        target.imgHeartGallery = Utils.findRequiredViewAsType(source, R.id.imgHeartGallery, "field 'imgHeartGallery'",
                ImageView.class);

        target.layoutLoadingOptimize = Utils.findRequiredViewAsType(source, R.id.layoutLoadingOptimize, "field 'layoutLoadingOptimize'", LinearLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, g3.modulepip.R.id.btnBack, "field 'btnBack'", LinearLayout.class);

        imageBackView = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
        // The debouncing listener forwards clicks to target.onClick, which treats them as a back
        // press.
        imageBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoGalleryActivity target = this.target;
        // A null target means unbind has already run, so a second call fails instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutAds = null;
        target.imgHeartGallery = null;
        target.layoutLoadingOptimize = null;
        target.btnBack = null;

        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
