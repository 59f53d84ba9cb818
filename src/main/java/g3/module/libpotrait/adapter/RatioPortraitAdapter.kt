/*
 * Binds ratio choices into cards that show a title and an image. The selected card gets its select
 * background and a highlight tint, and every other card gets its plain background and a white
 * tint. Taps are reported through the optional onItemClick, and the adapter does not change its
 * own selection on a tap. The caller sets the selection with setItemPlayingPosition, which
 * notifies the positions so that bind restyles them. Nothing is selected at first, since both
 * positions start at -1.
 */
package g3.module.libpotrait.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.module.libpotrait.R
import g3.module.libpotrait.data.entities.RatioImage

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ratio_portrait.view.*

class RatioPortraitAdapter(
    private val listRatio: ArrayList<RatioImage>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Set by the caller after construction; while it is null, taps do nothing.
    var onItemClick: ((RatioImage, Int) -> Unit)? = null

    private var mItemPlayingPosition = -1
    private var currentPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RatioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ratio_portrait, parent, false))

    override fun getItemCount(): Int = listRatio.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listRatio[position]
        (holder as RatioViewHolder).bind(item, position)

    }

    // Both fields always end with the same value, so switching from 3 to 5 notifies 3 twice and 5
    // once; -1 is skipped by the guards.
    fun setItemPlayingPosition(position: Int) {
        val previousItem = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousItem != -1) {
            notifyItemChanged(previousItem)
        }
        if (currentPosition != -1) {
            notifyItemChanged(currentPosition)
        }
        currentPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    inner class RatioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View?
            get() = itemView

        fun bind(item: RatioImage, position: Int) {


            itemView.txtTitlePortrairRatio.text = item.title
            Glide.with(itemView.context).load(item.image).into(itemView.imgRatio)

            // The background and tint are set in both branches because holders are reused and
            // would otherwise keep the other state's styling.
            if (position == currentPosition) {
                itemView.imgRatio.background = itemView.context.getDrawable(item.backgroundSelect)
                itemView.imgRatio.setColorFilter(itemView.context.resources.getColor(R.color.color_select_portrait))
                itemView.txtTitlePortrairRatio.setTextColor(itemView.context.resources.getColor(R.color.color_select_portrait))
            } else {
                itemView.imgRatio.background = itemView.context.getDrawable(item.background)
                itemView.imgRatio.setColorFilter(itemView.context.resources.getColor(R.color.color_white_portrait))
                itemView.txtTitlePortrairRatio.setTextColor(itemView.context.resources.getColor(R.color.color_white_portrait))
            }

        }

        init {
            // The listener is registered once per holder; adapterPosition is read at tap time, so
            // the item reported matches where the card sits now.
            itemView.setOnClickListener {
                onItemClick?.invoke(listRatio[adapterPosition], adapterPosition)
            }
        }
    }

}
