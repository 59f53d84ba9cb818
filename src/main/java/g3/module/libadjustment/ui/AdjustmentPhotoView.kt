/*
 * A FrameLayout that lets the user adjust a photo's brightness, contrast, exposure, hue and
 * saturation with one shared SeekBar, and returns the result through a listener. setBitmap must
 * run first: it keeps the full-size original, builds a half-size preview plus a mutable copy to
 * draw into, and selects the brightness tab. Each slider change is stored in the field for the
 * active tab (tabId), and then all five values are turned into one Paint by AdjustmentView and
 * drawn over the preview. Pressing the tick re-applies the same Paint to a copy of the full-size
 * original and hands that bitmap to AdjustmentListener.onUpdateBitmap.
 */
package g3.module.libadjustment.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import g3.module.libadjustment.R
import g3.module.libadjustment.ui.customview.AdjustmentView

class AdjustmentPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Selects which value checkTab writes the slider into: 2 brightness, 3 contrast, 4 exposure, 5
     * hue, 6 saturation; 1 (the "none" item) matches no branch of checkTab, so the slider changes
     * nothing.
     */
    private var tabId = 2

    /**
     * The mutable copy of the preview that the canvas draws into and the ImageView shows.
     */
    var bitmaps: Bitmap? = null
    /**
     * The full-size input; only drawViewSave reads it, so the reduced preview never reaches
     * onUpdateBitmap.
     */
    private var bitmapOrigin: Bitmap? = null
    /**
     * The unadjusted half-size source; drawView always paints from it, so adjustments do not stack
     * between slider moves.
     */
    var bitmapsPreview: Bitmap? = null
    private var view: View? = null
    private val adjustmentView = AdjustmentView()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_adjustment, this, true)
        initProgress()
        listener()
    }

    var canvas: Canvas? = null

    /**
     * The bitmap most recently shown, either the adjusted preview or the full-size result; the
     * tick handler passes it on.
     */
    private var bitmapSuccess: Bitmap? = null

    /**
     * Must run before any slider or tick event: drawViewSave and the tick handler dereference
     * bitmapOrigin and bitmapSuccess with !!.
     */
    fun setBitmap(bitmap: Bitmap) {
        bitmapOrigin = bitmap
        bitmapSuccess = bitmap
        // Halves both sides, e.g. 1200x800 becomes 600x400; for a 1-pixel side the target is 0 and
        // getResizedBitmap returns the input unchanged.
        bitmapsPreview = getResizedBitmap(bitmap, bitmap.width / 2, bitmapOrigin!!.height / 2)
        // A mutable copy is needed because a Canvas can only be built on a mutable bitmap.
        bitmaps = bitmapsPreview?.copy(bitmapsPreview!!.config, true)
        canvas = Canvas(bitmaps!!)
        tabId = 2
        resetDefault()
        findViewById<ImageView>(R.id.imgDataAjBrightness).setImageBitmap(bitmaps)
        // Triggers the brightness tab handler, so the icons, label and slider start on brightness.
        findViewById<LinearLayout>(R.id.imgAjBrightness).callOnClick()
    }

    /**
     * Scales with a Matrix instead of a direct size, so each axis scales separately, e.g. 600 to
     * 300 gives 0.5; filtering is on.
     */
    fun getResizedBitmap(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        // The original bitmap is returned when no valid target size is given
        var resizedBitmap: Bitmap? = bm
        bm?.let {
            if (newHeight > 0 && newWidth > 0) {
                val width = it.width
                val height = it.height
                val scaleWidth = newWidth.toFloat() / width
                val scaleHeight = newHeight.toFloat() / height
                val matrix = Matrix()
                matrix.postScale(scaleWidth, scaleHeight)
                resizedBitmap = Bitmap.createBitmap(it, 0, 0, width, height, matrix, true)
            }
        }
        return resizedBitmap
    }

    /**
     * Values are chosen to match the slider mapping in checkTab: contrast slider 50 gives 50/50 =
     * 1.0, and exposure slider 50 gives (50-50)/50 = 0.0. Only the brightness slider and label are
     * refreshed here, because setBitmap selects brightness afterwards.
     */
    fun resetDefault() {
        progressBrightness = 50f
        progressContrast = 1.0
        progressExposure = 0.0
        progressContrasts = 50
        progressExposures = 50
        progressHue = 100
        progressSaturation = 100
        findViewById<SeekBar>(R.id.seekBarOverlay).progress = progressBrightness.toInt()
        findViewById<TextView>(R.id.txtSizeOverlay).text = progressBrightness.toInt().toString()
    }

    private var progressBrightness = 50f
    private var progressContrast = 50.0
    private var progressExposure = 50.0
    private var progressHue = 100
    private var progressSaturation = 100

    /**
     * Raw slider positions for contrast and exposure, kept apart from the derived doubles so the
     * slider can be restored when the user returns to those tabs.
     */
    private var progressContrasts = 50
    private var progressExposures = 50

    /**
     * Redraws the preview with all five current values, not just the one that changed, so each tab
     * keeps its setting.
     */
    private fun drawView() {
        val paint = adjustmentView.getAdjustmentFull(
            progressBrightness,
            progressContrast,
            progressExposure,
            progressHue,
            progressSaturation
        )
        // Creates the canvas lazily if it was never built; it stays null until bitmaps exists.
        if (canvas == null) {
            canvas = if (bitmaps == null) {
                null
            } else {
                Canvas(bitmaps!!)
            }
        }
        // The half-size preview is drawn over the whole mutable copy, so the old result is
        // replaced rather than drawn on top of.
        bitmapsPreview?.let { bitmap ->
            canvas?.drawBitmap(bitmap, 0f, 0f, paint)
        }
        bitmaps?.let {
            findViewById<ImageView>(R.id.imgDataAjBrightness).setImageBitmap(it)
            bitmapSuccess = it
        }
    }

    /**
     * Builds the final image at full size: a mutable copy of the original, drawn over with the
     * same Paint used for the preview.
     */
    private fun drawViewSave() {
        val bitmapTemp = if (bitmapOrigin == null) {
            null
        } else {
            bitmapOrigin!!.copy(bitmapOrigin!!.config, true)
        }
        var canvasLayer: Canvas? = null
        bitmapTemp?.let {
            canvasLayer = Canvas(it)
        }

        val paint = adjustmentView.getAdjustmentFull(
            progressBrightness,
            progressContrast,
            progressExposure,
            progressHue,
            progressSaturation
        )
        // Uses !!, so this throws if setBitmap has not been called.
        canvasLayer!!.drawBitmap(this.bitmapOrigin!!, 0f, 0f, paint)
        findViewById<ImageView>(R.id.imgDataAjBrightness).setImageBitmap(bitmapTemp)
        bitmapSuccess = bitmapTemp
    }


    private fun listener() {
        // Tick: produce the full-size result first, then hand it to the listener if one is set.
        findViewById<ImageView>(R.id.imgTickCartoon).setOnClickListener {
            drawViewSave()
            adjustmentListener?.onUpdateBitmap(bitmapSuccess!!)
        }
        findViewById<ImageView>(R.id.imgDataAjBrightness).setOnClickListener {
            print(false)
        }
        findViewById<ImageView>(R.id.imgBackCartoon).setOnClickListener {
            // Uses !!, so pressing back before setAdjustmentListener throws.
            adjustmentListener!!.onBackAdjustment()
        }
        findViewById<ImageView>(R.id.imgAjNone).setOnClickListener {
            tabId = 1
        }
        findViewById<LinearLayout>(R.id.imgAjBrightness).setOnClickListener {
            tabId = 2
            // Puts the slider back at this tab's stored value. If the position changes,
            // onProgressChanged fires with tabId already updated, so the same value is written
            // back and the preview is redrawn.
            run {
                findViewById<SeekBar>(R.id.seekBarOverlay).progress = progressBrightness.toInt()
                findViewById<TextView>(R.id.txtSizeOverlay).text =
                    progressBrightness.toInt().toString()
            }
            // The first image view and text view are highlighted; each following icon goes with
            // the image view in the same position.
            setSelectItem(
                findViewById(R.id.imgBri),
                findViewById(R.id.imgCon),
                findViewById(R.id.imgExpo),
                findViewById(R.id.imgHueS),
                findViewById(R.id.imgSatu),
                R.drawable.ic_brightness,
                R.drawable.ic_contrast_un,
                R.drawable.ic_exposure_un,
                R.drawable.ic_hue_un,
                R.drawable.ic_saturation_un,
                findViewById(R.id.txtBri),
                findViewById(R.id.txtCon),
                findViewById(R.id.txtExpo),
                findViewById(R.id.txtHue),
                findViewById(R.id.txtSatu)
            )
        }
        findViewById<LinearLayout>(R.id.imgAjContrast).setOnClickListener {
            tabId = 3
            run {
                findViewById<SeekBar>(R.id.seekBarOverlay).progress = progressContrasts
                findViewById<TextView>(R.id.txtSizeOverlay).text = progressContrasts.toString()
            }
            setSelectItem(
                findViewById(R.id.imgCon),
                findViewById(R.id.imgBri),
                findViewById(R.id.imgExpo),
                findViewById(R.id.imgHueS),
                findViewById(R.id.imgSatu),
                R.drawable.ic_contrast,
                R.drawable.ic_brightness_un,
                R.drawable.ic_exposure_un,
                R.drawable.ic_hue_un,
                R.drawable.ic_saturation_un,
                findViewById(R.id.txtCon),
                findViewById(R.id.txtBri),
                findViewById(R.id.txtExpo),
                findViewById(R.id.txtHue),
                findViewById(R.id.txtSatu)
            )
        }
        findViewById<LinearLayout>(R.id.imgExposure).setOnClickListener {
            tabId = 4
            run {
                findViewById<SeekBar>(R.id.seekBarOverlay).progress = progressExposures
                findViewById<TextView>(R.id.txtSizeOverlay).text = progressExposures.toString()
            }
            setSelectItem(
                findViewById(R.id.imgExpo),
                findViewById(R.id.imgCon),
                findViewById(R.id.imgBri),
                findViewById(R.id.imgHueS),
                findViewById(R.id.imgSatu),
                R.drawable.ic_exposure,
                R.drawable.ic_contrast_un,
                R.drawable.ic_brightness_un,
                R.drawable.ic_hue_un,
                R.drawable.ic_saturation_un,
                findViewById(R.id.txtExpo),
                findViewById(R.id.txtCon),
                findViewById(R.id.txtBri),
                findViewById(R.id.txtHue),
                findViewById(R.id.txtSatu)
            )
        }
        findViewById<LinearLayout>(R.id.imgHue).setOnClickListener {
            tabId = 5
            run {
                findViewById<SeekBar>(R.id.seekBarOverlay).progress = progressHue
                findViewById<TextView>(R.id.txtSizeOverlay).text = progressHue.toString()
            }
            setSelectItem(
                findViewById(R.id.imgHueS),
                findViewById(R.id.imgExpo),
                findViewById(R.id.imgCon),
                findViewById(R.id.imgBri),
                findViewById(R.id.imgSatu),
                R.drawable.ic_hue,
                R.drawable.ic_exposure_un,
                R.drawable.ic_contrast_un,
                R.drawable.ic_brightness_un,
                R.drawable.ic_saturation_un,
                findViewById(R.id.txtHue),
                findViewById(R.id.txtExpo),
                findViewById(R.id.txtCon),
                findViewById(R.id.txtBri),
                findViewById(R.id.txtSatu)
            )
        }
        findViewById<LinearLayout>(R.id.imgSaturation).setOnClickListener {
            tabId = 6
            run {
                findViewById<SeekBar>(R.id.seekBarOverlay).progress = progressSaturation
                findViewById<TextView>(R.id.txtSizeOverlay).text = progressSaturation.toString()
            }
            setSelectItem(
                findViewById(R.id.imgSatu),
                findViewById(R.id.imgHueS),
                findViewById(R.id.imgExpo),
                findViewById(R.id.imgCon),
                findViewById(R.id.imgBri),
                R.drawable.ic_saturation,
                R.drawable.ic_hue_un,
                R.drawable.ic_exposure_un,
                R.drawable.ic_contrast_un,
                R.drawable.ic_brightness_un,
                findViewById(R.id.txtSatu),
                findViewById(R.id.txtHue),
                findViewById(R.id.txtExpo),
                findViewById(R.id.txtCon),
                findViewById(R.id.txtBri)
            )
        }
    }

    /**
     * Shows the chosen tab: its icon switches to the active drawable and its name to the highlight
     * color, while the other four get their inactive icons and the grey color. The drawables are
     * paired with the image views by position.
     */
    private fun setSelectItem(
        // --------------- Muc de Rs dc chon-----------------------
        imgViewSelect: ImageView,
        imgViewUnSelect: ImageView,
        imgViewUnSelect1: ImageView,
        imgViewUnSelect2: ImageView,
        imgViewUnSelect3: ImageView,
        // --------------- Icon-----------------------
        resSe: Int,
        resUnSe1: Int,
        resUnSe2: Int,
        resUnSe3: Int,
        resUnSe4: Int,
        // --------------- Name -----------------------
        textViewSelect: TextView,
        textViewUnSelect: TextView,
        textViewUnSelec1: TextView,
        textViewUnSelec2: TextView,
        textViewUnSelect3: TextView
    ) {
        imgViewSelect.setImageDrawable(context.resources.getDrawable(resSe))
        imgViewUnSelect.setImageDrawable(context.resources.getDrawable(resUnSe1))
        imgViewUnSelect1.setImageDrawable(context.resources.getDrawable(resUnSe2))
        imgViewUnSelect2.setImageDrawable(context.resources.getDrawable(resUnSe3))
        imgViewUnSelect3.setImageDrawable(context.resources.getDrawable(resUnSe4))

        textViewSelect.setTextColor(context.resources.getColor(R.color.color_512967))
        textViewUnSelec1.setTextColor(context.resources.getColor(R.color.color_85919B))
        textViewUnSelec2.setTextColor(context.resources.getColor(R.color.color_85919B))
        textViewUnSelect3.setTextColor(context.resources.getColor(R.color.color_85919B))
        textViewUnSelect.setTextColor(context.resources.getColor(R.color.color_85919B))
    }

    /**
     * Every progress change, from the user or from code, goes through checkTab and updates the
     * number label.
     */
    private fun initProgress() {
        findViewById<SeekBar>(R.id.seekBarOverlay).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                checkTab(progress)
                findViewById<TextView>(R.id.txtSizeOverlay).text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    /**
     * Maps the slider to the active tab's value, then redraws. Contrast is progress/50, e.g. 75
     * gives 1.5 and 25 gives 0.5. Exposure is (progress-50)/50, e.g. 75 gives 0.5 and 25 gives
     * -0.5. Brightness, hue and saturation store the raw position.
     */
    private fun checkTab(progress: Int) {
        when (tabId) {
            2 -> {
                progressBrightness = progress.toFloat()
            }
            3 -> {
                progressContrast = progress.toDouble() / 50
                progressContrasts = progress
            }
            4 -> {
                progressExposure = (progress.toDouble() - 50) / 50
                progressExposures = progress
            }
            5 -> {
                progressHue = progress
            }
            6 -> {
                progressSaturation = progress
            }
        }
        drawView()
    }

    /**
     * Optional callback. Tick calls it only when set; back requires it to be set.
     */
    private var adjustmentListener: AdjustmentListener? = null
    fun setAdjustmentListener(callback: AdjustmentListener) {
        adjustmentListener = callback
    }

    /**
     * onUpdateBitmap receives the full-size adjusted bitmap; onBackAdjustment is called from the
     * back button.
     */
    interface AdjustmentListener {
        fun onBackAdjustment()
        fun onUpdateBitmap(bitmap: Bitmap)
    }
}
