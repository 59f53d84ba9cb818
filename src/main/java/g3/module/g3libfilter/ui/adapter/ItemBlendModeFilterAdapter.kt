/*
 * Lists blend modes as text chips and marks at most one as selected. The selected index is held in
 * positionItem, which starts at -1 so that no chip is marked at first. TabEditorHolder compares
 * each bound position with it to choose the background and text color. selectItemColor moves the
 * mark and redraws two rows; setDefaultPosition clears the mark and redraws every row, while
 * setDefaultPositionItem clears it without a redraw. Taps go out through onItemClick with the item
 * and its position.
 */
package g3.module.g3libfilter.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataModeBlend
import kotlinx.android.extensions.LayoutContainer

class ItemBlendModeFilterAdapter(
    private val listPhotoTab: ArrayList<DataModeBlend>,
    private val onItemClick: (dataItem: DataModeBlend, position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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
     * positionS keeps the old index so that row can be redrawn without the mark; moving from 2 to
     * 5 rebinds rows 5 and 2.
     */
    fun selectItemColor(position: Int) {
        positionS = positionItem
        positionItem = position
        notifyItemChanged(position)
        notifyItemChanged(positionS)
    }

    /**
     * Clears the selection without notifying, so rows already on screen keep their marked look
     * until they are rebound.
     */
    fun setDefaultPositionItem(){
        positionItem = -1
    }

    /**
     * Use this rather than setDefaultPositionItem when visible rows must lose their mark right
     * away.
     */
    fun setDefaultPosition(){
        positionItem = -1
        notifyDataSetChanged()
    }

    inner class TabEditorHolder(override val containerView: View?) :
        RecyclerView.ViewHolder(containerView!!), LayoutContainer {
        fun container(item: DataModeBlend, position: Int) {
            containerView?.findViewById<TextView>(R.id.txtMode)?.text = item.titleMode
            // Unselected chips get a fully transparent background, so only the selected chip shows
            // the bg_mode_item drawable.
            if (position == positionItem) {
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setBackgroundResource(R.drawable.bg_mode_item)
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setTextColor(Color.parseColor("#FFFFFF"))

            } else {
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setBackgroundColor(Color.parseColor("#00000000"))
                containerView?.findViewById<TextView>(R.id.txtMode)
                    ?.setTextColor(Color.parseColor("#797979"))
            }
            // Setting the listener on each bind keeps the reported position in step with the
            // current binding.
            listener(item,position)
        }


        private fun listener(
            item: DataModeBlend,
            position: Int
        ) {
            itemView.setOnClickListener {
                onItemClick(item, position)
            }
        }
    }
}
