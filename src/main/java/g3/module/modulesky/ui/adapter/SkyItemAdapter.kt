/*
 * Binds tool tabs and highlights the one at positionSelect with its selected icon and colour. A
 * tap only reports the tab to the callback. The highlight moves when the caller calls
 * notifyItemSpiralPosition.
 */
package g3.module.modulesky.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.module.modulesky.R
import g3.module.modulesky.data.entities.SkyPhotoTabItem

/**
 * The sky editor's tool tabs: icon and title; the selected tab shows its selected icon and the
 * highlight colour.
 */
class SkyItemAdapter(
    private val listItem: ArrayList<SkyPhotoTabItem>,
    private val callback: (Int, SkyPhotoTabItem) -> Unit
) : RecyclerView.Adapter<SkyItemAdapter.TabHolder>() {
    /**
     * Starts at 0, so the first tab is highlighted before any selection.
     */
    private var positionSelect = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_sky, parent, false)
        return TabHolder(view)
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        val item = listItem[position]
        val selected = position == positionSelect
        holder.icon.setImageResource(if (selected) item.drawableSelect else item.drawable)
        holder.title.text = item.title
        holder.title.setTextColor(holder.itemView.context.resources.getColor(
            if (selected) R.color.color_sky_select else R.color.color_white_sky))
        // Reads adapterPosition at tap time, not the bound position, so the index reflects the
        // list as it stands when tapped.
        holder.itemView.setOnClickListener { callback(holder.adapterPosition, item) }
    }

    /** Moves the highlight to the tab at position. */
    fun notifyItemSpiralPosition(position: Int) {
        // Rebinds only the old and new rows. If both are the same position, that row is simply
        // rebound twice.
        val old = positionSelect
        positionSelect = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    class TabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.imgTabSky)
        val title: TextView = itemView.findViewById(R.id.txtTabSky)
    }
}
