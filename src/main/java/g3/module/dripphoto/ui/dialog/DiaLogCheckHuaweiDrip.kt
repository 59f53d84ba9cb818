/*
 * A dialog fragment that shows only the check-person layout. DripActivity opens it when its
 * cut-out check fails, and the OK button dismisses it with no other effect.
 */
package g3.module.dripphoto.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import g3.module.dripphoto.R

/**
 * Tells the user that the cut-out holds no person; OK closes it.
 */
class DiaLogCheckHuaweiDrip : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_check_person, container, false)
        view.findViewById<View>(R.id.btnOkCheckPerson).setOnClickListener { dismiss() }
        return view
    }
}
