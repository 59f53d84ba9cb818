package g3.module.cartoonmodule.data

import android.content.Context
import com.google.gson.Gson
import g3.module.cartoonmodule.`object`.CartoonStyleObject

/** The style catalogue last read from the server, kept in the app's preferences for the next start. */
object CartoonCacheData {
    private const val PREF = "cartoon_style_data"
    private const val KEY_STYLE = "KEY_STYLE_OBJECT"

    private var styleObject: CartoonStyleObject? = null

    fun init(context: Context) {
        val json = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_STYLE, null)
        styleObject = parse(json)
    }

    fun getStyleObject(): CartoonStyleObject? = styleObject

    /** Keeps json when it is a catalogue with at least one folder; returns whether it was kept. */
    fun save(context: Context, json: String?): Boolean {
        val data = parse(json) ?: return false
        styleObject = data
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY_STYLE, json).apply()
        return true
    }

    private fun parse(json: String?): CartoonStyleObject? {
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, CartoonStyleObject::class.java)?.takeIf { !it.listFolder.isNullOrEmpty() }
        } catch (e: Exception) {
            null
        }
    }
}
