package g3.libblender.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import g3.libblender.R

/**
 * Asks on leaving the blender whether to save: Cancel only closes the dialog; Save and Don't save
 * go to the listener, which may be set after the dialog is shown.
 */
class SaveDialog {
    private var saveDialogListener: SaveDialogListener? = null

    fun showSaveDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.save_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.txtDoNotSave).setOnClickListener {
            saveDialogListener?.doNotSaveListener(dialog)
        }
        dialog.findViewById<TextView>(R.id.txtSave).setOnClickListener {
            saveDialogListener?.saveListener(dialog)
        }
    }

    fun setSaveDialogListener(saveDialogListener: SaveDialogListener) {
        this.saveDialogListener = saveDialogListener
    }
}
