package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import g3.module.cartoonmodule.CartoonActivity

/** Opens the style-transfer screen on a photo; the editor reads the result under request 1996. */
object MainStyleTransfer {
    @JvmStatic
    fun startActivityIntent(activity: Activity, path: String?) {
        val intent = Intent(activity, CartoonActivity::class.java)
        intent.putExtra(CartoonActivity.KEY_CARTOON_INTENT, path)
        activity.startActivityForResult(intent, CartoonActivity.RESULT_INTENT)
    }
}
