package g3.module.g3libfilter.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The photo with one filter image blended over it (its PorterDuff mode, opacity 0..100). The tab
 * says where the filter goes: the whole photo (TAB_FILTER_ALL), the person (TAB_FILTER_PEOPLE,
 * the cut-out's opaque pixels), the background (TAB_FILTER_BACKGROUND), inside the shape mask
 * fitted in the middle (TAB_FILTER_MAP), or where the user brushes (TAB_FILTER_BRUSH).
 * The picture is worked out at the photo's own size; saveBitmapOrigin gives it.
 */
class G3FilterPhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var bitmapOrigin: Bitmap? = null
    private var bitmapPeople: Bitmap? = null
    private var bitmapFilter: Bitmap? = null
    private var bitmapMask: Bitmap? = null
    private var bitmapResult: Bitmap? = null
    private var mode: PorterDuff.Mode = PorterDuff.Mode.OVERLAY
    private var opacity = 100
    private var tab = "TAB_FILTER_ALL"
    private var ratio = 0f
    private var maxWidth = 0f
    private var maxHeight = 0f

    /** Brush strokes in photo coordinates, each with its width. */
    private val paths = ArrayList<Pair<Path, Float>>()
    private var pathDrawing: Path? = null
    private var sizeBrush = 40

    private val paintBitmap = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    fun setBitmapOrigin(origin: Bitmap, people: Bitmap) {
        bitmapOrigin = origin
        bitmapPeople = people
        paths.clear()
        update()
    }

    fun setFilterBitmap(mode: PorterDuff.Mode, filter: Bitmap) {
        this.mode = mode
        bitmapFilter = filter
        update()
    }

    fun setMode(mode: PorterDuff.Mode) {
        this.mode = mode
        update()
    }

    fun setOpacityFilterBitmap(opacity: Int) {
        this.opacity = opacity.coerceIn(0, 100)
        update()
    }

    fun setBitmapMask(mask: Bitmap) {
        bitmapMask = mask
        if (tab == "TAB_FILTER_MAP") update()
    }

    fun setTab(tab: String) {
        this.tab = tab
        update()
    }

    fun setSizeBrush(size: Int) {
        sizeBrush = size
    }

    fun clearPath() {
        paths.clear()
        update()
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        fitSize()
    }

    /** The room the view may take; it keeps the photo's ratio inside it. */
    fun setSizeView(width: Float, height: Float) {
        maxWidth = width
        maxHeight = height
        fitSize()
    }

    /** The filtered photo at the photo's size (the photo itself when no filter has come yet). */
    fun saveBitmapOrigin(): Bitmap {
        return render() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    private fun fitSize() {
        if (ratio <= 0f || maxWidth <= 0f || maxHeight <= 0f) return
        val params = layoutParams ?: return
        if (maxWidth / maxHeight > ratio) {
            params.height = maxHeight.toInt()
            params.width = (maxHeight * ratio).toInt()
        } else {
            params.width = maxWidth.toInt()
            params.height = (maxWidth / ratio).toInt()
        }
        layoutParams = params
    }

    private fun update() {
        bitmapResult = render()
        invalidate()
    }

    private fun render(): Bitmap? {
        val origin = bitmapOrigin ?: return null
        val filter = bitmapFilter ?: return origin.copy(Bitmap.Config.ARGB_8888, true)
        val result = origin.copy(Bitmap.Config.ARGB_8888, true)
        val full = Rect(0, 0, result.width, result.height)
        val layer = filtered(origin, filter, mode, opacity)
        val canvasLayer = Canvas(layer)
        // Keep the filtered pixels only where the tab puts the filter.
        val keep = Paint(paintBitmap)
        when (tab) {
            "TAB_FILTER_PEOPLE", "TAB_FILTER_BACKGROUND" -> bitmapPeople?.let {
                keep.xfermode = PorterDuffXfermode(if (tab == "TAB_FILTER_PEOPLE") PorterDuff.Mode.DST_IN else PorterDuff.Mode.DST_OUT)
                canvasLayer.drawBitmap(it, null, full, keep)
            }
            "TAB_FILTER_MAP" -> {
                val mask = bitmapMask ?: return result
                val shape = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_8888)
                val scale = minOf(result.width * 1f / mask.width, result.height * 1f / mask.height)
                val left = (result.width - mask.width * scale) / 2
                val top = (result.height - mask.height * scale) / 2
                Canvas(shape).drawBitmap(mask, null, RectF(left, top, left + mask.width * scale, top + mask.height * scale), paintBitmap)
                keep.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                canvasLayer.drawBitmap(shape, 0f, 0f, keep)
            }
            "TAB_FILTER_BRUSH" -> {
                val brush = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_8888)
                val canvasBrush = Canvas(brush)
                val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                }
                for ((path, width) in paths) {
                    stroke.strokeWidth = width
                    canvasBrush.drawPath(path, stroke)
                }
                keep.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                canvasLayer.drawBitmap(brush, 0f, 0f, keep)
            }
        }
        Canvas(result).drawBitmap(layer, 0f, 0f, paintBitmap)
        return result
    }

    companion object {
        /**
         * The photo with the filter image stretched over it, blended by the mode at opacity
         * 0..100. Where a mode lowers the alpha (MULTIPLY), the photo shows through.
         */
        @JvmStatic
        fun filtered(origin: Bitmap, filter: Bitmap, mode: PorterDuff.Mode, opacity: Int): Bitmap {
            val full = Rect(0, 0, origin.width, origin.height)
            // A decoded JPEG is marked opaque; the layer must keep the alpha the blend gives.
            val layer = origin.copy(Bitmap.Config.ARGB_8888, true)
            layer.setHasAlpha(true)
            Canvas(layer).drawBitmap(filter, null, full, Paint(Paint.FILTER_BITMAP_FLAG).apply {
                xfermode = PorterDuffXfermode(mode)
                alpha = opacity.coerceIn(0, 100) * 255 / 100
            })
            return layer
        }
    }

    /** From view to photo coordinates. */
    private fun toPhoto(): Matrix? {
        val origin = bitmapOrigin ?: return null
        if (width == 0 || height == 0) return null
        return Matrix().apply { setScale(origin.width * 1f / width, origin.height * 1f / height) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (tab != "TAB_FILTER_BRUSH") return false
        val matrix = toPhoto() ?: return false
        val point = floatArrayOf(event.x, event.y)
        matrix.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path().apply { moveTo(point[0], point[1]) }
                pathDrawing = path
                paths.add(Pair(path, matrix.mapRadius(sizeBrush.toFloat())))
            }
            MotionEvent.ACTION_MOVE -> pathDrawing?.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pathDrawing?.lineTo(point[0], point[1])
                pathDrawing = null
            }
        }
        update()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val result = bitmapResult ?: return
        canvas.drawBitmap(result, null, Rect(0, 0, width, height), paintBitmap)
    }
}
