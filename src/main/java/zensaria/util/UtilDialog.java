package zensaria.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Dialog window helpers.
 */
public class UtilDialog {

    /**
     * No title bar and a transparent window background, so only the dialog's own layout shows.
     * Call before setContentView.
     */
    public static void setBackGroundTras(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
