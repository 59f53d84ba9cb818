package g3.module.cartoonmodule.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * The styled photo over the original: the style bitmap is drawn on the origin with the chosen blend mode
 * and opacity (0..100). The view takes the photo's ratio, as large as the frame given with the bitmaps
 * allows. After each drawing it tells its listener.
 */
class CartoonCustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface CartoonCustomListener {
        fun drawSuccess()
    }

    private var cartoonCustomListener: CartoonCustomListener? = null
    private var bitmapOrigin: Bitmap? = null
    private var bitmapStyle: Bitmap? = null
    private var ratio = 1f
    private var frameWidth = 0
    private var frameHeight = 0
    private val paintOrigin = Paint(Paint.FILTER_BITMAP_FLAG)
    private val paintStyle = Paint(Paint.FILTER_BITMAP_FLAG)
    private var alphaStyle = 255
    private val rectDraw = Rect()

    fun setCartoonCustomListener(listener: CartoonCustomListener) {
        cartoonCustomListener = listener
    }

    /** width / height of the photo. */
    fun setRatio(ratio: Float) {
        if (ratio > 0f) this.ratio = ratio
        requestLayout()
    }

    fun setBitmapOrigin(bitmap: Bitmap, frameWidth: Int, frameHeight: Int) {
        bitmapOrigin = bitmap
        setFrame(frameWidth, frameHeight)
    }

    fun setBitmapStyle(bitmap: Bitmap) {
        bitmapStyle = bitmap
        invalidate()
    }

    fun setBitmapStyle(bitmap: Bitmap, frameWidth: Int, frameHeight: Int) {
        bitmapStyle = bitmap
        setFrame(frameWidth, frameHeight)
    }

    fun setOpacity(opacity: Int) {
        alphaStyle = opacity.coerceIn(0, 100) * 255 / 100
        invalidate()
    }

    fun setPorterDuffXfermode(mode: PorterDuff.Mode) {
        paintStyle.xfermode = PorterDuffXfermode(mode)
        invalidate()
    }

    private fun setFrame(width: Int, height: Int) {
        frameWidth = width
        frameHeight = height
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = if (frameWidth > 0) frameWidth else MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = if (frameHeight > 0) frameHeight else MeasureSpec.getSize(heightMeasureSpec)
        if (maxWidth <= 0 || maxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (maxWidth.toFloat() / maxHeight > ratio) {
            setMeasuredDimension((maxHeight * ratio).toInt(), maxHeight)
        } else {
            setMeasuredDimension(maxWidth, (maxWidth / ratio).toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val origin = bitmapOrigin ?: return
        rectDraw.set(0, 0, width, height)
        canvas.drawBitmap(origin, null, rectDraw, paintOrigin)
        // A layer of its own, so the blend mode mixes the style with the photo only; the blend is laid over
        // the photo at the opacity (the mode would multiply a translucent style's alpha into the picture too).
        val layer = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), alphaStyle)
        canvas.drawBitmap(origin, null, rectDraw, paintOrigin)
        bitmapStyle?.let { canvas.drawBitmap(it, null, rectDraw, paintStyle) }
        canvas.restoreToCount(layer)
        cartoonCustomListener?.drawSuccess()
    }
}
