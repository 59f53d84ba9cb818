/*
 * Reports a chosen blend mode together with its position in the list.
 */
package g3.module.cartoonmodule.adapter

import android.graphics.PorterDuff

interface OnModeStyleListener {
    fun onSelectMode(mode: PorterDuff.Mode, position: Int)
}
