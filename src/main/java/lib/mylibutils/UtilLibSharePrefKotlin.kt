package lib.mylibutils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences, opened once by [init] (GlobalApplication). The default preferences file of
 * the package is used, so values written here are seen by every other reader of that file.
 */
class UtilLibSharePrefKotlin {
    companion object {
        private var preferences: SharedPreferences? = null

        @JvmStatic
        fun init(context: Context) {
            preferences = context.applicationContext
                .getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getString(key: String, defValue: String?): String? = preferences?.getString(key, defValue) ?: defValue

        @JvmStatic
        fun putString(key: String, value: String?) {
            preferences?.edit()?.putString(key, value)?.apply()
        }

        @JvmStatic
        fun getInt(key: String, defValue: Int): Int = preferences?.getInt(key, defValue) ?: defValue

        @JvmStatic
        fun putInt(key: String, value: Int) {
            preferences?.edit()?.putInt(key, value)?.apply()
        }

        @JvmStatic
        fun getLong(key: String, defValue: Long): Long = preferences?.getLong(key, defValue) ?: defValue

        @JvmStatic
        fun putLong(key: String, value: Long) {
            preferences?.edit()?.putLong(key, value)?.apply()
        }
    }
}
