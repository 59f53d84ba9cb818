/*
 * Opens a filter category screen from a filter folder and swaps its photo through the single-image
 * picker. The companion turns the folder into a bundle holding a list of remote filter previews
 * and an origin thumbnail URL. The inherited screen calls startDetailFilter when an item is chosen
 * and pickImageChangePhoto to replace the photo. Picker results come back through onActivityResult
 * to loadBitmapOrigin.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import com.orhanobut.hawk.Hawk

import g3.module.filterphoto.data.filtersky.DataFilterFolder
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.data.entities.TYPE_DATA
import g3.module.g3libfilter.ui.activity.CateFilterActivity
import g3.module.g3libfilter.utils.UtilsCateFilterNew
import g3.module.loaderphoto.PickImageActivity
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.R

class CateDetailFilterActivity : CateFilterActivity() {

    companion object {
        /**
         * Builds one item per file numbered 1 to total_file. Entry i-1 of the comma-split mode
         * string gives image i its mode and alpha, so item.mode must be non-null and hold at least
         * total_file entries.
         */
        @JvmStatic
        fun startActivityCateFilter(activity: Activity, startLink: String, endLink: String, item: DataFilterFolder, title: String) {
            val intent = Intent(activity, CateDetailFilterActivity::class.java)
            val list = ArrayList<DataCateFilter?>()
            val modes = getMode(item.mode)
            for (i in 1..item.total_file) {
                val mode = UtilsCateFilterNew.getMode(modes[i - 1])
                // The alpha is the number after the last '-' of the mode entry, otherwise the folder default
                val lastIndex = modes[i - 1].lastIndexOf("-")
                val intensitive = modes[i - 1].substring(lastIndex + 1)
                // isNotEmpty is needed because isNumeric returns true for an empty string. An
                // entry ending in "-70" gives alpha 70, while one ending in "-" or "-x" falls back
                // to default_alpha. An entry with no '-' is read whole, because lastIndex is then
                // -1.
                if (intensitive.isNotEmpty() && isNumeric(intensitive)) {
                    list.add(DataCateFilter("$startLink" + "PhotoFilter_V2/Filter/" + item.name_folder + "/$i.jpg", "$title", Integer.parseInt(intensitive), mode, TYPE_DATA.TYPE_ITEM))
                } else {
                    list.add(DataCateFilter("$startLink" + "PhotoFilter_V2/Filter/" + item.name_folder + "/$i.jpg", "$title", item.default_alpha, mode, TYPE_DATA.TYPE_ITEM))
                }
            }
            // This model thumbnail is sent with the list inside the bundle under KEY_BUNDLE.
            val origin = startLink + "PhotoFilter_V2/ThumbHome/Model/" + item.name_folder + ".jpg"
            val bundle = Bundle()
            bundle.putSerializable("KEY_LIST_CATE", list)
            bundle.putString("KEY_IMAGE_CATE_ORIGIN", origin)
            intent.putExtra("KEY_BUNDLE", bundle)
            activity.startActivity(intent)
        }

        /**
         * Accepts any run of digits, so a run beyond Int range passes here and then makes parseInt
         * throw.
         */
        fun isNumeric(str: String): Boolean {
            for (c in str.toCharArray()) {
                if (!Character.isDigit(c)) return false
            }
            return true
        }

        private fun getMode(string: String?): ArrayList<String> {
            return ArrayList(listOf(*string!!.split(",").toTypedArray()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ads load only when KEY_PAY_ADS is false or absent. Two separate placeholder containers
        // are handed to the inherited addView 50 ms later through a Handler on the main looper.
        if (!Hawk.get("KEY_PAY_ADS", false)!!) {
            val binding = View.inflate(this, R.layout.layout_l, null) as LinearLayout?
            val childAdView: View? = View.inflate(this, R.layout.loading_ad_180_for_admob_facebook, null)
            binding!!.addView(childAdView)
            InstanceConnectLibWithAds.loadAdsNative(binding, InstanceConnectLibWithAds.native180)

            val binding1 = View.inflate(this, R.layout.layout_l, null) as LinearLayout?
            val childAdView1: View? = View.inflate(this, R.layout.loading_ad_180_for_admob_facebook, null)
            binding1!!.addView(childAdView1)
            InstanceConnectLibWithAds.loadAdsNative(binding1, InstanceConnectLibWithAds.native180)

            Handler().postDelayed({
                addView(binding, binding1)
            }, 50)
        }
    }

    override fun pickImageChangePhoto() {
        pickImages(this)
    }

    override fun startDetailFilter(item: DataCateFilter) {
        MainFilterActivity.startActivityCateFilter(this, item, getLinkOrigin())
    }

    fun pickImages(activity: Activity) {
        val intent = Intent(activity, PickImageActivity::class.java)
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1)
        intent.putExtra("KEY_ACTION", PickImageActivity.ACTION_SINGLE)
        // onActivityResult matches request code 1097, and the picker is limited to exactly one
        // image.
        activity.startActivityForResult(intent, 1097)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1097) {
            val listData = data!!.extras
            // A missing path extra becomes the text "null" through toString and is still passed
            // on. A missing data intent or extras bundle throws instead.
            val stringExtra: String = listData!!.getString("KEY_PATH_IMAGE_RESULT").toString()
            loadBitmapOrigin(stringExtra)
        }
    }

}
