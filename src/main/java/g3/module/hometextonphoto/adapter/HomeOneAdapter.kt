package g3.module.hometextonphoto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import g3.module.hometextonphoto.R
import g3.module.hometextonphoto.data.entities.FeatureData

/**
 * The home screen's feature grid: one tile (image over its shadow, title) per FeatureData. The
 * list is the caller's own, shown as it is; a tap reports the adapter position and the item.
 */
class HomeOneAdapter(
    private val listFeature: ArrayList<FeatureData>,
    private val onItemClick: (Int, FeatureData) -> Unit
) : RecyclerView.Adapter<HomeOneAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_item_one, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listFeature[position]
        holder.imgItem.setImageResource(item.iconTypeOne)
        holder.imgItem.setBackgroundResource(item.iconShadowOne)
        holder.txtItem.setText(item.title)
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick(pos, listFeature[pos])
            }
        }
    }

    override fun getItemCount(): Int = listFeature.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgItem: ImageView = itemView.findViewById(R.id.imgItemHomeOne)
        val txtItem: TextView = itemView.findViewById(R.id.txtItemHomeOne)
    }
}
