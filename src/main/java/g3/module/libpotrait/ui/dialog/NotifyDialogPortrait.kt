/*
 * Shows a full-screen, untitled confirm dialog with yes, no and cancel buttons over a transparent
 * window, and can host a caller-supplied view in its llAdsView slot. After construction, call
 * containerNotify to fill in the texts and attach the button handlers; until then, taps on the
 * buttons do nothing. A view passed to showAds is detached and handed back through onViewAds, by
 * the cancel button or by dismiss, so the caller gets it back.
 */
package g3.module.libpotrait.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import g3.module.libpotrait.R

class NotifyDialogPortrait(context: Context) : Dialog(context, R.style.ThemeDialog) {
    /**
     * Receives the yes/no result and the returned hosted view; if it is never set, the buttons
     * only dismiss.
     */
    private var notifyListener: NotifyListener? = null
    /**
     * The view currently placed in llAdsView, or null when nothing is hosted.
     */
    private var viewAds: View? = null
    init {
        window?.run {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        // Window features have to be requested before any content is set, so this call must stay
        // above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm_save_portrait)
        // Applied after the content view so the dialog covers the whole screen instead of wrapping
        // its layout.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    fun containerNotify(): NotifyDialogPortrait {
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
    private fun setTitle(
        title: Int,
        msg: Int,
        no: Int,
        yes: Int,
        cancel: Int
    ) {
        findViewById<TextView>(R.id.txtTitlePortrairRatio).text = context.getString(title)
        findViewById<TextView>(R.id.txtMessage).text = context.getString(msg)
        findViewById<TextView>(R.id.txtNo).text = context.getString(no)
        findViewById<TextView>(R.id.txtSaveDialog).text = context.getString(yes)
        findViewById<TextView>(R.id.txtCancel).text = context.getString(cancel)
    }
    private fun listener() {
        // Yes reports true and no reports false; dismiss then also returns any hosted view.
        findViewById<TextView>(R.id.txtSaveDialog).setOnClickListener {
            notifyListener?.apply { dialogClick(true) }
            dismiss()
        }
        findViewById<TextView>(R.id.txtNo).setOnClickListener {
            notifyListener?.apply { dialogClick(false) }
            dismiss()
        }
        findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            // Cancel detaches and returns the hosted view itself, then clears the field, so the
            // dismiss below finds null and does not call onViewAds a second time.
            if (viewAds != null){
                findViewById<LinearLayout>(R.id.llAdsView)?.apply {
                    removeAllViews()
                }
                notifyListener?.apply { onViewAds(viewAds!!) }
                viewAds = null
            }
            dismiss()
        }
    }

    /**
     * The given view must not already have a parent, or addView throws.
     */
    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        findViewById<LinearLayout>(R.id.llAdsView).apply {
            addView(viewAds)
        }
    }
    override fun dismiss() {
        super.dismiss()
        // Runs after the window is gone, emptying the slot so the view is free to be attached
        // elsewhere by whoever receives it.
        if (viewAds != null){
            findViewById<LinearLayout>(R.id.llAdsView)?.apply {
                removeAllViews()
            }
            notifyListener?.apply { onViewAds(viewAds!!) }
        }

    }
    fun notifyClickListener(m: NotifyListener) {
        notifyListener = m
    }
    interface NotifyListener {
        fun dialogClick(isConfirmed: Boolean)
        fun onViewAds(ads: View)
    }
}
