/*
 * Small view and preference helpers: fade a view in or out over 300 ms, and store flags in the
 * double_exposure_intro preferences once an intro has been seen. It also holds the two storage
 * permissions and a shared, mutable filter list.
 */
package g3.module.exposure.utils

import android.Manifest
import android.content.Context
import android.view.View

import g3.lib.doubleexposure.data.entities.BackgroundData

object UtilView {
    private const val PREFS_INTRO = "double_exposure_intro"

    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The filter list as last loaded (FilterOverData fills it). */
    @JvmField
    val lisDataFilterBG: ArrayList<BackgroundData> = ArrayList()

    @JvmStatic
    fun startViewAlpha(view: View) {
        // The view is made visible at zero alpha first, so the fade starts from transparent
        // instead of popping in.
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(300L).start()
    }

    @JvmStatic
    fun hideViewAlpha(view: View) {
        // The view turns GONE only after the fade ends, so it keeps its space while it fades.
        view.animate().alpha(0f).setDuration(300L).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Remembers that the overlay intro was seen. */
    @JvmStatic
    fun savePrefsOver(context: Context) {
        // The "over" and "pre" flags share one preferences file; apply writes in the background.
        context.getSharedPreferences(PREFS_INTRO, Context.MODE_PRIVATE).edit().putBoolean("over", true).apply()
    }

    /** Remembers that the touch/zoom intro was seen. */
    @JvmStatic
    fun savePrefsPre(context: Context) {
        context.getSharedPreferences(PREFS_INTRO, Context.MODE_PRIVATE).edit().putBoolean("pre", true).apply()
    }
}
