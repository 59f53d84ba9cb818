package zensaria.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size in pixels of the screen, filled by init().
 */
public class SCREEN {
    public static int width;
    public static int height;

    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
