/*
 * Supplies the sticker browser's three list views. StickerCategoryAdapter draws one tab icon per
 * url and reports taps by position. StickerPagerAdapter builds one RecyclerView grid per page.
 * Each grid's StickerGridAdapter reports a tapped sticker's url, which the pager passes on
 * together with its page index. Glide loads each image straight into the bound ImageView, and
 * views are looked up again on every bind.
 */
package g3.crophoto.libsticker.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import g3.phototexteditor.R

/** Tabs of the sticker browser: one icon per category; the selected one is marked. */
class StickerCategoryAdapter(
    private val iconUrls: List<String>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only the old and new tabs are redrawn. For example, going from 2 to 5 notifies items 2 and
     * 5, whose bind then sets isSelected by comparing with selected.
     */
    var selected = 0
        set(value) {
            val old = field
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lib_sticker_item_category, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val icon = holder.itemView.findViewById<ImageView>(R.id.imgCategorySticker)!!
        Glide.with(icon).load(iconUrls[position]).into(icon)
        holder.itemView.isSelected = position == selected
        // bindingAdapterPosition is read when the tap happens, so the callback gets the row's
        // current position rather than the one it had at bind time.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = iconUrls.size
}

/** The stickers of one category, four to a row. */
class StickerGridAdapter(
    private val imageUrls: List<String>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lib_sticker_item_sticker, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView.findViewById<ImageView>(R.id.imgItemSticker)!!
        Glide.with(image).load(imageUrls[position]).into(image)
        // The url is looked up again from the position at tap time, so it matches the sticker now
        // bound to this row.
        holder.itemView.setOnClickListener { onClick(imageUrls[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount(): Int = imageUrls.size
}

/** One page per category, each a grid of its stickers. */
class StickerPagerAdapter(
    private val pages: List<List<String>>,
    private val onClick: (Int, String) -> Unit
) : PagerAdapter() {

    override fun getCount(): Int = pages.size

    /**
     * The page object returned by instantiateItem is the grid view itself, so an identity check is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val grid = RecyclerView(container.context)
        grid.layoutManager = GridLayoutManager(container.context, COLUMNS)
        // position is captured per page, so a tapped url always reaches onClick with the index of
        // the category page it came from.
        grid.adapter = StickerGridAdapter(pages[position]) { url -> onClick(position, url) }
        container.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return grid
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the RecyclerView grid that instantiateItem added for this position.
        container.removeView(obj as View)
    }

    companion object {
        const val COLUMNS = 4
    }
}
