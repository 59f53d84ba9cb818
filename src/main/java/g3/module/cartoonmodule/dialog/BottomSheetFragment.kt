/*
 * Inflates the back dialog and forwards the save and no buttons to the listener as true and false.
 * Only cancel dismisses the sheet itself.
 */
package g3.module.cartoonmodule.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import g3.module.cartoonmodule.R

/** Asked on back: save the styled photo, leave without saving, or stay. */
class BottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Kept in a plain field, so a recreated fragment has none, and taps do nothing until
     * setCallbackSave is called again.
     */
    private var callback: BottomSheetListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cartoon_dialog_back, container, false)
        // The sheet stays open after save or no, so closing it is up to the listener.
        view.findViewById<View>(R.id.txtSaveDialog).setOnClickListener { callback?.onBackSaveImage(true) }
        view.findViewById<View>(R.id.txtNo).setOnClickListener { callback?.onBackSaveImage(false) }
        view.findViewById<View>(R.id.txtCancel).setOnClickListener { dismiss() }
        return view
    }

    fun setCallbackSave(callback: BottomSheetListener) {
        this.callback = callback
    }

    interface BottomSheetListener {
        fun onBackSaveImage(save: Boolean)
    }
}
