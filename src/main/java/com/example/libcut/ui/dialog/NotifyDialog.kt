/*
 * Shows a confirmation dialog with a transparent background and no title bar, built from the
 * dialog_notify layout. After construction, the caller must call containerNotify, which fills the
 * title, message and three button texts and attaches the click handlers. Save reports true to the
 * listener, No reports false, and Cancel only closes the dialog. The listener is read when a
 * button is clicked, so it can be registered before or after containerNotify.
 */
package com.example.libcut.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView
import com.example.libcut.R

class NotifyDialog(context: Context) : Dialog(context, R.style.ThemeDialog) {
    private var notifyListener: NotifyListener? = null
    fun containerNotify(): NotifyDialog {
        checkState()
        return this
    }

    private fun checkState() {
        setTitle(
            R.string.dialog_exit,
            R.string.dialog_title_save,
            R.string.dialog_no,
            R.string.dialog_yes,
            R.string.cancel
        )
        listener()
    }

    private fun setTitle(title: Int, message: Int, no: Int, yes: Int, cancel: Int) {
        // Each lookup uses !!, so a layout missing one of these ids throws a NullPointerException
        // here.
        findViewById<TextView>(R.id.txtTitle)!!.text = context.getString(title)
        findViewById<TextView>(R.id.txtMessage)!!.text = context.getString(message)
        findViewById<TextView>(R.id.txtNo)!!.text = context.getString(no)
        findViewById<TextView>(R.id.txtSaveDialog)!!.text = context.getString(yes)
        findViewById<TextView>(R.id.txtCancel)!!.text = context.getString(cancel)
    }

    private fun listener() {
        findViewById<TextView>(R.id.txtSaveDialog)!!.setOnClickListener {
            notifyListener?.dialogClick(true)
            dismiss()

        }
        findViewById<TextView>(R.id.txtNo)!!.setOnClickListener {
            notifyListener?.dialogClick(false)
            dismiss()

        }
        findViewById<TextView>(R.id.txtCancel)!!.setOnClickListener {
            // Cancel skips the listener entirely, so the caller cannot tell it apart from any
            // other dismissal.
            dismiss()
        }
    }

    fun notifyClickListener(m: NotifyListener) {
        this.notifyListener = m
    }

    interface NotifyListener {
        fun dialogClick(confirmed: Boolean)
    }

    /**
     * The content view is set in init so that the findViewById calls in containerNotify can find
     * the views later.
     */
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_notify)
    }
}
