/*
 * Shows a bottom sheet using the theme from getTheme and the layout inflated in onCreateView; once
 * the host activity exists, createCheck makes the OK button finish that activity.
 */
package lib.editoremoji

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DiaLogCheckSpiral : BottomSheetDialogFragment() {
    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.popup_no_face_layout_spiral, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so view is already set when createCheck looks up the button.
        createCheck(activity!!)
    }

    fun createCheck(activity: Activity): DiaLogCheckSpiral {
        view!!.findViewById<Button>(R.id.btnOk).setOnClickListener {
            activity.finish()
        }
        return this
    }
}
