/*
 * Composes a collage: each slot has a mask bitmap and a rectangle, holds an optional photo placed
 * by its own matrix, and is drawn under a stack of frame bitmaps. setData sizes everything to the
 * target width and height and empties every slot; setPhotoWithPosition fills one slot and fits its
 * photo, and onDraw masks each photo to its slot, caching the result per slot. Touches arrive
 * through setStoryViewTouch: ACTION_DOWN hit-tests the masks to select a slot, handles taps on the
 * add, filter and change buttons, and snapshots the selected matrix; later moves drag, pinch-scale
 * and rotate from that snapshot. Button taps call back into StoryMainActivity after a 200 ms
 * delay, so setMainActivity must run before any touch reaches them.
 */
package g3.modulestory.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import g3.modulestory.activity.StoryMainActivity
import g3.modulestory.data.StoryLayerPhotoData
import g3.modulestory.utils.StoryZoomImageUtil

import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Has only the inflation constructor, so it must be built from XML or with an AttributeSet.
 */
class StoryView : View {

    /**
     * Set by setMainActivity; the delayed button callbacks read it, and reading it before that
     * assignment throws.
     */
    private lateinit var mStoryMainActivity: StoryMainActivity

    /**
     * Frame overlays, each resized to the target width and height; drawn in list order at the
     * origin above every photo.
     */
    private val mArrayBmFrame = ArrayList<Bitmap?>()
    /**
     * Add button drawn centred in each empty slot; fixed at 120 by 120 pixels, unlike the other
     * buttons, which follow mScaleBitmap.
     */
    private var mBmAdd: Bitmap? = null
    private var mShowBtnAdd = true
    /**
     * Per slot press-animation flag and current scale of the add button, indexed like mArrayPhoto;
     * onDraw shrinks the scale while the flag is set.
     */
    private val mArrayCanScaleBtnAdd = ArrayList<Boolean>()
    private val mArrayScaleAddValue = ArrayList<Float>()
    private val mAddMatrix = Matrix()
    /**
     * Filter button, drawn at the selected slot's top-right corner, with the same shrink animation
     * driven by mCanScaleBtnFilter and mScaleFilterValue.
     */
    private var mBmFilter: Bitmap? = null
    private var mCanScaleBtnFilter = false
    private var mScaleFilterValue = 1f
    private val mFilterMatrix = Matrix()
    /**
     * Change-photo button, drawn to the left of the filter button while a slot is selected.
     */
    private var mBmChangePhoto: Bitmap? = null
    private var mCanScaleBtnChangePhoto = false
    private var mScaleChangePhotoValue = 1f
    private val mChangePhotoMatrix = Matrix()
    private var mWidthBitmapFrame = 0f
    private var mHeightBitmapFrame = 0f
    /**
     * Ratio of the target width to the first frame's width; scales the two slot buttons and every
     * slot corner, and stays 0 until setData sees a frame.
     */
    private var mScaleBitmap = 0f

    /**
     * Slot data: a mask bitmap and the pointStart/pointEnd corners of the slot's rectangle, both
     * in view pixels after setData.
     */
    private val mArrayLayerPhoto = ArrayList<StoryLayerPhotoData?>()

    /**
     * Photo per slot; null marks an empty slot that shows the add button.
     */
    private val mArrayPhoto = ArrayList<Bitmap?>()
    /**
     * Last masked composite per slot, sized like the masks; onDraw reuses it for every slot that
     * is not being manipulated.
     */
    private val mArrayCalculateBitmap = ArrayList<Bitmap?>()

    /**
     * Placement of each photo in view coordinates; the pan, pinch and rotate gestures edit the
     * selected slot's entry.
     */
    private val mArrayMatrixOfPhoto = ArrayList<Matrix>()
    /**
     * Flags the selected slot; checkDragPhotoOrClickButton sets one entry after clearing all.
     */
    private val mArrayCanManipulation = ArrayList<Boolean>()
    /**
     * Index of the selected slot, or -1 for none; the gestures, buttons and selection outline all
     * key off it.
     */
    private var mCurrentPosPhotoCanManipulation = -1

    /**
     * Identity matrix for drawing view-sized bitmaps at the origin.
     */
    private var mMatrixOrigin = Matrix()
    private val mPaintDefault = Paint()
    private val mStrokeRec = Paint()
    /**
     * Carries the DST_IN mode only while drawPhotoWithLayer draws the mask.
     */
    private val mPaintCutImage = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Snapshot of the selected matrix taken at ACTION_DOWN or when a second finger lands; each
     * move restarts from it, so the change follows the whole gesture instead of accumulating per
     * event.
     */
    private val dummyMatrix = Matrix()
    /**
     * Scale pivot for the pinch, filled by StoryZoomImageUtil.midPoint when the second finger
     * lands.
     */
    private val midPoint = PointF()

