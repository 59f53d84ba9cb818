/*
 * Keeps one SharedPreferences handle, opened by init(), and reads or writes single keys through
 * it. init() must run before any get or put, or prefs() throws IllegalStateException.
 */
package zensaria.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, kept in its default preferences file
 * ("<package>_preferences"), opened by init().
 */
public class SharePrefUtils {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        // The application context is kept so that this static field does not hold an activity
        // alive.
        sPrefs = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            throw new IllegalStateException("SharePrefUtils.init(context) was not called");
        }
        return sPrefs;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() changes the value in memory at once, so a get right after it sees the new value;
        // the disk write happens later and its failure is not reported.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
