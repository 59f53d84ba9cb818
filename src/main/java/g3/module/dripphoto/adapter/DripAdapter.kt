/*
 * Lists ImageStorage entries, where the row at position 0 uses a default layout and every later
 * row shows a drip thumbnail. Binding only records the item, toggles the selection overlay and
 * sets click handlers. The image is loaded through Glide when the row's view is attached to the
 * window and cleared again on detach. Both kinds of row report clicks to one DripListener. The
 * selected index changes only through checkPosition.
 */
package g3.module.dripphoto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import g3.module.dripphoto.R
import g3.module.dripphoto.data.entities.ImageStorage

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_drip.view.*

class DripAdapter(private val listDrip: ArrayList<ImageStorage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View types returned by getItemViewType. Any type other than ITEM_DRIP gets the default
         * layout and holder.
         */
        const val ITEM_DRIP = 1
        const val ITEM_DEFAULT = 2
    }

    // Starts at 0, which is the default row. That row has no overlay, so no drip row appears
    // selected at first.
    private var checkColorPosition: Int = 0
    private var mItemPlayingPosition = 0
    private var dripListener: DripListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: RecyclerView.ViewHolder = if (viewType == ITEM_DRIP) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_drip, parent, false)
            DripViewHolder(
                view
            )
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_default, parent, false)
            DefaultHolder(
                view
            )
        }
        return v
    }

    override fun getItemCount() = listDrip.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // listDrip[0] is fetched for the default row too, but containerDefault does not read it.
        val currentItem = listDrip[position]
        when (holder) {
            is DripViewHolder -> {
                holder.container(currentItem, position)
            }
            is DefaultHolder -> {
                holder.containerDefault(currentItem, position)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is DripViewHolder -> {
                // itemA is set during binding, which happens before attach, so the !! relies on
                // that order. The bitmap is fitted to the view, cached on disk, and faded in with
                // the anim_fade_in transition.
                Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(holder.itemA!!.uri)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .into(holder.itemView.imgDrip)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is DripViewHolder -> {
                // Clearing on detach stops a pending load, so it cannot fill an image view that is
                // being recycled for another row.
                Glide.with(holder.itemView.context)
                    .clear(holder.itemView.imgDrip)
            }
        }
    }

    inner class DripViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * Holds the bound item until the view attaches, where its uri drives the Glide load.
         */
        var itemA: ImageStorage? = null

        fun container(item: ImageStorage, position: Int) {
            itemA = item
            // The overlay is visible only for the row at checkColorPosition. Every other bind
            // hides it, so recycled views lose a stale mark.
            if (position == checkColorPosition) {
                itemView.viewDrip.visibility = View.VISIBLE
            } else {
                itemView.viewDrip.visibility = View.GONE
            }
            listener(position, item)
        }

        private fun listener(position: Int, item: ImageStorage) {
            itemView.setOnClickListener {
                dripListener?.dripClick(position, item.uri)
            }
        }
    }

    inner class DefaultHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun containerDefault(item: ImageStorage, position: Int) {
            listener(position)
        }

        private fun listener(position: Int) {
            itemView.setOnClickListener {
                // The default row reports an empty string in place of an item uri.
                dripListener?.dripClick(position, "")
            }
        }
    }

    // This works the same way as a selection move. The previous and current rows are notified
    // first, then checkColorPosition takes the new index and that row is notified. For example,
    // moving from 0 to 3 notifies 0 twice and then 3.
    fun checkPosition(itemPlayingId: Int) {
        val previousId = mItemPlayingPosition
        mItemPlayingPosition = itemPlayingId
        if (previousId != -1) {
            notifyItemChanged(previousId)
        }

        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = itemPlayingId
        notifyItemChanged(mItemPlayingPosition)
    }

    fun setDripLister(callback: DripListener) {
        dripListener = callback
    }

    // The first entry is the default item, every other one is a drip
    override fun getItemViewType(position: Int): Int {
        // The type depends only on the index, so whichever ImageStorage sits first in listDrip is
        // shown with the default layout.
        return if (position == 0) {
            ITEM_DEFAULT
        } else {
            ITEM_DRIP
        }
    }

    interface DripListener {
        fun dripClick(position: Int, uri: String)
    }
}
