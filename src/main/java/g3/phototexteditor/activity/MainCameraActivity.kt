/*
 * Adapts the camera module screen to this app: it runs full screen, loads a small native ad, and
 * routes captured photos to the editor, frame, gallery and portrait screens. Navigation state is
 * mirrored into GlobalApplication flags (startCamera, startActivity, isCapView, isNextActivity)
 * that other screens read. onBack sets isBack, so that onStopCamera can tell a user-chosen back
 * from other stops and only in the latter case marks the camera for restart and finishes.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.orhanobut.hawk.Hawk
import g3.module.module_camera.activity.CameraActivity
import g3.module.module_camera.utils.TypePhotoEditor
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.GlobalApplication
import g3.phototexteditor.R
import g3.phototexteditor.RequestCode
import zensaria.util.SharePrefUtils

class MainCameraActivity : CameraActivity() {
    /**
     * Set once by onBack and never cleared, so after that onStopCamera no longer finishes the
     * screen.
     */
    private var isBack = false
    private var layoutAdsCamera: LinearLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so these calls precede
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        layoutAdsCamera = findViewById(R.id.llAdsCamera)
        showAds()

    }

    /**
     * Both entry points share one path, so the editor launch is defined only in
     * nextPhotoEditorActivity.
     */
    override fun nextPhotoEditor(type_photo_editor: TypePhotoEditor, pathFile: String, typeContinue: Int) {
        nextPhotoEditorActivity(type_photo_editor, pathFile, typeContinue)
    }

    override fun nextPhotoEditorActivity(type_photo_editor: TypePhotoEditor, pathFile: String, typeContinue: Int) {
        // Starts as PHOTO_EDITOR, so any camera type other than the three mapped below opens the
        // plain editor.
        var typePhotoEditor = g3.phototexteditor.enums.TypePhotoEditor.PHOTO_EDITOR
        when (type_photo_editor) {
            TypePhotoEditor.PHOTO_EDITOR -> typePhotoEditor = g3.phototexteditor.enums.TypePhotoEditor.PHOTO_EDITOR
            TypePhotoEditor.PHOTO_FRAME -> typePhotoEditor = g3.phototexteditor.enums.TypePhotoEditor.PHOTO_FRAME
            TypePhotoEditor.PHOTO_COLLAGE -> typePhotoEditor = g3.phototexteditor.enums.TypePhotoEditor.PHOTO_COLLAGE
            else -> {}
        }

        val intent = Intent(this, PhotoEditorActivity::class.java)
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile)
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", typePhotoEditor)
        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", typeContinue)
        // The editor is opened for a result under request code 1011.
        startActivityForResult(intent, 1011)
    }

    override fun goneViewSave() {
        // Clears the flag that viewSaveShow sets when the save view appears.
        GlobalApplication.isCapView = false
    }

    override fun onPhotoFrames(pathFile: String) {
        val i = Intent(this, PhotoFrameActivity::class.java)
        i.putExtra("KEY_BUNDLE_PATH_FILE", pathFile)
        startActivityForResult(i, RequestCode.PHOTO_FRAMES_SCREEN)
    }

    override fun onBack() {
        isBack = true
        GlobalApplication.startCamera = false
        GlobalApplication.startActivity = false
        GlobalApplication.isCapView = false
        GlobalApplication.isNextActivity = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun showAds() {
        InstanceConnectLibWithAds.loadAdsNative(layoutAdsCamera, InstanceConnectLibWithAds.nativeSmall)
    }

    override fun showLibGallery() {
        // Writes -1 to "POSITION_ITEM_MY_PHOTO_CLICK_MENU" before opening the gallery, so no menu
        // item counts as chosen.
        SharePrefUtils.putInt("POSITION_ITEM_MY_PHOTO_CLICK_MENU", -1)
        startActivity(Intent(this, PhotoGalleryActivity::class.java))
        GlobalApplication.isNextActivity = true
    }

    override fun libPor(pathSave: String) {
        // An empty save path opens nothing, so the portrait screen is only reached with a real
        // file.
        if (pathSave.isNotEmpty()) {
            MainPortraitActivity.startActivity(pathSave, this, "START_MENU")
        }
    }

    override fun viewSaveShow() {
        GlobalApplication.isCapView = true

    }

    override fun onStopCamera() {
        // Example: with isBack false, a stop sets startCamera to true and closes this screen;
        // after onBack it leaves both untouched.
        if (!isBack) {
            GlobalApplication.startCamera = true
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Only a RESULT_OK from the frame screen with non-null data reaches the read
                    // of "BUNDLE_KEY_FRAME_PATH".
                    RequestCode.PHOTO_FRAMES_SCREEN -> {
                        if (data != null) {
                            val selectPathFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH")
                        }
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun clearDataSticker() {
            // Replaces the cached sticker path list in Hawk with an empty one, dropping every
            // stored entry.
            Hawk.put("PATH_CACHE_STICKER", arrayListOf<String>())
        }

    }
}
