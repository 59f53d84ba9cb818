package g3.module.g3libfilter.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import g3.module.g3libfilter.R

/**
 * The save sheet of the filter screen: continue editing, or save and share. When it opens it asks
 * for an ad (onDiaLogInit, answered by showAds); when it closes the ad view it held is handed
 * back through onViewAds.
 */
class SaveDiaLogFilterV3 : BottomSheetDialogFragment() {

    interface BottomSheetListener {
        fun onContinue()
        fun onSaveAndShare()
        fun onDiaLogInit()
        fun onViewAds(view: View)
    }

    private var callback: BottomSheetListener? = null
    private var viewAds: View? = null

    fun setCallbackSave(callback: BottomSheetListener) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.save_dialog_filter_v3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.txtContinueSaveFilter).setOnClickListener { callback?.onContinue() }
        view.findViewById<View>(R.id.txtShareSaveFilter).setOnClickListener { callback?.onSaveAndShare() }
        callback?.onDiaLogInit()
    }

    /** Shows the ad view in the sheet; the view leaves its parent first. */
    fun showAds(view: View) {
        val layout = getView()?.findViewById<LinearLayout>(R.id.llAdsSaveFilter) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        layout.removeAllViews()
        layout.addView(view)
        viewAds = view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewAds?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            viewAds = null
            callback?.onViewAds(it)
        }
    }
}
