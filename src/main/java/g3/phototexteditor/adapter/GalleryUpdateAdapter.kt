/*
 * Shows image files in a three-column grid, with a multi-select mode entered by long press. Shared
 * state is isLongClick (selection mode on or off) and listSelectGallery, MoreGallery entries keyed
 * by adapter position. Clicks edit that list and request redraws, and each bind reads it to pick
 * the overlay drawable. setGalleryListener must be called before any tap or long press, because
 * both handlers dereference the listener with !!. setDefaultClick is the only way out of selection
 * mode.
 */
package g3.phototexteditor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide

import g3.phototexteditor.R
import g3.phototexteditor.utils.entities.MoreGallery

import java.io.File

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_gallery.*

import zensaria.util.ExtraUtils

class GalleryUpdateAdapter(private val arrayData: List<File>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True while selection mode is on; set by the first long press and cleared only by
     * setDefaultClick.
     */
    private var isLongClick: Boolean = false
    private var galleryListener: GalleryListener? = null
    private var positionItem: Int = -1
    /**
     * Exposed publicly; each entry pairs an adapter position with its file, and lookups compare
     * positions only.
     */
    val listSelectGallery = ArrayList<MoreGallery>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_DATA -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
                return GalleryHolder(itemView)
            }
        else -> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_size, parent, false)
            return SizeHolder(itemView)
        }
        }


    }

    override fun getItemCount(): Int {
        return arrayData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GalleryHolder -> {
                val categories = arrayData[position]
                // Resized before binding so each cell is a square a third of the screen wide.
                resizeImage(holder)
                holder.containerGallery(categories, position)
            }
            is SizeHolder -> {
                holder.containerSize();
            }
        }

    }

    private fun resizeImage(holder: GalleryUpdateAdapter.GalleryHolder) {
        // For a 1080 px wide display, w = 360 and the inner image is 360 / 100 * 96 = 345.6,
        // truncated to 345 px, leaving a border inside the square.
        val w = ExtraUtils.getDisplayInfo().widthPixels / 3
        holder.bg.layoutParams.width = w
        holder.bg.layoutParams.height = w
        val iw = (w / 100f * 96f).toInt()
        holder.image.layoutParams.width = iw
        holder.image.layoutParams.height = iw
    }

    fun setGalleryListener(callback: GalleryListener) {
        galleryListener = callback
    }

    fun setDefaultClick() {
        listSelectGallery.clear()
        isLongClick = false
        // A full rebind is needed because every visible cell must hide its overlay.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports TYPE_DATA, so onCreateViewHolder inflates item_gallery for all
        // rows.
        return TYPE_DATA
    }

    inner class GalleryHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerGallery(item: File, position: Int) {
            // The overlay appears only in selection mode, but its drawable is still chosen below
            // so it is correct when shown.
            if (isLongClick)
                imgUnSelect.visibility = View.VISIBLE
            else
                imgUnSelect.visibility = View.GONE

            if (isShowImageSelect(position, false)) {
                Glide.with(itemView.context).load(R.drawable.ic_pick_gallery).into(imgUnSelect)
            } else {
                Glide.with(itemView.context).load(R.drawable.custom_unselect_gallery).into(imgUnSelect)
            }
            Glide.with(itemView.context).load(item.absolutePath).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(image)
            listener(item, position)
        }

        // Returns whether the item is selected; when b is true the selection is also removed.
        private fun isShowImageSelect(position: Int, b: Boolean): Boolean {
            if (listSelectGallery.isEmpty()) {
                return false;
            } else {
                var sizeList = listSelectGallery.size;
                if (sizeList > 0) {
                    // The scan stops at the first match, so removeAt does not disturb the loop,
                    // and later duplicates of the same position are left in place.
                    for (pos in 0..sizeList - 1) {
                        if (position == listSelectGallery.get(pos).position) {
                            if (b) {
                                listSelectGallery.removeAt(pos);
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        private fun listener(item: File, position: Int) {
            itemView.setOnLongClickListener {
                // A long press while already selecting does nothing but still consumes the event,
                // so no click follows it.
                if (!isLongClick) {
                    listSelectGallery.add(MoreGallery(position, item))
                    isLongClick = true
                    galleryListener!!.onLongClick()
                    // All cells are rebound so every overlay becomes visible at once.
                    notifyDataSetChanged()
                }
                return@setOnLongClickListener true
            }


            itemView.setOnClickListener {
                if (!isLongClick) {
                    galleryListener!!.onItemClick(position, item)
                } else {
                    // Passing true removes the entry when found, so this branch unselects;
                    // removing the last entry leaves selection mode on.
                    if (isShowImageSelect(position, true)) {
                        positionItem = position;
                        // Only this cell needs redrawing, since the change affects one overlay.
                        notifyItemChanged(positionItem)
                    } else {
                        listSelectGallery.add(MoreGallery(position, item))
                        positionItem = position;
                        notifyItemChanged(positionItem);
                    }
                }
            }
        }
    }

    inner class SizeHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerSize() {

        }
    }

    interface GalleryListener {
        fun onItemClick(position: Int, item: File)
        fun onLongClick()
    }

    companion object {

        const val TYPE_DATA = 0
        const val TYPE_SIZE = 1
    }
}
