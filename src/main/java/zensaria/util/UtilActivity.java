package zensaria.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Activity window helpers.
 */
public class UtilActivity {

    /**
     * Hides the status bar for this activity's window.
     */
    public static void requestFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
