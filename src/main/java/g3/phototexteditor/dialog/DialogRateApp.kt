/*
 * Asks the user to rate the app. Not now just closes the dialog. Rate closes it, asks UtilLib to
 * show this package's app detail, and then notifies the optional onRate listener with the clicked
 * view.
 */
package g3.phototexteditor.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import g3.phototexteditor.R
import zensaria.util.UtilLib

class DialogRateApp(context: Context, onRate: View.OnClickListener?) : Dialog(context) {
    private var maxWidth: Int
    private val metrics: DisplayMetrics

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.drawable.zensaria_bg_null)

        setContentView(R.layout.layout_rate_app)

        // The width is 90 percent of the screen width; a 1080-pixel-wide screen gives 972.
        metrics = Resources.getSystem().displayMetrics
        maxWidth = (metrics.widthPixels * 0.9).toInt()

        findViewById<TextView>(g3.textonephoto.photoeditor.textart.R.id.text_button_not_now).setOnClickListener(View.OnClickListener { view: View? ->
            dismiss()
        })

        findViewById<TextView>(g3.textonephoto.photoeditor.textart.R.id.text_button_rate).setOnClickListener { view: View ->
            dismiss()
            UtilLib.getInstance().showDetailApp(this.context, this.context.packageName)
            onRate?.onClick(view)
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh LayoutParams replaces the window attributes on every start. It recomputes the
        // same 90 percent width, wraps the height and dims what lies behind to 70 percent.
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
        val wlmp = WindowManager.LayoutParams()

        wlmp.width = width
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlmp.dimAmount = 0.7f
        wlmp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window!!.attributes = wlmp
    }
}
