/*
 * Runs an editing screen that lays repeated copies of a cut-out image over its original picture
 * and then exports the result. viewConfig must be called once, before anything else. It stores the
 * bitmaps and views, defers sizing until the first layout pass, shows tab 0, and wires every
 * listener. Four bottom tabs set barCurrentSelected to 0–3. Tabs 0 and 1 are handled by
 * barItemPosition01, tabs 2 and 3 by barItemPosition23, and the compare button, color button, seek
 * bars and drag all route to the helper for the current tab. Saving draws layoutImage into a
 * bitmap, writes it to internal storage, returns the path in the result intent and finishes the
 * Activity.
 */
package g3.module.motion.module

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import g3.module.motion.R
import g3.module.motion.customview.BottomBarItem
import g3.module.motion.dialog.SaveDialog
import g3.module.motion.dialog.SaveDialogListener
import g3.module.motion.function.BarItemPosition01
import g3.module.motion.function.BarItemPosition23
import g3.module.motion.`object`.TranslationObject

import lib.mylibutils.UtilLibKotlin

/**
 * context is cast to Activity on the back and save paths, so it must be an Activity there or those
 * casts throw ClassCastException.
 */
class MotionModule(val context: Context) {

    /**
     * The view references live in the companion, so all instances share them and the last
     * viewConfig call wins. Reading any of them before viewConfig throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var btnBack: RelativeLayout
        lateinit var btnSave: LinearLayout
        lateinit var layoutImage: FrameLayout
        lateinit var imgMainBackground: ImageView
        lateinit var imgMain: ImageView
        lateinit var barOne: BottomBarItem
        lateinit var barTwo: BottomBarItem
        lateinit var barFour: BottomBarItem
        lateinit var barFive: BottomBarItem
        lateinit var btnCompare: RelativeLayout
        lateinit var imgChangeColor: ImageView
        lateinit var btnFree: RelativeLayout
        lateinit var txtFree: TextView
        lateinit var btnBoth: RelativeLayout
        lateinit var txtBoth: TextView
        lateinit var sbSize: SeekBar
        lateinit var sbDensity: SeekBar
        lateinit var sbRotate: SeekBar
        lateinit var sbSpacing: SeekBar
        lateinit var sbOpacity: SeekBar
        lateinit var layoutDensity: LinearLayout
        lateinit var layoutRotate: LinearLayout
        lateinit var layoutSpacing: LinearLayout
        lateinit var btnWarning: ImageView
        lateinit var warning: View
        lateinit var pgMotion: RelativeLayout

        /**
         * Extra key under which returnIntent puts the saved file path string.
         */
        const val INTERNAL_STORAGE_FILE_MOTION = "INTERNAL_STORAGE_FILE_MOTION"

