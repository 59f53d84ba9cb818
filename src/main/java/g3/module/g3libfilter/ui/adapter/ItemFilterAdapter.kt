/*
 * Shows filters as a horizontal strip of cells, each with an icon and a title, and marks the
 * selected cell. positionItem starts at 0, so the first filter is marked until selectItemColor or
 * a reset changes it. While binding, TabEditorHolder sizes each cell to a fifth of the screen
 * width. It then loads the selected or the normal icon with Glide and sets the title color and the
 * indicator view. Taps report the filter and its bound position through onItemClick.
 */
package g3.module.g3libfilter.ui.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataItemFilter
import kotlinx.android.extensions.LayoutContainer

class ItemFilterAdapter(
    private val listPhotoTab: ArrayList<DataItemFilter>,
    private val onItemClick: (dataItem: DataItemFilter, position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var positionItem = 0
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
                R.layout.item_filter_menu,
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
     * Redraws both the newly selected row and the row that was selected before it, so only one
     * cell shows the selected icon.
     */
    fun selectItemColor(position: Int) {
        positionS = positionItem
        positionItem = position
        notifyItemChanged(position)
        notifyItemChanged(positionS)
    }

    /**
     * Clears the selection without notifying, so cells already on screen keep their selected icon
     * until they are rebound.
     */
    fun setDefaultPositionItem(){
        positionItem = -1
    }

    fun setDefaultPosition(){
        positionItem = -1
        notifyDataSetChanged()
    }

    inner class TabEditorHolder(override val containerView: View?) :
        RecyclerView.ViewHolder(containerView!!), LayoutContainer {
        fun container(item: DataItemFilter, position: Int) {
            // The cell's context is cast to Activity to read the display metrics, so the list must
            // be built from views inflated with an Activity context or the cast throws.
            val displayMetrics = DisplayMetrics()
            (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // On a screen 1080 pixels wide each cell becomes 216 pixels; integer division drops
            // any remainder, so 1083 pixels also gives 216.
            val width = displayMetrics.widthPixels
            // Five items share the screen width
            itemView.layoutParams.width = width / 5

            if (position == positionItem) {
                // The selected state loads iconFilterSelect and the normal state loads iconFilter;
                // the !! throws if the layout has no imgIconFilter.
                Glide.with(itemView.context).load(item.iconFilterSelect).into(containerView?.findViewById<ImageView>(R.id.imgIconFilter)!!)
                // Title color and indicator visibility follow the same selected check as the icon.
                containerView?.findViewById<TextView>(R.id.txtTitleEditor)?.setTextColor(itemView.context.resources.getColor(R.color.color_FFFFFF))
                containerView?.findViewById<View>(R.id.viewSelect)?.visibility = View.VISIBLE
            } else {
                Glide.with(itemView.context).load(item.iconFilter).into(containerView?.findViewById<ImageView>(R.id.imgIconFilter)!!)
                containerView?.findViewById<TextView>(R.id.txtTitleEditor)?.setTextColor(itemView.context.resources.getColor(R.color.color_80))
                containerView?.findViewById<View>(R.id.viewSelect)?.visibility = View.GONE
            }
            // The title is set in both states, after the styling.
            containerView?.findViewById<TextView>(R.id.txtTitleEditor)?.text = item.title
            listener(item,position)
        }


        private fun listener(
            item: DataItemFilter,
            position: Int
        ) {
            itemView.setOnClickListener {
                onItemClick(item, position)
            }
        }
    }
}
