package com.g3.basemvp.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once per activity by BaseActivityMirror before its layout is set.
 */
public class Screen {

    private static int width;
    private static int height;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }
}
