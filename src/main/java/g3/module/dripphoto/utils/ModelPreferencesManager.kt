package g3.module.dripphoto.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The drip module's store of saved models (objects kept as JSON), opened once from the app's start
 * (GlobalApplication.onCreate).
 */
object ModelPreferencesManager {
    private var preferences: SharedPreferences? = null

    fun with(context: Context) {
        preferences = context.getSharedPreferences("DRIP_MODEL_PREFERENCES", Context.MODE_PRIVATE)
    }
}
