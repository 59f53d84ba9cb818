package g3.module.motion.dialog

import android.app.Dialog

/**
 * The choices of SaveDialog. Each gets the dialog and decides whether to dismiss it.
 */
interface SaveDialogListener {
    fun saveListener(dialog: Dialog)

    fun doNotSaveListener(dialog: Dialog)
}
