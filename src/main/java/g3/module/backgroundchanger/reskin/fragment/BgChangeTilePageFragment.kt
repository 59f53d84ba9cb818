/*
 * Provides a reusable page of background tiles in a four-column grid; subclasses supply the item
 * type, thumbnail, liked flag and background builder. setItems refreshes each item's liked flag
 * from the shared presenter before redrawing. A tap builds the background, after which the
 * presenter composes the picture, saves it and finishes the activity with the path. A long tap
 * toggles the favourite and redraws that tile.
 */
package g3.module.backgroundchanger.reskin.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2

/**
 * A page of background tiles. A tap puts that background behind the person, saves the picture and
 * returns it to the caller; a long tap adds the tile to the favourites or removes it.
 */
abstract class BgChangeTilePageFragment<T> : Fragment() {
    /**
     * Shared with subclasses and replaced whole by setItems.
     */
    protected val items = ArrayList<T>()
    private var recyclerView: RecyclerView? = null

    /** The BGChangeType ordinal of this page's items. */
    abstract fun typeOf(item: T): Int
    abstract fun showThumb(item: T, view: ImageView)
    /** Builds the background of the item and hands it to onReady (on the main thread). */
    abstract fun loadBackground(item: T, onReady: (Drawable) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bgchange_item_page, container, false)
        recyclerView = view.findViewById(R.id.rvBgChangeItems)
        // Four tiles per row.
        recyclerView?.layoutManager = GridLayoutManager(context, 4)
        recyclerView?.adapter = TileAdapter()
        return view
    }

    fun setItems(list: List<T>) {
        // Items are replaced before the context check, so without a context the new list is kept
        // but not redrawn.
        items.clear()
        items.addAll(list)
        val presenter = BackgroundChangerPresenterV2.getInstance(requireContextOrNull() ?: return)
        items.forEach { presenter.checkItemIsLiked(typeOf(it), it) }
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Returns null when the page is detached.
     */
    private fun requireContextOrNull() = context ?: activity

    fun apply(item: T) {
        // The activity is taken at tap time, and a detached page ignores the tap.
        val activity = activity ?: return
        loadBackground(item) { background ->
            try {
                val presenter = BackgroundChangerPresenterV2.getInstance(activity)
                // Saving and finishing run inside the callback, so for remote images they happen
                // only once the bitmap has arrived. Any failure is printed and shown as a toast,
                // and the activity stays open.
                val path = presenter.saveWithBackground(activity, background)
                BackgroundChangerPresenterV2.finishWithResult(activity, path,
                    BackgroundChangerPresenterV2.BGCHANGE_TYPE_CLICK_EDITOR)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private inner class TileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivBgChangeTile)
        val like: ImageView = view.findViewById(R.id.ivLikeUnlike)
    }

    private inner class TileAdapter : RecyclerView.Adapter<TileHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TileHolder(LayoutInflater.from(parent.context).inflate(R.layout.bgchange_item_tile, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: TileHolder, position: Int) {
            val item = items[position]
            showThumb(item, holder.image)
            val presenter = BackgroundChangerPresenterV2.getInstance(holder.itemView.context)
            // The flag is refreshed on every bind, so favourites changed on another page show up
            // whenever a tile is redrawn.
            presenter.checkItemIsLiked(typeOf(item), item)
            holder.like.visibility = if (isLiked(item)) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { apply(item) }
            holder.itemView.setOnLongClickListener {
                // Returning true consumes the long tap, so the click that would apply the
                // background does not fire.
                presenter.toggleFavorite(typeOf(item), item)
                // Only this tile is redrawn, and its position is read now in case the row has
                // moved.
                notifyItemChanged(holder.adapterPosition)
                true
            }
        }
    }

    /**
     * Read after checkItemIsLiked, so subclasses may return the flag it sets.
     */
    abstract fun isLiked(item: T): Boolean
}
