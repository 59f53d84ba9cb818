/*
 * Shows two images, loaded from paths in the launching intent, inside a shape view and hands them
 * to BlenderModuleReskin, then offers to save when back is pressed. onCreate sets the layout, asks
 * for storage permissions, creates the module and starts loading. The first path is fetched and
 * square-cropped into bitmapBelow, then the second into bitmapAbove. Once both exist, the UI
 * thread hides the spinner, setMaxSize waits for layoutPhoto's layout pass to give its size and
 * both bitmaps to the shape view, and connectView passes the views and bitmaps to the module. Back
 * presses go through a save dialog that uses the same module to extract the composed layout.
 */
package g3.libblender.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.libblender.BaseActivityBlender
import g3.libblender.R
import g3.libblender.customview.ShapeViewBlender
import g3.libblender.dialog.SaveDialog
import g3.libblender.dialog.SaveDialogListener
import g3.libblender.module.BlenderModuleReskin
import g3.libblender.module.OnShapeBlenderReskinListeners

open class BlenderReskinActivity : BaseActivityBlender() {

    companion object {
        const val KEY_BLENDER_INTENT1 = "KEY_BLENDER_INTENT1"
        const val KEY_BLENDER_INTENT2 = "KEY_BLENDER_INTENT2"

        /**
         * Request codes given to requestPermissions so each permission result can be told apart;
         * RESULT_INTENT is the request code the caller gets back in onActivityResult.
         */
        const val READ_EXTERNAL_STORAGE_CODE = 1997
        const val WRITE_EXTERNAL_STORAGE_CODE = 1996
        const val RESULT_INTENT = 1995

        /**
         * Puts both paths into the intent under the two keys that convertUriToBitmap reads back;
         * path1 becomes the lower bitmap and path2 the upper one.
         */
        fun startActivityIntent(activity: Activity, path1: String, path2: String) {
            val intent = Intent(activity, BlenderReskinActivity::class.java).apply {
                putExtra(KEY_BLENDER_INTENT1, path1)
                putExtra(KEY_BLENDER_INTENT2, path2)
            }
            activity.startActivityForResult(intent, RESULT_INTENT)
        }
    }

    /**
     * Square, center-cropped copies of the images from uri1 and uri2. Both stay null until their
     * loads finish, and connectView needs both to be set.
     */
    var bitmapBelow: Bitmap? = null
    var bitmapAbove: Bitmap? = null

    /**
     * Created in onCreate and null before then, so setListener and connectView do nothing if they
     * are called earlier.
     */
    private var blenderModule: BlenderModuleReskin? = null
    var uri1 = ""
    var uri2 = ""

    override fun getLayoutResourceId() = R.layout.activity_blender_reskin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before the module is built and before the load callbacks
        // call findViewById on it.
        setContentView(getLayoutResourceId())
        // Permission prompts are asynchronous, so the image loading below starts without waiting
        // for the user's answer.
        setupPermissions()
        blenderModule = BlenderModuleReskin(this)

