/*
 * Fills an emoji strip with three row kinds: the first row resets to the default, the last row
 * asks for more, and the rows between show icons. Tapping an icon row loads its frames bitmap and
 * passes it with the row position to onItemEmojiClick. A repeat tap on the same row only toggles
 * the filter flag and the progress callback. Shared flags (positionDefault, isClick, isFilter) are
 * written by the click handlers and read on the next click or rebind, while checkBgPosition
 * chooses which row shows the edit mark.
 */
package lib.editoremoji.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.extensions.LayoutContainer

import lib.editoremoji.R
import lib.editoremoji.data.entities.DataDetailEmojiOfSpiral

class EmojiIconAdapter(
    private val listIconEmoji: ArrayList<DataDetailEmojiOfSpiral>,
    val onItemEmojiClick: (Bitmap, Int) -> Unit,
    private val onDefaultEmojiClick: (Int) -> Unit,
    private val onMoreEmojiClick: (Int) -> Unit,
    private val showProgressbar: (Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The type codes returned by getItemViewType, which onCreateViewHolder uses to choose the
         * layout and holder.
         */
        const val ITEM_DATA = 0
        const val ITEM_EXTEND = 1
        const val ITEM_DEFAULT = 2
    }

    private var withView: Float = 0f
    private var heightView: Float = 0f

    /**
     * The row whose click was handled last; -1 means none yet, and the default row sets it back to
     * 0.
     */
    private var positionDefault = -1
    /**
     * True after an icon row is tapped and false after the default row is tapped; the edit mark is
     * shown only while it is true.
     */
    private var isClick = false
    /**
     * Flips on each repeat tap of the same icon row, and any other icon row or the default row
     * clears it.
     */
    private var isFilter = false
    private var mItemPlayingPosition: Int = 0
    private var checkColorPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_DATA -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_icon_emoji, parent, false)
                return EmojiIconViewHolder(view)
            }
            ITEM_DEFAULT -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_emoji_default, parent, false)
                return DefaultEmoji(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_emoji_more, parent, false)
                return ExtendEmoji(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last-row case is checked first, so a one-item list has its single row at position 0
        // shown as the "more" row, not the default row.
        return when (position) {
            listIconEmoji.size - 1 -> ITEM_EXTEND
            0 -> ITEM_DEFAULT
            else -> ITEM_DATA
        }
    }

    override fun getItemCount(): Int {
        return listIconEmoji.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read for every row, but only icon rows use it.
        val spiral = listIconEmoji[position]
        if (holder is EmojiIconViewHolder) {
            holder.containerEmoji(spiral)
        } else if (holder is ExtendEmoji) {
            holder.containerMore()
        } else if (holder is DefaultEmoji) {
            holder.containerMore()

        }
    }

    fun setSizeItemAdapter(with: Int, height: Int) {
        this.withView = with.toFloat()
        this.heightView = height.toFloat()
        notifyDataSetChanged()
    }

    fun checkBgPosition(position: Int) {
        // Example: going from 2 to 5 rebinds row 2 (as both the previous playing and the previous
        // highlighted row) and then row 5; a stored -1 is skipped, although 0 is its first value.
        val prev = mItemPlayingPosition
        mItemPlayingPosition = position
        if (prev != -1) {
            notifyItemChanged(prev)
        }

        val boldPrev = checkColorPosition
        if (boldPrev != -1) {
            notifyItemChanged(boldPrev)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    inner class EmojiIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View
            get() = itemView

        fun containerEmoji(item: DataDetailEmojiOfSpiral) {
            containerView.findViewById<ProgressBar>(R.id.loadingIconEmoji).visibility = View.GONE
            // The edit mark appears only on the highlighted row and only if the last click was on
            // an icon row.
            if (position == checkColorPosition) {
                if (isClick) {
                    containerView.findViewById<ImageView>(R.id.imgEditEmoji).visibility = View.VISIBLE

                } else {
                    containerView.findViewById<ImageView>(R.id.imgEditEmoji).visibility = View.GONE
                }
            } else {
                containerView.findViewById<ImageView>(R.id.imgEditEmoji).visibility = View.GONE
            }
            listener(item)
            // Shows the small icon, while the click handler loads the separate urlFrames image.
            Glide.with(itemView.context)
                .load(item.urlIcon)
                .into(containerView.findViewById<ImageView>(R.id.itemIconEmoji))
        }

        private fun listener(item: DataDetailEmojiOfSpiral) {
            itemView.setOnClickListener {
                // Repeat tap on the same row: the first repeat reports progress true and sets
                // isFilter; the next one reports true and then false and clears it, and no frames
                // are reloaded.
                if (position == positionDefault) {
                    showProgressbar(true)
                    if (isFilter) {
                        showProgressbar(false)
                        isFilter = false
                    } else {
                        isFilter = true
                    }

                } else {
                    // A new row: remember it, mark the click, clear the filter, pulse the row and
                    // show its spinner before the frames load.
                    positionDefault = position
                    // Captured now so the load callback reports the row that was tapped, even if
                    // the holder has moved by the time the bitmap arrives.
                    val clickedPosition = position
                    isClick = true
                    isFilter = false
                    showProgressbar(false)
                    scale()
                    containerView.findViewById<ProgressBar>(R.id.loadingIconEmoji).visibility =
                        View.VISIBLE
                    // Loads the frames as a bitmap at top priority; onResourceReady passes it on
                    // and then hides this row's spinner.
                    Glide.with(itemView.context)
                        .asBitmap()
                        .priority(Priority.IMMEDIATE)
                        .load(item.urlFrames)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // position is the one read when the click happened.
                                onItemEmojiClick(resource, clickedPosition)
                                containerView.findViewById<ProgressBar>(R.id.loadingIconEmoji).visibility =
                                    View.GONE
                            }

                            // The target keeps no reference to the bitmap, so nothing needs
                            // releasing when the load is cleared.
                            override fun onLoadCleared(placeholder: Drawable?) = Unit
                        })
                }
            }
        }

        private fun scale() {
            // Shrinks the row to 85% in 100 ms, then grows it back to full size in another 100 ms;
            // alpha stays at 1 throughout.
            itemView.animate().scaleX(0.85f).scaleY(0.85f).alpha(1f)
                .setDuration(100).withEndAction {
                    itemView.animate().scaleX(1f).scaleY(1f).alpha(1f)
                        .setDuration(100).withEndAction {}
                }
        }

    }

    inner class ExtendEmoji(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerMore() {
            itemView.setOnClickListener {
                // Records the last row as the latest click, so a later tap on an icon row is
                // treated as a new row and reloads.
                positionDefault = position
                onMoreEmojiClick(position)
            }
        }
    }

    inner class DefaultEmoji(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerMore() {
            itemView.setOnClickListener {
                // Clears both flags and points positionDefault at row 0, which is never an icon
                // row, so the next tap on an icon reloads its frames; it triggers no rebind, so
                // the edit mark changes only when rows are rebound later.
                isClick = false
                isFilter = false
                positionDefault = 0
                onDefaultEmojiClick(0)
            }
        }
    }

}
