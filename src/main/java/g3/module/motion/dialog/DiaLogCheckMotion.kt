/*
 * Builds a titleless dialog with a transparent window background from a fixed layout; createCheck
 * makes its OK button dismiss it and returns this, so a call can be chained.
 */
package g3.module.motion.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Button
import g3.module.motion.R

class DiaLogCheckMotion constructor(context: Context) :
    Dialog(context, R.style.ThemeDialog) {

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.popup_no_face_layout_motion)
    }

    fun createCheck(): DiaLogCheckMotion {
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            dismiss()
        }
        return this
    }

}
