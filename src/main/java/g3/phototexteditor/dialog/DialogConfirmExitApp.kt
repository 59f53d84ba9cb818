/*
 * Asks for exit confirmation in a bottom sheet fragment that can also host an ad view supplied by
 * the owner. The owner registers a DialogConfirmExitListener and is told through onDiaLogInit once
 * the buttons are wired. It may then pass a view to showAds. That view is handed back through
 * onViewAds when the sheet closes, so the owner can reuse it, and yes ends with onFinish.
 */
package g3.phototexteditor.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import g3.phototexteditor.R
import zensaria.util.UtilLib

class DialogConfirmExitApp : BottomSheetDialogFragment() {
    private var callback: DialogConfirmExitListener? = null
    private var viewAds: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_confirm_exit_menu, container, false)
    }

    /**
     * The listeners are attached here because view is non-null only after inflation. onDiaLogInit
     * fires afterwards, so a showAds call made from it finds the container.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listener()
        callback?.onDiaLogInit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every global layout pass and keeps the sheet fully expanded with zero peek
        // height, so a change in content size, such as an added ad, does not leave it half open.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val bottomSheetDialog = dialog as com.google.android.material.bottomsheet.BottomSheetDialog?
            val bottomSheet = bottomSheetDialog!!
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 0
        }
    }

    private fun listener() {
        this.isCancelable = true
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(view?.findViewById<View>(R.id.txtYes)) { v, event ->
            dismiss()
            callback?.onFinish()
            null
        }
        // dismiss() also triggers onDismiss; viewAds is cleared once handed back here, so
        // onDismiss does not hand it back a second time.
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(view?.findViewById<View>(R.id.txtNo)) { _, _ ->
            if (viewAds != null) {
                val layoutAdsExit = view?.findViewById<LinearLayout>(R.id.layoutAdsExit)
                layoutAdsExit?.removeAllViews()
                callback?.onViewAds(viewAds!!)
                viewAds = null
            }
            dismiss()
            null
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    fun setCallbackExit(dialogConfirmExitListener: DialogConfirmExitListener) {
        this.callback = dialogConfirmExitListener
    }

    /**
     * Call this only once the view exists, since the container is dereferenced with !!. Only the
     * most recent view is remembered for handing back.
     */
    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        val layoutAdsExit = view?.findViewById<LinearLayout>(R.id.layoutAdsExit)
        layoutAdsExit!!.addView(viewAds)
    }

    /**
     * This covers closing by back press or outside touch, where the no handler has not run. It
     * detaches the ad view so the owner can add it to another parent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (viewAds != null) {
            val layoutAdsExit = view?.findViewById<LinearLayout>(R.id.layoutAdsExit)
            layoutAdsExit?.removeAllViews()
            callback?.onViewAds(viewAds!!)
            Log.d("LOCVP","vonDismiss")
        }
    }

    interface DialogConfirmExitListener {
        fun onDiaLogInit()
        fun onFinish()
        fun onViewAds(view: View)
    }
}
