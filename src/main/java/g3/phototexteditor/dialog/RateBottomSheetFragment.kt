/*
 * Shows the rate-app layout as a bottom sheet fragment. Rate dismisses it, asks UtilLib to show
 * this package's app detail and then calls the registered BottomSheetListener. Not now only
 * dismisses.
 */
package g3.phototexteditor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import g3.phototexteditor.R
import zensaria.util.UtilLib

class RateBottomSheetFragment : BottomSheetDialogFragment() {
    private var callback: BottomSheetListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_rate_app, container, false)
    }

    /**
     * Handlers are attached here because the fragment view exists by now; the !! lookups would
     * throw any earlier.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listener()
    }

    private fun listener() {
        view?.findViewById<TextView>(R.id.text_button_rate)!!.setOnClickListener {
            dismiss()
            // context is read after dismiss(). With no callback set, rating only opens the app
            // detail.
            UtilLib.getInstance().showDetailApp(context, context?.packageName)
            callback?.onRate()
        }

        view?.findViewById<TextView>(R.id.text_button_not_now)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    fun setCallbackSave(callback: BottomSheetListener) {
        this.callback = callback
    }

    interface BottomSheetListener {
        fun onRate()
    }
}
