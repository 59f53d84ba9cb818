/*
 * Stores a center width and height as ints in a private SharedPreferences file whose name and keys
 * come from Config. Values that were never set read as 0, and each setter saves with apply, which
 * writes in the background.
 */
package g3.libblender.utils

import android.content.Context
import android.content.SharedPreferences

class Prefs(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(Config().PREFS_FILENAME, 0)

    var centerWidth: Int
        get() = prefs.getInt(Config().centerWidth, 0)
        set(value) = prefs.edit().putInt(Config().centerWidth, value).apply()

    var centerHeight: Int
        get() = prefs.getInt(Config().centerHeight, 0)
        set(value) = prefs.edit().putInt(Config().centerHeight, value).apply()
}
