/*
 * Converts dp to pixels by display density: 10 dp at density 3 is 30 px.
 */
package g3.modulepip.utils

import android.content.Context
import android.util.TypedValue

object PIPUtilsViewSky {
    fun convertDpToPixel(dp: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }
}
