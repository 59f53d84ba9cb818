/*
 * A custom View that shows one bitmap beneath another and erases parts of the upper one, so the
 * lower image shows through a movable shape and, in edge modes, a growing strip. onMeasure fits
 * the view to a given ratio and resizes the bitmaps held at that moment. onDraw then paints the
 * lower bitmap and a freshly built copy of the upper bitmap with those areas cut out by DST_OUT.
 * Touch handling takes a snapshot of the matrices and strip size when a finger goes down, and
 * rebuilds them from that snapshot plus the total finger offset on each move. The position value
 * picks one of four edge-anchored modes (30–33) or a free-shape mode for any other value.
 */
package g3.libblender.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import g3.libblender.R
import g3.libblender.utils.Prefs
import kotlin.math.roundToInt

class ShapeViewBlender(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Requested view size in pixels from setBitmapOrigin; onMeasure shrinks one side of it to
     * match ratio.
     */
    private var withView = 0f
    private var heightView = 0f
    /**
     * bitmapAbove gets the holes, bitmapBelow shows through them, bitmapShape is the eraser and
     * bitmapCutter is the strip stretched in edge modes.
     */
    private var bitmapAbove: Bitmap? = null
    private var bitmapBelow: Bitmap? = null
    private var bitmapShape: Bitmap? = null
    private var bitmapCutter: Bitmap? = null


    /**
     * matrixShape places bitmapShape and matrixCutter places bitmapCutter, both in view pixel
     * coordinates.
     */
    private var matrixShape: Matrix = Matrix()
    private var matrixCutter: Matrix = Matrix()
    private var paint = Paint()
    private var paintAlpha = Paint()

    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Snapshots taken at gesture start; each move restores them and adds the full offset, so
     * rounding does not pile up across move events.
     */
    private var savedMatrixShape: Matrix = Matrix()
    private var savedMatrixCutterShape: Matrix = Matrix()
    /**
     * One of NONE, DRAG or ZOOM from the companion object.
     */
    private var modeView: Int = 0
    /**
     * 30 to 33 select the edge modes; the default 0 and any other value select the free shape.
     */
    private var position = 0
    private var isSquareBlurBitmap = false
    private lateinit var prefs: Prefs
    /**
     * Zero makes onMeasure use the parent's specs and skip all resizing.
     */
    private var ratio = 0f
    /**
     * Current strip size in pixels along the drag axis; it can go negative while dragging, which
     * is drawn as a 1 px strip.
     */
    private var heightCutter = 0f;
    private var widthCutter = 0f;
    private var heightCutterSaved = 0f;
    private var widthCutterSaved = 0f;

    init {
        paint.isAntiAlias = true
        paintAlpha.isAntiAlias = true
        // Throws if the view is built with a null context.
        prefs = Prefs(context!!)
        // Each Matrix set call replaces the whole matrix, so every group here ends as the identity
        // matrix.
        matrixCutter.setTranslate(0f, 0f)
        savedMatrixCutterShape.setTranslate(0f, 0f)
        matrixShape.setTranslate(0f, 0f)
        matrixShape.setScale(1f, 1f)
        matrixShape.setRotate(0f, 0f, 0f)
        savedMatrixShape.setTranslate(0f, 0f)
        savedMatrixShape.setScale(1f, 1f)
        savedMatrixShape.setRotate(0f, 0f, 0f)
        setLayerType(LAYER_TYPE_NONE, paint)

    }

    /**
     * bitmap1 becomes the lower image and bitmap2 the upper one; requestLayout lets onMeasure
     * resize both to the view size.
     */
    fun setBitmapOrigin(bitmap1: Bitmap, bitmap2: Bitmap, with: Int, height: Int) {
        this.withView = with.toFloat()
        this.heightView = height.toFloat()
        bitmapBelow = bitmap1
        bitmapAbove = bitmap2
        requestLayout()
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }

    /**
     * Decoding the square drawable again discards any strip stretched by earlier draws.
     */
    fun setShapeBitmap(_bitmapShape: Bitmap) {
        bitmapCutter = BitmapFactory.decodeResource(resources, R.drawable.square)
        bitmapShape = _bitmapShape
        invalidate()
    }

    /**
     * Resets the strip to zero size and places the shape for the current position; positions 31
     * and 33 need bitmapBelow and bitmapShape set or the !! calls throw.
     */
    fun setDefault() {
        heightCutter = 0f;
        widthCutter = 0f;
        when (position) {
            SHAPE_POSITION_30 -> {
                matrixShape.setTranslate(0f, 0f)
                savedMatrixShape.setTranslate(0f, 0f)
                matrixCutter.setTranslate(0f, 0f)
            }
            SHAPE_POSITION_31 -> {
                // Example: lower width 1080 and shape width 270 give 1080 − 459 = 621, so the
                // shape starts near the right edge while the strip starts at x = 1080 with no
                // width.
                matrixShape.setTranslate(((bitmapBelow!!.width - bitmapShape!!.width * 1.7)).toFloat(), 0f)
                savedMatrixShape.setTranslate(((bitmapBelow!!.width - bitmapShape!!.width * 1.7)).toFloat(), 0f)
                matrixCutter.setTranslate((bitmapBelow!!.width).toFloat(), 0f)
                savedMatrixCutterShape.setTranslate((bitmapBelow!!.width).toFloat(), 0f)
            }
            SHAPE_POSITION_32 -> {
                matrixShape.setTranslate(0f, 0f)
                savedMatrixShape.setTranslate(0f, 0f)
                matrixCutter.setTranslate(0f, 0f)
            }
            SHAPE_POSITION_33 -> {
                matrixShape.setTranslate(0f, ((bitmapBelow!!.height - bitmapShape!!.height * 1.7)).toFloat())
                savedMatrixShape.setTranslate(0f, ((bitmapBelow!!.height - bitmapShape!!.height * 1.7)).toFloat())
                matrixCutter.setTranslate(0f, (bitmapBelow!!.height).toFloat())
                savedMatrixCutterShape.setTranslate(0f, (bitmapBelow!!.height).toFloat())
            }

            else -> {
                // Centres the shape with integer maths, e.g. a 1080×1080 upper image and a 720×720
                // shape give 540 − 240 = 300 on both axes; the result is stored in prefs for later
                // calls.
                if (bitmapAbove != null && bitmapBelow != null) {
                    val height = bitmapAbove!!.height / 2 - bitmapShape!!.height / 3
                    val width = bitmapAbove!!.width / 2 - bitmapShape!!.width / 3
                    prefs.centerHeight = height
                    prefs.centerWidth = width
                    matrixShape.setTranslate(width.toFloat(), height.toFloat())
                    savedMatrixShape.setTranslate(width.toFloat(), height.toFloat())
                } else {
                    // Restore the last saved center position
                    if (prefs.centerHeight != 0 && prefs.centerWidth != 0) {
                        matrixShape.setTranslate(
                            prefs.centerWidth!!.toFloat(),
                            prefs.centerHeight!!.toFloat()
                        )
                        savedMatrixShape.setTranslate(
                            prefs.centerWidth!!.toFloat(),
                            prefs.centerHeight!!.toFloat()
                        )
                    }
                }


            }
        }
        invalidate()
    }

    /**
     * requestLayout makes onMeasure resize the shape for the new mode.
     */
    fun setSquareBlur(_isSquareBlur: Boolean, _position: Int) {
        isSquareBlurBitmap = _isSquareBlur
        this.position = _position
        requestLayout()
    }


    /**
     * Nothing is drawn until both bitmaps from setBitmapOrigin exist.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (bitmapBelow != null && bitmapAbove != null) {
            canvas!!.drawBitmap(bitmapBelow!!, 0f, 0f, Paint())

            when (position) {
                SHAPE_POSITION_30 -> {
                    drawShape30(canvas)
                }
                SHAPE_POSITION_31 -> {
                    drawShape31(canvas)
                }
                SHAPE_POSITION_32 -> {
                    drawShape32(canvas)
                }
                SHAPE_POSITION_33 -> {
                    drawShape33(canvas)
                }
                else -> {
                    drawShape(canvas)
                }
            }

        }
    }

    private fun drawShape(canvas: Canvas?) {
        if (bitmapAbove != null) {
            val b = shapeBitmap()
            canvas!!.drawBitmap(b, 0f, 0f, paint)
        }
    }

    /**
     * Allocates a new ARGB_8888 bitmap the size of the upper image on every draw, copies the upper
     * image into it, and then erases with the shape.
     */
    private fun shapeBitmap(): Bitmap {
        val viewImage = bitmapAbove!!

        val result = Bitmap.createBitmap(
            viewImage.width,
            viewImage.height,
            Bitmap.Config.ARGB_8888
        )

        val paint = Paint()
        val canvas = Canvas(result)
        canvas.drawBitmap(viewImage, 0f, 0f, paint)

        // Create and configure the Xfermode
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Set the paint
        paint.xfermode = xfermode

        // With DST_OUT, wherever the shape is opaque, the copied pixels become transparent,
        // exposing bitmapBelow once the result is drawn.
        if (bitmapShape != null) {
            canvas.drawBitmap(
                bitmapShape!!,
                matrixShape, paint
            )
        }

        return result
    }

    private fun drawShape30(canvas: Canvas?) {
        if (bitmapAbove != null) {
            val b = leftRightBitmap()
            canvas!!.drawBitmap(b, 0f, 0f, Paint())
        }
    }

    private fun drawShape31(canvas: Canvas?) {
        if (bitmapAbove != null) {
            val b = leftRightBitmap()
            canvas!!.drawBitmap(b, 0f, 0f, Paint())
        }
    }

    private fun drawShape32(canvas: Canvas?) {
        if (bitmapAbove != null) {
            val b = topBottomBitmap()
            canvas!!.drawBitmap(b, 0f, 0f, paint)
        }
    }

    private fun drawShape33(canvas: Canvas?) {
        if (bitmapAbove != null) {
            val b = topBottomBitmap()
            canvas!!.drawBitmap(b, 0f, 0f, paint)
        }
    }


    /**
     * The strip is resized from its previous size using the view height and widthCutter + 1, e.g.
     * widthCutter 200 gives a 201 px strip; height and width here are the View's own size.
     */
    private fun leftRightBitmap(): Bitmap {
        if (widthCutter < 0) bitmapCutter =
            BitmapUtilsBlender.getResizedBitmap(bitmapCutter, height, 1)
        else bitmapCutter =
            BitmapUtilsBlender.getResizedBitmap(bitmapCutter, height, widthCutter.toInt() + 1)
        val viewImage = bitmapAbove!!

        val result = Bitmap.createBitmap(
            viewImage.width,
            viewImage.height,
            Bitmap.Config.ARGB_8888
        )

        val paint = Paint()
        val canvas = Canvas(result)
        canvas.drawBitmap(viewImage, 0f, 0f, paint)

        // Create and configure the Xfermode
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Set the paint
        paint.xfermode = xfermode

        // Strip and shape erase through the same DST_OUT paint, so their cut areas add together.
        if (bitmapCutter != null) {
            canvas.drawBitmap(bitmapCutter!!, matrixCutter, paint)
        }

        if (bitmapShape != null) {
            canvas.drawBitmap(
                bitmapShape!!,
                matrixShape, paint
            )
        }

        return result


    }

    /**
     * Same as leftRightBitmap but on the vertical axis, e.g. heightCutter 150 gives a strip 151 px
     * high and as wide as the view.
     */
    private fun topBottomBitmap(): Bitmap {
        if (heightCutter < 0) bitmapCutter =
            BitmapUtilsBlender.getResizedBitmap(bitmapCutter, 1, width)
        else bitmapCutter =
            BitmapUtilsBlender.getResizedBitmap(bitmapCutter, heightCutter.toInt() + 1, width)
        val viewImage = bitmapAbove!!

        val result = Bitmap.createBitmap(
            viewImage.width,
            viewImage.height,
            Bitmap.Config.ARGB_8888
        )

        val paint = Paint()
        val canvas = Canvas(result)
        canvas.drawBitmap(viewImage, 0f, 0f, paint)

        // Create and configure the Xfermode
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Set the paint
        paint.xfermode = xfermode

        if (bitmapCutter != null) {
            canvas.drawBitmap(bitmapCutter!!, matrixCutter, paint)
        }

        if (bitmapShape != null) {
            canvas.drawBitmap(
                bitmapShape!!,
                matrixShape, paint
            )
        }

        return result


    }

    /**
     * Offsets are measured from the point recorded at ACTION_DOWN; returning true keeps the
     * gesture coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val xDistance = event!!.x - touchStartX
        val yDistance = event.y - touchStartY
        val action = event.action

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_POINTER_DOWN -> actionPointerDown(event)

            MotionEvent.ACTION_MOVE -> {
                onActionMove(event, xDistance, yDistance)
                invalidate()
            }
            // Lifting one of two fingers stops both drag and zoom until the next ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> {
                modeView = NONE
                lastEvent = null
            }
        }

        return true
    }

    /**
     * Only DRAG and ZOOM change anything; in NONE a move just triggers a redraw.
     */
    private fun onActionMove(event: MotionEvent, xDistance: Float, yDistance: Float) {
        if (modeView == DRAG) {
            matrixCutter.set(savedMatrixCutterShape)
            matrixShape.set(savedMatrixShape)
            when (position) {

                // Strip anchored at the left: dragging right by 50 from a saved width of 100 gives
                // 150 and moves the shape 50 px to its new edge.
                SHAPE_POSITION_30 -> {
                    widthCutter = widthCutterSaved + xDistance
                    matrixShape.postTranslate(xDistance, 0f)
                }
                // Strip anchored at the right: dragging left by 80 adds 80 to its width and shifts
                // strip and shape 80 px left, e.g. from x = 1080 to 1000.
                SHAPE_POSITION_31 -> {
                    widthCutter = widthCutterSaved + (-xDistance)
                    matrixCutter.postTranslate(xDistance, 0f)
                    matrixShape.postTranslate(xDistance, 0f)

                }
                // Vertical counterparts of 30 and 31: 32 grows downward from the top and 33 grows
                // upward from the bottom.
                SHAPE_POSITION_32 -> {
                    heightCutter = heightCutterSaved + yDistance
                    matrixShape.postTranslate(0f, yDistance)
                }
                SHAPE_POSITION_33 -> {
                    heightCutter = heightCutterSaved + (-yDistance)
                    matrixCutter.postTranslate(0f, yDistance)
                    matrixShape.postTranslate(0f, yDistance)
                }
                else -> matrixShape.postTranslate(xDistance, yDistance)
            }

        }

        // Scale is the current finger span over the span at pointer-down, clamped below at 0.1
        // with no upper limit; spans of 10 px or less are ignored.
        if (modeView == ZOOM) {
            val newDist = ZoomImageUtilBlender.spacing(event)
            if (newDist > 10f) {
                matrixShape.set(savedMatrixShape)
                var scale = newDist / oldDist
                if (scale < LIMIT_ZOOM_OUT) scale = LIMIT_ZOOM_OUT
                // Scaling and rotation apply only when position is below 30; edge modes only drag.
                if (position < SHAPE_POSITION_30)
                    matrixShape.postScale(scale, scale, mid.x, mid.y)

            }
            if (lastEvent != null && event.pointerCount >= 2) {
                newRot = ZoomImageUtilBlender.rotation(event)
                // Rotation angle is the change since pointer-down, e.g. 40° at start and 55° now
                // turns the shape 15° about the finger midpoint.
                val r = newRot - d
                val values = FloatArray(9)
                matrixShape.getValues(values)
                val tx = values[Matrix.MTRANS_X]
                val ty = values[Matrix.MTRANS_Y]
                val sx = values[Matrix.MSCALE_X]
                val xc = width / 2
                val yc = height / 2
                if (position < SHAPE_POSITION_30)
                    matrixShape.postRotate(r, mid.x, mid.y)

                rotateOld = r
            }
        }
    }


    /**
     * Snapshots the matrices and strip sizes so onActionMove can rebuild from them.
     */
    private fun onActionDown(event: MotionEvent) {
        touchStartX = event.x
        touchStartY = event.y
        heightCutterSaved = heightCutter;
        widthCutterSaved = widthCutter;
        savedMatrixCutterShape.set(matrixCutter)

        savedMatrixShape.set(matrixShape)
        modeView = DRAG
    }

    /**
     * A second finger starts ZOOM only if the fingers are more than 10 px apart; it re-snapshots
     * the shape matrix so the pinch continues from the dragged position.
     */
    private fun actionPointerDown(event: MotionEvent) {
        try {
            oldDist = ZoomImageUtilBlender.spacing(event)
            if (oldDist > 10f) {
                savedMatrixShape.set(matrixShape)
                ZoomImageUtilBlender.midPoint(mid, event)
                modeView = ZOOM
            }
        } catch (e: Exception) {
            print(e)
        }
        // Keeps the first two pointers' coordinates; a non-null value lets onActionMove apply
        // rotation, and ACTION_POINTER_UP clears it.
        lastEvent = FloatArray(4)
        lastEvent!![0] = event.getX(0)
        lastEvent!![1] = event.getX(1)
        lastEvent!![2] = event.getY(0)
        lastEvent!![3] = event.getY(1)
        d = ZoomImageUtilBlender.rotation(event)

    }

    private var newRot = 0f
    private var d = 0f
    private var rotateOld = 0f
    private var lastEvent: FloatArray? = null
    private var oldDist = 1f
    private val mid = PointF()

    /**
     * Fits withView × heightView to ratio, e.g. 1080×1920 at 0.75 gives 1080 / 0.75 = 1440 < 1920,
     * so the height becomes 1440; 1080×900 at 1.0 gives a width of 900.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != 0f) {
            var width = this.withView.toInt()
            var height = this.heightView.toInt()

            if (width / ratio < height) {
                height = (width / ratio).roundToInt()
            } else {
                width = (height * ratio).roundToInt()
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            // Upper and lower bitmaps are scaled to exactly the measured size, so view pixels and
            // bitmap pixels match for touch offsets.
            bitmapAbove = BitmapUtilsBlender.getResizedBitmap(bitmapAbove, height, width)
            bitmapBelow = BitmapUtilsBlender.getResizedBitmap(bitmapBelow, height, width)
            // In edge modes the shape becomes a quarter-width or quarter-height strip spanning the
            // other axis; other positions leave it unchanged.
            if (isSquareBlurBitmap) {
                when (position) {
                    SHAPE_POSITION_30 -> {
                        bitmapShape =
                            BitmapUtilsBlender.getResizedBitmap(bitmapShape, height, width / 4)
                    }

                    SHAPE_POSITION_31 -> {
                        bitmapShape =
                            BitmapUtilsBlender.getResizedBitmap(bitmapShape, height, width / 4)
                    }
                    SHAPE_POSITION_32 -> {
                        bitmapShape =
                            BitmapUtilsBlender.getResizedBitmap(bitmapShape, height / 4, width)
                    }
                    SHAPE_POSITION_33 -> {
                        bitmapShape =
                            BitmapUtilsBlender.getResizedBitmap(bitmapShape, height / 4, width)
                    }
                }

            } else {
                // Without square blur, the shape is scaled to two thirds of the view in each
                // direction.
                bitmapShape = BitmapUtilsBlender.getResizedBitmap(bitmapShape, height * 2 / 3, width * 2 / 3)

            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
        /**
         * Smallest scale factor a pinch may apply relative to the snapshot.
         */
        const val LIMIT_ZOOM_OUT = 0.1f
        const val SHAPE_POSITION_30 = 30
        const val SHAPE_POSITION_31 = 31
        const val SHAPE_POSITION_32 = 32
        const val SHAPE_POSITION_33 = 33
    }
}
