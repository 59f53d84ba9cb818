/*
 * Runs the app's opening screen on top of MainOpenAppActivity: it fills ad unit ids from string
 * resources, starts the shared AdsManager and fetches ad-control JSON from
 * AppConst.API_CONTROL_ADS. When that fetch returns a non-empty body, the body goes to AdsManager,
 * non-empty Facebook ids in it overwrite the resource ones, and a native ad sized by screen height
 * is loaded. Policy flags from UtilViewOpenApp may send the user straight to AdsSettingActivity or
 * MenuActivity. Otherwise the save action of the open-app view leads to MenuActivity, showing an
 * interstitial or a full-screen native dialog first unless ads are off or paid for.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import g3.module.libopentapp.utils.UtilViewOpenApp
import g3.modulehouseads.InstanceHouseAds
import g3.moduleadsmanager.AdMobID
import g3.moduleadsmanager.AdsControl
import g3.moduleadsmanager.AdsManager
import g3.moduleadsmanager.DialogNativeAdsFullScreen
import g3.moduleadsmanager.FacebookID
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.movepic.module.openapp.activity.MainOpenAppActivity
import g3.movepic.module.openapp.appinterface.OnOpenAppListener
import g3.phototexteditor.AppConst
import g3.phototexteditor.ControlMoreApp
import g3.phototexteditor.R
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener
import zensaria.util.ExtraUtils
import zensaria.util.SCREEN
import zensaria.util.UtilActivity

class LoadingActivity : MainOpenAppActivity() {
    private var llAds: LinearLayout? = null
    private var emailDeveloper: String
    /**
     * The same instance passed to AdsManager.init; requestControlAds later overwrites its fields
     * in place.
     */
    private var facebookID: FacebookID? = null
    private var imgTopFear: ImageView? = null

    /**
     * Starts empty and is replaced with the resource email in onCreate before initListener, so
     * onSupport sends the real address.
     */
    init {
        emailDeveloper = ""
    }

    override fun setTextForViewOpenApp() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate LoadingActivity")
        val activity: Activity = this
        UtilActivity.requestFullScreen(activity)
        ButterKnife.bind(this@LoadingActivity)
        initViewPage(resources.getString(R.string.name_developer), AppConst.FOLDER_SAVE_PHOTO)

        emailDeveloper = resources.getString(R.string.email_developer)
        llAds = findViewById(R.id.mpOpenAppLayoutAds)
        imgTopFear = findViewById(R.id.imgTopFear)

        // khoi tao admob va facebook
        val idAdmob = AdMobID()
        idAdmob.appID = resources.getString(R.string.admob_app_id)
        idAdmob.idNative = resources.getString(R.string.admob_native)
        idAdmob.idVideo = resources.getString(R.string.admob_id_video)
        idAdmob.idBanner = resources.getString(R.string.admob_id_banner)
        idAdmob.idInterstitial = resources.getString(R.string.admob_id_interstitial)
        idAdmob.idAppOpen = resources.getString(R.string.admob_open_ads)
        idAdmob.admob_reward_interstitial = resources.getString(R.string.admob_reward_interstitial)
        facebookID = FacebookID()
        facebookID!!.fbInterstitial = resources.getString(R.string.facebook_interstitial)
        facebookID!!.fbNative = resources.getString(R.string.facebook_native)
        // The singleton receives the ids here before initInterstitial and startTimer are called on
        // it.
        AdsManager.getInstance().init(activity, idAdmob, facebookID, true)
        AdsManager.getInstance().initInterstitial(activity)
        AdsManager.getInstance().startTimer()
        setEmail(getString(R.string.email_developer))
        ControlMoreApp.requestUpdateListMoreApp(activity)
        SCREEN.init(activity)
        initListener()
        // The lambda runs only when the control request succeeds with a non-empty body; on failure
        // nothing is loaded into llAds.
        requestControlAds { //request control ads success
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            Log.d("MainOpenApp", "size=" + displayMetrics.heightPixels)
            // Heights above 1920 px use nativeLager: a 2340 px display gets it, while exactly 1920
            // px gets native180.
            if (displayMetrics.heightPixels > 1920) InstanceConnectLibWithAds.loadAdsNative(
                llAds,
                InstanceConnectLibWithAds.nativeLager
            ) else InstanceConnectLibWithAds.loadAdsNative(
                llAds,
                InstanceConnectLibWithAds.native180
            )
        }
        // Policy 1 without policy 2 opens AdsSettingActivity, and both policies open MenuActivity;
        // without policy 1 the screen stays and waits for onSaveClick. The inner isPolicyFolder1
        // test repeats the outer one.
        if (UtilViewOpenApp.isPolicyFolder1()) { // policy 1
            if (UtilViewOpenApp.isPolicyFolder1() && !UtilViewOpenApp.isPolicyFolder2()) {
                startActivityAdsSetting()
            } else {
                nextMenuActivity(false)
            }
        }
    }

    private fun requestControlAds(requestControlListener: () -> Unit) {
        ManagerStorage.getStringFromUrl(
            this,
            AppConst.API_CONTROL_ADS,
            object : OnGetStringFromUrlListener() {
                override fun OnSuccessListener(data: String) {
                    // An empty body is ignored entirely: AdsManager keeps its previous control
                    // data and the callback is not invoked.
                    if (data.length != 0) {
                        AdsManager.getInstance().setAdsControl(data)
                        val adsControl: AdsControl =
                            Gson().fromJson<AdsControl>(data, AdsControl::class.java)
                        // Each Facebook id is replaced only when the remote value is non-null and
                        // non-empty; otherwise the resource value stays.
                        if (adsControl.facebook_id.fbInterstitial != null && adsControl.facebook_id.fbInterstitial.length != 0) {
                            facebookID!!.fbInterstitial = adsControl.facebook_id.fbInterstitial
                        }
                        if (adsControl.facebook_id.fbNative != null && adsControl.facebook_id.fbNative.length != 0) {
                            facebookID!!.fbNative = adsControl.facebook_id.fbNative
                        }
                        if (adsControl.facebook_id.fbBanner != null && adsControl.facebook_id.fbBanner.length != 0) {
                            facebookID!!.fbBanner = adsControl.facebook_id.fbBanner
                        }
                        requestControlListener()
                    }
                }

                override fun OnFailListener() {}
            })
    }

    private fun startActivityAdsSetting() {
        startActivity(Intent(this, AdsSettingActivity::class.java))
        finish()
    }

    /**
     * Every caller in this file passes false. finish removes this screen, so pressing back from
     * the menu does not return here.
     */
    fun nextMenuActivity(isShowFullDialogMyAds: Boolean) {
        val intent = Intent(this@LoadingActivity, MenuActivity::class.java)
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds)
        startActivity(intent)
        finish()
    }

    private fun initListener() {
        setOnOpenAppListener(object : OnOpenAppListener {
            override fun onPolicy() {
                ExtraUtils.openBrowser(
                    this@LoadingActivity,
                    "https://privacy-policy.example/"
                )
            }

            override fun onSupport() {
                // Opens feedback addressed to emailDeveloper, with the package name.
                ExtraUtils.feedBack(
                    this@LoadingActivity,
                    emailDeveloper,
                    packageName
                )
            }

            override fun onSaveClick(folder: String, type: String) {
                val isAdsPrimium: Boolean =
                    Hawk.get<Boolean>("KEY_PAY_ADS", false)
                // A non-empty folder is stored through AppConst.setFolderSave before any ad or
                // navigation; an empty one leaves the saved folder unchanged.
                if (folder.length > 0) AppConst.setFolderSave(folder)
                // Ads show only when the remote control enables them and KEY_PAY_ADS, read from
                // Hawk with a default of false, is not true.
                if (AdsManager.getInstance().adsControl.isAds() && !isAdsPrimium) {
                    // A loaded interstitial opens the menu from its callback; otherwise a
                    // full-screen native dialog is shown, and dismissing it opens the menu.
                    if (AdsManager.getInstance().isInterstitialLoaded()) {
                        InstanceConnectLibWithAds.showInterstitial {
                            nextMenuActivity(
                                false
                            )
                        }
                    } else {
                        val dialogNativeAdsFullScreen = DialogNativeAdsFullScreen(
                            this@LoadingActivity,
                            DialogInterface.OnDismissListener { dialog -> nextMenuActivity(false) })
                        // The dialog requests house ads through this callback, which loads a
                        // native house ad into the supplied layout with the argument 4.
                        dialogNativeAdsFullScreen.setCallBackLoadHouseAds { linearLayout: LinearLayout? ->
                            InstanceHouseAds.loadNative(
                                this@LoadingActivity,
                                linearLayout,
                                4
                            )
                        }
                        dialogNativeAdsFullScreen.show()
                    }
                } else {
                    nextMenuActivity(false)
                }
            }
        })
    }

    /**
     * Empty and without a call to super, so pressing back does nothing on this screen.
     */
    override fun onBackPressed() {}

    companion object {
        private const val TAG = "LoadingActivity"
    }
}
