package lib.mylibutils;

import android.util.Log;

/**
 * Debug log of the maker's libraries. GlobalApplication turns it off for release builds.
 */
public class MyLog {
    private static final String TAG_DEFAULT = "MyLog";
    private static boolean isDebug = true;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG_DEFAULT, msg);
    }
}
