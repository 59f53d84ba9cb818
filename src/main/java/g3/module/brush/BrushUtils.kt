package g3.module.brush

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The brush screen's engine: it shows the photo under a BrushView and wires the controls to it.
 * onSave gets the finished picture at the photo's own size; onExit ends the screen unsaved.
 */
class BrushUtils(
    private val activity: Activity,
    private val onSave: (Bitmap) -> Unit,
    private val onExit: () -> Unit
) {
    private var bitmap: Bitmap? = null
    private var brushView: BrushView? = null
    private var rlProgress: RelativeLayout? = null

    /**
     * Sets up the screen for the loaded photo. The icon list starts with the plain line brush;
     * Brush and Eraser switch modes (the icon and colour lists show only for Brush); the seek bar
     * sets the size, previewed by viewSize while it moves; Undo, Redo and Save light up when they
     * have something to do.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun testDraw(
        activity: Activity, brushView: BrushView, sbBrush: SeekBar, txtSize: TextView,
        rcIConBrush: RecyclerView, rcColor: RecyclerView, imgShowImageDefault: ImageView,
        txtBrush: TextView, txtEaser: TextView, imgUndo: ImageView, imgRedo: ImageView,
        rlIconBrush: RelativeLayout, rlUndoRedo: RelativeLayout, imgSize: ImageView, viewSize: View,
        imgSave: ImageView, rlDrawView: RelativeLayout, imgView: ImageView, bitmap: Bitmap,
        rlProgress: RelativeLayout, prLoadIcon: ProgressBar
    ) {
        this.bitmap = bitmap
        this.brushView = brushView
        this.rlProgress = rlProgress
        imgView.setImageBitmap(bitmap)
        fitToPhoto(rlDrawView, bitmap)
        rlProgress.visibility = View.GONE

        val density = activity.resources.displayMetrics.density
        val setSize = { progress: Int ->
            val size = (progress + 1) * density
            brushView.brushSize = size
            txtSize.text = (progress + 1).toString()
            viewSize.layoutParams = viewSize.layoutParams.apply {
                width = size.toInt()
                height = size.toInt()
            }
        }
        setSize(sbBrush.progress)
        sbBrush.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = setSize(progress)

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewSize.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewSize.visibility = View.GONE
            }
        })

        val selectMode = { eraser: Boolean ->
            brushView.isEraser = eraser
            txtBrush.isSelected = !eraser
            txtEaser.isSelected = eraser
            rlIconBrush.visibility = if (eraser) View.GONE else View.VISIBLE
            imgSize.setImageResource(if (eraser) R.drawable.brush_ic_eraser else R.drawable.brush_ic_brush)
        }
        selectMode(false)
        txtBrush.setOnClickListener { selectMode(false) }
        txtEaser.setOnClickListener { selectMode(true) }

        val updateButtons = {
            imgUndo.alpha = if (brushView.canUndo()) 1f else 0.4f
            imgRedo.alpha = if (brushView.canRedo()) 1f else 0.4f
            imgSave.isEnabled = brushView.canUndo()
            imgSave.alpha = if (brushView.canUndo()) 1f else 0.4f
        }
        updateButtons()
        brushView.onDrawChanged = { drawing ->
            // Undo and redo stay out of the way while the finger draws.
            rlUndoRedo.visibility = if (drawing) View.INVISIBLE else View.VISIBLE
            updateButtons()
        }
        imgUndo.setOnClickListener { brushView.undo() }
        imgRedo.setOnClickListener { brushView.redo() }

        // Holding the eye shows the photo without the painting.
        imgShowImageDefault.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> brushView.visibility = View.INVISIBLE
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> brushView.visibility = View.VISIBLE
            }
            true
        }

        rcColor.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rcColor.adapter = ItemAdapter(COLORS.size, { view, index ->
            view.setImageDrawable(null)
            view.setBackgroundColor(COLORS[index])
        }) { index -> brushView.brushColor = COLORS[index] }

        val icons = ICONS.map { id -> id?.let { iconBitmap(it) } }
        rcIConBrush.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rcIConBrush.adapter = ItemAdapter(ICONS.size, { view, index ->
            view.setImageResource(ICONS[index] ?: R.drawable.brush_ic_brush)
        }) { index -> brushView.brushIcon = icons[index] }
        prLoadIcon.visibility = View.GONE
    }

    /**
     * Draws the photo and the painting over it at the photo's own size, then hands it to onSave.
     */
    fun saveFile(view: View) {
        val photo = bitmap ?: return
        if (view.width <= 0 || view.height <= 0) return
        rlProgress?.visibility = View.VISIBLE
        val result = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.scale(photo.width.toFloat() / view.width, photo.height.toFloat() / view.height)
        view.draw(canvas)
        onSave(result)
    }

    fun backPress() {
        onExit()
    }

    /**
     * Sizes the drawing area to the photo's shape, as large as its parent allows, once the parent
     * has been laid out.
     */
    private fun fitToPhoto(rlDrawView: RelativeLayout, photo: Bitmap) {
        val parent = rlDrawView.parent as View
        parent.post {
            val ratio = photo.width.toFloat() / photo.height
            var width = parent.width - parent.paddingLeft - parent.paddingRight
            var height = parent.height - parent.paddingTop - parent.paddingBottom
            if (width / ratio < height) height = (width / ratio).toInt() else width = (height * ratio).toInt()
            rlDrawView.layoutParams = rlDrawView.layoutParams.apply {
                this.width = width
                this.height = height
            }
        }
    }

    private fun iconBitmap(drawableId: Int): Bitmap {
        val icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        ContextCompat.getDrawable(activity, drawableId)!!.apply {
            setBounds(0, 0, ICON_SIZE, ICON_SIZE)
            draw(Canvas(icon))
        }
        return icon
    }

    /**
     * A row of square items (icons or colours); the tapped one is marked.
     */
    private class ItemAdapter(
        private val count: Int,
        private val bind: (ImageView, Int) -> Unit,
        private val onPick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var selected = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_brush, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bind(holder.itemView.findViewById(R.id.imgItemBrush), position)
            holder.itemView.isSelected = position == selected
            holder.itemView.setOnClickListener {
                val index = holder.adapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    notifyItemChanged(selected)
                    selected = index
                    notifyItemChanged(index)
                    onPick(index)
                }
            }
        }

        override fun getItemCount() = count
    }

    companion object {
        private const val ICON_SIZE = 64

        /** Brush icons; null is the plain line. */
        private val ICONS = listOf(
            null, R.drawable.brush_icon_circle, R.drawable.brush_icon_star,
            R.drawable.brush_icon_heart, R.drawable.brush_icon_square
        )

        private val COLORS = listOf(
            Color.RED, Color.parseColor("#FF9800"), Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.parseColor("#9C27B0"), Color.MAGENTA, Color.WHITE, Color.BLACK
        )
    }
}
