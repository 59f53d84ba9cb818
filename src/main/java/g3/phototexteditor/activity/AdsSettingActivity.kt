package g3.phototexteditor.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.movepic.module.openapp.activity.RateOpenActivity
import g3.movepic.module.openapp.appinterface.OnOpenRateListener
import g3.phototexteditor.R
import g3.phototexteditor.dialog.DialogConfirmSure

import lib.mylibutils.OnContinueListener

import zensaria.util.UtilLib

/**
 * Rating screen that reuses the parent's layout and buttons. It adds a native ad and defines what
 * the buttons do. Rate asks for confirmation, then opens this app's detail page. Next opens
 * MenuActivity and closes this screen. The back button is disabled.
 */
class AdsSettingActivity : RateOpenActivity() {
    var dialogConfirmSure: DialogConfirmSure? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: the parent sets the layout that holds llAdsRate and wires the buttons.
        super.onCreate(savedInstanceState)
        // Built before initListener so the !! in onRate finds a dialog.
        dialogConfirmSure = DialogConfirmSure(this)
        InstanceConnectLibWithAds.loadAdsNative(
            findViewById<LinearLayout>(R.id.llAdsRate),
            InstanceConnectLibWithAds.nativeLager
        )
        initListener()
    }

    private fun initListener() {
        // These three strings are read but never used in this method.
        val nameDeveloper: String = this@AdsSettingActivity.resources.getString(R.string.name_developer)
        val idPageDeveloper: String = this@AdsSettingActivity.resources.getString(R.string.id_page_developer)
        val emailDeveloper: String = this@AdsSettingActivity.resources.getString(R.string.email_developer)
        setOnRateListener(object : OnOpenRateListener {
            override fun onRate() {
                dialogConfirmSure!!.show(object : OnContinueListener {
                    override fun onContinueListener() {
                        // packageName is this app's own package, so the detail page shown is for
                        // this app.
                        UtilLib.getInstance().showDetailApp(this@AdsSettingActivity,packageName)
                    }
                })
            }

            override fun onFinish() {
                nextMenuActivity(false)
            }

            override fun onFeedback(message: String) {
            }
        })
    }

    private fun nextMenuActivity(isShowFullDialogMyAds: Boolean) {
        val intent = Intent(this, MenuActivity::class.java)
        // Always false from onFinish, so MenuActivity gets the flag set to false.
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds)
        startActivity(intent)
        // Removes this screen from the back stack so returning from the menu does not come back
        // here.
        finish()
    }

    /**
     * Leaving this empty without calling super consumes the back press, so the user must use a
     * button to leave.
     */
    override fun onBackPressed() {
    }
}
