/*
 * Shows a bottom-sheet dialog with an original bitmap beside its background-removed version and
 * asks whether to keep the removal, reporting through RemoveBgListener. Like the save sheet, it
 * can borrow an ad view through showAds and returns it with onViewAds. Here the ad comes back
 * either in the Save and No handlers or in the overridden dismiss.
 */
package g3.phototexteditor.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.makeramen.roundedimageview.RoundedImageView

import g3.phototexteditor.R

class RemoveBackgroundSheetFragment : BottomSheetDialogFragment() {

    private var callback: RemoveBgListener? = null
    private var viewAds: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_back_remo_bg, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.callback?.onDiaLogInit()
        listener()


    }

    /**
     * Both image views come from the inflated layout, so call this only after onCreateView, for
     * example from onDiaLogInit.
     */
    fun setBitmapDefault(bitmapOrigin: Bitmap, bitmapRemoveBg: Bitmap) {
        view!!.findViewById<RoundedImageView>(R.id.imgBackgroundOrigin)
            .setImageBitmap(bitmapOrigin)
        view!!.findViewById<RoundedImageView>(R.id.imgBackgroundRemove)
            .setImageBitmap(bitmapRemoveBg)
    }

    private fun listener() {
        // Cancel reports no choice, and the dismiss override returns the ad.
        view!!.findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.txtSaveDialog).setOnClickListener {
            this.callback?.onBackRemoveImage(true)

            // viewAds is cleared here, so dismiss() below does not repeat this hand-back.
            if (viewAds != null) {
                val llAdsBack = view?.findViewById<LinearLayout>(R.id.llAdsBackRemove)
                llAdsBack?.removeAllViews()
                this.callback?.onViewAds(viewAds!!)
                viewAds = null
            }

            dismiss()
        }
        view!!.findViewById<TextView>(R.id.txtNo).setOnClickListener {
            // The choice is reported before the ad is returned, in the same order as the Save
            // button.
            this.callback?.onBackRemoveImage(false)

            if (viewAds != null) {
                val llAdsBack = view?.findViewById<LinearLayout>(R.id.llAdsBackRemove)
                llAdsBack?.removeAllViews()
                this.callback?.onViewAds(viewAds!!)
                viewAds = null
            }

            dismiss()
        }
    }

    /**
     * Returns the ad when a handler has not already done so. It is detached from its container
     * first because a View that still has a parent cannot be added elsewhere.
     */
    override fun dismiss() {
        if (viewAds != null) {
            val llAdsBack = view?.findViewById<LinearLayout>(R.id.llAdsBackRemove)
            llAdsBack?.removeAllViews()
            this.callback?.onViewAds(viewAds!!)
        }
        super.dismiss()
    }

    interface RemoveBgListener {
        fun onBackRemoveImage(isRemove: Boolean)
        fun onDiaLogInit()
        fun onViewAds(viewAds: View)
    }

    fun setCallbackRemoveBg(callback: RemoveBgListener) {
        this.callback = callback
    }

    /**
     * Needs the view to exist or the !! throws. The ad stays referenced until it is handed back.
     */
    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        val llAdsBack = view?.findViewById<LinearLayout>(R.id.llAdsBackRemove)
        llAdsBack!!.addView(viewAds)
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

}
