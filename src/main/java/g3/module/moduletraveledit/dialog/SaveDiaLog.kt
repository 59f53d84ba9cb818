package g3.module.moduletraveledit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import g3.module.moduletraveledit.R

/**
 * The travel editor's save sheet: "Continue editing" and "Save and share", each closing the sheet
 * first. The screen's ad is lent to the sheet (showAds) and handed back when it closes (onViewAds).
 */
class SaveDiaLog : BottomSheetDialogFragment() {

    interface BottomSheetListener {
        fun onContinue()
        fun onSaveAndShare()
        fun onDiaLogInit()
        fun onViewAds(view: View)
    }

    private var callbackSave: BottomSheetListener? = null
    private var viewAds: View? = null

    fun setCallbackSave(callback: BottomSheetListener) {
        callbackSave = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.travel_dialog_save, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.travelSaveContinue).setOnClickListener {
            dismissAllowingStateLoss()
            callbackSave?.onContinue()
        }
        view.findViewById<View>(R.id.travelSaveShare).setOnClickListener {
            dismissAllowingStateLoss()
            callbackSave?.onSaveAndShare()
        }
        callbackSave?.onDiaLogInit()
    }

    /** Shows the ad in the sheet; the ad must be detached from its parent first. */
    fun showAds(view: View) {
        viewAds = view
        this.view?.findViewById<LinearLayout>(R.id.travelSaveLayoutAds)?.addView(view)
    }

    override fun onDestroyView() {
        viewAds?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            callbackSave?.onViewAds(it)
        }
        viewAds = null
        super.onDestroyView()
    }
}
