/*
 * Shows a dialog with no title that offers to unlock a category by watching a video, with a
 * Glide-loaded thumbnail, a name and an item count. Each container method fills these views, wires
 * the buttons and returns the dialog so it can be chained to show(). The watch row runs
 * callbackAdsClick before closing, and the close icon only closes. The name comes from the
 * PIPBgImageFilterSky item's Vietnamese or default folder name, picked by ExtraUtils.isLocaleVn(),
 * or from pip_app_name read through ResourcesLocale.
 */
package g3.modulepip.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import g3.modulepip.R
import g3.modulepip.entities.PIPBgImageFilterSky
import g3.modulepip.utils.ResourcesLocale
import java.util.Locale
import zensaria.util.ExtraUtils

class PIPVideoAdsDialog(context: Context, private val callbackAdsClick: () -> Unit) : Dialog(context) {

    init {
        val window = this.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This sets the theme on the dialog's own themed context, not on the caller's.
        this.context.setTheme(R.style.PIPThemeDialog)
        setContentView(R.layout.pip_dialog_ads_sky)
    }

    fun containerAdsVideo(item: PIPBgImageFilterSky): PIPVideoAdsDialog {
        val nameFolder = if (ExtraUtils.isLocaleVn()) {
            item.nameFolderVi
        } else {
            item.nameFolder
        }
        Log.e("TAG", " item.nameFolder " + item.nameFolder + " item.nameFolderVi " + item.nameFolderVi)
        setDataAds(nameFolder, item.sizeCate, item.uriThumb)
        listenerVideoAds()
        return this
    }

    fun containerAdsVideoPIP(sizeCate: Int, thumb: String): PIPVideoAdsDialog {
        val nameFolder = if (ExtraUtils.isLocaleVn()) {
            // Both branches pass "en" as the first locale and differ only in the target locale,
            // "vi" or "en", used to read pip_app_name.
            getResources("en", "vi")?.getString(R.string.pip_app_name)
        } else {
            getResources("en", "en")?.getString(R.string.pip_app_name)
        }
        // The !! throws if the ResourcesLocale lookup gave null.
        setDataAds(nameFolder!!, sizeCate, thumb)
        listenerVideoAds()
        return this
    }

    /**
     * Builds a new ResourcesLocale on every call. Despite the nullable return type, it never
     * returns null.
     */
    fun getResources(localeDefault: String, localeTarget: String): ResourcesLocale? {
        return ResourcesLocale(context, Locale(localeDefault), Locale(localeTarget))
    }

    private fun listenerVideoAds() {

        val dialog = this
        findViewById<LinearLayout>(R.id.bgchangeViewWathVideoDialog).setOnClickListener {
            callbackAdsClick.invoke()
            dialog.dismiss()
        }

        findViewById<LinearLayout>(R.id.bgChangeIcCloseDialogAds).setOnClickListener {
            dialog.dismiss()
        }
    }


    private fun setDataAds(nameFolder: String, sizeCate: Int, image: String) {

        // Glide loads the image without blocking, so the thumbnail may appear after the text views
        // are already filled.
        Glide.with(context)
            .load(image)
            .into(findViewById<RoundedImageView>(R.id.bgchange_icon_cate_dialog_ads))
        findViewById<TextView>(R.id.bgchange_name_cate_dialog_ads).text = nameFolder
        // The count is shown as a bare number with no label added here.
        findViewById<TextView>(R.id.bgchange_cate_total_item_dialog_ads).text = sizeCate.toString()
    }

}
