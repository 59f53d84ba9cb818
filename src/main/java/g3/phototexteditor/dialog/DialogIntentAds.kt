/*
 * Builds a borderless, untitled dialog around the save-brush confirmation layout and attaches no
 * listeners; containerDialogAds() only returns the same instance for chaining.
 */
package g3.phototexteditor.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import g3.phototexteditor.R

class DialogIntentAds(context:Context):Dialog(context) {
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.context.setTheme(R.style.ThemeDialog)
        setContentView(R.layout.dialog_confirm_save_brush)
    }
    fun containerDialogAds(): DialogIntentAds {
        return this
    }

}
