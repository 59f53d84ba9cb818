package g3.module.cartoonmodule.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import g3.module.cartoonmodule.R

/** Asks whether to leave the screen without saving; leaving finishes the activity. */
class CartoonExitDialog {
    fun exitDialog(context: Context): Dialog {
        return AlertDialog.Builder(context)
            .setMessage(R.string.cartoon_exit_message)
            .setPositiveButton(R.string.cartoon_exit_yes) { _, _ -> (context as Activity).finish() }
            .setNegativeButton(R.string.cartoon_cancel, null)
            .create()
    }
}