    /**
     * Value of StoryZoomImageUtil.spacing when the pinch began; the zoom factor is each later
     * spacing over this one.
     */
    private var oldDist = 1f

    /**
     * Rotation reading when the pinch began; the applied turn is each later reading minus this
     * one.
     */
    private var mDeviantRotate = 0f
    private var mRotateOld = 0f
    /**
     * Both pointers' positions at the pinch start, stored as x0, x1, y0, y1; being non-null is
     * what lets moves rotate, and POINTER_UP clears it.
     */
    private var mLastEvent: FloatArray? = null
    private var mNewRotate = 0f
    /**
     * Gradient end colours of the selection outline.
     */
    private var mColor1 = "#FF83C4"
    private var mColor2 = "#8FB8FF"

    companion object {
        /**
         * Gesture modes: ACTION_DOWN starts DRAG, a second pointer with spacing above 10 starts
         * ZOOM, and POINTER_UP returns to NONE.
         */
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2

        /**
         * Smallest zoom factor per pinch, relative to the size at the pinch start.
         */
        const val LIMIT_ZOOM_OUT = 0.1f
    }

    private var modeView = NONE
    /**
     * Set from outside; only isMotionEventInsideView reads it.
     */
    lateinit var rectF: Rect

    /**
     * Inset of the filter button from the slot's right and top edges.
     */
    private val mPadding1 = 25
    /**
     * Extra gap between the change-photo and filter buttons.
     */
    private val mPadding2 = 50
    /**
     * Margin added on every side of the button hit boxes, so taps up to 10 pixels outside a drawn
     * button still count.
     */
    private val mPaddingClick = 10

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        mMatrixOrigin.setTranslate(0f, 0f)
        dummyMatrix.setTranslate(0f, 0f)

