/*
 * Lists aspect-ratio choices as icons with titles, and each item supplies its own normal and
 * selected background drawables. A single selected index, set from outside through
 * setItemPlayingPosition, gives the selected item's icon tint and title the selection color. All
 * other items get white. Taps do not change the selection themselves; they only pass the item and
 * its position to onItemClick, leaving the caller to update the index.
 */
package g3.module.modulesky.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.modulesky.R
import g3.module.modulesky.data.entities.RatioImage

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer

class RatioPortraitAdapter(private val listRatio: ArrayList<RatioImage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A value of -1 means nothing is selected, so every row binds with its normal background until
     * setItemPlayingPosition is called.
     */
    private var currentPosition: Int = -1
    private var mItemPlayingPosition = -1

    /**
     * Receives the tapped item and its adapter position. This is the only way a tap leaves the
     * adapter.
     */
    var onItemClick: ((RatioImage, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ratio_sky, parent, false)
        return RatioViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return listRatio.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = listRatio[position]
        (holder as RatioViewHolder).bind(data, position)
    }

    inner class RatioViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        init {
            // The handler is set once for each holder. adapterPosition is read at tap time, so the
            // reported item follows the row's current position rather than the position it was
            // created at.
            itemView.setOnClickListener {
                onItemClick?.invoke(listRatio[adapterPosition], adapterPosition)
            }
        }

        fun bind(item: RatioImage, position: Int) {
            containerView.findViewById<TextView>(R.id.txtTitleSkyRatio).text = item.title
            // Glide loads into the image view that recycled rows reuse, so each bind replaces the
            // earlier request for that view.
            Glide.with(itemView.context).load(item.image).let {
                it.into(containerView.findViewById<ImageView>(R.id.imgRatioSky))
            }
            if (position == currentPosition) {
                // Both the background and the tint come from the item or from the selection color,
                // so a recycled row is fully restyled in either branch.
                containerView.findViewById<RoundedImageView>(R.id.imgRatioSky).background = itemView.context.getDrawable(item.backgroundSelect)
                containerView.findViewById<RoundedImageView>(R.id.imgRatioSky).setColorFilter(itemView.context.resources.getColor(R.color.color_sky_select))
                containerView.findViewById<TextView>(R.id.txtTitleSkyRatio).setTextColor(itemView.context.resources.getColor(R.color.color_sky_select))

            } else {
                containerView.findViewById<RoundedImageView>(R.id.imgRatioSky).background = itemView.context.getDrawable(item.background)
                containerView.findViewById<RoundedImageView>(R.id.imgRatioSky).setColorFilter(itemView.context.resources.getColor(R.color.color_white_sky))
                containerView.findViewById<TextView>(R.id.txtTitleSkyRatio).setTextColor(itemView.context.resources.getColor(R.color.color_white_sky))
            }
        }
    }

    // Refreshes the previously selected rows and the newly selected one
    fun setItemPlayingPosition(
        position: Int
    ) {
        // Moving from -1 to 2 notifies only row 2. Moving from 2 to 5 notifies row 2 twice and
        // then row 5.
        val oldPos = mItemPlayingPosition
        mItemPlayingPosition = position
        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
        if (currentPosition != -1) {
            notifyItemChanged(currentPosition)
        }
        currentPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }
}
