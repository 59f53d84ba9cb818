/*
 * A full-screen dialog with no title that shows one of two confirm prompts and can hold an ad
 * view, which it hands back to the listener when it closes. containerNotify fills the texts for
 * "notify_permission" or "notify_exit" and wires the three buttons. The permission prompt posts a
 * PIPPermissionSetting event on the default EventBus. The exit prompt reports through
 * NotifyListener.dialogClick. showAds puts the ad view into llAdsBack, and dismiss takes it out
 * again and passes it to onViewAds.
 */
package g3.modulepip.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import g3.modulepip.R
import g3.modulepip.event.PIPPermissionSetting
import org.greenrobot.eventbus.EventBus

class PIPNotifyDialog(context: Context) : Dialog(context) {
    private var notifyListener: NotifyListener? = null
    private var viewAds: View? = null

    init {
        // requestWindowFeature has to come before setContentView, which Android requires once
        // content is added, and the transparent background lets the layout draw its own shape.
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pip_dialog_notify)
        this.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Returns this so a caller can chain show(). Calling it again resets the texts and replaces
     * the click handlers. Any other state string leaves the layout's own texts, and then only
     * Cancel does anything.
     */
    fun containerNotify(notifyState: String): PIPNotifyDialog {
        checkState(notifyState)
        return this
    }

    /**
     * Each call adds one more child to llAdsBack but keeps only the latest view in viewAds. A view
     * that already has a parent makes addView throw.
     */
    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        val ll = findViewById<LinearLayout>(R.id.llAdsBack)
        ll.addView(viewAds)
    }

    /**
     * viewAds is cleared only by Cancel, so every other dismiss detaches the ad view and hands it
     * back to the listener.
     */
    override fun dismiss() {
        // viewAds stays set after this block, so onViewAds gets the same view on every dismiss
        // until Cancel clears it.
        super.dismiss()
        if (viewAds != null) {
            val ll = findViewById<LinearLayout>(R.id.llAdsBack)
            ll?.removeAllViews()
            notifyListener?.onViewAds(viewAds!!)
        }
    }

    private fun checkState(notifyState: String) {
        if (notifyState == "notify_permission") {
            setTitle(R.string.pip_dialog_exit,
                    R.string.pip_title_permission,
                    R.string.pip_not_now,
                    R.string.pip_try_again,
                    R.string.pip_empty)
        } else if (notifyState == "notify_exit") {
            setTitle(R.string.pip_dialog_exit,
                    R.string.pip_dialog_title_save,
                    R.string.pip_dialog_no,
                    R.string.pip_dialog_yes,
                    R.string.pip_cancel)
        }
        listener(notifyState)
    }

    private fun setTitle(title: Int, message: Int, no: Int, yes: Int, cancel: Int) {
        findViewById<TextView>(R.id.pip_drip_txtTitle).text = context.getString(title)
        findViewById<TextView>(R.id.pip_drip_txtMessage).text = context.getString(message)
        findViewById<TextView>(R.id.pip_drip_txtNo).text = context.getString(no)
        findViewById<TextView>(R.id.pip_drip_txtSaveDialog).text = context.getString(yes)
        findViewById<TextView>(R.id.pip_drip_txtCancel).text = context.getString(cancel)
    }

    private fun listener(notifyState: String) {
        val dialog = this

        findViewById<TextView>(R.id.pip_drip_txtSaveDialog).setOnClickListener {
            if (notifyState == "notify_permission") {
                EventBus.getDefault().post(PIPPermissionSetting(true))
                dialog.dismiss()
            } else if (notifyState == "notify_exit") {
                dialog.notifyListener?.dialogClick(true)
                dialog.dismiss()
            }
        }

        findViewById<TextView>(R.id.pip_drip_txtNo).setOnClickListener {
            if (notifyState == "notify_permission") {
                EventBus.getDefault().post(PIPPermissionSetting(false))
                dialog.dismiss()
            } else if (notifyState == "notify_exit") {
                dialog.dismiss()
                dialog.notifyListener?.dialogClick(false)
            }
        }

        findViewById<TextView>(R.id.pip_drip_txtCancel).setOnClickListener {
            // viewAds is cleared here, so dismiss() below skips this removal and onViewAds call.
            if (viewAds != null) {
                val ll = findViewById<LinearLayout>(R.id.llAdsBack)
                ll?.removeAllViews()
                notifyListener?.onViewAds(viewAds!!)
                viewAds = null
                Log.d("LOCVP", "vonDismiss")
            }
            dialog.dismiss()
        }

    }

    fun notifyClickListener(m: NotifyListener) {
        this.notifyListener = m
    }

    /**
     * Callbacks are read when they fire, so a listener set after containerNotify is still used.
     * dialogClick comes only from the exit prompt.
     */
    interface NotifyListener {
        fun dialogClick(confirmed: Boolean)

        fun onViewAds(view: View)
    }

}
