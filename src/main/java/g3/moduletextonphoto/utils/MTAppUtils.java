package g3.moduletextonphoto.utils;

import android.view.View;

import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.UtilLib;

/**
 * View helpers of the text tools.
 */
public class MTAppUtils {

    /** The view shrinks a little while pressed and reports a click when released on it. */
    public static void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        UtilLib.getInstance().setOnCustomTouchViewScale(view, listener);
    }
}
