/*
 * A layout view, not a window, that inflates pip_dialog_replace into itself. It reports a tap on
 * the foreground row as dialogClick(true) and a tap on the background row as false. Taps before
 * notifyClickListener is called are ignored.
 */
package g3.modulepip.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import g3.modulepip.R

class PIPReplaceDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var notifyListener: NotifyListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.pip_dialog_replace, this, true)
        listener()
    }

    private fun listener() {
        val dialog = this
        findViewById<LinearLayout>(R.id.pip_dialog_replace_layout_foreground).setOnClickListener {
            dialog.notifyListener?.dialogClick(true)
        }
        findViewById<LinearLayout>(R.id.pip_dialog_replace_layout_background).setOnClickListener {
            dialog.notifyListener?.dialogClick(false)
        }
    }

    fun notifyClickListener(m: NotifyListener) {
        this.notifyListener = m
    }

    interface NotifyListener {
        fun dialogClick(confirmed: Boolean)
    }

}
