/*
 * Shows a title-less dialog on a transparent window background that offers to open a link. The
 * confirm text starts an ACTION_VIEW intent for the given string and closes the dialog, while the
 * other text only closes it. Callers chain containerNotify before showing, since that call wires
 * both clicks and returns the same dialog.
 */
package g3.crophoto.libintroduction.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Window
import android.widget.TextView

import g3.crophoto.libintroduction.R

class DetailDialog(context: Context) : Dialog(context, R.style.ThemeDialog) {
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The title feature is requested before setContentView because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_detail_intro)
    }

    fun containerNotify(
        linkVideo: String
    ): DetailDialog {
        listenerDetail(linkVideo)
        return this
    }

    private fun listenerDetail(
        linkVideo: String
    ) {
        val button: TextView = findViewById(R.id.txtSaveDialog)
        button.setOnClickListener {
            // The string is parsed as given, and the intent goes to whatever activity handles
            // viewing that URI.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkVideo))
            context.startActivity(browserIntent)
            dismiss()
        }

        findViewById<TextView>(R.id.txtNo).setOnClickListener {
            dismiss()
        }
    }
}
