/*
 * Shows a bottom-sheet dialog that asks whether to save the photo, holds an ad view lent by the
 * caller, and reports the choice through BottomSheetListener. The host sets the listener with
 * setCallbackSave and gets onDiaLogInit once the view exists. It may then pass an ad to showAds,
 * and it gets the same ad back through onViewAds when the sheet closes.
 */
package g3.phototexteditor.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import g3.phototexteditor.R

class BottomSheetFragment : BottomSheetDialogFragment() {

    private var callback: BottomSheetListener? = null
    private var viewAds: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_back_photo, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.callback?.onDiaLogInit()
        listener()
    }

    /**
     * Needs the inflated view: before onCreateView the container lookup is null and the !! throws.
     * The ad is kept so it can be handed back when the sheet closes.
     */
    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        val llAdsBack = view?.findViewById<LinearLayout>(R.id.llAdsBack)
        llAdsBack!!.addView(viewAds)
    }

    /**
     * The ad is detached before it is handed back because a View that still has a parent cannot be
     * added to another container. Save and No leave viewAds set, so for those buttons the
     * hand-back happens here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (viewAds != null) {
            val llAdsBack = view?.findViewById<LinearLayout>(R.id.llAdsBack)
            llAdsBack?.removeAllViews()
            this.callback?.onViewAds(viewAds!!)
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    private fun listener() {
        view!!.findViewById<TextView>(R.id.txtCancel).setOnClickListener {

            // viewAds is cleared here, so onDismiss does not repeat this hand-back.
            if (viewAds != null) {
                val llAdsBack = view?.findViewById<LinearLayout>(R.id.llAdsBack)
                llAdsBack?.removeAllViews()
                this.callback?.onViewAds(viewAds!!)
                viewAds = null
            }
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.txtSaveDialog).setOnClickListener {
            this.callback?.onBackSaveImage(true)
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.txtNo).setOnClickListener {
            this.callback?.onBackSaveImage(false)
            dismiss()
        }
    }

    interface BottomSheetListener {
        fun onBackSaveImage(isSave: Boolean)
        fun onDiaLogInit()
        fun onViewAds(viewAds: View)
    }

    fun setCallbackSave(callback: BottomSheetListener) {
        this.callback = callback
    }

}
