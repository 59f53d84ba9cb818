/*
 * Shows one colour group as tiles. Each tile's thumbnail and applied background are the same
 * drawable, built from the item either as a plain colour or as a gradient.
 */
package g3.module.backgroundchanger.reskin.fragment

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.reskin.model.BgChangeColorModel
import g3.module.backgroundchanger.reskin.model.ColorItemModel

/** A page of plain colours or gradients. */
class ItemPhotoColorFragment : BgChangeTilePageFragment<ColorItemModel>() {
    private var model: BgChangeColorModel? = null

    companion object {
        fun newInstance(model: BgChangeColorModel): ItemPhotoColorFragment {
            val fragment = ItemPhotoColorFragment()
            // The model is kept in a field, not in the arguments.
            fragment.model = model
            return fragment
        }

        /**
         * Only the exact type GRADIENT_COLOR gives a gradient, running from startColor to endColor
         * in the item's orientation; any other type is filled with color.
         */
        fun drawableOf(item: ColorItemModel): Drawable =
            if (item.type == "GRADIENT_COLOR") GradientDrawable(item.gradientOrientation, intArrayOf(item.startColor, item.endColor))
            else ColorDrawable(item.color)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model?.let { setItems(it.colorList) }
    }

    /**
     * Replaces the group; if the view does not exist yet, the items are stored and shown once the
     * grid is created.
     */
    fun addListPhoto(model: BgChangeColorModel) {
        this.model = model
        setItems(model.colorList)
    }

    override fun typeOf(item: ColorItemModel) = BGChangeType.TYPE_COLOR.ordinal
    override fun isLiked(item: ColorItemModel) = item.isLiked
    override fun showThumb(item: ColorItemModel, view: ImageView) = view.setImageDrawable(drawableOf(item))
    override fun loadBackground(item: ColorItemModel, onReady: (Drawable) -> Unit) = onReady(drawableOf(item))
}
