/*
 * Frames a photo in a box of a chosen aspect ratio and paints the box's background, a colour or a
 * blur of the photo, around it as a border whose width comes from a seek bar. setBorderBitmap must
 * run before borderConfig, because the colour list and its blur entry are built from the photo
 * when borderConfig runs. borderConfig stores the frame, the ZoomImageView and the spinner, wires
 * the controls, and then posts layoutFrame so sizes are read after layout. Ratio picks rerun
 * layoutFrame, slider moves and every layout rerun applyBorder, colour picks swap the frame
 * background, and saveFile draws the frame off screen for the caller.
 */
package g3.module.border.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.module.border.R
import g3.module.border.adapter.RatioReskinAdapter
import g3.module.border.data.entities.Color
import g3.module.border.data.entities.RatioImage
import g3.module.border.ui.customview.ZoomImageView

/**
 * The border tool: the photo sits in a frame of the chosen ratio, and the frame's colour (or a
 * blur of the photo) shows around it as a border whose width the slider sets. "Format" lists the
 * ratios, "Color" the border colours. saveFile renders the frame at the photo's resolution.
 */
class BorderViewReskin(private val activity: Activity) {

    /**
     * Called on each ratio or colour pick, so the host can show an ad.
     */
    var onBorderClickForShowAds: (() -> Unit)? = null

    /**
     * The source photo. While it is null, layoutFrame only hides the spinner, saveFile returns
     * without calling back, and the colour list gets no blur entry.
     */
    private var bitmapBorder: Bitmap? = null
    private var rlImageBorder: RelativeLayout? = null
    private var imgBitmap: ZoomImageView? = null
    private var prLoadData: ProgressBar? = null

    /**
     * Border width as a share of the frame, 0 to MAX_BORDER percent.
     */
    private var borderPercent = DEFAULT_BORDER

    /**
     * Height over width of the frame; 0 follows the photo.
     */
    private var ratio = 0f

    /**
     * Only stores the photo and neither lays out nor redraws, so a photo set after borderConfig
     * shows only on the next ratio pick, and the colour list keeps no blur entry.
     */
    fun setBorderBitmap(bitmap: Bitmap?) {
        bitmapBorder = bitmap
    }

    fun borderConfig(
        rlImageBorder: RelativeLayout,
        imgBitmap: ZoomImageView,
        llFeature: LinearLayout,
        tvFormat: TextView,
        tvColor: TextView,
        rlSeekBar: RelativeLayout,
        sbBorder: SeekBar,
        tvSizeSeekBar: TextView,
        rcCrop: RecyclerView,
        rcColor: RecyclerView,
        prLoadData: ProgressBar
    ) {
        this.rlImageBorder = rlImageBorder
        this.imgBitmap = imgBitmap
        this.prLoadData = prLoadData
        llFeature.visibility = View.VISIBLE
        rlSeekBar.visibility = View.VISIBLE
        prLoadData.visibility = View.VISIBLE

        // The range is 0 to 50. Progress is set before the listener is attached, so setting it
        // here does not call applyBorder.
        sbBorder.max = MAX_BORDER
        sbBorder.progress = borderPercent
        tvSizeSeekBar.text = borderPercent.toString()
        sbBorder.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Fires for every change, not only the user's. Before a photo is placed,
                // applyBorder does nothing and the value waits for layoutFrame to apply it.
                borderPercent = progress
                tvSizeSeekBar.text = progress.toString()
                applyBorder()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        val listRatio = listRatio()
        val ratioAdapter = RatioReskinAdapter(listRatio)
        // Original has zero sizes, so its ratio is 0 and the frame follows the photo's own shape;
        // every other entry gives ratioHeight over ratioWith.
        ratioAdapter.onItemClick = { item, position ->
            ratioAdapter.setItemPlayingPosition(position)
            ratio = if (item.ratioWith > 0f) item.ratioHeight / item.ratioWith else 0f
            onBorderClickForShowAds?.invoke()
            layoutFrame()
        }
        rcCrop.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rcCrop.adapter = ratioAdapter
        // Marks Original, which matches the starting ratio of 0.
        ratioAdapter.setItemPlayingPosition(0)

        val colorAdapter = ColorAdapter(listColor()) { color ->
            onBorderClickForShowAds?.invoke()
            setFrameBackground(color)
        }
        rcColor.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rcColor.adapter = colorAdapter

        tvFormat.setOnClickListener {
            rcCrop.visibility = View.VISIBLE
            rcColor.visibility = View.GONE
            tvFormat.setTextColor(activity.resources.getColor(R.color.color_B97AE7))
            tvColor.setTextColor(activity.resources.getColor(R.color.color_85919B))
        }
        tvColor.setOnClickListener {
            rcCrop.visibility = View.GONE
            rcColor.visibility = View.VISIBLE
            tvFormat.setTextColor(activity.resources.getColor(R.color.color_85919B))
            tvColor.setTextColor(activity.resources.getColor(R.color.color_B97AE7))
        }
        // Starts on the Format tab: the ratio list shows, the colour list is hidden, and Format
        // gets the highlight colour.
        tvFormat.performClick()

        // The frame is white until a colour is picked; the blur entry is never applied by default.
        setFrameBackground(Color(DEFAULT_COLOR, null))
        // The frame's area is known only after layout.
        rlImageBorder.post { layoutFrame() }
    }

