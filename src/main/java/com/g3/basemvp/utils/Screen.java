package com.g3.basemvp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the current display, read once when an activity starts.
 */
public class Screen {
    public static int width;
    public static int height;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
