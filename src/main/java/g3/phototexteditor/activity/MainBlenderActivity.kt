/*
 * Wraps the blender reskin screen: it registers an item listener that does nothing and loads a
 * small native ad into the layoutAdsBlender container. The companion starter passes two image
 * paths and waits for a result under the parent's RESULT_INTENT code.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import g3.libblender.activity.BlenderReskinActivity
import g3.libblender.module.OnShapeBlenderReskinListeners
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.R

class MainBlenderActivity:BlenderReskinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        // The listener is set before super.onCreate, so it is already in place during the parent's
        // creation.
        setListener(object : OnShapeBlenderReskinListeners {
            override fun onItemClick() {

            }

        })

        super.onCreate(savedInstanceState)
        // The lookup follows super.onCreate so that any layout the parent sets there can be
        // searched.
        val layout2 = this.findViewById<LinearLayout>(R.id.layoutAdsBlender)
        InstanceConnectLibWithAds.loadAdsNative(
            layout2,
            InstanceConnectLibWithAds.nativeSmall
        )
    }
    companion object{

        @JvmStatic
        fun startActivityIntent(activity: Activity, path1:String, path2:String){
            val intent = Intent(activity, MainBlenderActivity::class.java)
            // The two paths travel under separate keys, "KEY_BLENDER_INTENT1" then
            // "KEY_BLENDER_INTENT2".
            intent.putExtra("KEY_BLENDER_INTENT1", path1)
            intent.putExtra("KEY_BLENDER_INTENT2", path2)

            activity.startActivityForResult(intent, RESULT_INTENT)
        }
    }
}
