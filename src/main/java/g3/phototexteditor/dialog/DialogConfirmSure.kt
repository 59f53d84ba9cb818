package g3.phototexteditor.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import g3.phototexteditor.R
import lib.mylibutils.OnContinueListener

/**
 * Asks before the app sends the user away (to the store). Yes closes the dialog and then runs the
 * listener given to show; no only closes it.
 */
class DialogConfirmSure(context: Context) : Dialog(context) {
    private var onContinueListener: OnContinueListener? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm_sure)
        findViewById<TextView>(R.id.txtConfirmSureNo).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.txtConfirmSureYes).setOnClickListener {
            dismiss()
            onContinueListener?.onContinueListener()
        }
    }

    fun show(listener: OnContinueListener) {
        onContinueListener = listener
        show()
    }

    override fun onStart() {
        super.onStart()
        // 90% of the display's width, as the app's other dialogs.
        window!!.setLayout(
            (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
