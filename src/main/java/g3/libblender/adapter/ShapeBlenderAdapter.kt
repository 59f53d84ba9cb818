/*
 * Binds each drawable id to a thumbnail and keeps a single selected index. On a tap the previous
 * and the tapped rows are rebound, so only the tapped row shows the selected state, and then the
 * index goes to the callback.
 */
package g3.libblender.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import g3.libblender.R

/**
 * The blender's shape list: one thumbnail per shape drawable. A tap marks the item and reports its
 * index in the list.
 */
class ShapeBlenderAdapter(
    private val shapes: List<Int>,
    private val onShapeClick: (Int) -> Unit
) : RecyclerView.Adapter<ShapeBlenderAdapter.ShapeHolder>() {

    /**
     * -1 means nothing is selected yet, so at first no row is marked.
     */
    private var selected = -1

    class ShapeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgShape: ImageView = view.findViewById(R.id.imgShape)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeHolder {
        return ShapeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shape_blender, parent, false))
    }

    override fun onBindViewHolder(holder: ShapeHolder, position: Int) {
        holder.imgShape.setImageResource(shapes[position])
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not taken from the bind, because the holder may
            // have moved since it was bound; NO_POSITION during a pending layout is ignored.
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) {
                val last = selected
                selected = index
                // Rebinding the old row clears its selected state; this is skipped when nothing
                // was selected before.
                if (last >= 0) notifyItemChanged(last)
                notifyItemChanged(index)
                onShapeClick(index)
            }
        }
    }

    override fun getItemCount() = shapes.size
}