    /**
     * Sizes the frame to the chosen ratio inside the area its parent gives, then fits the photo.
     */
    private fun layoutFrame() {
        val frame = rlImageBorder ?: return
        val parent = frame.parent as? View ?: return
        val bitmap = bitmapBorder
        val areaW = parent.width
        val areaH = parent.height
        // With no photo or an unmeasured parent there is nothing to size, so the spinner is hidden
        // and nothing retries.
        if (bitmap == null || areaW <= 0 || areaH <= 0) {
            prLoadData?.visibility = View.GONE
            return
        }
        val r = if (ratio > 0f) ratio else bitmap.height.toFloat() / bitmap.width
        var w = areaW
        // Fits the full width first and shrinks to the height if the frame would be too tall. In a
        // 1000x1200 area with r 1.25, w 1000 gives h 1250; that is over 1200, so h becomes 1200
        // and w becomes 960.
        var h = (w * r).toInt()
        if (h > areaH) {
            h = areaH
            w = (h / r).toInt()
        }
        val params = frame.layoutParams
        params.width = w
        params.height = h
        frame.layoutParams = params
        imgBitmap?.let { view ->
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.setSizeHeight(h, w)
            // The photo fits inside the frame; the border then shrinks it about the centre.
            val scale = Math.min(w.toFloat() / bitmap.width, h.toFloat() / bitmap.height)
            // A 2000x2500 photo in that 960x1200 frame scales by min(0.48, 0.48) to 960x1200.
            // max(1, ...) keeps each side at least one pixel, since createScaledBitmap rejects a
            // zero size.
            val fitted = Bitmap.createScaledBitmap(
                bitmap,
                Math.max(1, (bitmap.width * scale).toInt()),
                Math.max(1, (bitmap.height * scale).toInt()),
                true
            )
            view.setBitmapOrigin(bitmap)
            // The first bitmap a ZoomImageView gets is not centred; give it one to pass that.
            view.setImageBitmap(fitted)
            view.setImageBitmap(fitted)
        }
        frame.requestLayout()
        // Reapplies the stored border width to the newly placed bitmap.
        applyBorder()
        prLoadData?.visibility = View.GONE
    }

    private fun applyBorder() {
        val view = imgBitmap ?: return
        // No bitmap has been placed yet, so there is nothing to scale.
        if (view.drawable == null) {
            return
        }
        view.updateScale(borderPercent)
        view.invalidate()
    }

    private fun setFrameBackground(color: Color) {
        val frame = rlImageBorder ?: return
        // The blur bitmap is checked first, so that entry's colour string is never used. Otherwise
        // the string must be one parseColor accepts, or it throws.
        if (color.bitmapBlur != null) {
            frame.background = BitmapDrawable(activity.resources, color.bitmapBlur)
        } else {
            frame.background = ColorDrawable(android.graphics.Color.parseColor(color.color))
        }
    }

