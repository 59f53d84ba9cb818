/*
 * Composites an editing scene in a custom View. It draws a background photo, then a people cutout
 * whose blurred-background copy is blended in with a chosen PorterDuff mode and strength, then the
 * background cut by a mask, then a list of frame overlays that each carry their own blend mode.
 * setSizeView must come first, then setBitmap, which fits the background, mask and overlay to the
 * view and precomputes the blur; setBitmapPeople and setListBitmap depend on the sizes and
 * background that setBitmap leaves behind. onDraw rebuilds every intermediate layer on each call
 * and centres it in withView by heightView. Drag, pinch and twist gestures edit matrixElement,
 * which places the people layer inside those composites.
 */
package g3.phototexteditor.creativeframe.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import g3.module.exposure.ui.customview.ZoomImageUtil
import g3.module.modulesky.ui.customview.BitmapUtils
import g3.phototexteditor.R
import g3.phototexteditor.creativeframe.data.entities.DataModeFrame
import kotlin.math.roundToInt

class CreativeFrameView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Size chosen by onMeasure when a ratio is set, in pixels.
     */
    private var newHeight: Int = 0
    private var newWidth: Int = 0
    /**
     * Rotation reading taken at the second pointer down; each move rotates by the difference from
     * it.
     */
    private var d: Float = 0f
    private var newRot: Float = 0f
    private var bitmapBackgroundOrigin: Bitmap? = null
    private var bitmapBackground: Bitmap? = null
    private var bitmapMask: Bitmap? = null
    private var bitmapOverlay: Bitmap? = null
    private val paintMode: Paint = Paint()
    /**
     * Width over height of the view; 0 leaves measuring to the parent's specs.
     */
    private var ratio = 0f
    private var withView = 0f
    private var heightView = 0f
    /**
     * Target size for list frames, copied from setBitmap's outWidth and outHeight and passed to
     * getResizedBitmap in that order, so frames match the resized background.
     */
    private var heightList = 0
    private var widthList = 0
    /**
     * Mask used when the supplied mask has all four corners opaque.
     */
    private val bitmapMaksDefault = BitmapFactory.decodeResource(context.resources, R.drawable.layer_2_mask)
    private var bitmapPeople: Bitmap? = null
    /**
     * Alpha for the blended people layer; the setter maps a percent to 0..255.
     */
    private var progressModeSky: Int = 30
    private var modeSky: PorterDuff.Mode = PorterDuff.Mode.OVERLAY
    private var bitmapTranPeople: Bitmap? = null
    private var bitmapBlurSky: Bitmap? = null
    private var paintBlurMask: Paint = Paint()
    private var isShowDefault: Boolean = false
    /**
     * One of NONE, DRAG or ZOOM; decides what onActionMove does.
     */
    private var modeView: Int = 0
    private var touchStartX = 0F
    private var touchStartY = 0F
    private val mid = PointF()
    private var oldDist = 1f
    private var dx = 0F
    private var dy = 0F
    /**
     * Non-null from a second pointer down until a pointer lifts, and rotation applies only while
     * it is set.
     */
    private var lastEvent: FloatArray? = null
    /**
     * Matrix at gesture start; each move restarts from it, so deltas are measured from the start
     * and never compound.
     */
    private var savedElement = Matrix()
    private var matrixElement = Matrix().apply {
        setTranslate(0F, 0F)
    }

    private var listBitmaps = mutableListOf<DataModeFrame>()

    fun setProgressModeSky(progress: Int) {
        // Integer maths: 30 gives 7650/100 = 76, and 100 gives 255.
        progressModeSky = progress * 255 / 100
        invalidate()
    }

    fun setModeSky(mode: PorterDuff.Mode) {
        modeSky = mode
        invalidate()
    }

    fun setListBitmap(listBitmap: List<DataModeFrame>) {
        listBitmaps.clear()
        // Entries 0 and 1 are skipped. The rest get their bitmap replaced in place on the caller's
        // objects, so the caller's list also sees the resized images.
        listBitmap.forEachIndexed { index: Int, animal: DataModeFrame ->
            if (index > 1) {
                // Before setBitmap, heightList is 0, so getResizedBitmap hands back the bitmap
                // unchanged; the !! holds because a non-null input never yields null.
                animal.bitmap = getResizedBitmap(listBitmap[index].bitmap, heightList, widthList)!!
                listBitmaps.add(listBitmap[index])
            }
        }
        invalidate()
    }

    fun setBitmap(
        bmBackground: Bitmap,
        bmMask: Bitmap,
        bmOverlay: Bitmap,
        onResizeSuccess: ((heightP: Int, widthL: Int, bitmap: Bitmap) -> Unit)
    ) {
        this.bitmapBackgroundOrigin = bmBackground
        this.bitmapOverlay = bmOverlay
        this.bitmapMask = bmMask
        this.bitmapBackground = bmBackground
        val ratioO =
            bitmapBackground!!.width.toFloat() / bitmapBackground!!.height

        // outHeight starts from the view width and outWidth from the view height; the branches
        // below shrink one side so the image keeps ratioO and fits inside the view.
        var outHeight = withView.toInt()
        var outWidth = heightView.toInt()

        val bRatio: Float = outHeight.toFloat() / outWidth

        // E.g. view 1000x800 (bRatio 1.25) with a 2000x1000 image (ratioO 2): outWidth = 1000/2 =
        // 500, and the resize below yields 1000 wide by 500 tall. A 1000x2000 image (ratioO 0.5)
        // gives outHeight = 800*0.5 = 400, so 400 wide by 800 tall.
        if (bRatio <= ratioO) {
            outWidth = (outHeight / ratioO).roundToInt()
        } else {
            outHeight = (outWidth * ratioO).roundToInt()
        }

        // With a view size still at 0, bRatio is NaN, the else branch sets outHeight to 0, and the
        // resize is skipped.
        bitmapBackground = getResizedBitmap(bitmapBackground, outWidth, outHeight)

        // Tested before the resize, so the default mask is resized like a supplied one.
        if (isMaskFull(bitmapMask!!)) {
            this.bitmapMask = bitmapMaksDefault
        }

        // Receives the fitted sizes in the same swapped order that getResizedBitmap takes.
        onResizeSuccess.invoke(outHeight, outWidth, bitmapBackground!!)

        // Four blurBitmap passes are chained, each on a mutable copy of the previous result. The
        // source background is never touched, and bitmapBlurSky keeps the background's size for
        // the layer helpers below.
        bitmapBlurSky =
            BitmapUtils().blurBitmap(
                context,
                bitmapBackground!!.copy(bitmapBackground!!.config, true),
                25
            )
        bitmapBlurSky =
            BitmapUtils().blurBitmap(
                context,
                bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true),
                25
            )
        bitmapBlurSky =
            BitmapUtils().blurBitmap(
                context,
                bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true),
                25
            )
        bitmapBlurSky =
            BitmapUtils().blurBitmap(
                context,
                bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true),
                25
            )

        heightList = outWidth
        widthList = outHeight
        // Mask and overlay are resized to the background size, so all layers line up when centred.
        this.bitmapMask = getResizedBitmap(this.bitmapMask, outWidth, outHeight)

        bitmapOverlay = getResizedBitmap(bitmapOverlay, outWidth, outHeight)
        invalidate()
    }

    /**
     * True only when all four corner pixels are non-zero; any transparent corner keeps the
     * supplied mask.
     */
    private fun isMaskFull(bitmap: Bitmap): Boolean =
        (bitmap.getPixel(0, 0) != 0
                && bitmap.getPixel(bitmap.width - 1, 0) != 0
                && bitmap.getPixel(0, bitmap.height - 1) != 0
                && bitmap.getPixel(bitmap.width - 1, bitmap.height - 1) != 0)

    private fun bitmapTran(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            1080,
            1440,
            Bitmap.Config.ARGB_8888
        )

        val cv = Canvas(bitmap)

        bitmapMask?.let {
            cv.drawBitmap(it, 0f, -1f, Paint())
        }
        return bitmap
    }

    fun saveBitmap() {
        val bitmap =
            bitmapMask?.copy(bitmapMask!!.config, true)
        val cv = bitmapMask?.let {
            Canvas(it)
        }
        cv!!.drawColor(Color.TRANSPARENT)
        bitmapMask = bitmap
        invalidate()
    }

    fun saveCanvasToBitmap(): Bitmap {
        // The layers as onDraw shows them (centred, each with its blend), moved so that the
        // background's corner lands at (0,0).
        val bitmapSave = Bitmap.createBitmap(
            bitmapBackground!!.width,
            bitmapBackground!!.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmapSave)
        // E.g. background 1000x500 in a 1000x800 view: translate (0,-150) cancels the (0,150)
        // centring offset in onDraw. setBitmap must have run first, or the !! throws.
        canvas.translate((bitmapBackground!!.width - withView) / 2f, (bitmapBackground!!.height - heightView) / 2f)
        onDraw(canvas)
        return bitmapSave
    }

    fun getBitmapPeople(): Bitmap? {
        return bitmapPeople
    }

    fun setBitmapPeople(bitmap: Bitmap) {
        this.bitmapPeople = bitmap
        // Replacing the matrices drops any earlier drag, zoom or rotation.
        savedElement = Matrix()
        matrixElement = Matrix()

        // Same fitting as in setBitmap, applied to the people image's own ratio.
        val ratioO = bitmap.width.toFloat() / bitmap.height
        var outHeight = withView.toInt()
        var outWidth = heightView.toInt()

        val bRatio: Float = outHeight.toFloat() / outWidth

        if (bRatio <= ratioO) {
            outWidth = (outHeight / ratioO).roundToInt()
        } else {
            outHeight = (outWidth * ratioO).roundToInt()
        }
        bitmapPeople = getResizedBitmap(bitmapPeople, outWidth, outHeight)
        // Once resized, the people bitmap is outHeight wide, and both offsets centre it against
        // the background size.
        matrixElement.setTranslate(
            bitmapBackground!!.width / 2f - bitmapPeople!!.width / 2f,
            bitmapBackground!!.height / 2f - (bitmapPeople!!.height) / 2f
        )
        // Transparent bitmap with the people image's size, used as the base in
        // peopleMaskBackground.
        bitmapTranPeople =
            Bitmap.createBitmap(
                bitmapPeople!!.width,
                bitmapPeople!!.height,
                Bitmap.Config.ARGB_8888
            )
        invalidate()
    }

    fun setSizeView(with: Float, height: Float) {
        this.withView = with
        this.heightView = height
        requestLayout()
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != 0f) {
            val desiredWidth = withView.toInt()
            val desiredHeight = heightView.toInt()
            // ratio is width over height. E.g. a 1000x800 box with ratio 0.75: 1000/0.75 = 1333 is
            // not below 800, so the height stays 800 and the width becomes 600.
            if (desiredWidth / ratio < desiredHeight) {
                newWidth = desiredWidth
                newHeight = (desiredWidth / ratio).roundToInt()
            } else {
                newHeight = desiredHeight
                newWidth = (desiredHeight * ratio).roundToInt()
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec((newWidth), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((newHeight), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Cleared on each pass because the frame loop leaves its last mode on this shared paint.
        paintMode.xfermode = null

        bitmapBackground?.let {
            canvas?.drawBitmap(
                it,
                (withView - it.width) / 2f,
                (heightView - it.height) / 2f,
                paintMode
            )
        }

        // Needs the blur from setBitmap; bitmapMaskDefault throws if bitmapBlurSky is still null.
        bitmapPeople?.let {
            maskBlurPeople()?.let { bitmap ->
                canvas?.drawBitmap(
                    bitmap,
                    (withView - bitmap.width) / 2f,
                    (heightView - bitmap.height) / 2f,
                    paintMode
                )
            }
        }

        // Background kept only where the mask is transparent, drawn over the people layer.
        getBitmapBackground()?.let {
            canvas?.drawBitmap(it, (withView - it.width) / 2f, (heightView - it.height) / 2f, paintMode)
        }

        // A frame with a null mode reuses the xfermode of the last earlier frame that had one, or
        // none if no earlier frame had one.
        listBitmaps.forEachIndexed { index: Int, modeFrame: DataModeFrame ->
            val mode = modeFrame.mode
            if (mode != null) {
                Log.d("MODE_LOC", "mode=$mode")
                paintMode.xfermode = PorterDuffXfermode(mode)
            }
            canvas?.drawBitmap(
                modeFrame.bitmap,
                (withView - modeFrame.bitmap.width) / 2f,
                (heightView - modeFrame.bitmap.height) / 2f,
                paintMode
            )
        }


    }

    private fun maskBlurPeople(): Bitmap? {
        // bitmapM holds the people placed by matrixElement on a transparent layer the size of the
        // blur.
        val bitmapM = bitmapMaskDefault()
        val bitmapBlurSkyMask = bitmapMaskFilterOrigin()
        val paint = Paint()
        val cv = bitmapM?.let { Canvas(it) }

        cv!!.drawBitmap(bitmapM, 0f, 0f, paint)
        // The people-shaped blur is blended onto the people layer with modeSky, at the alpha set
        // by setProgressModeSky.
        paint.xfermode = PorterDuffXfermode(modeSky)
        paint.alpha = progressModeSky
        cv.drawBitmap(bitmapBlurSkyMask, 0f, 0f, paint)
        return bitmapM
    }

    /**
     * Blur clipped to the people shape: SRC_IN keeps people pixels only where the blur was already
     * drawn.
     */
    private fun peopleMaskBackground(): Bitmap? {
        val bmBlurMask =
            bitmapTranPeople?.copy(bitmapTranPeople!!.config, true)
        val paint = Paint()
        val cv = bmBlurMask?.let { Canvas(it) }

        bitmapBlurSky?.let {
            cv?.drawBitmap(it, 0f, 0f, paint)
        }

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        bitmapPeople?.let {
            cv?.drawBitmap(it, matrixElement, paint)
        }
        return bmBlurMask
    }

    private fun bitmapMaskFilterOrigin(): Bitmap {
        val bmBlurMask = Paint()
        val bitmapDefault = bitmapMaskDefault()
        // Copy of the placed-people layer used as the destination; the original bitmapDefault is
        // only read.
        var mutableBitmap = bitmapDefault
            .copy(bitmapDefault.config, true)!!

        val cv = Canvas(mutableBitmap)
        cv.drawBitmap(bitmapDefault, 0f, 0f, bmBlurMask)

        // SRC_IN keeps blur pixels only where people pixels are opaque, at their alpha.
        bmBlurMask.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        cv.drawBitmap(bitmapBlurSky!!, 0f, 0f, bmBlurMask)
        return mutableBitmap
    }

    private fun bitmapMaskDefault(): Bitmap {
        val bmBlurMask = Paint()
        val bmBlurMaskCanvas =
            bitmapBlurSky!!.copy(bitmapBlurSky!!.config, true)!!

        val cv = Canvas(bmBlurMaskCanvas)
        // Only the size and config of the blur copy are kept; its pixels are cleared before the
        // people are drawn.
        bmBlurMaskCanvas.eraseColor(Color.TRANSPARENT)
        bitmapPeople?.let {
            cv.drawBitmap(it, matrixElement, bmBlurMask)
        }
        return bmBlurMaskCanvas
    }

    private fun getBitmapBackground(): Bitmap? {
        val bmBlurMask = Paint()

        val bmBlurMaskCanvas =
            bitmapMask?.copy(bitmapMask!!.config, true)
        val cv = bmBlurMaskCanvas?.let { Canvas(it) }
        cv?.drawBitmap(bmBlurMaskCanvas!!, 0f, 0f, bmBlurMask)

        // SRC_OUT scales background pixels by one minus the mask alpha, so fully opaque mask
        // pixels become transparent.
        bmBlurMask.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        bitmapBackground?.let {
            cv?.drawBitmap(it, 0f, 0f, bmBlurMask)
        }
        return bmBlurMaskCanvas
    }

    /**
     * newHeight sets the output width's partner: scaleWidth uses newWidth and scaleHeight uses
     * newHeight. A null bitmap or any size of 0 or less returns bm as is.
     */
    private fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        var width = bm?.width
        var height = bm?.height
        if (bm != null && newHeight > 0 && newWidth > 0) {
            val scaleWidth = newWidth.toFloat() / width!!
            val scaleHeight = newHeight.toFloat() / height!!
            // CREATE A MATRIX FOR THE MANIPULATION
            val matrix = Matrix()
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight)

            // "RECREATE" THE NEW BITMAP
            return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, true
            )
        }
        return bm
    }

    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
        const val LIMIT_ZOOM_OUT = 0.1f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The masked action ignores the pointer index, so any pointer's down or up is handled
        // alike.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_POINTER_DOWN -> actionPointerDown(event)
            // Leaving the mode untouched is harmless, because a new ACTION_DOWN resets it.
            MotionEvent.ACTION_UP -> {
            }
            // Lifting one of two fingers ends zoom and rotation; the moves that follow do nothing
            // until a new down.
            MotionEvent.ACTION_POINTER_UP -> {
                modeView = NONE
                lastEvent = null
            }
            MotionEvent.ACTION_MOVE -> onActionMove(event)
            else -> return false
        }

        return true
    }

    private fun onActionDown(event: MotionEvent) {
        touchStartX = event.x
        touchStartY = event.y
        savedElement.set(matrixElement)
        modeView = DRAG

    }

    private fun actionPointerDown(event: MotionEvent) {
        oldDist = ZoomImageUtil.spacing(event)
        // Fingers closer than 10 px do not start zoom, but rotation is still recorded below.
        if (oldDist > 10f) {
            savedElement.set(matrixElement)
            ZoomImageUtil.midPoint(mid, event)
            modeView =
                ZOOM
        }

        lastEvent = FloatArray(4)
        lastEvent!![0] = event.getX(0)
        lastEvent!![1] = event.getX(1)
        lastEvent!![2] = event.getY(0)
        lastEvent!![3] = event.getY(1)
        d = ZoomImageUtil.rotation(event)
    }

    private fun onActionMove(event: MotionEvent) {
        dx = event.x - touchStartX
        dy = event.y - touchStartY
        if (modeView == DRAG) {
            matrixElement.set(savedElement)
            matrixElement.postTranslate(dx, dy)
        }


        if (modeView == ZOOM) {

            val newDist: Float = ZoomImageUtil.spacing(event)
            if (newDist > 10f) {
                matrixElement.set(savedElement)
                val scale = newDist / oldDist //setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
                // E.g. oldDist 200 and newDist 15 give 0.075, which is raised to 0.1, so the layer
                // never shrinks below a tenth of its start size.
                if (scale < LIMIT_ZOOM_OUT) {
                    matrixElement.postScale(
                        LIMIT_ZOOM_OUT,
                        LIMIT_ZOOM_OUT,
                        mid.x,
                        mid.y
                    )
                } else {
                    matrixElement.postScale(scale, scale, mid.x, mid.y)
                }

            }
            if (lastEvent != null && event.pointerCount >= 2) {
                newRot = ZoomImageUtil.rotation(event)
                val r = newRot - d
                // Rotation is posted after the scale, around the same midpoint captured at pointer
                // down.
                matrixElement.postRotate(r, mid.x, mid.y)
            }

        }
        invalidate()
    }
}
