/*
 * Takes a photo path from the intent, decodes it with Glide, runs CutBackground on it, then hands
 * the cut-out, the original and the screen's views to MotionModule. The cut-out callback is moved
 * onto the main thread before any view work. The configured module is stored in motionModule, and
 * onBackPressed uses it to offer a save. Until the module exists, Back behaves as in any activity.
 * startActivityIntent is the entry point and puts the path under KEY_MOTION_INTENT.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.module.libhuaweipeople.huawei.CutBackground
import g3.module.motion.dialog.DiaLogCheckMotion
import g3.module.motion.dialog.SaveDialog
import g3.module.motion.dialog.SaveDialogListener
import g3.module.motion.module.MotionModule
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.R

/**
 * Hosts the motion module: cuts the person out of the photo, then lets MotionModule repeat the
 * cut-out as a trail or a ring. Its save returns the path of motion.png under
 * INTERNAL_STORAGE_FILE_MOTION. A photo without a person gets the "no person" popup and a warning.
 */
class MainMotionActivity : AppCompatActivity() {

    /**
     * Null until showMotion has run, which happens once the cut-out is ready. onBackPressed treats
     * null as "nothing to save yet".
     */
    private var motionModule: MotionModule? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_motion)
        // The ad is requested before the path check, so it is loaded even when the screen closes
        // at once.
        InstanceConnectLibWithAds.loadAdsNative(findViewById<LinearLayout>(R.id.layoutAdsMotion), InstanceConnectLibWithAds.nativeSmall)
        val path = intent.getStringExtra(KEY_MOTION_INTENT)
        // With no path there is nothing to cut out, so the screen closes without setResult and the
        // caller gets RESULT_CANCELED.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        // Reopens the same check dialog that showMotion shows when no person is found; showMotion
        // also makes this button visible in that case.
        findViewById<View>(R.id.btnWarning).setOnClickListener { DiaLogCheckMotion(this).createCheck().show() }
        Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // runOnUiThread moves the view work onto the main thread whichever thread the
                // callback arrives on. The isFinishing check skips building the editor if the user
                // left while the cut was running.
                CutBackground(this@MainMotionActivity) { cutOut ->
                    runOnUiThread { if (!isFinishing) showMotion(cutOut, resource) }
                }.createBackground(resource, path)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * A missing person only adds the warning and the dialog; the motion editor is still built on
     * the empty cut-out.
     */
    private fun showMotion(cutOut: Bitmap, origin: Bitmap) {
        if (!hasPerson(cutOut)) {
            findViewById<View>(R.id.btnWarning).visibility = View.VISIBLE
            findViewById<View>(R.id.warning).visibility = View.VISIBLE
            DiaLogCheckMotion(this).createCheck().show()
        }
        val module = MotionModule(this)
        module.viewConfig(
            cutOut, origin, findViewById(R.id.btnBack), findViewById(R.id.btnSave),
            findViewById(R.id.layoutImage), findViewById(R.id.imgMainBackground), findViewById(R.id.imgMain),
            findViewById(R.id.barOne), findViewById(R.id.barTwo), findViewById(R.id.barFour), findViewById(R.id.barFive),
            findViewById(R.id.btnCompare), findViewById(R.id.imgChangeColor),
            findViewById(R.id.btnFree), findViewById(R.id.txtFree), findViewById(R.id.btnBoth), findViewById(R.id.txtBoth),
            findViewById(R.id.sbSize), findViewById(R.id.sbDensity), findViewById(R.id.sbRotate), findViewById(R.id.sbSpacing),
            findViewById(R.id.sbOpacity), findViewById(R.id.layoutDensity), findViewById(R.id.layoutRotate),
            findViewById(R.id.layoutSpacing), findViewById(R.id.btnWarning), findViewById(R.id.warning), findViewById(R.id.pgMotion)
        )
        motionModule = module
        // The progress view stays visible through the load and the cut, and is hidden once the
        // module is wired to the views.
        findViewById<View>(R.id.pgMotion).visibility = View.GONE
    }

    /** The segmentation gives a fully transparent cut-out when it finds no person. */
    private fun hasPerson(cutOut: Bitmap): Boolean {
        // One packed ARGB int per pixel, width × height entries.
        val pixels = IntArray(cutOut.width * cutOut.height)
        cutOut.getPixels(pixels, 0, cutOut.width, 0, 0, cutOut.width, cutOut.height)
        // ushr 24 keeps the alpha byte (0..255). For example 0x80FF0000 gives 0x80 = 128, so one
        // pixel with any opacity counts as a person.
        return pixels.any { it ushr 24 != 0 }
    }

    /** Back asks as the screen's back button does: save, don't save, or stay. */
    override fun onBackPressed() {
        // Before the module exists (cut still running), Back falls through to the normal
        // behaviour.
        val module = motionModule ?: return super.onBackPressed()
        val saveDialog = SaveDialog()
        saveDialog.showSaveDialog(this)
        saveDialog.setSaveDialogListener(object : SaveDialogListener {
            override fun saveListener(dialog: Dialog) {
                // The save branch does not finish the screen itself; only the don't-save branch
                // calls finish.
                module.extractBitmap(MotionModule.layoutImage)
                dialog.dismiss()
            }

            override fun doNotSaveListener(dialog: Dialog) {
                dialog.dismiss()
                // Dismissed before finish so the dialog is closed before its activity goes.
                finish()
            }
        })
    }

    companion object {
        const val KEY_MOTION_INTENT = "KEY_MOTION_INTENT"

        /** The caller matches request code 1996 in onActivityResult. */
        @JvmStatic
        fun startActivityIntent(activity: Activity, path: String) {
            val intent = Intent(activity, MainMotionActivity::class.java)
            intent.putExtra(KEY_MOTION_INTENT, path)
            // The result comes back to the caller's onActivityResult under this request code.
            activity.startActivityForResult(intent, 1996)
        }
    }
}
