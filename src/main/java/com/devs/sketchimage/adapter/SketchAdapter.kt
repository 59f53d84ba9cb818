/*
 * Binds a list of DataSketch entries into a RecyclerView of thumbnails and reports taps through a
 * callback. Binding stores each holder's entry and toggles its layouts. Attaching the view to the
 * window then loads that entry's drawable with Glide, so an entry must be bound before its view is
 * attached. One selected position, starting at 0, decides which row shows the marker view, and
 * checkBgPosition moves it and rebinds the affected rows.
 */
package com.devs.sketchimage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.devs.sketchimage.R
import com.devs.sketchimage.data.entities.DataSketch
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_iiem_sketch.view.*

class SketchAdapter(
    private val listPortrait: ArrayList<DataSketch>,
    private val onItemPortraitClick: (dataApi: DataSketch, pos: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PortraitHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        /**
         * Set on every bind and read on attach to pick the image to load.
         */
        var itemBg: DataSketch? = null

        override val containerView: View?
            get() = itemView

        fun containerPortrait(item: DataSketch, position: Int) {
            this.itemBg = item

            // Item 0 always uses the default layout instead of the image layout, whatever its
            // entry holds.
            if (position == 0) {
                containerView?.rlImageDefaultPortrait?.visibility = View.VISIBLE
                containerView?.rlImagePortrait?.visibility = View.GONE
            } else {
                containerView?.rlImagePortrait?.visibility = View.VISIBLE
                containerView?.rlImageDefaultPortrait?.visibility = View.GONE
            }

            if (position == checkColorPosition) {
                containerView?.viewPoDataApi?.visibility = View.VISIBLE
            } else {
                containerView?.viewPoDataApi?.visibility = View.GONE
            }

            // The position is captured at bind time, so a click reports the index the row had when
            // it was last bound.
            itemView.setOnClickListener { onItemPortraitClick(item, position) }
        }
    }

    private var mItemPlayingPosition = 0

    // Starts at 0, so the first item carries the marker until checkBgPosition is called.
    private var checkColorPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_iiem_sketch, parent, false)
        return PortraitHolder(view)
    }

    override fun getItemCount(): Int {
        return listPortrait.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sketch = listPortrait[position]
        (holder as PortraitHolder).containerPortrait(sketch, position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as PortraitHolder).let {
            Glide.with(holder.itemView.context)
                .load(it.itemBg?.res)
                .transition(GenericTransitionOptions.with(R.anim.show_image))
                .into(holder.itemView.imgDataApi)
        }
    }

    // Moves the selection marker and redraws both the new and the previous item
    fun checkBgPosition(position: Int) {
        // The old index is kept so both rows rebind; for example, moving from 0 to 3 shows the
        // marker on row 3 and hides it on row 0.
        val temp = checkColorPosition
        checkColorPosition = position
        notifyItemChanged(position)
        notifyItemChanged(temp)
    }
}
