/*
 * Lists tabs as title-plus-image rows with one highlighted row, which starts as the first. A click
 * only reports the row position and item to onItemClick; the highlight moves only when
 * notifyItemSpiralPosition is called, which rebinds the old and new rows so that container can
 * redraw them with the selected image and color.
 */
package lib.editoremoji.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.android.extensions.LayoutContainer

import lib.editoremoji.R
import lib.editoremoji.data.entities.PhotoTabItemSpiral

class SpiralAdapter(
    private val listItem: ArrayList<PhotoTabItemSpiral>,
    private val onItemClick: (Int, PhotoTabItemSpiral) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the highlighted row; starting at 0 highlights the first row before any selection.
     */
    private var positionSelect: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_spiral_reskin, parent, false)
        return BottomSpiralHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val spiral = listItem[position]
        if (holder is BottomSpiralHolder) {
            holder.container(spiral, position)
        }
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    fun notifyItemSpiralPosition(position: Int) {
        val prev = positionSelect
        positionSelect = position
        // Example: moving from 0 to 3 rebinds row 0 in normal style and row 3 in selected style.
        if (prev != -1) {
            notifyItemChanged(prev)
        }
        notifyItemChanged(positionSelect)
    }

    inner class BottomSpiralHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View
            get() = itemView

        fun container(item: PhotoTabItemSpiral, position: Int) {
            containerView.findViewById<TextView>(R.id.txtSpiralReskin).text = item.title
            Glide.with(itemView.context)
                .load(item.drawable).into(containerView.findViewById<ImageView>(R.id.imgSpiralReskin))
            // The selected or normal image is loaded again into the same ImageView, so Glide
            // replaces the plain load above with this one.
            if (positionSelect == position) {
                Glide.with(itemView.context)
                    .load(item.drawableSelect).into(containerView.findViewById<ImageView>(R.id.imgSpiralReskin))
                containerView.findViewById<TextView>(R.id.txtSpiralReskin).setTextColor(itemView.context.resources.getColor(R.color.c_mt_512967))
            } else {
                Glide.with(itemView.context)
                    .load(item.drawable).into(containerView.findViewById<ImageView>(R.id.imgSpiralReskin))
                containerView.findViewById<TextView>(R.id.txtSpiralReskin).setTextColor(itemView.context.resources.getColor(R.color.c_mt_85919B))
            }
            listener(position, item)
        }

        private fun listener(position: Int, item: PhotoTabItemSpiral) {
            itemView.setOnClickListener {
                // Passes the position from bind time, so it is correct only while the rows have
                // not moved since the last bind.
                onItemClick(position, item)
            }
        }

    }

}
