/*
 * Density conversion and a single stored flag in the sky_prefs preferences file.
 */
package g3.module.modulesky.utils

import android.content.Context
import android.util.TypedValue

object UtilsViewSky {
    private const val PREFS = "sky_prefs"
    private const val KEY_INTRO = "KEY_INTRO_SKY"

    /**
     * Multiplies dp by screen density, e.g. 10 dp at density 2.0 gives 20 px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /** Remembers that the sky introduction has been seen. */
    fun savePrefsPre(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_INTRO, true).apply()
    }

    /**
     * False until savePrefsPre has run.
     */
    fun isPrefsPre(context: Context): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_INTRO, false)
    }
}
