/*
 * Shows each string of data as one intro page by loading that url with Glide into the page's
 * imgIntroPage view. The page count is always the list's current size, and every bind starts a
 * fresh load into the recycled view.
 */
package g3.crophoto.libintroduction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.crophoto.libintroduction.R

/**
 * One intro page per image url.
 */
class FeaturesAdapter(private val data: ArrayList<String>) :
    RecyclerView.Adapter<FeaturesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.libintro_item_features, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.container(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun container(url: String) {
            // Glide binds the request to itemView's context. A new into() on the same ImageView
            // replaces its earlier request, so a recycled page takes the new url's image.
            Glide.with(itemView.context).load(url)
                .into(itemView.findViewById<ImageView>(R.id.imgIntroPage))
        }
    }
}
