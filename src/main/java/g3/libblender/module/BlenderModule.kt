package g3.libblender.module

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.libblender.R
import g3.libblender.adapter.ShapeBlenderAdapter
import g3.libblender.customview.ShapeViewBlender
import lib.mylibutils.UtilLibKotlin

/**
 * Drives the blender screen: the shape list that cuts the photo above to show the photo below,
 * and the save that hands the blended image back to the caller.
 */
open class BlenderModule(private val activity: Activity) {

    private var onShapeBlenderListener: OnShapeBlenderListener? = null
    private lateinit var customPhoto: ShapeViewBlender
    private lateinit var pbLoading: ProgressBar
    private var bitmapBelow: Bitmap? = null

    fun setOnShapeBlenderListener(listener: OnShapeBlenderListener) {
        onShapeBlenderListener = listener
    }

    /**
     * Called once both photos are loaded and centre-cropped. Back asks the activity (which offers
     * the save dialog); Save saves at once.
     */
    fun viewConfig(
        btnBack: ImageView, btnSave: LinearLayout, layoutPhoto: LinearLayout,
        customPhoto: ShapeViewBlender, rvShape: RecyclerView, pbLoading: ProgressBar,
        bitmapBelow: Bitmap, bitmapAbove: Bitmap
    ) {
        this.customPhoto = customPhoto
        this.pbLoading = pbLoading
        this.bitmapBelow = bitmapBelow
        btnBack.setOnClickListener { activity.onBackPressed() }
        btnSave.setOnClickListener { extractBitmap(layoutPhoto) }
        rvShape.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rvShape.adapter = ShapeBlenderAdapter(SHAPES.map { it.first }) { index -> selectShape(index) }
    }

    /**
     * Free shapes (positions below 30) are drawn at two thirds of the view, as ShapeViewBlender
     * sizes them; the edge fades 30 to 33 (left, right, top, bottom) at a quarter of its width or
     * height. So the view's own resizing keeps the size that setDefault places the shape by.
     */
    private fun selectShape(index: Int) {
        val (drawableId, position) = SHAPES[index]
        val width = customPhoto.width
        val height = customPhoto.height
        if (width <= 0 || height <= 0) return
        val isEdge = position >= ShapeViewBlender.SHAPE_POSITION_30
        val shapeWidth = when (position) {
            ShapeViewBlender.SHAPE_POSITION_30, ShapeViewBlender.SHAPE_POSITION_31 -> width / 4
            ShapeViewBlender.SHAPE_POSITION_32, ShapeViewBlender.SHAPE_POSITION_33 -> width
            else -> width * 2 / 3
        }
        val shapeHeight = when (position) {
            ShapeViewBlender.SHAPE_POSITION_30, ShapeViewBlender.SHAPE_POSITION_31 -> height
            ShapeViewBlender.SHAPE_POSITION_32, ShapeViewBlender.SHAPE_POSITION_33 -> height / 4
            else -> height * 2 / 3
        }
        val shape = Bitmap.createBitmap(shapeWidth, shapeHeight, Bitmap.Config.ARGB_8888)
        ContextCompat.getDrawable(activity, drawableId)!!.apply {
            setBounds(0, 0, shapeWidth, shapeHeight)
            draw(Canvas(shape))
        }
        customPhoto.setShapeBitmap(shape)
        customPhoto.setSquareBlur(isEdge, position)
        customPhoto.setDefault()
        onShapeBlenderListener?.onItemClick()
    }

    /**
     * Draws the blended photo at the size of the cropped photo below, saves it as a PNG in
     * internal storage and returns its path under INTERNAL_STORAGE_FILE_BLENDER.
     */
    fun extractBitmap(layoutPhoto: LinearLayout) {
        if (customPhoto.width <= 0 || customPhoto.height <= 0) return
        val size = bitmapBelow!!.width
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(size.toFloat() / customPhoto.width, size.toFloat() / customPhoto.height)
        canvas.translate(-customPhoto.left.toFloat(), -customPhoto.top.toFloat())
        layoutPhoto.draw(canvas)
        pbLoading.visibility = View.VISIBLE
        Thread {
            val path = UtilLibKotlin.saveToInternalStorage(activity, bitmap, "blender.png", true)
            activity.runOnUiThread {
                pbLoading.visibility = View.GONE
                if (path != null) {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra(INTERNAL_STORAGE_FILE_BLENDER, path))
                    activity.finish()
                }
            }
        }.start()
    }

    companion object {
        const val INTERNAL_STORAGE_FILE_BLENDER = "INTERNAL_STORAGE_FILE_BLENDER"

        /**
         * Shape drawable and the position code ShapeViewBlender draws it by.
         */
        private val SHAPES = listOf(
            R.drawable.blender_shape_circle to 0,
            R.drawable.blender_shape_square to 1,
            R.drawable.blender_shape_rounded to 2,
            R.drawable.blender_shape_diamond to 3,
            R.drawable.blender_shape_ring to 4,
            R.drawable.blender_shape_star to 5,
            R.drawable.blender_edge_left to ShapeViewBlender.SHAPE_POSITION_30,
            R.drawable.blender_edge_right to ShapeViewBlender.SHAPE_POSITION_31,
            R.drawable.blender_edge_top to ShapeViewBlender.SHAPE_POSITION_32,
            R.drawable.blender_edge_bottom to ShapeViewBlender.SHAPE_POSITION_33
        )
    }
}
