package g3.module.brush

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * The layer the user paints on, laid over the photo. Strokes are lines of the brush colour, rows
 * of a brush icon tinted with that colour, or eraser strokes that clear what was painted (never
 * the photo below). Every stroke can be undone and redone.
 */
class BrushView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private class Stroke(val size: Float, val color: Int, val icon: Bitmap?, val eraser: Boolean) {
        val path = Path()
        val points = ArrayList<Float>()
    }

    private val strokes = ArrayList<Stroke>()
    private val redoStrokes = ArrayList<Stroke>()
    private var current: Stroke? = null
    private var layer: Bitmap? = null
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    var brushSize = 20f
    var brushColor = Color.RED
    /** The icon stamped along the finger; null paints a plain line. */
    var brushIcon: Bitmap? = null
    var isEraser = false

    /** Told when a stroke starts (true) and when strokes change after it ends or on undo/redo (false). */
    var onDrawChanged: ((drawing: Boolean) -> Unit)? = null

    fun canUndo() = strokes.isNotEmpty()

    fun canRedo() = redoStrokes.isNotEmpty()

    fun undo() {
        if (strokes.isNotEmpty()) {
            redoStrokes.add(strokes.removeAt(strokes.size - 1))
            invalidate()
            onDrawChanged?.invoke(false)
        }
    }

    fun redo() {
        if (redoStrokes.isNotEmpty()) {
            strokes.add(redoStrokes.removeAt(redoStrokes.size - 1))
            invalidate()
            onDrawChanged?.invoke(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val stroke = Stroke(brushSize, brushColor, if (isEraser) null else brushIcon, isEraser)
                stroke.path.moveTo(x, y)
                stroke.points.add(x)
                stroke.points.add(y)
                current = stroke
                strokes.add(stroke)
                redoStrokes.clear()
                onDrawChanged?.invoke(true)
            }
            MotionEvent.ACTION_MOVE -> current?.let { addPoint(it, x, y) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current?.let { addPoint(it, x, y) }
                current = null
                onDrawChanged?.invoke(false)
            }
        }
        invalidate()
        return true
    }

    /**
     * Lines follow every point. Icons are stamped one icon size apart, so a slow finger does not
     * pile them up.
     */
    private fun addPoint(stroke: Stroke, x: Float, y: Float) {
        stroke.path.lineTo(x, y)
        val n = stroke.points.size
        if (stroke.icon == null || hypot(x - stroke.points[n - 2], y - stroke.points[n - 1]) >= stroke.size) {
            stroke.points.add(x)
            stroke.points.add(y)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return
        if (layer?.width != width || layer?.height != height) {
            layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        val bitmap = layer!!
        bitmap.eraseColor(Color.TRANSPARENT)
        val layerCanvas = Canvas(bitmap)
        for (stroke in strokes) {
            drawStroke(layerCanvas, stroke)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    private fun drawStroke(canvas: Canvas, stroke: Stroke) {
        val icon = stroke.icon
        if (icon == null) {
            linePaint.strokeWidth = stroke.size
            linePaint.color = stroke.color
            linePaint.xfermode = if (stroke.eraser) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
            if (stroke.points.size == 2) {
                // A tap leaves a dot.
                linePaint.style = Paint.Style.FILL
                canvas.drawCircle(stroke.points[0], stroke.points[1], stroke.size / 2, linePaint)
                linePaint.style = Paint.Style.STROKE
            } else {
                canvas.drawPath(stroke.path, linePaint)
            }
        } else {
            iconPaint.colorFilter = PorterDuffColorFilter(stroke.color, PorterDuff.Mode.SRC_IN)
            val half = stroke.size / 2
            val rect = RectF()
            var i = 0
            while (i < stroke.points.size) {
                rect.set(stroke.points[i] - half, stroke.points[i + 1] - half, stroke.points[i] + half, stroke.points[i + 1] + half)
                canvas.drawBitmap(icon, null, rect, iconPaint)
                i += 2
            }
        }
    }
}
