package zensaria.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Lets go of a view tree that is being destroyed: drawables lose their callbacks, images are
     * cleared and groups lose their children (adapter views keep theirs, they cannot remove them),
     * so no bitmap stays referenced through the tree.
     */
    public static void clearRootView(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
