package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import g3.module.mirror.ui.BaseMirrorActivity
import g3.module.mirror.ui.MirrorReskinActivity
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds

/**
 * The app's mirror screen: the module's reskinned mirror editor, with an interstitial before the
 * save. The result goes back under EXTRA_IMAGE_PATH_OUTPUT.
 */
class MainMirrorActivity : MirrorReskinActivity() {

    override fun initData() {
        super.initData()
        // Opened from the editor the screen shows a tick, from the menu a Save button.
        setViewButtonSave(intent.getStringExtra(KEY_START) != "START_PHOTO_EDIT")
    }

    override fun showAdsSave() {
        InstanceConnectLibWithAds.showInterstitialWithTime({
            saveMirror()
        }, InstanceConnectLibWithAds.time30s)
    }

    companion object {
        private const val KEY_START = "KEY_START_MIRROR"

        fun start(activity: Activity, requestCode: Int, path: String, key: String) {
            val intent = Intent(activity, MainMirrorActivity::class.java)
            intent.putExtra(BaseMirrorActivity.EXTRA_IMAGE_PATH, path)
            intent.putExtra(KEY_START, key)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
