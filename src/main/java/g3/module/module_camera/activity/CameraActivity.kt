/*
 * Hosts a full-size camera preview with a row of filter labels and a panel for the saved photo.
 * The shutter button captures through CameraPreview, runs the photo through the chosen filter and
 * writes it to disk. It then records the file in pathSave and shows the photo in the panel. The
 * panel's buttons pass pathSave to open hooks that do nothing here, so a subclass supplies the
 * edit, frame, portrait and gallery actions.
 */
package g3.module.module_camera.activity

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import g3.module.module_camera.R
import g3.module.module_camera.utils.AppConstCamera
import g3.module.module_camera.utils.CameraFilter
import g3.module.module_camera.utils.CameraPreview
import g3.module.module_camera.utils.TypePhotoEditor
import java.io.File

/**
 * The camera with filters: the user picks a colour filter, takes a picture, and the filtered photo is saved
 * as PATH_FILE_SAVE_PHOTO / NAME_PHOTO_SAVE + time + FORMAT_FILE_SAVE. The saved photo is then shown with
 * its next steps (edit, frame, portrait, gallery), which the app's subclass carries out.
 */
open class CameraActivity : AppCompatActivity() {

    private lateinit var cameraPreview: CameraPreview
    private lateinit var llCameraFilters: LinearLayout
    private lateinit var rlViewSave: View
    private lateinit var imgViewSave: ImageView
    /**
     * The filter applied at the next shutter press; selectFilter keeps it and the highlighted
     * label in step.
     */
    private var currentFilter = CameraFilter.NORMAL

    /** The last photo saved, "" before any. */
    var pathSave: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_filter)
        cameraPreview = CameraPreview(this)
        findViewById<FrameLayout>(R.id.flCameraPreview).addView(cameraPreview,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        llCameraFilters = findViewById(R.id.llCameraFilters)
        rlViewSave = findViewById(R.id.rlViewSave)
        imgViewSave = findViewById(R.id.imgViewSave)

        // One label is inflated per filter, in enum order. selectFilter later finds a label by
        // comparing its text with the filter title, so titles must stay distinct.
        for (filter in CameraFilter.values()) {
            val item = layoutInflater.inflate(R.layout.item_camera_filter, llCameraFilters, false) as TextView
            item.text = filter.title
            item.setOnClickListener { selectFilter(filter) }
            llCameraFilters.addView(item)
        }
        selectFilter(CameraFilter.NORMAL)

        findViewById<View>(R.id.btnTakePicture).setOnClickListener { takePicture() }
        findViewById<View>(R.id.btnSwitchCamera).setOnClickListener { cameraPreview.switchCamera() }
        findViewById<View>(R.id.btnCameraBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnSaveEdit).setOnClickListener { nextPhotoEditor(TypePhotoEditor.PHOTO_EDITOR, pathSave, 0) }
        findViewById<View>(R.id.btnSaveFrame).setOnClickListener { onPhotoFrames(pathSave) }
        findViewById<View>(R.id.btnSavePortrait).setOnClickListener { libPor(pathSave) }
        findViewById<View>(R.id.btnSaveGallery).setOnClickListener { showLibGallery() }
        findViewById<View>(R.id.btnSaveClose).setOnClickListener { hideViewSave() }
    }

    override fun onResume() {
        super.onResume()
        cameraPreview.start()
    }

    override fun onPause() {
        // Releases the camera and clears any capture in progress. onResume reopens it, and start()
        // returns the existing camera if the surface callback already opened one.
        cameraPreview.stop()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        onStopCamera()
    }

    /** The saved photo's panel is closed first; otherwise back leaves the camera. */
    override fun onBackPressed() {
        if (rlViewSave.visibility == View.VISIBLE) {
            hideViewSave()
            return
        }
        // The hook runs before super.onBackPressed, which by default finishes the activity.
        onBack()
        super.onBackPressed()
    }

    private fun selectFilter(filter: CameraFilter) {
        currentFilter = filter
        for (i in 0 until llCameraFilters.childCount) {
            val item = llCameraFilters.getChildAt(i) as TextView
            val selected = item.text == filter.title
            item.setTextColor(ContextCompat.getColor(this, if (selected) R.color.c_FF9F95 else R.color.white))
        }
    }

    private fun takePicture() {
        // A non-empty PATH_FILE_SAVE_PHOTO extra is used as the folder. When it is missing or
        // empty, the photo goes to AppConstCamera's folder inside the shared Pictures directory.
        val folder = intent.getStringExtra("PATH_FILE_SAVE_PHOTO")
        val dir = if (folder.isNullOrEmpty()) {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConstCamera.getFolderName())
        } else {
            File(folder)
        }
        // The name is prefix + millis + extension, e.g. image<millis>.jpg with no extras. A .png
        // extension makes CameraPreview write PNG; anything else is written as JPEG.
        val name = (intent.getStringExtra("NAME_PHOTO_SAVE") ?: "image") + System.currentTimeMillis() +
                (intent.getStringExtra("FORMAT_FILE_SAVE") ?: ".jpg")
        // Copied to a local, so the filter chosen at the shutter press is the one applied even if
        // another is picked before the background save runs.
        val filter = currentFilter
        cameraPreview.takeAndSave({ filter.apply(it) }, dir, name) { file, photo ->
            if (file == null) {
                // A null file means the capture or the write failed; pathSave and the panel are
                // left as they were.
                Toast.makeText(this, R.string.camera_save_failed, Toast.LENGTH_SHORT).show()
            } else {
                pathSave = file.absolutePath
                imgViewSave.setImageBitmap(photo)
                rlViewSave.visibility = View.VISIBLE
                viewSaveShow()
            }
        }
    }

    private fun hideViewSave() {
        // Hides the panel without touching pathSave, so the last saved path stays set.
        rlViewSave.visibility = View.GONE
        goneViewSave()
    }

    /** Go on to the editor with the saved photo (the app opens its editor). */
    open fun nextPhotoEditor(type_photo_editor: TypePhotoEditor, pathFile: String, typeContinue: Int) {}

    open fun nextPhotoEditorActivity(type_photo_editor: TypePhotoEditor, pathFile: String, typeContinue: Int) {}

    /** The saved photo's panel was closed. */
    open fun goneViewSave() {}

    /** The saved photo's panel is shown. */
    open fun viewSaveShow() {}

    open fun onPhotoFrames(pathFile: String) {}

    open fun libPor(pathSave: String) {}

    open fun showLibGallery() {}

    /** The user leaves the camera with back. */
    open fun onBack() {}

    /** The camera screen is no longer seen. */
    open fun onStopCamera() {}
}