        /**
         * Replaces the view's existing layout params with new FrameLayout params that fill the
         * parent, dropping any earlier margins or sizes.
         */
        fun setCenterParam(view: View) {
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.gravity = Gravity.CENTER_VERTICAL
            view.layoutParams = params
        }
    }

    /**
     * Foreground cut-out image. It is replaced by a copy in initView and by a resized copy in
     * setSizeImage, and its width and height set the size of the exported bitmap.
     */
    private var bitmapCutted: Bitmap? = null
    /**
     * Background image shown in imgMainBackground; its aspect ratio decides the size given to
     * layoutImage.
     */
    private var bitmapOrigin: Bitmap? = null
    /**
     * Current tab index: 0 barOne, 1 barTwo, 2 barFour, 3 barFive. Almost every listener branches
     * on it.
     */
    private var barCurrentSelected: Int = 0
    /**
     * Index of the tab currently drawn active, so bottomBarSelected knows which one to deactivate.
     */
    private var lastTab: Int = 0
    private var listBarItem: ArrayList<Any>? = null
    private var savedImageURI: Uri? = null
    /**
     * Position in the color cycle, from 0 to 12, reset to 0 on every tab switch. 0 clears the
     * tint, 1 and 2 are mixed patterns, and 3–12 pick the single color
     * listColorFilter[countOfClick - 3].
     */
    private var countOfClick: Int = 0
    private var uriFile: String = ""
    var onBarItemListener: OnBarItemListener? = null

    // Move
    private var startX: Float = 0.toFloat()
    /**
     * Touch-down point; drag offsets are measured from here, not from the previous move event.
     */
    private var startY: Float = 0.toFloat()

    // Color
    private var listColorFilter: List<Long> = listOf(
            0xff00ff00,
            0xff0000ff,
            0xffff0000,
            0xff6200ee,
            0xffe33fe0,
            0xffe66c00,
            0xfff7ff25,
            0xff03c3dc,
            0xff15d66c,
            0xff88ff00
    )
    /**
     * MULTIPLY by opaque white leaves pixels unchanged, so this clears an item's tint. These
     * colors and the ten in listColorFilter are Longs because 0xff… literals do not fit in a
     * signed Int; toInt() keeps the low 32 ARGB bits.
     */
    private var noColorFilter: Long = 0xffffffff
    /**
     * Alpha is zero, so with SRC_ATOP the result is dst·(1−0) = dst. Applying it cancels any tint
     * set earlier on the button.
     */
    private var noColorFilter2: Int = 0xffffff

    /**
     * Handles tabs 0 and 1; barItemPosition23 handles tabs 2 and 3. Both are built from context
     * when the module is constructed.
     */
    private val barItemPosition01 = BarItemPosition01(context)
    private val barItemPosition23 = BarItemPosition23(context)

    /**
     * Receives the bitmaps and every view of the screen. The order inside matters: initView and
     * the listeners dereference the companion fields, so all of them are assigned first.
     */
    fun viewConfig(_bitmapCutted: Bitmap, _bitmapOrigin: Bitmap, _btnBack: RelativeLayout, _btnSave: LinearLayout,
                   _layoutImage: FrameLayout, _imgMainBackground: ImageView, _imgMain: ImageView,
                   _barOne: BottomBarItem, _barTwo: BottomBarItem, _barFour: BottomBarItem, _barFive: BottomBarItem,
                   _btnCompare: RelativeLayout, _imgChangeColor: ImageView,
                   _btnFree: RelativeLayout, _txtFree: TextView, _btnBoth: RelativeLayout, _txtBoth: TextView,
                   _sbSize: SeekBar, _sbDensity: SeekBar, _sbRotate: SeekBar, _sbSpacing: SeekBar,
                   _sbOpacity: SeekBar, _layoutDensity: LinearLayout, _layoutRotate: LinearLayout,
                   _layoutSpacing: LinearLayout, _btnWarning: ImageView, _warning: View, _pgMotion: RelativeLayout) {
        // The bitmaps and layoutImage are set before getMaxSize, because its deferred callback
        // reads and resizes them.
        bitmapCutted = _bitmapCutted
        bitmapOrigin = _bitmapOrigin
        layoutImage = _layoutImage

        getMaxSize()

        btnBack = _btnBack
        btnSave = _btnSave
        imgMainBackground = _imgMainBackground
        imgMain = _imgMain
        barOne = _barOne
        barTwo = _barTwo
        barFour = _barFour
        barFive = _barFive
        btnCompare = _btnCompare
        imgChangeColor = _imgChangeColor
        btnFree = _btnFree
        txtFree = _txtFree
        btnBoth = _btnBoth
        txtBoth = _txtBoth
        sbSize = _sbSize
        sbDensity = _sbDensity
        sbRotate = _sbRotate
        sbSpacing = _sbSpacing
        sbOpacity = _sbOpacity
        layoutDensity = _layoutDensity
        layoutRotate = _layoutRotate
        layoutSpacing = _layoutSpacing
        btnWarning = _btnWarning
        warning = _warning
        pgMotion = _pgMotion

        initView()
        bottomBarListener()
        onEventListener()
    }

    /**
     * Fits the image inside the frame while keeping its aspect ratio. calculateWidth holds the
     * height the image would have at full frame width. Example: 1000×500 bitmap (ratio 2) in an
     * 800×1200 frame gives 800/2 = 400 < 1200, so the image is 800×400. In an 800×300 frame, 400 ≥
     * 300, so it is 300·2 = 600 wide and 300 high.
     */
    private fun setSizeImage(maxWithFrame: Float, maxHeightFrame: Float) {
        var bitmapWidth = bitmapOrigin!!.width.toFloat()
        var bitmapHeight = bitmapOrigin!!.height.toFloat()
        val ratio = bitmapWidth / bitmapHeight

        val calculateWidth = maxWithFrame / ratio
        if (calculateWidth < maxHeightFrame) {
            bitmapHeight = calculateWidth
            bitmapWidth = maxWithFrame
        } else {
            bitmapWidth = maxHeightFrame * ratio
            bitmapHeight = maxHeightFrame
        }

        // Both bitmaps are scaled to identical dimensions so the cut-out stays aligned over the
        // background.
        bitmapOrigin = getResizedBitmap(bitmapOrigin, bitmapHeight.toInt(), bitmapWidth.toInt())
        bitmapCutted = getResizedBitmap(bitmapCutted, bitmapHeight.toInt(), bitmapWidth.toInt())

        // Set size for layout image
        layoutImage.layoutParams.width = bitmapWidth.toInt()
        // This runs inside onGlobalLayout. The layout request is posted with a delay instead of
        // made inline, so it happens after the current layout pass returns. Handler() binds to the
        // calling thread's looper.
        layoutImage.layoutParams.height = bitmapHeight.toInt()
        Handler().postDelayed({ layoutImage.requestLayout() }, 50)
    }

    /**
     * Scales bm to newWidth×newHeight (note the height-first parameter order) with a scale matrix
     * and filtering. Example: 1000×500 to 800×400 gives scale factors 0.8 and 0.8. A null bitmap
     * comes straight back as null.
     */
    private fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) {
            return bm
        } else {
            val width = bm.width
            val height = bm.height
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        }
    }

    /**
     * Every touch listener returns true so it keeps receiving the gesture through ACTION_UP. The
     * actions therefore fire on finger-up, wherever the finger was lifted.
     */
    private fun onEventListener() {
        btnBack.setOnTouchListener { view, e ->
            when (e.action) {
                // The button shrinks to 80% while pressed and returns to full size on release.
                MotionEvent.ACTION_DOWN -> setScale(btnBack, 0.8f)
                MotionEvent.ACTION_UP -> {
                    setScale(btnBack, 1f)
                    // Save goes through extractBitmap, which itself sets the result and finishes
                    // the Activity. Don't save finishes without setting a result.
                    val saveDialog = SaveDialog()
                    saveDialog.showSaveDialog(context)
                    saveDialog.setSaveDialogListener(object : SaveDialogListener {
                        override fun saveListener(dialog: Dialog) {
                            extractBitmap(layoutImage)
                            dialog.dismiss()
                        }

                        override fun doNotSaveListener(dialog: Dialog) {
                            dialog.dismiss()
                            (context as Activity).finish()
                        }
                    })
                }
            }
            true
        }

        btnSave.setOnTouchListener { view, e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> setScale(btnSave, 0.8f)
                MotionEvent.ACTION_UP -> {
                    setScale(btnSave, 1f)
                    extractBitmap(layoutImage)
                }
            }
            true
        }

        // While pressed, the overlay for the current tab is hidden so the unedited image shows; on
        // release it is restored.
        btnCompare.setOnTouchListener { view: View?, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    setScale(btnCompare, 0.8f)
                    if (barCurrentSelected == 0) {
                        barItemPosition01.backendStatus("GONE")
                    } else if (barCurrentSelected == 1) {
                        barItemPosition01.backendStatus("GONE")
                        barItemPosition01.frontendStatus("GONE")
                    } else if (barCurrentSelected == 2 || barCurrentSelected == 3) {
                        barItemPosition23.motionStatus("GONE")
                    }
                }
                MotionEvent.ACTION_UP -> {
                    setScale(btnCompare, 1f)
                    if (barCurrentSelected == 0) {
                        barItemPosition01.backendStatus("VISIBLE")
                    } else if (barCurrentSelected == 1) {
                        // On tab 1, what is restored depends on txtBoth: background restores only
                        // the back layer, foreground only the front, and anything else restores
                        // both. The comparison is against localized resource strings, so txtBoth
                        // must hold exactly one of them.
                        if (txtBoth.text == context.getString(R.string.background)) {
                            barItemPosition01.backendStatus("VISIBLE")
                        } else if (txtBoth.text == context.getString(R.string.foreground)) {
                            barItemPosition01.frontendStatus("VISIBLE")
                        } else {
                            barItemPosition01.backendStatus("VISIBLE")
                            barItemPosition01.frontendStatus("VISIBLE")
                        }
                    } else if (barCurrentSelected == 2 || barCurrentSelected == 3) {
                        barItemPosition23.motionStatus("VISIBLE")
                    }
                }
            }
            true
        }

        imgChangeColor.setOnTouchListener { view: View?, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> setScale(imgChangeColor, 0.7f)
                MotionEvent.ACTION_UP -> {
                    setScale(imgChangeColor, 1f)
                    // Cycles through 13 states: 0, 1, …, 12, then back to 0.
                    if (countOfClick == 12) {
                        countOfClick = 0
                    } else {
                        countOfClick++
                    }
                    if (barCurrentSelected == 0 || barCurrentSelected == 1) {
                        // The helper's listImageMotion must be non-null here, or !! throws.
                        colorControl(barItemPosition01.listImageMotion!!)
                    } else {
                        colorControl(barItemPosition23.listImageMotion!!)
                    }
                }
            }
            true
        }

        // Stores the progress in the current tab's helper, then applies the stored value.
        sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (barCurrentSelected == 0 || barCurrentSelected == 1) {
                    barItemPosition01.sizeValue = progress
                    barItemPosition01.sizeControl(barItemPosition01.sizeValue)
                } else {
                    barItemPosition23.sizeValue = progress
                    barItemPosition23.sizeControl(barItemPosition23.sizeValue)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Always drives barItemPosition01, whatever the tab. layoutDensity is only visible on tabs
        // 0 and 1 (see barItemSelected).
        sbDensity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                barItemPosition01.densityValue = progress
                barItemPosition01.densityChange(barItemPosition01.densityValue)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (barCurrentSelected == 0 || barCurrentSelected == 1) {
                    barItemPosition01.opacityValue = progress
                    barItemPosition01.opacityChange(barItemPosition01.opacityValue)
                } else {
                    barItemPosition23.opacityValue = progress
                    barItemPosition23.opacityChange(barItemPosition23.opacityValue)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Rotation is applied live only on tabs 2 and 3.
        sbRotate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (barCurrentSelected == 2 || barCurrentSelected == 3) {
                    barItemPosition23.rotateValue = progress
                    barItemPosition23.rotateChange(barItemPosition23.rotateValue)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // On release, the final progress goes to loadAngle, whatever the current tab.
                barItemPosition23.loadAngle(seekBar.progress)
            }
        })

        // Spacing changes apply only on tabs 2 and 3; other tabs ignore the seek bar.
        sbSpacing.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (barCurrentSelected == 2 || barCurrentSelected == 3) {
                    barItemPosition23.spacingValue = progress
                    barItemPosition23.spacingChange(barItemPosition23.spacingValue)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Dragging moves the overlay only on tabs 0 and 1. Offsets are cumulative from the down
        // point: down at (100,200) then a move to (130,180) gives (30,−20), and a later move to
        // (140,190) gives (40,−10), not (10,10).
        layoutImage.setOnTouchListener { v: View?, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    if (barCurrentSelected == 0 || barCurrentSelected == 1) {
                        this.barItemPosition01.actionUp()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val offsetX = event.x - startX
                    val offsetY = event.y - startY
                    if (barCurrentSelected == 0 || barCurrentSelected == 1) {
                        barItemPosition01.actionMove(offsetX, offsetY)
                    }
                }
            }
            true
        }
    }

    /**
     * The order of listBarItem maps index to tab (0 barOne, 1 barTwo, 2 barFour, 3 barFive), and
     * bottomBarSelected depends on it. The screen starts on tab 0 with the color cycle cleared.
     */
    private fun initView() {
        listBarItem = arrayListOf(barOne, barTwo, barFour, barFive)
        bitmapCutted = addImageCuttedMode(bitmapCutted!!)
        bitmapOrigin = addImageOriginMode(bitmapOrigin!!)
        imgMain.setImageBitmap(bitmapCutted)
        imgMainBackground.setImageBitmap(bitmapOrigin)
        barCurrentSelected = 0
        countOfClick = 0
        bottomBarSelected(barCurrentSelected)
        barItemSelected(barCurrentSelected)
        barOneTwoSelected(barCurrentSelected)
    }

    /**
     * Returns a new mutable copy; Canvas needs a mutable bitmap, and the input is left untouched.
     * The copy is drawn onto itself with LIGHTEN blending.
     */
    private fun addImageCuttedMode(bitmapMask: Bitmap): Bitmap {
        val paint = Paint()
        val result = bitmapMask.copy(bitmapMask.config, true)
        val canvas = Canvas(result)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        canvas.drawBitmap(result, 0f, 0f, paint)
        return result
    }

    /**
     * Same as addImageCuttedMode but draws with a default Paint and no blend mode; the result is
     * again a new mutable copy.
     */
    private fun addImageOriginMode(bitmapMask: Bitmap): Bitmap {
        val paint = Paint()
        val result = bitmapMask.copy(bitmapMask.config, true)
        val canvas = Canvas(result)
        canvas.drawBitmap(result, 0f, 0f, paint)
        return result
    }

    /// Color
    private fun colorControl(listMotion: ArrayList<TranslationObject>) {
        // Both are called every time, but each checks barCurrentSelected itself, so only the one
        // for the current tab changes anything.
        colorBarItem01Control(listMotion, countOfClick)
        colorBarItem23Control(listMotion, countOfClick)
    }

    /**
     * Tints every motion image on tabs 0 and 1. With 6 items (half = 3), case 1 gives color
     * indices 0,1,2,2,1,0 and case 2 gives 2,1,0,0,1,2. The indices stay inside the ten colors
     * only while the list has at most 20 items. With an empty list the loop never runs, so the
     * button is not updated either.
     */
    private fun colorBarItem01Control(listMotion: ArrayList<TranslationObject>, countClick: Int) {
        if (barCurrentSelected == 0 || barCurrentSelected == 1) {
            for (i in listMotion.indices) {
                val listImageSize: Int
                when (countClick) {
                    2 -> {
                        if (i < listMotion.size / 2) {
                            listImageSize = listMotion.size / 2
                            listMotion[i].imageView!!.setColorFilter(listColorFilter[listImageSize - 1 - i].toInt(), PorterDuff.Mode.MULTIPLY)
                        } else listMotion[i].imageView!!.setColorFilter(listColorFilter[i - listMotion.size / 2].toInt(), PorterDuff.Mode.MULTIPLY)
                        // Resets the button to its plain-tint shape. It runs once per item, which
                        // gives the same result as running it once.
                        changeImageColor(imgChangeColor, R.drawable.shape_7_re_skin)
                    }

                    1 -> {
                        if (i < listMotion.size / 2) {
                            listMotion[i].imageView!!.setColorFilter(listColorFilter[i].toInt(), PorterDuff.Mode.MULTIPLY)
                        } else {
                            listMotion[i].imageView!!.setColorFilter(listColorFilter[listMotion.size - 1 - i].toInt(), PorterDuff.Mode.MULTIPLY)
                        }
                        changeImageColor(imgChangeColor, R.drawable.shape_7_re_skin)
                    }

                    0 -> {
                        listMotion[i].imageView!!.setColorFilter(noColorFilter.toInt(), PorterDuff.Mode.MULTIPLY)
                        changeImageColor(imgChangeColor, R.drawable.shape_6_re_skin)
                    }

                    // Single-color cases: 3 maps to index 0 and 12 to index 9. The button itself
                    // is also tinted with SRC_ATOP so it shows the chosen color.
                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12 -> {
                        val posColor = countClick - 3
                        listMotion[i].imageView!!.setColorFilter(listColorFilter[posColor].toInt(), PorterDuff.Mode.MULTIPLY)
                        imgChangeColor.setColorFilter(listColorFilter[posColor].toInt(), PorterDuff.Mode.SRC_ATOP)
                    }

                    else -> { }
                }
            }
        }
    }

    /**
     * Tints motion images on tabs 2 and 3. In case 2, tab 2 uses colors[i + 6] and tab 3 uses
     * colors[i + 5], which stays in range for at most 4 and 5 items respectively. Case 1 uses
     * colors[i], which allows up to 10 items.
     */
    private fun colorBarItem23Control(listMotion: ArrayList<TranslationObject>, countClick: Int) {
        if (barCurrentSelected == 2) {
            for (i in listMotion.indices) {
                when (countClick) {
                    2 -> {
                        listMotion[i].imageView!!.setColorFilter(listColorFilter[i + 6].toInt(), PorterDuff.Mode.MULTIPLY)
                        changeImageColor(imgChangeColor, R.drawable.shape_7_re_skin)
                    }

                    1 -> {
                        listMotion[i].imageView!!.setColorFilter(listColorFilter[i].toInt(), PorterDuff.Mode.MULTIPLY)
                        changeImageColor(imgChangeColor, R.drawable.shape_7_re_skin)
                    }

                    0 -> {
                        listMotion[i].imageView!!.setColorFilter(noColorFilter.toInt(), PorterDuff.Mode.MULTIPLY)
                        changeImageColor(imgChangeColor, R.drawable.shape_6_re_skin)
                    }

                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12 -> {
                        val posColor = countClick - 3
                        listMotion[i].imageView!!.setColorFilter(listColorFilter[posColor].toInt(), PorterDuff.Mode.MULTIPLY)
                        imgChangeColor.setColorFilter(listColorFilter[posColor].toInt(), PorterDuff.Mode.SRC_ATOP)
                    }

                    else -> { }
                }
            }
        } else if (barCurrentSelected == 3) {
            for (i in listMotion.indices) {
                when (countClick) {
                    2 -> {
                        listMotion[i].imageView!!.setColorFilter(listColorFilter[i + 5].toInt(), PorterDuff.Mode.MULTIPLY)
                        changeImageColor(imgChangeColor, R.drawable.shape_7_re_skin)
                    }

                    1 -> {
                        listMotion[i].imageView!!.setColorFilter(listColorFilter[i].toInt(), PorterDuff.Mode.MULTIPLY)
                        changeImageColor(imgChangeColor, R.drawable.shape_7_re_skin)
                    }

                    0 -> {
                        listMotion[i].imageView!!.setColorFilter(noColorFilter.toInt(), PorterDuff.Mode.MULTIPLY)
                        changeImageColor(imgChangeColor, R.drawable.shape_6_re_skin)
                    }

                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12 -> {
                        val posColor = countClick - 3
                        listMotion[i].imageView!!.setColorFilter(listColorFilter[posColor].toInt(), PorterDuff.Mode.MULTIPLY)
                        imgChangeColor.setColorFilter(listColorFilter[posColor].toInt(), PorterDuff.Mode.SRC_ATOP)
                    }

                    else -> { }
                }
            }
        }
    }

    /// Bar Bottom
    private fun bottomBarListener() {

        // Each tab click does the same sequence: set the index, reset the color cycle, move the
        // highlight, swap the visible controls, clear the other helper's views, and rebuild the
        // current helper. Tabs 2 and 3 pass motion modes 3 and 4, not their tab index.
        barOne.setOnClickListener {
            barCurrentSelected = 0
            countOfClick = 0
            bottomBarSelected(barCurrentSelected)
            barItemSelected(barCurrentSelected)
            barItemPosition23.cleanView()
            barOneTwoSelected(barCurrentSelected)
        }

        barTwo.setOnClickListener {
            barCurrentSelected = 1
            countOfClick = 0
            bottomBarSelected(barCurrentSelected)
            barItemSelected(barCurrentSelected)
            barItemPosition23.cleanView()
            barOneTwoSelected(barCurrentSelected)
        }

        barFour.setOnClickListener {
            barCurrentSelected = 2
            countOfClick = 0
            bottomBarSelected(barCurrentSelected)
            barItemSelected(barCurrentSelected)
            barItemPosition01.cleanView()
            barFourFiveSelected(3)
        }

        barFive.setOnClickListener {
            barCurrentSelected = 3
            countOfClick = 0
            bottomBarSelected(barCurrentSelected)
            barItemSelected(barCurrentSelected)
            barItemPosition01.cleanView()
            barFourFiveSelected(4)
        }
    }

    /**
     * The external listener is told first on every selection, including the initial one from
     * initView; it is only called there if set before viewConfig. It then shows the controls for
     * the tab: tab 1 adds the free/both buttons, and tabs 2–3 swap density for rotate and spacing.
     */
    private fun barItemSelected(barItemCurrentSelected: Int) {
        if (onBarItemListener != null) {
            onBarItemListener!!.onBarItemClick()
        }

        when (barItemCurrentSelected) {
            0 -> {
                btnFree.visibility = View.GONE
                btnBoth.visibility = View.GONE
                layoutDensity.visibility = View.VISIBLE
                layoutRotate.visibility = View.GONE
                layoutSpacing.visibility = View.GONE
            }

            1 -> {
                btnFree.visibility = View.VISIBLE
                btnBoth.visibility = View.VISIBLE
                layoutDensity.visibility = View.VISIBLE
                layoutRotate.visibility = View.GONE
                layoutSpacing.visibility = View.GONE
            }

            2, 3 -> {
                btnFree.visibility = View.GONE
                btnBoth.visibility = View.GONE
                layoutDensity.visibility = View.GONE
                layoutRotate.visibility = View.VISIBLE
                layoutSpacing.visibility = View.VISIBLE
            }

            else -> {
                btnFree.visibility = View.GONE
                btnBoth.visibility = View.GONE
                layoutDensity.visibility = View.VISIBLE
                layoutRotate.visibility = View.GONE
                layoutSpacing.visibility = View.GONE
            }
        }
    }

    /**
     * Deactivates the previous tab, then activates the new one. Indices outside 0..3 are skipped.
     * Clicking the current tab again deactivates and reactivates it, and because lastTab starts at
     * 0, the first call does this to barOne.
     */
    private fun bottomBarSelected(position: Int) {
        when (lastTab) {
            0 -> (listBarItem!![lastTab] as BottomBarItem).deActive()
            1 -> (listBarItem!![lastTab] as BottomBarItem).deActive()
            2 -> (listBarItem!![lastTab] as BottomBarItem).deActive()
            3 -> (listBarItem!![lastTab] as BottomBarItem).deActive()
        }

        when (position) {
            0 -> (listBarItem!![position] as BottomBarItem).active()
            1 -> (listBarItem!![position] as BottomBarItem).active()
            2 -> (listBarItem!![position] as BottomBarItem).active()
            3 -> (listBarItem!![position] as BottomBarItem).active()
        }
        lastTab = position
    }

    /// Set layout of bar 1 and 2
    private fun barOneTwoSelected(barCurrentSelected: Int) {
        // Resets the color button, sets txtBoth (which the compare listener later reads), and
        // rebuilds the overlay from bitmapCutted. cleanView is called first only when
        // listImageMotion already has entries.
        changeImageColor(imgChangeColor, R.drawable.shape_6_re_skin)
        if (barCurrentSelected == 0) {
            txtBoth.text = context.getString(R.string.background)
        } else txtBoth.text = context.getString(R.string.both)
        if (barItemPosition01.listImageMotion!!.size == 0) {
            barItemPosition01.turnOn(bitmapCutted!!, barCurrentSelected)
        } else {
            barItemPosition01.cleanView()
            barItemPosition01.turnOn(bitmapCutted!!, barCurrentSelected)
        }
    }

    /// Set layout of bar 4 and 5
    private fun barFourFiveSelected(motionMode: Int) {
        // Same rebuild for tabs 2 and 3: cleanView is called only when barItemPosition23 already
        // holds motion images, then turnOn is called with the mode.
        changeImageColor(imgChangeColor, R.drawable.shape_6_re_skin)

        if (barItemPosition23.listImageMotion!!.size != 0) {
            barItemPosition23.cleanView()
            barItemPosition23.turnOn(motionMode, bitmapCutted!!)
        } else barItemPosition23.turnOn(motionMode, bitmapCutted!!)
    }


    /// Set Scale Image View
    private fun setScale(view: View, scale: Float) {
        // Scales the view around its pivot; used for the press feedback on buttons.
        view.scaleX = scale
        view.scaleY = scale
    }

    /// Change color image
    private fun changeImageColor(imageView: ImageView, drawable: Int) {
        // The transparent SRC_ATOP filter cancels an earlier tint, then the drawable is swapped.
        // The filter goes to the imageView argument but the drawable always goes to
        // imgChangeColor; every caller passes imgChangeColor.
        imageView.setColorFilter(noColorFilter2, PorterDuff.Mode.SRC_ATOP)
        imgChangeColor.setImageResource(drawable)
    }

    /// Set Size
    private fun getMaxSize() {
        // layoutImage has width and height 0 until it is laid out, so sizing waits for the first
        // global layout. The listener then removes itself; otherwise it would run again on every
        // later layout, including the one its own requestLayout triggers.
        val vto = layoutImage.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val maxWithFrame = layoutImage.width.toFloat()
                val maxHeightFrame = layoutImage.height.toFloat()
                setSizeImage(maxWithFrame, maxHeightFrame)
                layoutImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Creates an ARGB_8888 bitmap the size of bitmapCutted, which after setSizeImage matches
     * layoutImage. It draws the whole view hierarchy into it (background and overlays), saves it
     * as motion.png, and hands the path back. A null path from saveToInternalStorage throws at !!.
     */
    fun extractBitmap(view: View) {
        val bitmap = Bitmap.createBitmap(bitmapCutted!!.width, bitmapCutted!!.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        uriFile = UtilLibKotlin.saveToInternalStorage(context, bitmap, "motion.png", true)!!
        returnIntent(uriFile)
    }

    /**
     * Puts the path under INTERNAL_STORAGE_FILE_MOTION, sets RESULT_OK on the Activity and
     * finishes it, so the caller receives the file through its activity result.
     */
    private fun returnIntent(uriFile: String) {
        val intent = Intent()
        intent.putExtra(INTERNAL_STORAGE_FILE_MOTION, uriFile)
        (context as Activity).setResult(Activity.RESULT_OK, intent)
        context.finish()
    }
}
