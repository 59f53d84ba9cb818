/*
 * Draws one bitmap several times at fixed offsets to show a motion pattern chosen by tabMotion.
 * Tab 1 draws a trail to the right, tab 2 a trail on both sides, tab 3 a cross of four copies
 * around the centre, and tab 4 five copies on a pentagon. setBitmapOrigin gives the bitmap and a
 * target box. When setRatio has set a nonzero ratio, onMeasure fits the view to that ratio inside
 * the box and scales the bitmap to the view once. One-finger drags build up in savedMatrixDraw,
 * and onDraw applies it to the canvas before drawing.
 */
package g3.module.motion.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class CustomImageView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Width and height of the box, in pixels, that the measured size must fit inside when a ratio
     * is set.
     */
    private var withView: Int = 0
    private var heightView: Int = 0
    private var bitmapOrigin: Bitmap? = null
    /**
     * Width divided by height. At 0, onMeasure passes the parent's specs through unchanged.
     */
    private var ratio: Float = 0F

    private val listImageBitmap: ArrayList<ImageBitmapDraw> = arrayListOf()

    private val matrixDraw: Matrix = Matrix()
    /**
     * Holds the total drag translation. Nothing resets it, so it persists across tab changes and
     * new bitmaps.
     */
    private val savedMatrixDraw: Matrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var modeView = NONE

    private var spacingValue: Int = 50
    private val mid: PointF = PointF()

    private var oldDist: Float = 1f
    private var d: Float = 0F
    private var newRot: Float = 0F
    private var lastEvent: FloatArray? = null

    companion object {
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2

        const val LIMIT_ZOOM_OUT = 0.1F
    }

    init {
        matrixDraw.setTranslate(0F, 0F);
        // Overrides the initializer's 50, which ran first. This is the radius in pixels used by
        // tabs 3 and 4.
        spacingValue = 300;
    }

    fun setBitmapOrigin(
        bitmap: Bitmap,
        with: Int,
        height: Int
    ) {
        this.withView = with
        this.heightView = height
        this.bitmapOrigin = bitmap
        // Clearing the flag lets the next measure pass, triggered by requestLayout, rescale the
        // new bitmap.
        isResize = false
        requestLayout()
    }

    private var tabMotion: Int = 1;
    fun checkTab(tab: Int) {
        tabMotion = tab
        invalidate()
    }

    private var transX: Int = 0
    private var transY: Int = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The drag offset moves every copy; matrixDraw is set anew for each copy below.
        canvas.concat(savedMatrixDraw)
        if (tabMotion == 1) {
            var i = 0

            // Draws 11 copies at transX = 200, 180 … 0, for example 140 when i = 3. Only the last
            // one, at offset 0, is fully opaque; the rest use alpha 51 of 255.
            while (i <= 10) {
                transX = 200 - i * 20

                if (i == 10) {
                    paint.alpha = 255
                } else {
                    paint.alpha = 51
                }

                val values = FloatArray(9)
                matrix.getValues(values)

                val tranxView = values[Matrix.MTRANS_X]
                val tranyView = values[Matrix.MTRANS_Y]

                matrixDraw.setTranslate(transX.toFloat(), 0F)
                // The shared paint keeps this xfermode afterwards, so once tab 1 has drawn, the
                // other tabs also blend with LIGHTEN.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
                bitmapOrigin?.let {
                    canvas.drawBitmap(
                        it,
                        matrixDraw,
                        paint
                    )
                }
                i++
            }
        } else if (tabMotion == 2) {
            var i = 0
            // For i from 0 to 10 this matches tab 1. For i from 11 to 20 it adds copies at
            // (i-10)*-20, so i = 15 lands at -100, giving a trail from -200 to 200.
            while (i <= 20) {
                if (i >= 0 && i <= 10) {
                    transX = 200 - i * 20
                    if (i == 10) {
                        paint.alpha = 255
                    } else {
                        paint.alpha = 51
                    }

                    matrixDraw.setTranslate(transX.toFloat(), 0F)
                    bitmapOrigin?.let {
                        canvas.drawBitmap(
                            it,
                            matrixDraw,
                            paint
                        )
                    }
                } else {
                    transX = (i - 10) * -20
                    paint.alpha = 51
                    matrixDraw.setTranslate(transX.toFloat(), 0F)
                    bitmapOrigin?.let {
                        canvas.drawBitmap(
                            it,
                            matrixDraw,
                            paint
                        )
                    }
                }
                i++
            }
        } else if (tabMotion == 3) {
            var i = 0
            // Draws a centre copy plus four copies at 0, 90, 180 and 270 degrees. For i = 2: cos
            // 90° × 300 is about 6e-15, which truncates to 0, so the copy sits at (0, 300), below
            // the centre because canvas y grows downward.
            while (i <= 4) {
                if (i == 0) {
                    transX = 0
                    transY = 0
                    paint.alpha = 255
                } else {
                    transX = (spacingValue * cos(Math.toRadians(0.0 + (i - 1) * 90)).toFloat()).toInt()
                    transY =
                        (spacingValue * sin(Math.toRadians(0.0 + (i - 1) * 90)).toFloat()).toInt()
                    paint.alpha = 51
                }

                matrixDraw.setTranslate(transX.toFloat(), transY.toFloat())
                bitmapOrigin?.let {
                    canvas.drawBitmap(
                        it,
                        matrixDraw,
                        paint
                    )
                }

                i++
            }
        } else if (tabMotion == 4) {
            var i = 0
            // Draws a centre copy plus five copies at 18, 90, 162, 234 and 306 degrees. For i = 1:
            // 300·cos18° ≈ 285.3 and 300·sin18° ≈ 92.7, which truncate to (285, 92).
            while (i <= 5) {
                if (i == 0) {
                    transX = 0
                    transY = 0
                    paint.alpha = 255
                } else {
                    transX = (spacingValue * cos(Math.toRadians(18.0 + (i - 1) * 72)).toFloat()).toInt()
                    transY =
                        (spacingValue * sin(Math.toRadians(18.0 + (i - 1) * 72)).toFloat()).toInt()
                    paint.alpha = 51
                }

                matrixDraw.setTranslate(transX.toFloat(), transY.toFloat())
                bitmapOrigin?.let {
                    canvas.drawBitmap(
                        it,
                        matrixDraw,
                        paint
                    )
                }
                i++
            }
        }
    }

    /**
     * Requests no layout, so the ratio takes effect only at the next measure pass.
     */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true on ACTION_DOWN is what brings this view the later MOVE and UP events.
        // Other actions, such as a second pointer or a cancel, return false.
        return when (event!!.action) {
            MotionEvent.ACTION_UP -> {
                onActionUp()
                true
            }
            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
                invalidate()
                true
            }

            else -> {
                false
            }
        }
    }

    private var startX = 0F
    private var startY = 0F

    private fun onActionMove(event: MotionEvent) {
        // Each move uses the distance from the previous event, because startX and startY are reset
        // after it. Pointer moves from 100 to 110 to 125 post translations of 10 and then 15,
        // which add up to the whole drag.
        val distanceX = event.x - startX
        val distanceY = event.y - startY
        try {
            Log.d("AAAAAAAAAAA", "rotate=Move")
            savedMatrixDraw.postTranslate(distanceX, distanceY)
            startX = event.x
            startY = event.y
        } catch (ex: Exception) {
            Log.d("AAAAAAAAAAA", "rotate=$ex")
            ex.printStackTrace()
        }
    }

    private fun onActionDown(event: MotionEvent) {
        startX = event.x
        startY = event.y
    }

    private fun onActionUp() {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio != 0f) {
            var width: Int = withView
            var height: Int = heightView
            // With a 1000×800 box and ratio 1.5, 1000/1.5 = 666.7 is under 800, so the size
            // becomes 1000×667. With ratio 1, 1000 is not under 800, so the width becomes 800.
            if (width / ratio < height) {
                height = (width / ratio).roundToInt()
            } else {
                width = (height * ratio).roundToInt()
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            // Replaces the bitmap with its scaled copy only once per setBitmapOrigin. Later
            // measure passes reuse it, so it is not resampled again.
            if (bitmapOrigin != null && !isResize) {
                bitmapOrigin = getResizedBitmap(bitmapOrigin, height, width)
                isResize = true
            }
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private var isResize: Boolean = false

    /**
     * Scales each axis on its own, so the image stretches when its aspect differs: 2000×1000 to
     * 1000×667 uses 0.5 and 0.667. A null bitmap is returned as it is.
     */
    private fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) return bm
        val width: Int = bm.width
        val height: Int = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }
}
