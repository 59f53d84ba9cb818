/*
 * Shows a material bottom sheet built from the back-photo layout and reports the user's choice
 * through saveImage. Callers must chain containerNotify() after construction, because the click
 * listeners are only attached there.
 */
package g3.phototexteditor.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView
import g3.phototexteditor.R

class BottomSheetDialog(context: Context,private val saveImage: (Boolean) -> Unit) : com.google.android.material.bottomsheet.BottomSheetDialog(context) {
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_back_photo)
    }

    fun containerNotify(): BottomSheetDialog {
        listener()
        return this
    }

    private fun listener(){
        findViewById<TextView>(R.id.txtCancel)!!.setOnClickListener {
            dismiss()
        }

        // Neither the no nor the save handler dismisses the sheet, so closing it is left to
        // whatever saveImage does.
        findViewById<TextView>(R.id.txtNo)!!.setOnClickListener {
           saveImage.invoke(false)
        }

        findViewById<TextView>(R.id.txtSaveDialog)!!.setOnClickListener {
            saveImage.invoke(true)
        }
    }
}
