/*
 * Shows a list of RatioImage entries as rows with a title and image. One selected row is tinted in
 * one color and the rest in another. The caller sets the selected row through
 * setItemPlayingPosition, which stores it in currentPosition and refreshes the affected rows. bind
 * then compares each row's position against that value. Clicking a row only reports the item and
 * its position through onItemClick and does not change the highlight.
 */
package g3.module.border.adapter

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.module.border.R
import g3.module.border.data.entities.RatioImage

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ratio_libborder_reskin.view.*

class RatioReskinAdapter(
    private val listRatio: ArrayList<RatioImage>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Set by the caller; clicks do nothing while it is null.
    var onItemClick: ((RatioImage, Int) -> Unit)? = null

    // Last position passed to setItemPlayingPosition, or -1 before any call; used to refresh the
    // previously selected row.
    private var mItemPlayingPosition = -1
    // Row that bind tints as selected; -1 means no row is highlighted.
    private var currentPosition = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return RatioViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ratio_libborder_reskin, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return listRatio.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ratio = listRatio[position]
        (holder as RatioViewHolder).bind(ratio, position)
    }

    // Refreshes the old rows before storing the new position, so they rebind as unselected; going
    // from 1 to 3 notifies row 1 twice and then row 3.
    fun setItemPlayingPosition(position: Int) {
        val previousPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }

        if (currentPosition != -1) {
            notifyItemChanged(currentPosition)
        }

        currentPosition = position
        notifyItemChanged(mItemPlayingPosition)

    }

    inner class RatioViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        LayoutContainer {

        init {
            itemView.setOnClickListener {
                onItemClick?.let {
                    val itemObject = listRatio[adapterPosition]
                    it(itemObject, adapterPosition)
                }
            }
        }

        override val containerView: View?
            get() = itemView

        fun bind(item: RatioImage, position: Int) {
            itemView.apply {
                txtTitleLibBorder.text = item.title
                Glide.with(context).load(item.image)
                    .into(imgRatio)

                val drawable: Drawable
                // The selected row uses backgroundSelect tinted color_B97AE7, and other rows use
                // background tinted color_85919B, on the background, image and title alike.
                if (position == currentPosition) {
                    drawable = context.resources.getDrawable(item.backgroundSelect)
                    drawable.setColorFilter(context.resources.getColor(R.color.color_B97AE7), PorterDuff.Mode.SRC_ATOP)
                    imgRatio.background = drawable
                    imgRatio.setColorFilter(context.resources.getColor(R.color.color_B97AE7))
                    txtTitleLibBorder.setTextColor(context.resources.getColor(R.color.color_B97AE7))
                } else {
                    drawable = context.resources.getDrawable(item.background)
                    drawable.setColorFilter(context.resources.getColor(R.color.color_85919B), PorterDuff.Mode.SRC_ATOP)
                    imgRatio.background = drawable
                    imgRatio.setColorFilter(context.resources.getColor(R.color.color_85919B))
                    txtTitleLibBorder.setTextColor(context.resources.getColor(R.color.color_85919B))
                }
            }
        }
    }
}
