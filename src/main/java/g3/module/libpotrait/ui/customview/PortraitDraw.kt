package g3.module.libpotrait.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.min

/**
 * The portrait picture: an outer gradient over the whole area, behind the person either a frame
 * image or an inner gradient in a round spot, and the cut-out person on top. One finger moves the
 * person, two fingers zoom it. [getBitmapResult] draws the same picture at the cut-out's size.
 */
class PortraitDraw @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var person: Bitmap? = null
    private var frame: Bitmap? = null
    private var outerColors = intArrayOf(Color.parseColor("#FFB74D"), Color.parseColor("#E65100"))
    private var outerRotate = 90
    private var innerColors = intArrayOf(Color.parseColor("#FFF3E0"), Color.parseColor("#FFCC80"))
    private var innerRotate = 90

    // The person's move and zoom, as fractions of the picture so that they hold at any size.
    private var moveX = 0f
    private var moveY = 0f
    private var zoom = 1f
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f

    fun setBitmapPerson(bitmap: Bitmap) {
        person = bitmap
        invalidate()
    }

    /** null shows the inner gradient again. */
    fun setFrame(bitmap: Bitmap?) {
        frame = bitmap
        invalidate()
    }

    fun setGradient(
        startOutside: String, endOutside: String, rotateOutside: Int,
        startInner: String, endInner: String, rotateInner: Int
    ) {
        outerColors = intArrayOf(Color.parseColor(startOutside), Color.parseColor(endOutside))
        outerRotate = rotateOutside
        innerColors = intArrayOf(Color.parseColor(startInner), Color.parseColor(endInner))
        innerRotate = rotateInner
        invalidate()
    }

    /**
     * The picture at the cut-out's width (the height follows the view's proportions), or null before
     * the view has a size or a person.
     */
    fun getBitmapResult(): Bitmap? {
        val source = person ?: return null
        if (width <= 0 || height <= 0) return null
        val outWidth = source.width
        val outHeight = (source.width.toLong() * height / width).toInt().coerceAtLeast(1)
        val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        drawPortrait(Canvas(result), outWidth.toFloat(), outHeight.toFloat())
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPortrait(canvas, width.toFloat(), height.toFloat())
    }

    private fun drawPortrait(canvas: Canvas, w: Float, h: Float) {
        paint.shader = gradient(outerColors, outerRotate, 0f, 0f, w, h)
        canvas.drawRect(0f, 0f, w, h, paint)
        paint.shader = null
        val frameBitmap = frame
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, fitCenter(frameBitmap, w, h, 1f, 0f, 0f), paint)
        } else {
            val radius = min(w, h) * 0.4f
            paint.shader = gradient(innerColors, innerRotate, w / 2 - radius, h / 2 - radius, w / 2 + radius, h / 2 + radius)
            canvas.drawCircle(w / 2, h / 2, radius, paint)
            paint.shader = null
        }
        person?.let { canvas.drawBitmap(it, fitCenter(it, w, h, zoom, moveX * w, moveY * h), paint) }
    }

    private fun gradient(colors: IntArray, rotate: Int, l: Float, t: Float, r: Float, b: Float): Shader {
        val box = RectF(l, t, r, b)
        return when (rotate) {
            45 -> LinearGradient(box.left, box.top, box.right, box.bottom, colors[0], colors[1], Shader.TileMode.CLAMP)
            180 -> LinearGradient(0f, box.bottom, 0f, box.top, colors[0], colors[1], Shader.TileMode.CLAMP)
            else -> LinearGradient(0f, box.top, 0f, box.bottom, colors[0], colors[1], Shader.TileMode.CLAMP)
        }
    }

    /** Fits the bitmap inside w x h, centred, then zooms it about its centre and moves it. */
    private fun fitCenter(bitmap: Bitmap, w: Float, h: Float, scale: Float, dx: Float, dy: Float): Matrix {
        val fit = min(w / bitmap.width, h / bitmap.height) * scale
        return Matrix().apply {
            setScale(fit, fit)
            postTranslate((w - bitmap.width * fit) / 2 + dx, (h - bitmap.height * fit) / 2 + dy)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0 || height == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount >= 2) lastSpan = span(event)
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) {
                    val span = span(event)
                    if (lastSpan > 0f) zoom = (zoom * span / lastSpan).coerceIn(0.3f, 4f)
                    lastSpan = span
                } else {
                    moveX += (event.x - lastX) / width
                    moveY += (event.y - lastY) / height
                }
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                lastSpan = 0f
                // The finger that stays takes over the move.
                val stay = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(stay)
                lastY = event.getY(stay)
            }
        }
        return true
    }

    private fun span(event: MotionEvent) =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
}
