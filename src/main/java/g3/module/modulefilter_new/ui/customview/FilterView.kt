/*
 * Draws a photo and blends an overlay bitmap over it, using a Porter-Duff mode and an adjustable
 * alpha, and can export what it shows as a bitmap. Callers give the available size and a
 * width/height ratio. onMeasure then fits the largest box of that ratio into the size, scales the
 * photo to that box once, and rescales any overlay to match. The overlay is kept as a square whose
 * side equals the photo's longer side, centered by matrixFilter so that the excess spills past the
 * shorter edges. setBitmapOrigin must come before setFilterBitmap.
 */
package g3.module.modulefilter_new.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Log
import android.view.View

import g3.module.modulefilter_new.utils.UtilsFilterNew

import kotlin.math.roundToInt

class FilterView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var bitmapOrigin: Bitmap? = null
    private var bitmapFilter: Bitmap? = null
    /**
     * This is width divided by height. While it is 0, onMeasure ignores the stored size and uses
     * the parent's measure specs.
     */
    private var ratio = 0f
    private var matrixOrigin: Matrix? = null
    private var matrixFilter: Matrix? = null
    private var paintDraw: Paint? = null
    private var modeDraw: PorterDuff.Mode? = null
    /**
     * Used directly as the paint alpha on a 0..255 scale, not as a 0..100 progress value.
     */
    private var progressFilter = 77
    private var withView = 0f
    private var heightView = 0f
    /**
     * Set once the photo has been scaled in onMeasure, so later measure passes don't rescale it
     * again. Only setBitmapOrigin clears it.
     */
    private var isReSize = false
    private var newHeight = 0
    private var newWidth = 0

    init {
        matrixOrigin = Matrix()
        matrixFilter = Matrix()
        matrixOrigin?.setTranslate(0F, 0F)
        paintDraw = Paint()
    }

    fun setSizeView(with: Float, height: Float) {
        this.withView = with
        heightView = height
        this.requestLayout()
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    fun setBitmapOrigin(bitmap: Bitmap) {
        isReSize = false
        this.bitmapOrigin = bitmap
        invalidate()
        this.requestLayout()
    }

    // Maps a 0..100 progress value to a 0..255 alpha
    fun setOpacityFilterBitmap(progress: Int) {
        // Integer math truncates the result, so a progress of 50 gives 50*255/100 = 127, and 100
        // gives 255.
        this.progressFilter = progress * 255 / 100
        invalidate()
    }

    /**
     * bitmapOrigin must already be set when a non-null filter is passed, or the !! throws. The
     * filter is sized from the origin as it is now; a later resize in onMeasure rescales it too.
     */
    fun setFilterBitmap(mode: String, bitmap: Bitmap?) {
        modeDraw = UtilsFilterNew.getMode(mode)
        if (bitmap != null) {
            // The filter is scaled to a square covering the longer side of the origin, then centered
            if (bitmapOrigin!!.width > bitmapOrigin!!.height) {
                bitmapFilter = getResizedBitmap(
                    bitmap,
                    bitmapOrigin!!.width,
                    bitmapOrigin!!.width
                )
            } else {
                bitmapFilter = getResizedBitmap(
                    bitmap,
                    bitmapOrigin!!.height,
                    bitmapOrigin!!.height
                )
            }
            // Example: a 800x600 photo gives an 800x800 filter, with tx = 0 and ty = -100. The
            // filter therefore extends 100 px past the top and bottom edges and is clipped there.
            val tx = (bitmapOrigin!!.width - (bitmapFilter?.width ?: 0)) / 2.0F
            val ty = (bitmapOrigin!!.height - (bitmapFilter?.height ?: 0)) / 2.0F
            matrixFilter?.setTranslate(tx, ty)
        } else {
            bitmapFilter = null
        }
        invalidate()
    }

    /**
     * This needs the view to be laid out with a nonzero width and height, because
     * Bitmap.createBitmap rejects zero dimensions.
     */
    fun saveCanvasToBitmap(): Bitmap {

        val bitmap = Bitmap.createBitmap(
            width, height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        // Draw background
        val backgroundDrawable = background
        backgroundDrawable?.draw(canvas) ?: canvas.drawColor(Color.TRANSPARENT)

        // Draw view to canvas, combining layout and content
        draw(canvas)

        return bitmap
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (ratio != 0f) {
            Log.e("onMeasureFilter", "ratio = $ratio")

            newWidth = withView.toInt()
            newHeight = heightView.toInt()

            // Example: an available size of 1080x1500 with ratio 0.75 gives 1080/0.75 = 1440 <
            // 1500, so the box is 1080x1440. With 1080x900 and ratio 1, the box is 900x900.
            if (newWidth / ratio < newHeight) {
                newHeight = (newWidth / ratio).roundToInt()
            } else {
                newWidth = (newHeight * ratio).roundToInt()
            }

            // Both specs are EXACTLY, so the view takes the computed box regardless of what the
            // parent offered.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    newWidth, MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    newHeight,
                    MeasureSpec.EXACTLY
                )
            )

            if (bitmapOrigin != null && !isReSize) {
                // The photo is stretched to exactly the box. If its own aspect differs from the
                // ratio, it is distorted rather than cropped.
                bitmapOrigin = getResizedBitmap(bitmapOrigin, newHeight, newWidth)
                isReSize = true
                // A filter set before this pass was sized for the origin's old size.
                bitmapFilter?.let {
                    val side = maxOf(bitmapOrigin!!.width, bitmapOrigin!!.height)
                    bitmapFilter = getResizedBitmap(it, side, side)
                    matrixFilter?.setTranslate((bitmapOrigin!!.width - side) / 2.0F, (bitmapOrigin!!.height - side) / 2.0F)
                }
                Log.e("onMeasureFilter", "isReSize = $isReSize")
                Log.e("onMeasureFilter", "newWidth = $newWidth")
                Log.e("onMeasureFilter", "newHeight = $newHeight")
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The photo is drawn at the origin with a default paint. The filter is then composited
        // over it, which is why the order of these two draws matters.
        if (bitmapOrigin != null) canvas?.drawBitmap(
            bitmapOrigin!!,
            matrixOrigin!!,
            Paint()
        )
        if (bitmapFilter != null) {
            paintDraw!!.alpha = progressFilter
            // A fresh xfermode is built from modeDraw on every draw, so a mode change only needs
            // invalidate().
            paintDraw!!.xfermode = PorterDuffXfermode(modeDraw)
            canvas?.drawBitmap(
                bitmapFilter!!,
                matrixFilter!!,
                paintDraw!!
            )
        }
    }

    /**
     * A null bitmap, or a target size that isn't positive, returns the input unchanged. Otherwise
     * the bitmap is scaled independently on each axis with bilinear filtering, into a new bitmap.
     */
    private fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm != null && newHeight > 0 && newWidth > 0) {
            val width = bm.width
            val height = bm.height
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix,
                true
            )
        }
        return bm
    }
}
