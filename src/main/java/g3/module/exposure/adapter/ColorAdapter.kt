/*
 * Shows a fixed palette of hex colour swatches in a RecyclerView and marks one of them as chosen.
 * The palette is filled once in init, and each row is tinted from its hex string when it is bound.
 * A tap hands the hex string and row index to onItemClick. The marker follows checkColorPosition,
 * which only setItemPlayingPosition changes, so the caller has to call it for the marker to move;
 * until then row 0 is marked.
 */
package g3.module.exposure.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import g3.module.exposure.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_color_double_exposure.view.*

class ColorAdapter(private val onItemClick: (String, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Indices passed to onItemClick and setItemPlayingPosition are indices into this list. It
    // holds 71 #RRGGBB strings, all of which Color.parseColor accepts.
    private val listColor = ArrayList<String>()
    private var mItemPlayingPosition: Int = 0
    private var checkColorPosition: Int = 0

    init {
        listColor += arrayListOf(
            "#FFFFFF", "#F5F5F5", "#E0E0E0", "#9E9E9E", "#616161", "#212121", // White to Black
            "#FFF9C4", "#FFF176", "#FFEB3B", "#FBC02D", "#F57F17", //Yellow
            "#FFECB3", "#FFD54F", "#FFC107", "#FFA000", "#FF6F00", // Amber
            "#FFCCBC", "#FF8A65", "#FF5722", "#E64A19", "#BF360C", // Deep orange
            "#F0F4C3", "#DCE775", "#CDDC39", "#AFB42B", "#827717", // Lime
            "#DCEDC8", "#AED581", "#8BC34A", "#689F38", "#33691E", // Light green
            "#C8E6C9", "#81C784", "#4CAF50", "#388E3C", "#1B5E20", // Green
            "#B2DFDB", "#4DB6AC", "#009688", "#00796B", "#004D40", // Teal
            "#B2EBF2", "#4DD0E1", "#00BCD4", "#0097A7", "#006064", // Teal cyan
            "#BBDEFB", "#64B5F6", "#2196F3", "#1976D2", "#0D47A1", // Blue
            "#C5CAE9", "#7986CB", "#3F51B5", "#303F9F", "#1A237E", // Indigo
            "#D1C4E9", "#9575CD", "#673AB7", "#512DA8", "#311B92", // Deep purple
            "#E1BEE7", "#BA68C8", "#9C27B0", "#7B1FA2", "#4A148C", // Purple
            "#F8BBD0", "#F06292", "#E91E63", "#C2185B", "#880E4F" // Pink
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_color_double_exposure, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return listColor.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val color = listColor[position]
        (holder as ColorHolder).containerColor(color, position)
    }

    // Moves the marker to position. After a call both fields hold the same value, so the old row
    // is notified once from each field and then the new row is notified. For example, going from 0
    // to 5 rebinds row 0, which hides its marker, and row 5, which shows it. A stored -1 skips the
    // old-row notification.
    fun setItemPlayingPosition(position: Int) {
        val previousPosition = mItemPlayingPosition
        this.mItemPlayingPosition = position
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
        val prePos = checkColorPosition
        if (prePos != -1) {
            notifyItemChanged(prePos)
        }
        this.checkColorPosition = position
        notifyItemChanged(this.mItemPlayingPosition)
    }

    inner class ColorHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerColor(item: String, position: Int) {
            itemView.viewBackground.setColorFilter(Color.parseColor(item))
            // The click listener is replaced on every bind, so it reports the position this holder
            // was last bound to.
            listener(position, item)
            if (position == checkColorPosition) {
                itemView.viewColorSelect.visibility = View.VISIBLE
            } else {
                itemView.viewColorSelect.visibility = View.GONE
            }
        }

        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                onItemClick(item, position)
            }
        }
    }
}
