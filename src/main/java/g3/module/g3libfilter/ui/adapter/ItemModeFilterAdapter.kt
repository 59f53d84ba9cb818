/*
 * Lists filter modes as text chips with one marked as selected, following the blend mode list
 * above but with DataMode items and a different selected style. positionItem starts at -1, so no
 * chip is marked until selectItemColor is called. The holder compares each bound position with it
 * to pick the background drawable and text color. The two reset methods clear the mark, and taps
 * return the item and its position through onItemClick.
 */
package g3.module.g3libfilter.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataMode
import kotlinx.android.extensions.LayoutContainer

class ItemModeFilterAdapter(
    private val listPhotoTab: ArrayList<DataMode>,
    private val onItemClick: (dataItem: DataMode, position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 never equals a bound position, so it stands for no selection.
     */
    private var positionItem = -1
    private var positionS = -1
    private var isBitmapShow = false
    private var isTypeFrame = false

    fun checkTypePhoto(typeFrame:Boolean){
        isTypeFrame = typeFrame
        notifyDataSetChanged()
    }

    fun checkBitmapFrame(bitmapShow:Boolean){
        isBitmapShow = bitmapShow
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return TabEditorHolder(
            inflater.inflate(
                R.layout.item_mode_filter,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listPhotoTab[position]
        if (holder is TabEditorHolder) {
            item.let {
                holder.container(it,position)
            }
        }
    }

    override fun getItemCount(): Int {
        return listPhotoTab.size
    }

    /**
     * The holder only forwards clicks, so the owner must call this to move the mark; the old index
     * goes to positionS so that row is redrawn unmarked, and moving from 1 to 3 rebinds rows 3 and
     * 1.
     */
    fun selectItemColor(position: Int) {
        positionS = positionItem
        positionItem = position
        notifyItemChanged(position)
        notifyItemChanged(positionS)
    }

    /**
     * No redraw happens here, so visible chips stay marked until they are rebound.
     */
    fun setDefaultPositionItem(){
        positionItem = -1
    }

    /**
     * Clears the mark and rebinds every row at once.
     */
    fun setDefaultPosition(){
        positionItem = -1
        notifyDataSetChanged()
    }

    inner class TabEditorHolder(override val containerView: View?) :
        RecyclerView.ViewHolder(containerView!!), LayoutContainer {
        fun container(item: DataMode, position: Int) {
            // The title is set before the style branch, so it shows in both states.
            containerView?.findViewById<TextView>(R.id.txtMode)?.text = item.titleMode
            // The selected chip gets the bg_mode_item_v3 drawable and the #D752FF text color,
            // while the others get a transparent background and #80FFFFFF text.
            if (position == positionItem) {
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setBackgroundResource(R.drawable.bg_mode_item_v3)
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setTextColor(Color.parseColor("#D752FF"))

            } else {
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setBackgroundColor(Color.parseColor("#00000000"))
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setTextColor(Color.parseColor("#80FFFFFF"))
            }
            listener(item,position)
        }


        private fun listener(
            item: DataMode,
            position: Int
        ) {
            // Re-set on each bind, so the position sent to onItemClick is the one from the latest
            // bind.
            itemView.setOnClickListener {
                onItemClick(item, position)
            }
        }
    }
}
