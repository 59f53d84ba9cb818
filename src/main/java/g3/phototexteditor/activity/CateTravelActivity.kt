/*
 * Travel category screen that shows one native ad container unless KEY_PAY_ADS is set. It opens
 * the photo picker when the inherited screen asks for one. Both a picked path and a link from the
 * base class reach EditTravelActivity through intentDataEdit, under the extra KEY_IMAGE_SELECT.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import com.orhanobut.hawk.Hawk

import g3.module.loaderphoto.PickImageActivity
import g3.module.modulecate.activity.UiCateActivity
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.AppConst
import g3.phototexteditor.R
import g3.phototexteditor.RequestCode

class CateTravelActivity : UiCateActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Hawk.get("KEY_PAY_ADS", false)!!) {
            val binding = View.inflate(this, R.layout.layout_l, null) as LinearLayout?
            val childAdView: View? = View.inflate(this, R.layout.loading_ad_180_for_admob_facebook, null)
            binding!!.addView(childAdView)
            InstanceConnectLibWithAds.loadAdsNative(binding, InstanceConnectLibWithAds.native180)
            // This screen builds only one ad container, and setView gets it 50 ms later through a
            // Handler on the main looper.
            Handler().postDelayed({
                setView(binding)
            }, 50)
        }
    }

    override fun intentDataEdit(linkImageData: String) {
        val intent = Intent(this, EditTravelActivity::class.java)
        intent.putExtra("KEY_IMAGE_SELECT", linkImageData)
        startActivity(intent)
    }

    override fun intentPickImage() {
        nextPicImageForPhotoEditor()
    }

    fun nextPicImageForPhotoEditor() {
        pickImage(PickImageActivity.ACTION_SINGLE)
    }

    private fun pickImage(action: Int) {
        val intent = Intent(this, PickImageActivity::class.java)
        // The picker limits come from AppConst, and the result is matched on
        // RequestCode.PICK_IMAGE, so changing those constants changes this picker too.
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO)
        intent.putExtra("KEY_ACTION", action)
        startActivityForResult(intent, RequestCode.PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.PICK_IMAGE) {
            val listData = data!!.extras
            // The non-null assertions make a missing data intent, extras bundle or path extra
            // throw instead of opening the editor without an image.
            val stringExtra: String = listData!!.getString("KEY_PATH_IMAGE_RESULT")!!
            intentDataEdit(stringExtra)
        }
    }

}
