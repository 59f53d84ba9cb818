/*
 * Keeps one private preference flag. isStart reads false until setStart has stored true, and
 * nothing here sets it back to false.
 */
package g3.module.libpotrait.utils

import android.content.Context

/**
 * Remembers whether the user has been through the portrait introduction.
 */
object UtilsPortrait {
    private const val PREFS = "g3_module_portrait"
    private const val KEY_START = "isStart"

    fun isStart(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_START, false)

    fun setStart(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_START, true).apply()
    }
}
