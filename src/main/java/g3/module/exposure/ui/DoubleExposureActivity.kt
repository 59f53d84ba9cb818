/*
 * Blends an overlay over a photo and returns the result. onCreate decodes the photo at EXTRA_PATH,
 * downsampled by a power of two, and then wires the menu, the overlay list, the mode toggle, the
 * filter list and the opacity bar. Each of these only updates state (bitmapOverlay or
 * colorOverlay, bitmapPeople, mode, filter, alphaOverlay) and calls render, which rebuilds
 * bitmapResult from bitmapOrigin every time. The person cut-out is made on the first switch to
 * MODE_CUT and reused after that. Locked overlay tiles are unlocked by name in a Hawk list, either
 * at once or after a rewarded video.
 */
package g3.module.exposure.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import g3.lib.doubleexposure.data.entities.BgImage
import g3.lib.doubleexposure.ui.Utils.ConstantOverlay
import g3.module.exposure.R
import g3.module.exposure.adapter.BackgroundOverAdapter
import g3.module.exposure.data.BackgroundColorData
import g3.module.exposure.data.ExposureReskin
import g3.module.exposure.data.SaveDrawingTask
import g3.module.exposure.ui.customview.BitmapUtils
import g3.module.exposure.ui.view.CustomToggleButton
import g3.module.exposure.ui.view.filter.FilterView
import g3.module.exposure.utils.ExposureUtils
import g3.module.libhuaweipeople.huawei.CutBackground
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds

import io.reactivex.disposables.CompositeDisposable

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Double exposure: an overlay photo from the content server is blended (SCREEN) over the user's
 * photo, over the whole photo (MODE_DEFAULT) or inside the person only (MODE_CUT, cut out by the
 * segmentation), with an opacity bar and a GPUImage filter on the result. Save returns the image's
 * Uri through SaveDrawingTask.
 */
class DoubleExposureActivity : AppCompatActivity() {
    /**
     * Holds the overlay list downloads; onDestroy clears it.
     */
    private val compositeDisposable = CompositeDisposable()
    private val listOverlay = ArrayList<BgImage>()
    private var adapterOverlay: BackgroundOverAdapter? = null
    /**
     * The mutable decoded photo. render always starts from a copy, so nothing is drawn onto it.
     */
    private var bitmapOrigin: Bitmap? = null
    /**
     * The person cut-out from CutBackground, kept once made; in MODE_CUT it is scaled to the photo
     * and limits the overlay.
     */
    private var bitmapPeople: Bitmap? = null
    private var bitmapOverlay: Bitmap? = null
    /**
     * The last rendered image. It is null until the first render, because onCreate shows the photo
     * without rendering.
     */
    private var bitmapResult: Bitmap? = null
    private var filter: GPUImageFilter? = null
    private var mode = "MODE_DEFAULT"
    /**
     * Paint alpha for the overlay, in the range 0–255. It starts at 180 and follows the seek bar
     * or a tile's default_alpha.
     */
    private var alphaOverlay = 180
    /**
     * null when no colour is chosen; the listeners clear it whenever an overlay bitmap or "no
     * overlay" is chosen.
     */
    private var colorOverlay: Int? = null
    /**
     * Position of the last tapped tile, read by showAdsExposure; -1 before any tap.
     */
    private var posAds = -1

