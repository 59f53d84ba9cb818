/*
 * Shows a horizontal-style list of ratio choices in a RecyclerView, each row with a title and an
 * image loaded through Glide. Exactly one row, the one at currentPosition, is drawn with the
 * highlight colours and its selected background, while the rest use the grey ones. Row clicks are
 * passed out through onItemClick, and setItemPlayingPosition moves the highlight by asking
 * RecyclerView to rebind the old and new rows.
 */
package g3.module.libpotrait.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.module.libpotrait.R
import g3.module.libpotrait.data.entities.RatioImage

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ratio_portrait.*

class RatioPortraitReskinAdapter(private val listRatio: ArrayList<RatioImage>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Last position given to setItemPlayingPosition; -1 means none has been given yet.
    private var mItemPlayingPosition = -1
    // Row that bind draws as selected; -1 means no row is highlighted.
    private var currentPosition = -1

    // Receives the clicked item and its adapter position; while null, clicks do nothing.
    var onItemClick: ((item: RatioImage, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View =
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_ratio_portrait,
                        parent,
                        false
                )
        return RatioViewHolder(view)

    }

    override fun getItemCount(): Int {
        return listRatio.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val collectionModel: RatioImage = listRatio[position]
        (holder as RatioViewHolder).bind(collectionModel, position)
    }

    inner class RatioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View? get() = itemView

        init {
            // Set once per holder, and adapterPosition is read at click time, so a recycled holder
            // reports the row it currently shows.
            itemView.setOnClickListener {
                onItemClick?.let {
                    it(listRatio[adapterPosition], adapterPosition)
                }
            }
        }

        fun bind(item: RatioImage, position: Int) {
            txtTitlePortrairRatio.text = item.title
            Glide.with(itemView.context).load(item.image).into(imgRatio)

            // The selected item is tinted with the highlight colours, all others with the neutral grey
            if (position == currentPosition)
            {
                // Selected rows use backgroundSelect and others use background; SRC_ATOP keeps the
                // drawable's shape but paints it in the tint colour.
                val drawable = itemView.context.resources.getDrawable(item.backgroundSelect)
                drawable.setColorFilter(
                        itemView.context.resources.getColor(R.color.c_B97AE7),
                        PorterDuff.Mode.SRC_ATOP
                )
                imgRatio.background = drawable
                imgRatio.setColorFilter(itemView.context.resources.getColor(R.color.c_B97AE7))
                txtTitlePortrairRatio.setTextColor(itemView.context.resources.getColor(R.color.c_512967))
            }
            else
            {
                val drawable = itemView.context.resources.getDrawable(item.background)
                drawable.setColorFilter(
                    itemView.context.resources.getColor(R.color.color_85919B),
                       PorterDuff.Mode.SRC_ATOP
                )
                imgRatio.background = drawable
                imgRatio.setColorFilter(itemView.context.resources.getColor(R.color.color_85919B))
                txtTitlePortrairRatio.setTextColor(itemView.context.resources.getColor(R.color.color_85919B))
            }

        }

    }

    // Example: with row 2 highlighted, calling this with 5 notifies 2 twice, then 5, so only rows
    // 2 and 5 rebind.
    fun setItemPlayingPosition(position: Int) {
        val previousPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
        if (currentPosition != -1) {
            notifyItemChanged(currentPosition)
        }
        // The rebinds run later, and bind compares against currentPosition, so it must already
        // hold the new position.
        currentPosition = position
        notifyItemChanged(mItemPlayingPosition)

    }

}
