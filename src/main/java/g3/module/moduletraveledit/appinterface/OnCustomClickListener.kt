/*
 * Callback taking a view and the MotionEvent delivered with it.
 */
package g3.module.moduletraveledit.appinterface

import android.view.MotionEvent
import android.view.View

interface OnCustomClickListener {
    fun onCustomClick(v: View, event: MotionEvent)
}
