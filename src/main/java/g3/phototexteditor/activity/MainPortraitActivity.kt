package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import g3.module.libpotrait.ui.activity.PortraitActivity
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds

/**
 * The app's portrait screen: the module's portrait editor with a native ad under it. A failed save
 * goes back to the caller as an error result.
 */
class MainPortraitActivity : PortraitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened from the editor the screen shows a tick, from the menu a Save button.
        setViewButtonSave(intent.getStringExtra(KEY_START) != "START_PHOTO_EDIT")
        InstanceConnectLibWithAds.loadAdsNative(layoutAdsPortrait, InstanceConnectLibWithAds.nativeSmall)
    }

    override fun saveShowAds(ex: Throwable) {
        exitWithError(ex)
    }

    companion object {
        private const val KEY_START = "KEY_START_PORTRAIT"

        /** The result comes back with request code 10010; read it with PortraitActivity.getUri. */
        @JvmStatic
        fun startActivity(path: String, activity: Activity, key: String) {
            val intent = Intent(activity, MainPortraitActivity::class.java)
            intent.putExtra(PATH_INTENT_PORTRAIT, path)
            intent.putExtra(KEY_START, key)
            activity.startActivityForResult(intent, REQUEST_CODE_PORTRAIT)
        }
    }
}