    private lateinit var imgExposure: ImageView
    private lateinit var prExposure: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_double_exposure)
        imgExposure = findViewById(R.id.imgExposure)
        prExposure = findViewById(R.id.prExposure)
        val path = intent.getStringExtra(ExposureUtils.EXTRA_PATH)
        bitmapOrigin = path?.let { decode(it) }
        if (bitmapOrigin == null) {
            // Without a readable photo, the screen ends here, before any listener is set.
            exitWithError(IllegalArgumentException("cannot read photo $path"))
            return
        }
        imgExposure.setImageBitmap(bitmapOrigin)
        findViewById<View>(R.id.imgBackExposure).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.imgSaveExposure).setOnClickListener { save() }
        initMenu()
        initOverlay()
        initMode()
        FilterView(this) { f, po ->
            filter = if (po == 0) null else f
            render()
        }.createFilterView(findViewById(R.id.rcvFilterExposure))
        findViewById<SeekBar>(R.id.seekBarExposure).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                alphaOverlay = progress
                render()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun decode(path: String): Bitmap? {
        // The first pass reads only the size and decodes no pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        // Example: 4000x3000 gives sample 4 (1000x750), and 2000x1000 gives 2 (1000x500).
        // Unreadable bounds do not pass the test, so sample stays 1.
        while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun initMenu() {
        val panels = listOf(R.id.rcvOverlayExposure, R.id.rcvFilterExposure, R.id.llModeExposure)
        // Shows the chosen panel and hides the other two.
        val show = { id: Int -> panels.forEach { findViewById<View>(it).visibility = if (it == id) View.VISIBLE else View.GONE } }
        ExposureReskin(this).apply {
            configItemSpiral()
            initAdapter(findViewById(R.id.rcvMenuExposure))
            setOnPhotoLister(object : ExposureReskin.ItemSpiralListener {
                override fun onOverlay() = show(R.id.rcvOverlayExposure)
                override fun onBackground() = show(R.id.rcvOverlayExposure)
                override fun onFilter() = show(R.id.rcvFilterExposure)
                override fun onFocus() = show(R.id.llModeExposure)
                override fun onChangePhoto() {
                    // Ends with RESULT_CANCELED and no data.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            })
        }
    }

    private fun initOverlay() {
        // Tiles 0 (no overlay) and 1 (colour) come first, as the adapter expects.
        listOverlay.add(BgImage("", "", "DEFAULT", 0, false, 0))
        listOverlay.add(BgImage("", "", "COLOR", 0, false, 0))
        // The click stores the tile position for showAdsExposure. A tile with watch_video goes
        // through ShowAdsExposureAction, and any other tile is unlocked by name at once.
        adapterOverlay = BackgroundOverAdapter(listOverlay, 0, this, FOLDER_LOCKED) { name, _, _, pos ->
            posAds = pos
            if (listOverlay[pos].watch_video) ShowAdsExposureAction(this).invoke() else unlock(name)
        }
        adapterOverlay!!.setBackgroundLister(object : BackgroundOverAdapter.BackgroundListener {
            override fun positionDefault(defaultPos: Int) {}
            override fun itemClickDefault() {
                bitmapOverlay = null
                colorOverlay = null
                render()
            }

            override fun itemColorClick() {
                bitmapOverlay = null
                // Cycles through the three colours. indexOf gives -1 while none is set, so the
                // first tap picks index 0, and later taps go 0→1→2→0.
                colorOverlay = COLORS[(COLORS.indexOf(colorOverlay) + 1) % COLORS.size]
                render()
            }

            override fun showProgressbar(isShow: Boolean) {
                prExposure.visibility = if (isShow) View.VISIBLE else View.GONE
            }

            override fun updateTitle(title: String) {}
            override fun backgroundClick(position: Int, bitmap: Bitmap) {
                adapterOverlay?.checkBgPosition(position)
                bitmapOverlay = bitmap
                colorOverlay = null
                // default_alpha is a percentage turned into 0–255 and kept at least 1. Example: 70
                // → 17850 / 100 = 178, 0 → 1, 120 → 255.
                alphaOverlay = (listOverlay[position].default_alpha * 255 / 100).coerceIn(1, 255)
                // If the value changes, this also fires onProgressChanged, which renders once
                // before the render below.
                findViewById<SeekBar>(R.id.seekBarExposure).progress = alphaOverlay
                render()
            }
        })
        val rcv = findViewById<RecyclerView>(R.id.rcvOverlayExposure)
        rcv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcv.adapter = adapterOverlay
        BackgroundColorData(
            ConstantOverlay.BASE_URL_OVERLAY.replace(STORAGE, getString(R.string.content_server)),
            ConstantOverlay.FOLDER_DOUBLE_EX, this, compositeDisposable
        ) { list ->
            runOnUiThread {
                // Keeps tiles 0 and 1 and replaces every downloaded tile, so a repeated callback
                // does not add duplicates.
                while (listOverlay.size > 2) listOverlay.removeAt(2)
                list.forEach { listOverlay.addAll(it.listImage) }
                adapterOverlay?.notifyDataSetChanged()
            }
        }.checkCache()
    }

    private fun unlock(name: String) {
        // Hawk keeps the unlocked names across runs. The list is read, extended only with a new
        // name, written back, and then getListLocked is called on the adapter.
        val list: ArrayList<String> = Hawk.get(FOLDER_LOCKED, ArrayList())
        if (!list.contains(name)) list.add(name)
        Hawk.put(FOLDER_LOCKED, list)
        adapterOverlay?.getListLocked()
    }

    private fun initMode() {
        CustomToggleButton(this) { m ->
            mode = m
            // The cut-out is computed only while bitmapPeople is null; after that, switching modes
            // just renders again.
            if (mode == "MODE_CUT" && bitmapPeople == null) {
                prExposure.visibility = View.VISIBLE
                // The progress bar shows until the callback arrives, and its result is moved to
                // the main thread before views are touched.
                CutBackground(this) { people ->
                    runOnUiThread {
                        prExposure.visibility = View.GONE
                        bitmapPeople = people
                        render()
                    }
                }.createBackground(bitmapOrigin!!, intent.getStringExtra(ExposureUtils.EXTRA_PATH) ?: "")
            } else {
                render()
            }
        }.configTest(
            findViewById(R.id.btnModeDefault), findViewById(R.id.btnModeCut),
            findViewById<LinearLayout>(R.id.llModeExposure), findViewById(R.id.viewModeTran)
        )
    }

    /** Photo, then the overlay (SCREEN, at alphaOverlay), only inside the person in MODE_CUT, then the filter. */
    private fun render() {
        val origin = bitmapOrigin ?: return
        val w = origin.width
        val h = origin.height
        var layer: Bitmap? = null
        val overlay = bitmapOverlay
        // With neither an overlay nor a colour, layer stays null and the result is the photo, with
        // the filter if one is set.
        if (overlay != null || colorOverlay != null) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(layer)
            if (overlay != null) {
                // Centre-crop the overlay onto the photo.
                val scale = maxOf(w.toFloat() / overlay.width, h.toFloat() / overlay.height)
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                matrix.postTranslate((w - overlay.width * scale) / 2f, (h - overlay.height * scale) / 2f)
                canvas.drawBitmap(overlay, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
            } else {
                // A colour fills the whole layer.
                canvas.drawColor(colorOverlay!!)
            }
            val people = bitmapPeople
            if (mode == "MODE_CUT" && people != null) {
                // In MODE_CUT before the cut-out exists, the full layer is used.
                layer = BitmapUtils.applyFilter(layer, Bitmap.createScaledBitmap(people, w, h, true))
            }
        }
        // A fresh mutable copy, so each render starts from the untouched photo.
        var result = origin.copy(Bitmap.Config.ARGB_8888, true)
        if (layer != null) {
            val paint = Paint()
            // SCREEN only lightens: each channel becomes 1 - (1 - a)(1 - b), so black in the layer
            // leaves the photo unchanged; the alpha scales how much of the layer shows.
            paint.alpha = alphaOverlay
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
            Canvas(result).drawBitmap(layer, 0f, 0f, paint)
        }
        val f = filter
        if (f != null) {
            // GPUImage renders through OpenGL; without a GL context the photo stays unfiltered.
            try {
                val gpuImage = GPUImage(this)
                gpuImage.setFilter(f)
                // A null result keeps the unfiltered bitmap.
                result = gpuImage.getBitmapWithFilterApplied(result) ?: result
            } catch (e: Throwable) {
                Log.w(TAG, "filter needs OpenGL: ${e.message}")
            }
        }
        bitmapResult = result
        imgExposure.setImageBitmap(result)
    }

    private fun save() {
        prExposure.visibility = View.VISIBLE
        // Before any render, bitmapResult is null, and the untouched photo is saved.
        SaveDrawingTask(this).execute(bitmapResult ?: bitmapOrigin)
    }

    /** After a rewarded video: the tile that asked is unlocked and applied. */
    fun showAdsExposure() {
        InstanceConnectLibWithAds.showVideo {
            // The range check skips -1 and a position that the refreshed list no longer has.
            if (posAds in listOverlay.indices) unlock(listOverlay[posAds].name)
        }
    }

    fun exitWithError(e: Exception?) {
        Log.e(TAG, "double exposure failed", e)
        Toast.makeText(this, e?.message ?: "", Toast.LENGTH_SHORT).show()
        // The exception travels back as an extra with RESULT_CANCELED; the toast shows its
        // message, or empty text when there is none.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("EXPOSURE_EXTRA_ERROR", e))
        finish()
    }

    override fun onDestroy() {
        // Disposes the pending overlay downloads.
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "DoubleExposureActivity"
        private const val FOLDER_LOCKED = "folderCacheLocked"
        private const val STORAGE = "https://firebasestorage.googleapis.com/"
        /**
         * Colours for the colour tile, cycled in this order.
         */
        private val COLORS = listOf(Color.rgb(255, 120, 60), Color.rgb(60, 140, 255), Color.rgb(120, 220, 120))
    }
}
