package g3.module.dripphoto.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The drip module's settings file, opened once from the app's start (GlobalApplication.onCreate).
 */
object PreferencesManager {
    private var preferences: SharedPreferences? = null

    fun with(context: Context) {
        preferences = context.getSharedPreferences("DRIP_PREFERENCES", Context.MODE_PRIVATE)
    }
}
