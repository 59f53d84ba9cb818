/*
 * Hosts a photo editing screen: a sticker image view shows the image named by the KEY_IMAGE_SELECT
 * intent extra, and seven effect tabs (blur, overlay, multiple, lighten, screen, darken, add)
 * share one seek bar. The active tab is held in pos and mSelect. Seek bar moves write the value
 * into that tab's number label and forward it to the image view. Tabs change either by tapping or
 * by the image view reporting a selected sticker. The image is loaded only after the first layout
 * pass has measured its container, and subclasses decide what adding people, continuing and saving
 * do with the captured bitmap.
 */
package g3.module.moduletraveledit.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator

import g3.module.moduletraveledit.R
import g3.module.moduletraveledit.appinterface.OnCustomClickListener
import g3.module.moduletraveledit.dialog.SaveDiaLog
import g3.module.moduletraveledit.stickerview.StickerView
import g3.module.moduletraveledit.utils.TravelUtils
import g3.module.moduletraveledit.utils.TravelUtilsLibAnimKotlin

import kotlinx.android.synthetic.main.layout_travel_edit_activity.*

abstract class TravelEditActivity : AppCompatActivity() {

    // Last seek bar value seen, whichever tab is active. It starts at 60 and is rewritten on every
    // change and when tracking stops.
    private var mProgressBrightness = 60
    // Per-tab values as reported by the seek bar. Each one is written only while pos holds that
    // tab's number.
    private var mProgressBlur: Int = 0
    private var mProgressOverlay: Int = 0
    private var mProgressMultiple: Int = 0
    private var mProgressLighten: Int = 0
    private var mProgressScreen: Int = 0
    private var mProgressDarken: Int = 0
    private var mProgressAdd: Int = 0

    // Screen size from TravelUtils, read in initView and used to size the image container.
    private var mWidthScreen: Int = 0
    private var mHeightScreen: Int = 0
    private var mHeightViewOption: Int = 0

    // Height animator for the option panel. It is replaced on each run after the previous one is
    // cancelled.
    private var mAnimator: ValueAnimator? = null
    // Text of the active tab's number label, parsed to Int whenever a tab is switched. Those
    // labels must hold plain integer text or toInt throws NumberFormatException.
    var mNumberProgress: String = ""
    // Active tab number that routes seek bar changes: 1 blur, 2 overlay, 3 multiple, 4 lighten, 5
    // screen, 6 darken, 7 add.
    var pos = 1
    private var mDialogSave: SaveDiaLog? = null

    // Action deferred across a permission request. setupPermissions assigns it before any request
    // so that onRequestPermissionsResult can run it; reading it before the first assignment throws
    // UninitializedPropertyAccessException.
    lateinit var doThis: () -> Unit
    // Display width in pixels. A value of exactly 1080 makes saving try the high quality bitmap
    // from saveBitmapTravel first.
    internal var widthScreen = 1080

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, which Android enforces by
        // throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.layout_travel_edit_activity)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val height = dm.heightPixels
        // Overwrites the 1080 default with the real width, which decides the save path later.
        widthScreen = dm.widthPixels
        // Click handlers and the image view callback are wired before initView starts sizing the
        // container and loading the image.
        listenerImageManager()