        mStrokeRec.style = Paint.Style.STROKE
        mStrokeRec.color = Color.parseColor(mColor1)
        mStrokeRec.strokeWidth = 5f
        // The gradient runs from (0,0) to (400,400) in view coordinates and mirrors beyond, so the
        // outline swings between the two colours every 400 pixels along the diagonal, whatever the
        // slot.
        val shader: Shader = LinearGradient(
            0f, 0f, 400.toFloat(), 400.toFloat(), intArrayOf(
                Color.parseColor(mColor1),
                Color.parseColor(mColor2)
            ), null, Shader.TileMode.MIRROR
        )
        mStrokeRec.setShader(shader)

    }

    @SuppressLint("RestrictedApi")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        invalidate()
    }

    /**
     * Must be called before any button tap; the delayed callbacks use the activity without a
     * check.
     */
    fun setMainActivity(act: StoryMainActivity) {
        mStoryMainActivity = act
    }

    /**
     * Sets the target size, rescales every bitmap and slot to it and resets slot state; it sizes
     * the per-slot lists that the other methods index, so it must run before any photo is set.
     */
    fun setData(
        width: Int, height: Int,
        bmAdd: Bitmap?, bmFilter: Bitmap?, bmChangePhoto: Bitmap?,
        arrayBmFrame: ArrayList<Bitmap?>,
        arrayLayerPhoto: ArrayList<StoryLayerPhotoData?>) {

        mWidthBitmapFrame = width.toFloat()
        mHeightBitmapFrame = height.toFloat()

        mArrayBmFrame.clear()

        val size = arrayBmFrame.size
        if (size > 0) {
            var i = 0
            // Only the first frame sets mScaleBitmap and must be non-null; later frames may be
            // null and stay as null entries. Example: width 1080 and a first frame 2160 wide give
            // 0.5.
            while (true) {
                if (i == 0) {
                    val bm = arrayBmFrame[i]
                    mScaleBitmap = mWidthBitmapFrame / bm!!.width
                }

                val bm = arrayBmFrame[i]
                // Every frame is stretched to exactly width by height, without keeping its aspect
                // ratio.
                val bmResize = bm?.let { Bitmap.createScaledBitmap(it, mWidthBitmapFrame.toInt(), mHeightBitmapFrame.toInt(), false) }
                mArrayBmFrame.add(bmResize)

                i++
                if (i >= size) {
                    break
                }
            }
        }

        mBmAdd = if (bmAdd == null) null else Bitmap.createScaledBitmap(bmAdd, 120, 120, false)

        // The two slot buttons keep their aspect and scale by mScaleBitmap: a 120 by 120 icon with
        // 0.5 becomes 60 by 60.
        mBmFilter = if (bmFilter == null) null else Bitmap.createScaledBitmap(bmFilter, (bmFilter.width * mScaleBitmap).toInt(), (bmFilter.height * mScaleBitmap).toInt(), false)
        mBmChangePhoto = if (bmChangePhoto == null) null else Bitmap.createScaledBitmap(bmChangePhoto, (bmChangePhoto.width * mScaleBitmap).toInt(), (bmChangePhoto.height * mScaleBitmap).toInt(), false)

        mArrayLayerPhoto.clear()
        // Adds the caller's objects themselves, so the writes below change them too; passing the
        // same objects again rescales their corners once more.
        mArrayLayerPhoto.addAll(arrayLayerPhoto)

        mArrayPhoto.clear()
        mArrayCalculateBitmap.clear()

        val size2 = arrayLayerPhoto.size
        if (size2 > 0) {
            for (i in 0 until size2) {
                val oldBitmapLayer = arrayLayerPhoto[i]!!.bmLayer

                // Masks are stretched to the full target size, so mask pixels line up with view
                // coordinates for the hit test and the composite.
                mArrayLayerPhoto[i]!!.bmLayer = if (oldBitmapLayer == null) null else Bitmap.createScaledBitmap(oldBitmapLayer, mWidthBitmapFrame.toInt(), mHeightBitmapFrame.toInt(), false)
                // Corners scale by the width ratio alone; with 0.5, (200, 400) becomes (100, 200).
                // They match the stretched masks only when width and height keep the frame's
                // aspect.
                mArrayLayerPhoto[i]!!.pointStart = Point((mArrayLayerPhoto[i]!!.pointStart!!.x * mScaleBitmap).toInt(),(mArrayLayerPhoto[i]!!.pointStart!!.y * mScaleBitmap).toInt())
                mArrayLayerPhoto[i]!!.pointEnd = Point((mArrayLayerPhoto[i]!!.pointEnd!!.x * mScaleBitmap).toInt(),(mArrayLayerPhoto[i]!!.pointEnd!!.y * mScaleBitmap).toInt())
                // Every slot starts empty, with no cached composite and an add button at scale 1.
                mArrayPhoto.add(null)
                mArrayCanScaleBtnAdd.add(false)
                mArrayScaleAddValue.add(1f)

                mArrayCalculateBitmap.add(null)
            }
        }

        mArrayMatrixOfPhoto.clear()
        mArrayCanManipulation.clear()
        val size3 = mArrayLayerPhoto.size
        if (size3 > 0) {
            for (i in 0 until size3) {
                // Each slot gets an identity matrix until setPhotoWithPosition places a photo.
                val m = Matrix()
                m.setTranslate(0f, 0f)
                mArrayMatrixOfPhoto.add(m)

                mArrayCanManipulation.add(false)
            }
        }

        requestLayout()
    }

    /**
     * Puts a photo into a slot and resets its matrix so the photo covers the slot's rectangle,
     * centred, with the overflow cropped by the mask. Example: a 300 by 200 slot and a 600 by 800
     * photo give scale 0.5, a 300 by 400 image, and a top edge 100 above the slot. An 800 by 200
     * photo first gets 0.375, whose height 75 is too short, so it switches to 1 and sits 250 left
     * of the slot.
     */
    fun setPhotoWithPosition(bmPhoto: Bitmap, position: Int) {
        mArrayPhoto[position] = bmPhoto

        val layerPointStart = mArrayLayerPhoto[position]!!.pointStart
        val layerPointEnd = mArrayLayerPhoto[position]!!.pointEnd

        val left = layerPointStart!!.x.toFloat()
        val top = layerPointStart.y.toFloat()
        val right = layerPointEnd!!.x.toFloat()
        val bottom = layerPointEnd.y.toFloat()

        val widthLayer = right - left
        val heightLayer = bottom - top

        val photoWidth = bmPhoto.width
        val photoHeight = bmPhoto.height

        // Fit the width first; if that leaves the height at or below the slot's, fit the height
        // instead, which then makes the width overflow.
        var percentScale = widthLayer / photoWidth
        if (photoHeight * percentScale <= heightLayer) {
            percentScale = heightLayer / photoHeight
        }

        val posXPhotoLayout = left + (widthLayer - photoWidth * percentScale) / 2
        val posYPhotoLayout = top + (heightLayer - photoHeight * percentScale) / 2

        // postScale pivots on the translated corner, so the photo's top-left stays at that point
        // while it scales.
        mArrayMatrixOfPhoto[position].setTranslate(posXPhotoLayout, posYPhotoLayout)
        mArrayMatrixOfPhoto[position].postScale(percentScale, percentScale, posXPhotoLayout, posYPhotoLayout)

        invalidate()
    }

    /**
     * Swaps the slot's bitmap but keeps its matrix, so the new image takes the old one's position,
     * angle and scale; it lines up with the old one only when both bitmaps have the same size.
     */
    fun setPhotoFilterWithPosition(bmFilter: Bitmap, position: Int) {
        mArrayPhoto[position] = bmFilter
        invalidate()
    }

    /**
     * Reads a matrix as [translateX, translateY, scale, angle in degrees]. For uniform scale s and
     * rotation θ, value 0 is s·cosθ and value 3 is s·sinθ, so their length gives s, and atan2 of
     * value 1 (−s·sinθ) over value 0 gives −θ, negated back. Example: scale 2 turned 90° gives
     * values 0, −2, 2, so scale 2 and angle 90.
     */
    private fun calculatorScaleAndAngle(matrixP: Matrix): FloatArray {
        val array = FloatArray(4)
        val matrixValues = FloatArray(9)
        matrixP.getValues(matrixValues)

        val matrixX = matrixValues[2]
        val matrixY = matrixValues[5]
        array[0] = matrixX
        array[1] = matrixY

        val scaleX = matrixValues[0]
        val scaleY = matrixValues[3]
        val scale = sqrt(scaleX * scaleX + scaleY * scaleY)
        array[2] = scale

        var matrixValue = atan2(matrixValues[1].toDouble(), scaleX.toDouble())
        // Rounded to whole degrees.
        matrixValue = (matrixValue * (180 / Math.PI)).roundToInt().toDouble()
        array[3] = -1 * matrixValue.toFloat()

        return array
    }

    /**
     * Clears the selection and stops every button's press animation; the flags are rebuilt from
     * the slot count, one false entry per slot.
     */
    fun resetAllCanManipulation() {
        mArrayCanManipulation.clear()

        val size = mArrayLayerPhoto.size
        if (size > 0) {
            for (i in 0 until size) {
                mArrayCanManipulation.add(false)
            }
        }

        mCurrentPosPhotoCanManipulation = -1

        resetScaleFilter()
        resetScaleChangePhoto()

        resetScaleAdd()
        invalidate()
    }

    /**
     * Hides every add button from then on; nothing in this class sets the flag back.
     */
    fun goneBtnAdd() {
        mShowBtnAdd = false
        invalidate()
    }

    /**
     * Stops and resets every slot's add-button animation.
     */
    fun resetScaleAdd() {
        val sizeAdd = mArrayCanScaleBtnAdd.size
        if (sizeAdd > 0) {
            var i = 0
            while (true) {
                mArrayCanScaleBtnAdd[i] = false
                mArrayScaleAddValue[i] = 1f
                i++

                if (i >= sizeAdd) break
            }
        }
    }

    fun resetScaleFilter() {
        mCanScaleBtnFilter = false
        mScaleFilterValue = 1f
    }

    fun resetScaleChangePhoto() {
        mCanScaleBtnChangePhoto = false
        mScaleChangePhotoValue = 1f
    }

    /**
     * Draws in three passes: slot contents, then the frames over them, then the selected slot's
     * buttons and outline on top. Each press animation shrinks its button by 0.04 of its size per
     * frame while its flag is set and invalidates to get the next frame, then snaps back to 1 once
     * it drops below 0.8.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mArrayLayerPhoto.isNotEmpty() && mArrayPhoto.isNotEmpty()) {
            val size = mArrayPhoto.size
            if (size > 0) {
                var i = 0
                while (true) {
                    if (mArrayPhoto[i] == null) {
                        if (mShowBtnAdd) {
                            val layerPointStart = mArrayLayerPhoto[i]!!.pointStart
                            val layerPointEnd = mArrayLayerPhoto[i]!!.pointEnd

                            // mBmAdd must be non-null while add buttons show.
                            val bmAdd = mBmAdd!!
                            val srcBmWidth = bmAdd.width
                            val srcBmHeight = bmAdd.height

                            val layerWidth = layerPointEnd!!.x.toFloat() - layerPointStart!!.x
                            val layerHeight = layerPointEnd.y.toFloat() - layerPointStart.y

                            // Centres the icon in the slot: a 300-wide slot at x 100 puts the
                            // 120-pixel icon at 100 + 90 = 190.
                            val posX = layerPointStart.x + (layerWidth - srcBmWidth) / 2
                            val posY = layerPointStart.y + (layerHeight - srcBmHeight) / 2

                            val addBitmap = mBmAdd
                            if (addBitmap != null) {
                                mAddMatrix.setTranslate(
                                    posX,
                                    posY
                                )
                                // Scales about the icon's centre so it shrinks in place.
                                mAddMatrix.postScale(
                                    mArrayScaleAddValue[i],
                                    mArrayScaleAddValue[i],
                                    posX + srcBmWidth / 2f,
                                    posY + srcBmHeight / 2f
                                )
                                canvas?.drawBitmap(addBitmap, mAddMatrix, mPaintDefault)

                                if (mArrayCanScaleBtnAdd[i]) {
                                    if (mArrayScaleAddValue[i] < 0.8f) {
                                        mArrayCanScaleBtnAdd[i] = false
                                        mArrayScaleAddValue[i] = 1f
                                    } else {
                                        mArrayScaleAddValue[i] = mArrayScaleAddValue[i] - .04f
                                    }
                                    invalidate()
                                }
                            }
                        }
                    } else {
                        // A new photo has no composite yet, so it is masked once; after that only
                        // the selected slot is recomposed each frame, because only its matrix can
                        // change, and the others draw their cached composite.
                        if (mArrayCalculateBitmap[i] == null) {
                            drawPhotoWithLayer(
                                canvas,
                                mArrayLayerPhoto[i]!!.bmLayer!!,
                                mArrayPhoto[i]!!,
                                mArrayMatrixOfPhoto[i],
                                i
                            )
                        } else {
                            if (mArrayCanManipulation[i]) {
                                drawPhotoWithLayer(
                                    canvas,
                                    mArrayLayerPhoto[i]!!.bmLayer!!,
                                    mArrayPhoto[i]!!,
                                    mArrayMatrixOfPhoto[i],
                                    i
                                )
                            } else {
                                if (mArrayCalculateBitmap[i] != null) {
                                    canvas?.drawBitmap(mArrayCalculateBitmap[i]!!, mMatrixOrigin, mPaintDefault)
                                }
                            }
                        }
                    }

                    i++
                    if (i >= size) {
                        break
                    }
                }
            }
        }

        // Frames come after the photos so they cover the slot edges.
        val sizeFrame = mArrayBmFrame.size
        if (sizeFrame > 0) {
            var i = 0
            while (true) {
                val bm = mArrayBmFrame[i]
                if (bm != null) {
                    canvas?.drawBitmap(bm, 0f, 0f, mPaintDefault)
                }

                i++
                if (i >= sizeFrame) {
                    break
                }
            }
        }

        // The buttons and outline show only once the selected slot has a composite, so an empty
        // selected slot gets neither.
        if (mCurrentPosPhotoCanManipulation != -1) {
            val currentPhoto = mArrayCalculateBitmap[mCurrentPosPhotoCanManipulation]
            if (currentPhoto != null) {
                val pointStart = mArrayLayerPhoto[mCurrentPosPhotoCanManipulation]!!.pointStart
                val pointEnd = mArrayLayerPhoto[mCurrentPosPhotoCanManipulation]!!.pointEnd

                // mBmFilter must be non-null here: its width is read before the check below, and
                // that width also places the change-photo button.
                val srcBmWidth = mBmFilter!!.width

                val blurX = pointStart!!.x.toFloat()
                val blurY = pointStart.y.toFloat()
                val endX = pointEnd!!.x.toFloat()
                val endY = pointEnd.y.toFloat()

                if (mBmFilter != null) {
                    // Top-right of the slot, inset by mPadding1 on both sides; the pivot's y uses
                    // half the width, so the centre is exact for a square icon.
                    mFilterMatrix.setTranslate(
                        endX - srcBmWidth - mPadding1,
                        blurY + mPadding1
                    )
                    mFilterMatrix.postScale(
                        mScaleFilterValue,
                        mScaleFilterValue,
                        endX - srcBmWidth / 2f - mPadding1,
                        blurY + mPadding1 + srcBmWidth / 2f
                    )
                    canvas?.drawBitmap(mBmFilter!!, mFilterMatrix, mPaintDefault)

                    if (mCanScaleBtnFilter) {
                        if (mScaleFilterValue < 0.8f) {
                            mCanScaleBtnFilter = false
                            mScaleFilterValue = 1f
                        } else {
                            mScaleFilterValue = mScaleFilterValue - .04f
                        }
                        invalidate()
                    }
                }

                if (mBmChangePhoto != null) {
                    // Two icon widths plus both paddings left of the slot's right edge: with right
                    // edge 500 and a 60-pixel icon, x is 500 - 120 - 75 = 305, leaving a 50-pixel
                    // gap to the filter icon at 415.
                    mChangePhotoMatrix.setTranslate(
                        endX - srcBmWidth * 2 - mPadding1 - mPadding2,
                        blurY + mPadding1
                    )
                    mChangePhotoMatrix.postScale(
                        mScaleChangePhotoValue,
                        mScaleChangePhotoValue,
                        endX - srcBmWidth * 2 - mPadding1 - mPadding2 + srcBmWidth / 2f,
                        blurY + mPadding1 + srcBmWidth / 2f
                    )
                    canvas?.drawBitmap(
                        mBmChangePhoto!!,
                        mChangePhotoMatrix,
                        mPaintDefault
                    )

                    if (mCanScaleBtnChangePhoto) {
                        if (mScaleChangePhotoValue < 0.8f) {
                            mCanScaleBtnChangePhoto = false
                            mScaleChangePhotoValue = 1f
                        } else {
                            mScaleChangePhotoValue = mScaleChangePhotoValue - .04f
                        }
                        invalidate()
                    }
                }

                // Outline of the slot rectangle with the gradient stroke.
                val rectF = RectF(blurX, blurY, endX, endY)

                canvas!!.drawRect(rectF, mStrokeRec)
            }
        }
    }

    /**
     * Masks a photo to its slot: draws it with its matrix into a new ARGB bitmap the size of the
     * mask, then draws the mask with DST_IN, which keeps each photo pixel scaled by the mask's
     * alpha there, so only the mask's opaque area survives. The result replaces the slot's cache
     * and is drawn at the origin; a new bitmap is allocated on every call.
     */
    private fun drawPhotoWithLayer(
        canvas: Canvas?,
        bmLayer: Bitmap,
        bmPhoto: Bitmap,
        matrixDraw: Matrix,
        currentPos: Int,
    ) {
        val newBitmap = Bitmap.createBitmap(bmLayer.width, bmLayer.height, Bitmap.Config.ARGB_8888)
        val tempCanvas = Canvas(newBitmap)
        mPaintCutImage.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        tempCanvas.drawBitmap(bmPhoto, matrixDraw, mPaintDefault) // => Photo chup
        tempCanvas.drawBitmap(bmLayer, mMatrixOrigin, mPaintCutImage) // => khung
        // Cleared so the paint carries no mode into later draws.
        mPaintCutImage.xfermode = null

        mArrayCalculateBitmap[currentPos] = newBitmap
        canvas!!.drawBitmap(newBitmap, mMatrixOrigin, mPaintDefault)
    }

    /**
     * Hit-tests the masks from the last slot to the first, so a later slot wins where masks
     * overlap; a slot is hit only where its mask pixel is exactly opaque white. A hit on another
     * slot clears everything and selects it, a hit on the selected slot keeps its state, and both
     * return true; no hit leaves the selection alone and returns false.
     */
    private fun checkDragPhotoOrClickButton(event: MotionEvent): Boolean {
        val pixelX = event.x.toInt()
        val pixelY = event.y.toInt()

        var pos = mArrayLayerPhoto.size - 1
        while (pos >= 0) {
            Log.e("TAG", "checkDragPhotoOrClickButton pos =  $pos")
            val layerMap: Bitmap = mArrayLayerPhoto[pos]!!.bmLayer!!

            // getPixel throws when the point is outside the mask, so the touch must land within
            // the target width and height.
            if (layerMap.getPixel(pixelX, pixelY) == Color.WHITE) {
                Log.e("TAG", "checkDragPhotoOrClickButton pos =  $pos == Color.WHITE")

                if (mCurrentPosPhotoCanManipulation != pos) {
                    resetAllCanManipulation()

                    mArrayCanManipulation[pos] = true
                    mCurrentPosPhotoCanManipulation = pos
                }
                return true
            } else {
                Log.e("TAG", "checkDragPhotoOrClickButton pos =  $pos # Color.WHITE")
            }
            pos--
        }
        return false
    }

    /**
     * Tests a tap against the selected slot's two buttons, with boxes grown by mPaddingClick.
     * Example: right edge 500, top 100 and a 60 by 60 icon give the filter box x 405 to 485 and
     * the change box x 295 to 375, both y 115 to 195. A hit starts that button's shrink animation
     * and returns true; the action runs 200 ms later.
     */
    private fun checkBtnFilterOrChange(event: MotionEvent): Boolean {
        val pixelX = event.x.toInt()
        val pixelY = event.y.toInt()

        val pointStart = mArrayLayerPhoto[mCurrentPosPhotoCanManipulation]!!.pointStart
        val pointEnd = mArrayLayerPhoto[mCurrentPosPhotoCanManipulation]!!.pointEnd

        // Both boxes are sized from the filter icon, so the change icon is taken to match it.
        val srcBmWidth = mBmFilter!!.width
        val srcBmHeight = mBmFilter!!.height

        val blurY = pointStart!!.y.toFloat()
        val endX = pointEnd!!.x.toFloat()

        val left3 = endX - srcBmWidth - mPadding1 - mPaddingClick
        val right3 = endX - mPadding1 + mPaddingClick
        val left4 = endX - srcBmWidth * 2 - mPadding1 - mPadding2 - mPaddingClick
        val right4 = endX - srcBmWidth - mPadding1 - mPadding2 + mPaddingClick

        val bottom1 = blurY + srcBmHeight + mPadding1
        val top1 = blurY + mPadding1

        // The change box is tested only when x misses the filter box.
        if (pixelX >= left3 && pixelX <= right3) {
            if ((pixelY.toFloat() >= top1 - mPaddingClick) && (pixelY.toFloat() <= bottom1 + mPaddingClick)) {
                mCanScaleBtnFilter = true
                invalidate()
                val handler = Handler()
                // The callback runs 200 ms later, which gives the shrink animation time to play
                // its frames before the activity takes over; it keeps the slot tapped now.
                val position = mCurrentPosPhotoCanManipulation
                handler.postDelayed(
                    { mStoryMainActivity.clickFilter(mArrayPhoto[position]!!, position) },
                    200
                )
                return true
            }
        } else if (pixelX >= left4 && pixelX <= right4) {
            if ((pixelY.toFloat() >= top1 - mPaddingClick) && (pixelY.toFloat() <= bottom1 + mPaddingClick)) {
                // Same as the filter branch, but it reopens the photo picker for this slot.
                mCanScaleBtnChangePhoto = true
                invalidate()
                val handler = Handler()
                val position = mCurrentPosPhotoCanManipulation
                handler.postDelayed({ changePhotoWithPosition(position) }, 200)
                return true
            }
        }

        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setStoryViewTouch(view: View, onDown: () -> Unit) {
        view.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // Runs first so a tap on another slot moves the selection before the button
                    // checks below look at it.
                    val checkDragPhoto = checkDragPhotoOrClickButton(event)
                    var checkFilterOrChange = false

                    if (mCurrentPosPhotoCanManipulation != -1) {
                        // A tap on an empty slot is a tap on its add button, so the photo picker
                        // opens for that slot.
                        if (mArrayPhoto[mCurrentPosPhotoCanManipulation] == null) {
                            // => Add photo
                            mArrayCanScaleBtnAdd[mCurrentPosPhotoCanManipulation] = true
                            invalidate()
                            val handler = Handler()
                            val position = mCurrentPosPhotoCanManipulation
                            // The picker opens only if this tap itself hit a slot; a tap elsewhere
                            // still sets the flag, but the reset just below clears it.
                            if (checkDragPhoto) handler.postDelayed({ changePhotoWithPosition(position) }, 200)
                        } else {
                            // => Filter or Change Photo
                            checkFilterOrChange = checkBtnFilterOrChange(event)
                        }
                    }

                    // A tap on nothing clears the selection; a button tap keeps it even when
                    // outside every mask.
                    if (!checkDragPhoto && !checkFilterOrChange) {
                        resetAllCanManipulation()
                    }

                    onDown()
                    // Runs for every tap, so even a button tap sets up a drag.
                    onActionDown(event)
                }

                // Leaves the mode as is; the next ACTION_DOWN replaces it.
                MotionEvent.ACTION_UP -> {
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    // Lifting either finger ends the gesture: moves are ignored until the next
                    // ACTION_DOWN, so the remaining finger does not resume dragging.
                    modeView = NONE
                    mLastEvent = null
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    actionPointerDown(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    onActionMove(event)
                    invalidate()
                }

                else -> return@setOnTouchListener false
            }
            // Actions not listed, such as ACTION_CANCEL, return false above; the listed ones are
            // consumed.
            return@setOnTouchListener true
        }
    }

    /**
     * Starts a pinch: only when StoryZoomImageUtil.spacing returns more than 10 does it snapshot
     * the selected matrix, set the pivot and switch to ZOOM; otherwise the mode stays as
     * ACTION_DOWN left it. The pointer positions and rotation baseline are recorded either way.
     */
    private fun actionPointerDown(event: MotionEvent) {
        // A pressed event went to new pointers
        try {
            oldDist = StoryZoomImageUtil.spacing(event)
            if (oldDist > 10f) {
                if (mCurrentPosPhotoCanManipulation != -1) {
                    dummyMatrix.set(mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation])
                }
                StoryZoomImageUtil.midPoint(midPoint, event)
                modeView = ZOOM
            }
        } catch (e: Exception) {
            // A failure in the helpers is only printed; the recording below still runs.
            print(e)
        }
        mLastEvent = FloatArray(4)
        // Index 1 exists because this runs when a second pointer goes down.
        mLastEvent!![0] = event.getX(0)
        mLastEvent!![1] = event.getX(1)
        mLastEvent!![2] = event.getY(0)
        mLastEvent!![3] = event.getY(1)
        mDeviantRotate = StoryZoomImageUtil.rotation(event)
    }

    /**
     * Treats the event as relative to rectF's top-left: adding the offset and testing against
     * rectF is the same as 0 ≤ x < width and 0 ≤ y < height. Example: rectF (100, 200, 400, 600)
     * and a touch at (50, 50) test (150, 250), which is inside; right and bottom edges are
     * excluded.
     */
    fun isMotionEventInsideView(event: MotionEvent): Boolean {
        if (rectF == null) {
            return true
        }

        val x = event.x.toInt()
        val y = event.y.toInt()

        return Rect(rectF.left, rectF.top, rectF.right, rectF.bottom)
            .contains(x + rectF.left, y + rectF.top)
    }

    /**
     * Both modes rebuild the selected matrix from its snapshot on each move, so the result depends
     * only on where the fingers are now relative to the gesture start. Example: a drag from x 100
     * to 160 leaves the photo 60 pixels right of where it was at ACTION_DOWN, however many moves
     * came between.
     */
    private fun onActionMove(event: MotionEvent) {
        val xTouchMove = event.x
        val yTouchMove = event.y

        val xMove = xTouchMove - mTouchStartX
        val yMove = yTouchMove - mTouchStartY

        if (modeView == DRAG) {
            if (mCurrentPosPhotoCanManipulation != -1) {
                mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation].set(dummyMatrix)
                mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation].postTranslate(xMove, yMove)
            }
        }

        if (modeView == ZOOM) {
            val newDist = StoryZoomImageUtil.spacing(event)
            if (newDist > 10f) {
                if (mCurrentPosPhotoCanManipulation != -1) {
                    val matrix1 = mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation]
                    matrix1.set(dummyMatrix)

                    // Example: fingers that started 200 apart and are now 300 apart give 1.5; a
                    // ratio of 0.05 is clamped to 0.1.
                    var scale = newDist / oldDist

                    if (scale < LIMIT_ZOOM_OUT) {
                        scale = LIMIT_ZOOM_OUT
                    }

                    mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation].postScale(
                        scale,
                        scale,
                        midPoint.x,
                        midPoint.y
                    )
                }
            }

            // Rotation is applied after the scale, about the photo's centre mapped through the
            // scaled matrix; a slot without a photo skips the turn and ends the move.
            if (mLastEvent != null && event.pointerCount >= 2) {
                if (mCurrentPosPhotoCanManipulation != -1) {
                    mNewRotate = StoryZoomImageUtil.rotation(event)
                    val r = mNewRotate - mDeviantRotate

                    // The photo turns about its own centre, wherever the matrix has put it.
                    val photo = mArrayPhoto[mCurrentPosPhotoCanManipulation] ?: return
                    val matrixValues = floatArrayOf(photo.width / 2f, photo.height / 2f)
                    mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation].mapPoints(matrixValues)
                    val centerPointX = matrixValues[0]
                    val centerPointY = matrixValues[1]

                    mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation].postRotate(r, centerPointX, centerPointY)
                    mRotateOld = r
                }
            }
        }
    }

    /**
     * Touch position at ACTION_DOWN; drag offsets are measured from here.
     */
    private var mTouchStartX = 0f
    private var mTouchStartY = 0f

    /**
     * Optional listener told about each ACTION_DOWN before the drag starts.
     */
    private var onDrawOverlayListener: OnDrawOverlayListener? = null

    /**
     * Notifies the listener, records the start point and snapshots the selected slot's matrix,
     * then enters DRAG even when no slot is selected, in which case moves change nothing.
     */
    private fun onActionDown(event: MotionEvent) {
        if (onDrawOverlayListener != null) {
            onDrawOverlayListener!!.onTouchDown()
        }

        mTouchStartX = event.x
        mTouchStartY = event.y
        if (mCurrentPosPhotoCanManipulation != -1) {
            dummyMatrix.set(mArrayMatrixOfPhoto[mCurrentPosPhotoCanManipulation])
        }
        modeView = DRAG
    }

    /**
     * Asks the activity to pick a photo for the slot at this index.
     */
    private fun changePhotoWithPosition(position: Int) {
        mStoryMainActivity.choosePhoto(position)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnDrawListener(callback: OnDrawOverlayListener) {
        onDrawOverlayListener = callback
    }

    interface OnDrawOverlayListener {
        fun onTouchDown()
    }

    private fun onActionUp(event: MotionEvent?) {
        // Nothing have to be implemented here
    }
}
