/*
 * Shows a cancelable, titleless save prompt and routes two of its three choices to an optional
 * listener. Each showSaveDialog call builds a new Dialog; Cancel dismisses it, while the other two
 * only pass the dialog to the listener, which must close it. The listener is read at click time,
 * so it may be set after showing.
 */
package g3.module.motion.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import g3.module.motion.R

class SaveDialog {
    private var saveDialogListener: SaveDialogListener? = null
    fun showSaveDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.save_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Widens the window to the full screen width, with height fitting the content.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val txtCancel = dialog.findViewById<TextView>(R.id.txtCancel)
        val txtDoNotSave = dialog.findViewById<TextView>(R.id.txtDoNotSave)
        val txtSave = dialog.findViewById<TextView>(R.id.txtSave)
        txtCancel.setOnClickListener { view: View? -> dialog.dismiss() }
        // With no listener set, this click does nothing and the dialog stays open.
        txtDoNotSave.setOnClickListener { view: View? ->
            if (saveDialogListener != null) {
                saveDialogListener!!.doNotSaveListener(dialog)
            }
        }
        txtSave.setOnClickListener { view: View? ->
            if (saveDialogListener != null) {
                saveDialogListener!!.saveListener(dialog)
            }
        }
    }

    fun getSaveDialogListener(): SaveDialogListener? {
        return saveDialogListener
    }

    fun setSaveDialogListener(saveDialogListener: SaveDialogListener?) {
        this.saveDialogListener = saveDialogListener
    }
}
