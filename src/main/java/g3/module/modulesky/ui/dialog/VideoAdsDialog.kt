/*
 * A dialog that offers a video ad for a category, showing its icon, name, item count and tab
 * title. containerAdsVideo fills these views from its arguments and wires the two tap targets.
 * Tapping the watch area runs the callbackAdsClick lambda and closes the dialog; tapping close
 * only closes it.
 */
package g3.module.modulesky.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import g3.module.modulesky.R

class VideoAdsDialog(context: Context, private val callbackAdsClick: () -> Unit) : Dialog(context) {

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.context.setTheme(R.style.ThemeDialog)
        setContentView(R.layout.bg_change_layout_dialog_ads_sky)
    }

    /**
     * Returns the dialog so callers can chain show. Skipping this call leaves the views empty and
     * the taps unhandled.
     */
    fun containerAdsVideo(
        nameFolder: String,
        sizeCate: Int,
        image: String,
        nameTab: String
    ): VideoAdsDialog {
        setDataAds(nameFolder, sizeCate, image, nameTab)
        listenerVideoAds()
        return this
    }

    private fun listenerVideoAds() {
        // The callback runs before dismiss, so the caller can start the ad while the dialog is
        // still showing.
        findViewById<RelativeLayout>(R.id.bgchangeViewWathVideoDialog).setOnClickListener {
            callbackAdsClick()
            dismiss()
        }

        findViewById<LinearLayout>(R.id.bgChangeIcCloseDialogAds).setOnClickListener {
            dismiss()
        }
    }

    private fun setDataAds(nameFolder: String, sizeCate: Int, image: String, nameTab: String) {
        // Glide loads the image string on a background thread and sets it into the rounded view
        // when it is ready.
        Glide.with(context).load(image).into(findViewById<RoundedImageView>(R.id.bgchange_icon_cate_dialog_ads))
        findViewById<TextView>(R.id.bgchange_name_cate_dialog_ads).text = nameFolder
        // The count is shown as a bare number, for example 24 becomes "24", with no label.
        findViewById<TextView>(R.id.bgchange_cate_total_item_dialog_ads).text =
            sizeCate.toString()
        findViewById<TextView>(R.id.bgChangeTvTitleDialog).text = nameTab
    }
}
