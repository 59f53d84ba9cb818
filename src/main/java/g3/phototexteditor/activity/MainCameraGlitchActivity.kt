package g3.phototexteditor.activity

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import g3.module.cameraglitch.ui.activity.BaseActivity
import g3.module.cameraglitch.util.GlitchEffects
import g3.module.module_camera.utils.AppConstCamera
import g3.module.module_camera.utils.CameraPreview
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.R
import java.io.File

/**
 * The glitch camera: the user picks a glitch look, takes a picture, and the photo with that look is saved
 * into the app's photo folder (Pictures/<folder>/glitch<time>.jpg) and shown.
 */
class MainCameraGlitchActivity : BaseActivity() {

    private lateinit var cameraPreview: CameraPreview
    private lateinit var llEffects: LinearLayout
    private lateinit var rlViewSave: View
    private var currentEffect = GlitchEffects.RGB_SHIFT

    /** The last photo saved, "" before any. */
    var pathSave: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_filter)
        cameraPreview = CameraPreview(this)
        `$`<FrameLayout>(R.id.flCameraPreview).addView(cameraPreview,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        llEffects = `$`(R.id.llCameraFilters)
        rlViewSave = `$`(R.id.rlViewSave)
        for (effect in GlitchEffects.values()) {
            val item = layoutInflater.inflate(R.layout.item_camera_filter, llEffects, false) as TextView
            item.text = effect.title
            item.setOnClickListener { selectEffect(effect) }
            llEffects.addView(item)
        }
        selectEffect(currentEffect)
        for (id in intArrayOf(R.id.btnSaveEdit, R.id.btnSaveFrame, R.id.btnSavePortrait, R.id.btnSaveGallery)) {
            `$`<View>(id).visibility = View.GONE
        }
        `$`<View>(R.id.btnTakePicture).setOnClickListener { takePicture() }
        `$`<View>(R.id.btnSwitchCamera).setOnClickListener { cameraPreview.switchCamera() }
        `$`<View>(R.id.btnCameraBack).setOnClickListener { onBackPressed() }
        `$`<View>(R.id.btnSaveClose).setOnClickListener { rlViewSave.visibility = View.GONE }
        InstanceConnectLibWithAds.loadAdsNative(`$`<LinearLayout>(R.id.llAdsCamera), InstanceConnectLibWithAds.nativeSmall)
    }

    override fun onResume() {
        super.onResume()
        cameraPreview.start()
    }

    override fun onPause() {
        cameraPreview.stop()
        super.onPause()
    }

    override fun onBackPressed() {
        if (rlViewSave.visibility == View.VISIBLE) {
            rlViewSave.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    private fun selectEffect(effect: GlitchEffects) {
        currentEffect = effect
        for (i in 0 until llEffects.childCount) {
            val item = llEffects.getChildAt(i) as TextView
            item.setTextColor(ContextCompat.getColor(this, if (item.text == effect.title) R.color.c_FF9F95 else R.color.white))
        }
    }

    private fun takePicture() {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConstCamera.getFolderName())
        val effect = currentEffect
        cameraPreview.takeAndSave({ effect.apply(it) }, dir, "glitch" + System.currentTimeMillis() + ".jpg") { file, photo ->
            if (file == null) {
                Toast.makeText(this, R.string.camera_save_failed, Toast.LENGTH_SHORT).show()
            } else {
                pathSave = file.absolutePath
                `$`<ImageView>(R.id.imgViewSave).setImageBitmap(photo)
                rlViewSave.visibility = View.VISIBLE
            }
        }
    }
}
