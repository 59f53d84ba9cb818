/*
 * Lists tab items, each with a title and an icon, and swaps the icon of the one selected row for
 * its selected drawable. Rows are bound from the list the caller passes in, and a tap reports the
 * row index and item through onItemClick. notifyItemSpiralPosition moves the selection by
 * rebinding the old and the new row.
 */
package g3.module.exposure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import g3.module.exposure.R
import g3.module.exposure.data.PhotoTabItemSpiral
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_spiral_reskin.view.*

class ExposureAdapter(
    private val listItem: ArrayList<PhotoTabItemSpiral>,
    private val onItemClick: (Int, PhotoTabItemSpiral) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Row 0 starts selected; only notifyItemSpiralPosition changes this.
    private var positionSelect: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BottomSpiralHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_spiral_reskin, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItem[position]
        when (holder) {
            is BottomSpiralHolder -> holder.container(item, position)
        }
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    // Rebinding both rows is what updates the icons, because the choice between drawable and
    // drawableSelect is made only in container. Moving from 2 to 4 reloads row 2 with drawable and
    // row 4 with drawableSelect.
    fun notifyItemSpiralPosition(position: Int) {
        val mCheckPos = positionSelect
        positionSelect = position
        if (mCheckPos != -1) {
            notifyItemChanged(mCheckPos)
        }
        notifyItemChanged(positionSelect)
    }

    inner class BottomSpiralHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun container(item: PhotoTabItemSpiral, position: Int) {
            itemView.txtSpiralReskin.text = item.title
            if (positionSelect == position) {
                Glide.with(itemView.context)
                    .load(item.drawableSelect)
                    .into(itemView.imgSpiralReskin)
            } else {
                Glide.with(itemView.context)
                    .load(item.drawable)
                    .into(itemView.imgSpiralReskin)
            }
            listener(position, item)
        }

        private fun listener(position: Int, item: PhotoTabItemSpiral) {
            itemView.setOnClickListener {
                onItemClick(position, item)
            }
        }
    }
}
