/*
 * Shows overlay images as thumbnail tiles with a random tint per holder, and marks the selected
 * tile with a drip overlay that appears after 250 ms. onBindViewHolder stores the BgImage in the
 * holder and decides selection. onViewAttachedToWindow then loads its uriThumb with the show_image
 * animation, and onViewDetachedFromWindow clears it. Taps go to onFilterClick with index and item,
 * and checkBgPosition moves the selection by rebinding the old and new rows.
 */
package g3.module.exposure.adapter

import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import g3.lib.doubleexposure.data.entities.BgImage
import g3.module.exposure.R
import java.util.Random
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_filtter_api_double_expsure.view.*

class FilterOverAdapter(
    private val listDrip: ArrayList<BgImage>,
    private val onFilterClick: (Int, BgImage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Both start at 0, so row 0 is selected until checkBgPosition runs; after a call the two
    // fields hold the same value.
    private var mItemPlayingPosition: Int = 0
    private var checkColorPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DataViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_filtter_api_double_expsure,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return listDrip.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listDrip[position]
        when (holder) {
            is DataViewHolder -> holder.container(item, position)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Glide.with(holder.itemView.context)
            .clear(holder.itemView.imgDataFilterOver)
    }

    // The cast relies on onCreateViewHolder creating only DataViewHolder. itemBg is set during
    // binding, which runs before attach.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Glide.with(holder.itemView.context)
            .load((holder as DataViewHolder).itemBg?.uriThumb)
            .transition(GenericTransitionOptions.with(R.anim.show_image))
            .into(holder.itemView.imgDataFilterOver)
    }

    // Example: with the selection at 1, a call with 3 notifies row 1 from both fields and then row
    // 3. On rebind, row 1 hides its drip and row 3 starts the delayed show.
    fun checkBgPosition(position: Int) {
        val mCheckPos = mItemPlayingPosition
        this.mItemPlayingPosition = position
        if (mCheckPos != -1) {
            notifyItemChanged(mCheckPos)
        }
        val prePos = checkColorPosition
        if (prePos != -1) {
            notifyItemChanged(prePos)
        }
        this.checkColorPosition = position
        notifyItemChanged(this.mItemPlayingPosition)
    }

    inner class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        val view = itemView.findViewById<RoundedImageView>(R.id.imgDataFilterOver)
        private val rnd = Random()
        var itemBg: BgImage? = null
        /**
         * Picked once per holder with alpha 200, so the tint belongs to the recycled view rather
         * than to the BgImage shown in it.
         */
        val color: Int = Color.argb(200, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))

        override val containerView: View?
            get() = itemView

        fun container(item: BgImage, position: Int) {
            itemView.imgOv.setColorFilter(color)
            itemBg = item
            if (position == checkColorPosition) {
                startAni()
            } else {
                itemView.viewDripFilter.visibility = View.GONE
                itemView.rlImageFilterOver.translationY = 0f
            }
            listener(position, item)
        }

        // Shows the drip overlay of the selected item after a short delay
        private fun startAni() {
            // Handler() binds to the looper of the calling thread, the main thread during binding.
            // The post is never removed, so it shows the overlay only if the row is still selected.
            Handler().postDelayed({
                // adapterPosition is read when the delay ends, not when the post is made, so a
                // holder rebound meanwhile is checked against its new row.
                if (adapterPosition == checkColorPosition) {
                    itemView.viewDripFilter.visibility = View.VISIBLE
                }
            }, 250)
        }

        private fun listener(position: Int, item: BgImage) {
            itemView.setOnClickListener {
                onFilterClick(position, item)
            }
        }
    }
}
