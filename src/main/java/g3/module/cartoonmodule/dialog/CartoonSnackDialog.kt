package g3.module.cartoonmodule.dialog

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A message at the foot of the screen; a long one stays until the user closes it. */
class CartoonSnackDialog {
    fun showSnack(context: Context, view: View, message: String, isLong: Boolean) {
        val snackbar = Snackbar.make(view, message, if (isLong) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_SHORT)
        if (isLong) {
            snackbar.setAction(context.getString(android.R.string.ok)) { snackbar.dismiss() }
        }
        snackbar.show()
    }
}
