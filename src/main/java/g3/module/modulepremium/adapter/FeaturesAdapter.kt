/*
 * Shows a list of Item entries in a RecyclerView, one inflated item_deatures row per entry, with
 * each item's image loaded into the row's ImageView through Glide. The adapter reads the list it
 * was given directly, so later changes to that list show only after the caller notifies the
 * adapter.
 */
package g3.module.modulepremium.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import g3.module.modulepremium.R
import g3.module.modulepremium.data.entities.Item
import kotlinx.android.extensions.LayoutContainer

class FeaturesAdapter(private val data: ArrayList<Item>) :
    RecyclerView.Adapter<FeaturesAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View =
            layoutInflater.inflate(R.layout.item_deatures, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.container(item)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View?
            get() = itemView

        fun container(item: Item) {
            // An exception from a missing image view or from Glide setup is caught and printed, so
            // the row is left without an image and the bind does not crash.
            try {
                Glide.with(itemView.context).load(item.image)
                    .into(containerView!!.findViewById<ImageView>(R.id.image)!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