        convertUriToBitmap()
    }

    fun setListener(callBack: OnShapeBlenderReskinListeners) {
        blenderModule?.setOnShapeBlenderListener(callBack)
    }

    /**
     * Hands the views and both bitmaps to the module. The !! throws a NullPointerException if
     * either bitmap is still unset, so in this class it runs only from the final load callback.
     */
    fun connectView() {
        blenderModule?.viewConfig(
            findViewById(R.id.btnBack),
            findViewById(R.id.btnSave),
            findViewById(R.id.layoutPhoto),
            findViewById(R.id.customPhoto),
            findViewById(R.id.rvShape),
            findViewById(R.id.pbLoading),
            bitmapBelow!!,
            bitmapAbove!!
        )
    }

    /**
     * Crops the longer side evenly around the centre to make a square. A 1200x800 image gives an
     * 800x800 region starting at x = (1200 - 800) / 2 = 200. A 600x1000 image gives 600x600
     * starting at y = 200. A square input is returned as the same object, uncropped.
     */
    fun centerCropBitmap(bitmapCrop: Bitmap): Bitmap {
        val bitmap = bitmapCrop
        if (bitmap.width > bitmap.height) {
            return Bitmap.createBitmap(
                bitmap,
                (bitmap.width - bitmap.height) / 2, 0,
                bitmap.height, bitmap.height
            )
        } else if (bitmap.width < bitmap.height) {
            return Bitmap.createBitmap(
                bitmap, 0,
                (bitmap.height - bitmap.width) / 2,
                bitmap.width, bitmap.width
            )
        }

        return bitmap
    }

    private fun convertUriToBitmap() {
        // A missing extra gives null, which toString turns into the four-letter text null.
        uri1 = intent?.getStringExtra(KEY_BLENDER_INTENT1).toString()
        uri2 = intent?.getStringExtra(KEY_BLENDER_INTENT2).toString()

        // The second image loads only after the first is ready. So when the inner callback runs,
        // both bitmapBelow and bitmapAbove are set. If either load fails, the spinner is hidden
        // and an error is shown; if cleared, the spinner stays. Either way the view is not connected.
        Glide.with(this).asBitmap().load(uri1).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmapBelow = centerCropBitmap(resource)

                Glide.with(this@BlenderReskinActivity).asBitmap().load(uri2)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            bitmapAbove = centerCropBitmap(resource)

                            // Switches to the UI thread for the view updates. setMaxSize is
                            // registered before connectView, and its listener runs when
                            // layoutPhoto next lays out.
                            runOnUiThread {
                                findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                                setMaxSize(bitmapBelow!!, bitmapAbove!!)
                                connectView()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            showLoadError()
                        }
                    })
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                showLoadError()
            }
        })
    }

    /**
     * Shared failure path for both image loads: it hides the spinner and shows a short toast.
     */
    private fun showLoadError() {
        findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
        Toast.makeText(this, R.string.blender_load_image_fail, Toast.LENGTH_SHORT).show()
    }

    /**
     * Waits until layoutPhoto has been measured, because its width and height are zero before the
     * first layout pass, then gives the shape view those bounds together with both bitmaps.
     */
    internal fun setMaxSize(bitmap1: Bitmap, bitmap2: Bitmap) {
        this.findViewById<LinearLayout>(R.id.layoutPhoto).viewTreeObserver.addOnGlobalLayoutListener(
            object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Get the size of the view after the layout pass
                    val maxWidth =
                        this@BlenderReskinActivity.findViewById<LinearLayout>(R.id.layoutPhoto).width.toFloat()
                    val maxHeight =
                        this@BlenderReskinActivity.findViewById<LinearLayout>(R.id.layoutPhoto).height.toFloat()

                    this@BlenderReskinActivity.findViewById<ShapeViewBlender>(R.id.customPhoto)
                        ?.apply {
                            this.setRatio(
                                bitmap1.width.toFloat() / bitmap1.width.toFloat()
                            )
                        }

                    // Passes the container's measured size as the limits for the shape view's
                    // bitmaps; the Float values are truncated back to Int.
                    this@BlenderReskinActivity.findViewById<ShapeViewBlender>(R.id.customPhoto)
                        ?.setBitmapOrigin(
                            bitmap1, bitmap2, maxWidth.toInt(), maxHeight.toInt()
                        )

                    // Clean up the observer
                    this@BlenderReskinActivity.findViewById<LinearLayout>(R.id.layoutPhoto).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            })
    }

    /**
     * Requests at most one permission per call: read first, and write only when read is already
     * granted, because the when stops at the first matching branch.
     */
    private fun setupPermissions() {
        val permissionReadCheck = ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val permissionWriteCheck = ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        when {
            permissionReadCheck != PackageManager.PERMISSION_GRANTED -> {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                    READ_EXTERNAL_STORAGE_CODE
                )
            }
            permissionWriteCheck != PackageManager.PERMISSION_GRANTED -> {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL_STORAGE_CODE
                )
            }
        }
    }

    /**
     * Once the module exists, back opens a save dialog instead of leaving. Saving asks the module
     * to extract layoutPhoto and only dismisses the dialog, so the activity is not finished here.
     * Not saving dismisses the dialog and finishes.
     */
    override fun onBackPressed() {
        if (blenderModule != null) {
            val saveDialog = SaveDialog()
            saveDialog.showSaveDialog(this)
            saveDialog.setSaveDialogListener(object : SaveDialogListener {
                override fun saveListener(dialog: Dialog) {
                    blenderModule?.extractBitmap(findViewById<LinearLayout>(R.id.layoutPhoto))
                    dialog.dismiss()
                }

                override fun doNotSaveListener(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
        } else {
            // Reached only before onCreate has created the module, since nothing in this class
            // sets it back to null.
            super.onBackPressed()
        }
    }
}
