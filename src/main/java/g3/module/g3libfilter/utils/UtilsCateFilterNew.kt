package g3.module.g3libfilter.utils

import android.content.Context
import android.graphics.PorterDuff
import android.util.DisplayMetrics
import com.orhanobut.hawk.Hawk

object UtilsCateFilterNew {

    /**
     * The PorterDuff mode named inside an entry: a mode list item ("SCREEN", "overlay-80") or a
     * layer file name ("SCREEN_3.png"). Longer names are tried first so "SRC_OVER" is not read
     * as "SRC". OVERLAY when no mode is named.
     */
    fun getMode(mode: String?): PorterDuff.Mode? {
        val text = mode?.trim()?.uppercase() ?: return PorterDuff.Mode.OVERLAY
        return PorterDuff.Mode.values()
            .sortedByDescending { it.name.length }
            .firstOrNull { text.contains(it.name) } ?: PorterDuff.Mode.OVERLAY
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /** The paid flag the app keeps in Hawk (KEY_PAY_ADS); false until a purchase sets it. */
    fun isPremium(): Boolean {
        return Hawk.isBuilt() && Hawk.get("KEY_PAY_ADS", false)
    }
}