        initView()
        // Animated loading indicator, shown until the image view reports its size through the
        // getHeight callback.
        Glide.with(this).asGif().load(R.raw.loading_menu)
            .into(findViewById<ImageView>(R.id.loadingOptimize))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 101 is the request code that setupPermissions passes. Only the first grant result is
        // checked, which is write storage given the request order, and a denial closes the screen.
        when (requestCode) {
            101 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doThis()
                } else {
                    finish()
                }
            }
        }
    }

    // Sizes the image container to full width and 56 percent of screen height; for example, a 1920
    // px tall screen gives (1920 * 0.56).toInt() = 1075 px. The seek bar is set from the blur
    // label before its listener is attached, so this first value raises no change callback. Blur
    // is the starting effect, matching the pos and mSelect defaults of 1.
    private fun initView() {
        mWidthScreen = TravelUtils().getScreenWidth(this)
        mHeightScreen = TravelUtils().getScreenHeight(this)
        TravelUtils().resizeViewByPixel(
            uiEditRelativeEditImage, mWidthScreen,
            (mHeightScreen * 0.56).toInt()
        )
        uiEditSeekBar.progress = uiEditTvNumberBlur.text.toString().toInt()
        getSizeView()
        uiEditImageManager.setTypeBlur()
        onSeekBarListener()
        onClickAction()
        onClickView()
    }

    // Defers image loading until the container has real dimensions. The listener removes itself on
    // its first call so the size is sent only once, and the image view always receives setSizeView
    // before the bitmap load starts.
    private fun getSizeView() {
        val vto = uiEditRelativeEditImage.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                uiEditRelativeEditImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                uiEditImageManager.setSizeView(
                    uiEditRelativeEditImage.width, uiEditRelativeEditImage.height
                )
                getBitMapFromUrl()
            }
        })
    }

    // Hooks the delete, copy and flip buttons to the image view and handles its callbacks.
    // getHeight resizes the view, selecting a sticker switches tab and shows the option panel, and
    // unselecting or checkSizeSticker hides the panel.
    private fun listenerImageManager() {
        uiEditLayoutDelete.setOnClickListener {
            uiEditImageManager.doDeleteSticker()
        }
        uiEditLayoutCopy.setOnClickListener {
            uiEditImageManager.copyBitmap()
        }
        uiEditLayoutFlip.setOnClickListener {
            uiEditImageManager.flipX()
        }
        uiEditImageManager.setCallbackImageManager(object : StickerView.ImageListener {
            // Sizes the view to the given height and bitmap width. The layout request runs 50 ms
            // later on the main thread, and the loading overlay is hidden both now and then.
            override fun getHeight(mHeightNew: Int, widthBitmap: Int) {
                uiEditImageManager.layoutParams.height = mHeightNew
                uiEditImageManager.layoutParams.width = widthBitmap
                Handler().postDelayed({
                    uiEditImageManager.requestLayout()
                    layoutLoadingOptimizeTravel.visibility = View.GONE
                }, 50L)
                layoutLoadingOptimizeTravel.visibility = View.GONE
            }

            // checkTab picks the tab from checkMode. Values outside 2 to 7 leave the tab unchanged
            // but still show the panel.
            override fun isSelectStickerView(checkMode: Int) {
                checkTab(checkMode)
                visibleViewTouch()
            }

            override fun isUnSelectStickerView() {
                goneViewTouch()

            }

            override fun checkSizeSticker() {
                goneViewTouch()
            }
        })
    }

    // Tab last chosen, which isSelect uses to skip redundant restyling. It starts at 1, the blur
    // tab.
    private var mSelect = 1

    // Switches tab on behalf of the image view, for modes 2 to 7 only. Unlike the tap handlers, it
    // always restyles and always calls setCallBackAction, even when the tab is already selected.
    // pos is set before the seek bar progress, so any change callback that move raises writes to
    // the new tab. Example: checkMode 4 with label text "35" sets pos to 4, the seek bar to 35 and
    // the action to 4.
    private fun checkTab(checkMode: Int) {
        when (checkMode) {
            2 -> {
                pos = 2
                val view: View = uiEditOverLay
                val number: TextView = uiEditTvNumberOverLay
                val action: TextView = uiEditTvTitleOverLay
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberOverLay.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(2)
                mSelect = 2
            }
            3 -> {
                pos = 3
                val view: View = uiEditMultiple
                val number: TextView = uiEditTvNumberMultiple
                val action: TextView = uiEditTvTitleMultiple
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberMultiple.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(3)
                mSelect = 3
            }
            4 -> {
                pos = 4
                val view: View = uiEditLighten
                val number: TextView = uiEditTvNumberLighten
                val action: TextView = uiEditTvTitleLighten
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberLighten.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(4)
                mSelect = 4
            }
            5 -> {
                pos = 5
                val view: View = uiEditScreen
                val number: TextView = uiEditTvNumberScreen
                val action: TextView = uiEditTvTitleScreen
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberScreen.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(5)
                mSelect = 5
            }
            6 -> {
                pos = 6
                val view: View = uiEditDarken
                val number: TextView = uiEditTvNumberDarken
                val action: TextView = uiEditTvTitleDarken
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberDarken.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(6)
                mSelect = 6
            }
            7 -> {
                pos = 7
                val view: View = uiEditAdd
                val number: TextView = uiEditTvNumberAdd
                val action: TextView = uiEditTvTitleAdd
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberAdd.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(7)
                mSelect = 7
            }
        }
    }

    // Entry point for subclasses to hand a people image to the image view.
    fun setBitmapPeople(bitmap: Bitmap) {
        getImageJpgToBitmap(bitmap)
    }

    // Registers touch handlers with a scale effect from TravelUtilsLibAnimKotlin. Add people runs
    // addPeopleClick only after storage permission is handled, back and close act at once, and
    // save opens the save dialog.
    private fun onClickView() {

        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            uiEditAddPeople, object :
                OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    setupPermissions {
                        addPeopleClick()
                    }
                }

            })

        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            uiEditBack, object :
                OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    onBackPressed()

                }

            })


        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            uiEditImgClose, object :
                OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    goneViewTouch()
                }

            })

        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            uiEditSave, object :
                OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    // A new dialog is built on each tap and kept in mDialogSave so that getViewAds
                    // can pass it the ad view.
                    mDialogSave = SaveDiaLog().apply {
                        setCallbackSave(object : SaveDiaLog.BottomSheetListener {
                            override fun onContinue() {
                                // Both dialog choices mark the image view as saving before
                                // capturing. On 1080 px wide screens they prefer saveBitmapTravel
                                // and fall back to the view capture when it returns null. The
                                // result, which may be null, goes to continueEditing or
                                // saveAndShare.
                                this@TravelEditActivity.uiEditImageManager.setIsSave(true)
                                var bitmap = this@TravelEditActivity.uiEditImageManager.getViewBitmap()
                                if (widthScreen == 1080) {
                                    val bitmapHighQuality = this@TravelEditActivity.uiEditImageManager.saveBitmapTravel()
                                    if (bitmapHighQuality != null) {
                                        bitmap = bitmapHighQuality
                                    }
                                }
                                continueEditing(bitmap)
                            }

                            override fun onSaveAndShare() {
                                this@TravelEditActivity.uiEditImageManager.setIsSave(true)
                                var bitmap = this@TravelEditActivity.uiEditImageManager.getViewBitmap()
                                if (widthScreen == 1080) {
                                    val bitmapHighQuality = this@TravelEditActivity.uiEditImageManager.saveBitmapTravel()
                                    if (bitmapHighQuality != null) {
                                        bitmap = bitmapHighQuality
                                    }
                                }
                                saveAndShare(bitmap)
                            }

                            // When the dialog initialises, it takes the ad view out of this screen
                            // through getViewAds.
                            override fun onDiaLogInit() {
                                getViewAds()
                            }

                            // Puts the ad view back into this screen's ad container. addView
                            // throws IllegalStateException if the view still has a parent, and
                            // that case is ignored.
                            override fun onViewAds(view: View) {
                                try {
                                    this@TravelEditActivity.uiHomeLayoutAds.addView(view)
                                } catch (ex: java.lang.IllegalStateException) {
                                }
                            }

                        })
                    }
                    mDialogSave?.show(supportFragmentManager, "save")
                }
            })
    }

    // Captures a view into a bitmap through the drawing cache. Focus and pressed state are cleared
    // so they are not drawn, caching is forced on and the cache background is set to 0. A cache
    // built with a non-zero background is destroyed first so it gets rebuilt. The cache is copied
    // with createBitmap because it is destroyed right after, and the caching flag and background
    // color are restored on both the success and the null path.
    internal fun View.getViewBitmap(): Bitmap? {
        clearFocus()
        isPressed = false
        val willNotCache = willNotCacheDrawing()
        setWillNotCacheDrawing(false)
        val color = drawingCacheBackgroundColor
        drawingCacheBackgroundColor = 0
        if (color != 0) {
            destroyDrawingCache()
        }
        buildDrawingCache()
        val cacheBitmap = drawingCache ?: run {
            setWillNotCacheDrawing(willNotCache)
            drawingCacheBackgroundColor = color
            return null
        }
        val bitmap = Bitmap.createBitmap(cacheBitmap)
        destroyDrawingCache()
        setWillNotCacheDrawing(willNotCache)
        drawingCacheBackgroundColor = color
        return bitmap
    }

    // Moves the first child of the ad container into the save dialog. The view is removed from
    // this layout first because a view can have only one parent, and nothing happens when the
    // container has no children.
    internal fun getViewAds() {
        if (uiHomeLayoutAds != null && uiHomeLayoutAds.childCount > 0) {
            val view: View = uiHomeLayoutAds.getChildAt(0)
            uiHomeLayoutAds.removeAllViews()
            mDialogSave?.showAds(view)
        }

    }

    // Subclass hooks. The bitmap passed to saveAndShare and continueEditing can be null when
    // capture fails.
    abstract fun saveAndShare(bitmap: Bitmap?)

    abstract fun addPeopleClick()

    abstract fun continueEditing(bitmap: Bitmap?)
    // Tap handlers for the seven tabs. A tab already in mSelect is not restyled and its value is
    // not reloaded; otherwise pos is set first, the tab is highlighted and the seek bar moves to
    // the tab's label value. mSelect is updated on every tap. Blur calls setTypeBlur on every tap,
    // while the other tabs call setCallBackAction with their number only when the tab changes.
    private fun onClickAction() {
        uiEditBlur.setOnClickListener {
            if (!isSelect(1)) {
                pos = 1
                val view: View = uiEditBlur
                val number: TextView = uiEditTvNumberBlur
                val action: TextView = uiEditTvTitleBlur
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberBlur.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()

            }
            mSelect = 1
            uiEditImageManager.setTypeBlur()
        }
        uiEditOverLay.setOnClickListener {
            if (!isSelect(2)) {
                pos = 2
                val view: View = uiEditOverLay
                val number: TextView = uiEditTvNumberOverLay
                val action: TextView = uiEditTvTitleOverLay
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberOverLay.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(2)
            }
            mSelect = 2
        }
        uiEditMultiple.setOnClickListener {
            if (!isSelect(3)) {
                pos = 3
                val view: View = uiEditMultiple
                val number: TextView = uiEditTvNumberMultiple
                val action: TextView = uiEditTvTitleMultiple
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberMultiple.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(3)
            }
            mSelect = 3
        }
        uiEditLighten.setOnClickListener {
            if (!isSelect(4)) {
                pos = 4
                val view: View = uiEditLighten
                val number: TextView = uiEditTvNumberLighten
                val action: TextView = uiEditTvTitleLighten
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberLighten.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(4)
            }
            mSelect = 4

        }
        uiEditScreen.setOnClickListener {
            if (!isSelect(5)) {
                pos = 5
                val view: View = uiEditScreen
                val number: TextView = uiEditTvNumberScreen
                val action: TextView = uiEditTvTitleScreen
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberScreen.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(5)
            }
            mSelect = 5
        }
        uiEditDarken.setOnClickListener {
            if (!isSelect(6)) {
                pos = 6
                val view: View = uiEditDarken
                val number: TextView = uiEditTvNumberDarken
                val action: TextView = uiEditTvTitleDarken
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberDarken.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(6)
            }
            mSelect = 6

        }
        uiEditAdd.setOnClickListener {
            if (!isSelect(7)) {
                pos = 7
                val view: View = uiEditAdd
                val number: TextView = uiEditTvNumberAdd
                val action: TextView = uiEditTvTitleAdd
                isSelectAction(view, number, action)
                mNumberProgress = uiEditTvNumberAdd.text.toString()
                uiEditSeekBar.progress = mNumberProgress.toInt()
                uiEditImageManager.setCallBackAction(7)
            }
            mSelect = 7
        }
    }

    // Loads the image whose path or URL is in the KEY_IMAGE_SELECT extra. Only a successful load
    // reaches setBitmap.
    private fun getBitMapFromUrl() {
        val strImage: String? = intent.getStringExtra("KEY_IMAGE_SELECT")
        Glide.with(this)
            .asBitmap()
            .load(strImage)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    uiEditImageManager.setBitmap(resource)
                }
            })
    }

    private fun getImageJpgToBitmap(bitmap: Bitmap) {
        uiEditImageManager.setBitmapPeople(bitmap)
    }

    // Routes each seek bar change to the tab in pos: that tab's field and label get the value, and
    // the image view gets it as text, with true only for blur. A tab switch that moves the seek
    // bar also lands here and reapplies the restored value to the image view.
    private fun onSeekBarListener() {
        uiEditSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {

                mProgressBrightness = progress

                if (pos == 1) {
                    mProgressBlur = progress
                    uiEditTvNumberBlur.text = mProgressBlur.toString()
                    uiEditImageManager.setProgress(mProgressBlur.toString(), true)
                }

                if (pos == 2) {
                    mProgressOverlay = progress
                    uiEditTvNumberOverLay.text = mProgressOverlay.toString()
                    uiEditImageManager.setProgress(mProgressOverlay.toString(), false)
                }

                if (pos == 3) {
                    mProgressMultiple = progress
                    uiEditTvNumberMultiple.text = mProgressMultiple.toString()
                    uiEditImageManager.setProgress(mProgressMultiple.toString(), false)
                }
                if (pos == 4) {
                    mProgressLighten = progress
                    uiEditTvNumberLighten.text = mProgressLighten.toString()
                    uiEditImageManager.setProgress(mProgressLighten.toString(), false)
                }
                if (pos == 5) {
                    mProgressScreen = progress
                    uiEditTvNumberScreen.text = mProgressScreen.toString()
                    uiEditImageManager.setProgress(mProgressScreen.toString(), false)
                }
                if (pos == 6) {
                    mProgressDarken = progress
                    uiEditTvNumberDarken.text = mProgressDarken.toString()
                    uiEditImageManager.setProgress(mProgressDarken.toString(), false)
                }
                if (pos == 7) {
                    mProgressAdd = progress
                    uiEditTvNumberAdd.text = mProgressAdd.toString()
                    uiEditImageManager.setProgress(mProgressAdd.toString(), false)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mProgressBrightness = seekBar.progress
                // The secondary progress marks where the last drag ended.
                seekBar.secondaryProgress = seekBar.progress
            }
        })
    }

    // Resets all seven tabs to the unselected background and grey text, then highlights the given
    // tab with the selected background, the FF71A7 number color and a black title. Callers pass
    // the container, number label and title label of the same tab.
    private fun isSelectAction(view: View, textViewNumber: TextView, textViewAction: TextView) {
        uiEditBlur.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditOverLay.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditMultiple.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditLighten.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditScreen.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditDarken.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditAdd.setBackgroundResource(R.drawable.bg_round_view_unselect_action)
        uiEditTvNumberBlur.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleBlur.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberOverLay.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleOverLay.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberMultiple.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleMultiple.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberLighten.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleLighten.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberScreen.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleScreen.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberDarken.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleDarken.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvNumberAdd.setTextColor(resources.getColor(R.color.color_95A0A9))
        uiEditTvTitleAdd.setTextColor(resources.getColor(R.color.color_95A0A9))
        view.setBackgroundResource(R.drawable.bg_round_view_action)
        textViewNumber.setTextColor(resources.getColor(R.color.color_FF71A7))
        textViewAction.setTextColor(resources.getColor(R.color.black))
    }

    // Compares against mSelect, not pos. Every path that changes tabs moves both to the same
    // number.
    private fun isSelect(tab: Int): Boolean {
        return tab == mSelect
    }

    // Stores the action in doThis, then requests both storage permissions with code 101 only when
    // neither is granted. If either one is already granted, the action runs immediately; after a
    // request, onRequestPermissionsResult either runs it or closes the screen.
    private fun setupPermissions(doSomething: () -> Unit) {
        val permissionWrite = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val permissionRead = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        this.doThis = doSomething
        if (permissionWrite != PackageManager.PERMISSION_GRANTED
            && permissionRead != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                101
            )

        } else {
            doThis()
        }
    }

    // Fades the option panel in and slides it up from 60 dp below over 300 ms. A panel that is
    // already visible is left alone, so repeated sticker selections do not restart the animation.
    private fun visibleViewTouch() {
        if (uiEditRelativeOption.visibility == View.GONE) {
            uiEditRelativeOption.visibility = View.VISIBLE
            ViewAnimator
                .animate(uiEditRelativeOption)
                .alpha(0f, 1f)
                .translationY(TravelUtils().dpToPx(60F, this), 0f)
                .duration(300)
                .start()

        }
    }

    // Reverse of visibleViewTouch, taking 200 ms. The panel becomes GONE 210 ms later so the
    // animation finishes first, and the visibility check skips a panel that is already hidden.
    private fun goneViewTouch() {
        if (uiEditRelativeOption.visibility == View.VISIBLE) {

            ViewAnimator
                .animate(uiEditRelativeOption)
                .alpha(1f, 0f)
                .translationY(0f, TravelUtils().dpToPx(60F, this))
                .duration(200)
                .start()

            Handler().postDelayed({
                uiEditRelativeOption.visibility = View.GONE
            }, 210L)
        }
    }

    // Animates the option panel height from 0 to 80 dp over 300 ms. Any running animator is
    // stopped first and the panel height snapped to 80 dp. Each frame sets the height from
    // TravelUtils().getHeight of the animator and requests layout.
    private fun setHeightTextViewSplash() {
        if (mAnimator != null) {
            mAnimator?.removeAllUpdateListeners()
            mAnimator?.cancel()
            val params: ViewGroup.LayoutParams = uiEditRelativeOption.layoutParams
            params.height = TravelUtils().dpToPx(80F, this).toInt()

        }
        mAnimator = ValueAnimator.ofFloat(
            TravelUtils().dpToPx(0F, this),
            TravelUtils().dpToPx(80F, this)
        )
        mAnimator?.duration = 300

        mAnimator?.addUpdateListener {
            val params: ViewGroup.LayoutParams = uiEditRelativeOption.layoutParams
            params.height = TravelUtils().getHeight(mAnimator!!)
            uiEditRelativeOption.requestLayout()
        }
        mAnimator?.start()
    }

    // Mirror of setHeightTextViewSplash: after snapping any running animation to 0, it animates
    // the height from 80 dp down to 0.
    private fun setGoneHeightTextViewSplash() {
        if (mAnimator != null) {
            mAnimator?.removeAllUpdateListeners()
            mAnimator?.cancel()
            val params: ViewGroup.LayoutParams = uiEditRelativeOption.layoutParams
            params.height = TravelUtils().dpToPx(0F, this).toInt()
        }
        mAnimator = ValueAnimator.ofFloat(
            TravelUtils().dpToPx(80F, this),
            TravelUtils().dpToPx(0F, this)
        )
        mAnimator?.duration = 300

        mAnimator?.addUpdateListener {
            val params: ViewGroup.LayoutParams = uiEditRelativeOption.layoutParams
            params.height = TravelUtils().getHeight(mAnimator!!)
            uiEditRelativeOption.requestLayout()
        }
        mAnimator?.start()
    }
}
