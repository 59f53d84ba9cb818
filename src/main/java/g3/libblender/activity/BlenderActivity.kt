/*
 * Lets the user blend two images in a shape editor and save the result. onCreate requests storage
 * permissions and builds a BlenderModule. It then loads both image strings from the intent with
 * Glide and crops each to a centered square. When both are ready, a one-time layout callback sizes
 * ShapeViewBlender and the module receives the views and bitmaps. Pressing back opens a save
 * dialog.
 */
package g3.libblender.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.libblender.BaseActivityBlender
import g3.libblender.R
import g3.libblender.customview.ShapeViewBlender
import g3.libblender.dialog.SaveDialog
import g3.libblender.dialog.SaveDialogListener
import g3.libblender.module.BlenderModule
import g3.libblender.module.OnShapeBlenderListener

open class BlenderActivity : BaseActivityBlender() {
    /**
     * Null until onCreate builds it; every use goes through ?. or a null check.
     */
    private var blenderModule: BlenderModule? = null
    /**
     * Lower image from uri1, stored already cropped; connectView dereferences it with !!, so it
     * must be set first.
     */
    internal var bitmapBelow: Bitmap? = null
    /**
     * Set here only after bitmapBelow is set, since its load starts inside the first load's
     * callback.
     */
    internal var bitmapAbove: Bitmap? = null
    /**
     * Filled from the intent extras; a missing extra becomes the literal string "null", because
     * toString() on a null String? returns it.
     */
    var uri1 = ""
    var uri2 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResourceId())
        setupPermissions()
        // Built before the loads start, so the Glide callbacks find a module when they reach
        // connectView.
        blenderModule = BlenderModule(this)
        convertUriToBitmap()
    }

    /**
     * Forwards to the module; before onCreate the module is null and the call is silently dropped.
     */
    fun setListener(callBack: OnShapeBlenderListener) {
        blenderModule?.setOnShapeBlenderListener(callBack)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_blender
    }

    /**
     * Call only after both bitmaps load; the !! on either throws NullPointerException if called
     * earlier, for example after a failed load.
     */
    internal fun connectView() {
        blenderModule?.viewConfig(
            findViewById<ImageView>(R.id.btnBack),
            findViewById<LinearLayout>(R.id.btnSave),
            findViewById<LinearLayout>(R.id.layoutPhoto),
            findViewById<ShapeViewBlender>(R.id.customPhoto),
            findViewById<RecyclerView>(R.id.rvShape),
            findViewById<ProgressBar>(R.id.pbLoading),
            bitmapBelow!!,
            bitmapAbove!!
        )
    }

    // Crops the bitmap to a centered square.
    internal fun centerCropBitmap(bitmapCrop: Bitmap): Bitmap {
        // Example: a 400x300 bitmap takes this branch, giving x offset (400-300)/2 = 50 and a
        // 300x300 square.
        return when {
            bitmapCrop.width > bitmapCrop.height -> {
                Bitmap.createBitmap(
                    bitmapCrop,
                    (bitmapCrop.width - bitmapCrop.height) / 2,
                    0,
                    bitmapCrop.height,
                    bitmapCrop.height
                )
            }
            // Example: a 300x500 bitmap gives y offset (500-300)/2 = 100 and a 300x300 square.
            bitmapCrop.width < bitmapCrop.height -> {
                Bitmap.createBitmap(
                    bitmapCrop,
                    0,
                    (bitmapCrop.height - bitmapCrop.width) / 2,
                    bitmapCrop.width,
                    bitmapCrop.width
                )
            }
            else -> {
                bitmapCrop
            }
        }
    }

    private fun convertUriToBitmap() {
        uri1 = intent?.getStringExtra(KEY_BLENDER_INTENT1).toString()
        uri2 = intent?.getStringExtra(KEY_BLENDER_INTENT2).toString()
        // The second load starts from inside the first load's success callback, so the images load
        // in sequence. If the first load fails, uri2 is never requested.
        Glide.with(this).asBitmap().load(uri1)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    bitmapBelow = resource
                    bitmapBelow = centerCropBitmap(bitmapBelow!!)
                    Glide.with(this@BlenderActivity).asBitmap().load(uri2)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                bitmapAbove = resource
                                bitmapAbove = centerCropBitmap(bitmapAbove!!)
                                // Both bitmaps are now set. Hiding the progress bar, sizing the
                                // view and setting up the module then run on the UI thread in this
                                // order.
                                runOnUiThread {
                                    findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                                    // This only registers a layout callback, so ShapeViewBlender
                                    // may get its bitmaps after connectView has already returned.
                                    setMaxSize(bitmapBelow!!, bitmapAbove!!)
                                    connectView()
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // If either load fails, the progress bar is hidden and a toast
                                // appears. connectView is never reached, so the module gets no
                                // views.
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

    private fun showLoadError() {
        findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
        Toast.makeText(this, R.string.blender_load_image_fail, Toast.LENGTH_SHORT).show()
    }

    /**
     * Width and height are read inside a global layout callback, after the container has been laid
     * out. The listener removes itself, so sizing happens once.
     */
    internal fun setMaxSize(bitmap1: Bitmap, bitmap2: Bitmap) {
        val viewTree = findViewById<LinearLayout>(R.id.layoutPhoto).viewTreeObserver
        viewTree.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The container's width and height are passed to setBitmapOrigin in that order.
                val maxWidth = findViewById<LinearLayout>(R.id.layoutPhoto).width.toFloat()
                val maxHeight = findViewById<LinearLayout>(R.id.layoutPhoto).height.toFloat()
                findViewById<ShapeViewBlender>(R.id.customPhoto)?.setRatio(bitmap1.width.toFloat() / bitmap1.width)
                findViewById<ShapeViewBlender>(R.id.customPhoto)?.setBitmapOrigin(
                    bitmap1,
                    bitmap2,
                    maxWidth.toInt(),
                    maxHeight.toInt()
                )
                // Removed on the first call; otherwise every later layout pass would call
                // setBitmapOrigin again.
                findViewById<LinearLayout>(R.id.layoutPhoto).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    /**
     * Requests at most one permission per call. Read is checked first, and write is requested only
     * when read is already granted.
     */
    private fun setupPermissions() {
        val permissionRead =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionWrite =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        when {
            permissionRead != PackageManager.PERMISSION_GRANTED -> {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    READ_EXTERNAL_STORAGE_CODE
                )
            }
            permissionWrite != PackageManager.PERMISSION_GRANTED -> {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL_STORAGE_CODE
                )
            }
        }
    }

    override fun onBackPressed() {
        // Once onCreate has run the module is set, so back opens the save dialog instead of
        // closing the activity.
        if (blenderModule != null) {
            val dialog = SaveDialog()
            dialog.showSaveDialog(this)
            dialog.setSaveDialogListener(object : SaveDialogListener {
                override fun saveListener(dialog: Dialog) {
                    // Saving extracts the bitmap from the photo container and dismisses the
                    // dialog, but does not call finish.
                    blenderModule?.extractBitmap(findViewById<LinearLayout>(R.id.layoutPhoto))
                    dialog.dismiss()
                }

                override fun doNotSaveListener(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Request code passed to startActivityForResult; the caller compares it in its
         * onActivityResult.
         */
        const val RESULT_INTENT = 1995
        const val READ_EXTERNAL_STORAGE_CODE = 1997
        const val WRITE_EXTERNAL_STORAGE_CODE = 1996
        const val KEY_BLENDER_INTENT1 = "KEY_BLENDER_INTENT1"
        const val KEY_BLENDER_INTENT2 = "KEY_BLENDER_INTENT2"
        /**
         * path1 becomes the lower image and path2 the upper one; both are read back in
         * convertUriToBitmap.
         */
        fun startActivityIntent(
            activity: Activity,
            path1: String,
            path2: String
        ) {
            val intent = Intent(activity, BlenderActivity::class.java)
            intent.putExtra(KEY_BLENDER_INTENT1, path1)
            intent.putExtra(KEY_BLENDER_INTENT2, path2)
            activity.startActivityForResult(
                intent,
                RESULT_INTENT
            )
        }
    }
}
