package g3.module.modulefilter_new.utils

import android.graphics.PorterDuff

object UtilsFilterNew {
    /** The PorterDuff mode named by a list entry ("SCREEN", "overlay", ...); OVERLAY when unknown. */
    fun getMode(mode: String?): PorterDuff.Mode {
        return try {
            PorterDuff.Mode.valueOf(mode!!.trim().uppercase())
        } catch (e: Exception) {
            PorterDuff.Mode.OVERLAY
        }
    }
}
