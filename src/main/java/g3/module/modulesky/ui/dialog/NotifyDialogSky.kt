/*
 * A full-screen confirmation dialog with no title, whose texts come from string resources and
 * whose three buttons report back through NotifyListener. Callers register a listener with
 * notifyClickListener and call containerNotify to fill the texts and wire the clicks. They may
 * also attach an ad view with showAds. That view is kept in viewAds so that, when the dialog
 * closes, it is removed from its container and passed back through onViewAds.
 */
package g3.module.modulesky.ui.dialog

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
import g3.module.modulesky.R

class NotifyDialogSky(context: Context) : Dialog(context) {
    private var viewAds: View? = null
    private var notifyListener: NotifyListener? = null


    init {

        // A transparent window background lets the layout's own shapes and margins show instead of
        // the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm_save_sky)
        // This is set after setContentView so the dialog fills the whole screen rather than
        // wrapping its content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Until this runs, the buttons show no resource texts and have no click handlers. It returns
     * the dialog so the call can be chained before show.
     */
    fun containerNotify(): NotifyDialogSky {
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

    /**
     * ViewGroup.addView throws if the view already has a parent, so a view attached elsewhere must
     * be detached first.
     */
    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        findViewById<LinearLayout>(R.id.llAdsView).addView(viewAds)
    }

    /**
     * The Yes and No buttons rely on this block to hand the ad view back. Cancel hands it back
     * itself and clears viewAds first, so this block is skipped on that path.
     */
    override fun dismiss() {
        super.dismiss()
        viewAds?.let {
            findViewById<LinearLayout>(R.id.llAdsView)?.removeAllViews()
            notifyListener?.onViewAds(it)
        }
    }


    /**
     * The five ids are matched by position: title, message, No, Yes and Cancel, in the order
     * checkState passes them.
     */
    private fun setTitle(tile: Int, message: Int, no: Int, yes: Int, cancel: Int) {
        findViewById<TextView>(R.id.txtTitlePortrairRatio).text = context.getString(tile)
        findViewById<TextView>(R.id.txtMessage).text = context.getString(message)
        findViewById<TextView>(R.id.txtNo).text = context.getString(no)
        findViewById<TextView>(R.id.txtSaveDialog).text = context.getString(yes)
        findViewById<TextView>(R.id.txtCancel).text = context.getString(cancel)
    }

    // button click handlers
    private fun listener() {


        findViewById<TextView>(R.id.txtSaveDialog).setOnClickListener {
            notifyListener?.dialogClick(true)
            dismiss()
        }
        findViewById<TextView>(R.id.txtNo).setOnClickListener {
            notifyListener?.dialogClick(false)
            dismiss()
        }
        // Cancel never calls dialogClick, so the listener hears only onViewAds, and only when an
        // ad view was attached.
        findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            viewAds?.let {
                findViewById<LinearLayout>(R.id.llAdsView)?.removeAllViews()
                notifyListener?.onViewAds(it)
                viewAds = null
                Log.d("LOCVP","vonDismiss")
            }
            dismiss()
        }
    }

    fun notifyClickListener(listener: NotifyListener) {
        this.notifyListener = listener
    }

    interface NotifyListener {
        fun dialogClick(yes: Boolean)
        fun onViewAds(view: View)
    }
}
