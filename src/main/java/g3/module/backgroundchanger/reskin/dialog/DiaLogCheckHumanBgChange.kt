package g3.module.backgroundchanger.reskin.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import g3.module.backgroundchanger.R

/** Warns that no person was found in the photo; the user may go on all the same. */
class DiaLogCheckHumanBgChange : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.txt_bgchange_no_human)
            .setPositiveButton(R.string.txt_ok, null)
            .create()
}