    /**
     * Renders the frame, border and photo at the photo's own scale (at most MAX_SAVE_SIDE pixels
     * on the long side) and hands the bitmap over.
     */
    fun saveFile(onSave: (Bitmap) -> Unit) {
        val frame = rlImageBorder ?: return
        val bitmap = bitmapBorder ?: return
        // An unmeasured frame cannot size the output, so onSave is not called.
        if (frame.width <= 0 || frame.height <= 0) {
            return
        }
        val photoOnScreen = Math.min(frame.width.toFloat() / bitmap.width, frame.height.toFloat() / bitmap.height)
        // photoOnScreen is the same fit scale layoutFrame used, so its inverse brings the photo
        // back to its own pixels. For a 960x1200 frame over a 2000x2500 photo, the scale is about
        // 2.083 and the long side 2500 is over 2048. The scale then drops to about 1.707, giving
        // roughly 1638x2048.
        var scale = 1f / photoOnScreen
        val longSide = Math.max(frame.width, frame.height) * scale
        if (longSide > MAX_SAVE_SIDE) {
            scale *= MAX_SAVE_SIDE / longSide
        }
        val result = Bitmap.createBitmap(
            Math.max(1, (frame.width * scale).toInt()),
            Math.max(1, (frame.height * scale).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        canvas.scale(scale, scale)
        // The frame draws its background, and then its children with the photo, into the scaled
        // canvas.
        frame.draw(canvas)
        onSave(result)
        // The panel closes once its photo is handed over, as its close button does.
        val panel = frame.rootView.findViewById<View>(R.id.rootLibBorderLayoutBorder)?.parent as? View
        (panel?.parent as? ViewGroup)?.removeView(panel)
    }

    private fun listRatio(): ArrayList<RatioImage> {
        val bg = R.drawable.libborder_ratio_bg
        val bgSelect = R.drawable.libborder_ratio_bg_select
        val icon = R.drawable.libborder_ic_ratio
        return arrayListOf(
            RatioImage(0, 0f, 0f, bg, activity.getString(R.string.libborder_ratio_original), icon, bgSelect),
            RatioImage(1, 1f, 1f, bg, "1:1", icon, bgSelect),
            RatioImage(2, 5f, 4f, bg, "4:5", icon, bgSelect),
            RatioImage(3, 4f, 3f, bg, "3:4", icon, bgSelect),
            RatioImage(4, 3f, 2f, bg, "2:3", icon, bgSelect),
            RatioImage(5, 16f, 9f, bg, "9:16", icon, bgSelect),
            RatioImage(6, 4f, 5f, bg, "5:4", icon, bgSelect),
            RatioImage(7, 3f, 4f, bg, "4:3", icon, bgSelect),
            RatioImage(8, 2f, 3f, bg, "3:2", icon, bgSelect),
            RatioImage(9, 9f, 16f, bg, "16:9", icon, bgSelect)
        )
    }

    /**
     * A blur of the photo first (when there is a photo), then plain colours.
     */
    private fun listColor(): ArrayList<Color> {
        val list = ArrayList<Color>()
        // Built from bitmapBorder as it stands when borderConfig runs.
        bitmapBorder?.let { list.add(Color(DEFAULT_COLOR, blur(it))) }
        for (c in COLORS) {
            list.add(Color(c, null))
        }
        return list
    }

    /**
     * A cheap blur: shrunk to a sixteenth and stretched back with filtering.
     */
    private fun blur(bitmap: Bitmap): Bitmap {
        // A 2000x2500 photo shrinks to 125x156 and is stretched back to 2000x2500; the filtering
        // smears the lost detail into a blur.
        val small = Bitmap.createScaledBitmap(
            bitmap, Math.max(1, bitmap.width / 16), Math.max(1, bitmap.height / 16), true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    private class ColorAdapter(
        private val list: ArrayList<Color>,
        private val onClick: (Color) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each swatch is a 36 dp square with a quarter of that, 9 dp, as its end margin.
            val size = (parent.resources.displayMetrics.density * 36).toInt()
            val view = View(parent.context)
            val params = RecyclerView.LayoutParams(size, size)
            params.marginEnd = size / 4
            view.layoutParams = params
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            holder.itemView.background = if (item.bitmapBlur != null) {
                BitmapDrawable(holder.itemView.resources, item.bitmapBlur)
            } else {
                ColorDrawable(android.graphics.Color.parseColor(item.color))
            }
            // The position is read when the swatch is tapped, not when it is bound.
            holder.itemView.setOnClickListener { onClick(list[holder.adapterPosition]) }
        }
    }

    companion object {
        /**
         * The slider's maximum and starting border width, in percent.
         */
        const val MAX_BORDER = 50
        const val DEFAULT_BORDER = 10
        /**
         * The longest side, in pixels, that saveFile lets a saved picture have.
         */
        const val MAX_SAVE_SIDE = 2048f
        const val DEFAULT_COLOR = "#FFFFFF"
        private val COLORS = arrayOf(
            "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
            "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#9E9E9E", "#607D8B"
        )
    }
}
