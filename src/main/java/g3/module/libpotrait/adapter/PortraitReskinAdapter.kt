/*
 * Binds a list of portrait frames into cards: position 0 is a default card, position 1 a random
 * card, and every later position shows a portrait. A tap on the default card reports a null bitmap
 * through onItemPortraitClick, and the random card calls onItemClickRandomPortrait. A tap on a
 * portrait card reports the frame bitmap that Glide loads. The caller marks a selection with
 * checkBgPosition, which stores it and asks RecyclerView to rebind the old and new positions. Each
 * bind compares its position with the stored selection and either plays a lift-and-fade animation
 * or hides the marker and resets offsets. The frame for the bound item is loaded when the holder
 * attaches to the window.
 */
package g3.module.libpotrait.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator

import g3.module.libpotrait.R
import g3.module.libpotrait.data.entities.DataPortraitDetail

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_iiem_portrait_reskin.view.*

class PortraitReskinAdapter(
    private val listPortrait: ArrayList<DataPortraitDetail>,
    val onItemPortraitClick: (bitmap: Bitmap?, itemPosition: Int) -> Unit,
    private val onItemClickRandomPortrait: (() -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Last position given to checkBgPosition, notified again on the next call so its old styling
    // is redrawn.
    private var mItemPlayingPosition: Int = 0
    // Position that binds as selected; starting at 1 means the random card is drawn selected until
    // checkBgPosition is first called.
    private var checkColorPosition: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PortraitHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_iiem_portrait_reskin, parent, false)
    )

    override fun getItemCount(): Int = listPortrait.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listPortrait[position]
        if (holder is PortraitHolder) {
            holder.containerPortrait(item, position)
        }
    }

    // Clears the Glide request tied to the portrait container once the card leaves the window.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        with(Glide.with(holder.itemView.context)) {
            clear(holder.itemView.rlImagePortrait)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The cast holds because onCreateViewHolder only creates PortraitHolder; itemBg was set by
        // the bind that runs before attach.
        holder as PortraitHolder
        with(Glide.with(holder.itemView.context).load(holder.itemBg?.urlFrames)) {
            transition(GenericTransitionOptions.with(R.anim.show_image)).into(holder.itemView.imgDataApi)
        }
    }

    // Notifies the previous playing and selected positions, then stores the new position in both
    // fields and notifies it, so only that card takes the selected branch. From the start state
    // (0, 1), checkBgPosition(4) rebinds 0, 1 and 4; a later checkBgPosition(2) notifies 4 twice,
    // then 2.
    fun checkBgPosition(position: Int) {
        val previousItem = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousItem != -1) {
            notifyItemChanged(previousItem)
        }
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    inner class PortraitHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View?
            get() = itemView

        var itemBg: DataPortraitDetail? = null

        /**
         * Removed on an unselected bind, so a reused view that lost the selection does not show
         * the marker after its delay.
         */
        private val showMarker = Runnable { itemView.viewPoDataApi.isVisible = true }

        @SuppressLint("CheckResult")
        fun containerPortrait(item: DataPortraitDetail, position: Int) {
            Glide.with(itemView.context).load(R.drawable.custom_radius_10_portrait_reskin).into(itemView.imgDefaultRe)
            Glide.with(itemView.context).load(R.drawable.custom_radius_10_portrait_reskin).into(itemView.imgRandomColor)

            // Kept for onViewAttachedToWindow, which loads this item's frame.
            itemBg = item

            // Position 0 is the default item, position 1 the random item, the rest are portraits
            when (position) {
                0 -> {
                    itemView.rlImageDefaultPortrait.visibility = View.VISIBLE
                    itemView.rlImagePortrait.visibility = View.GONE
                    itemView.rlRandomPortrait.visibility = View.GONE
                    itemView.rlImageDefaultPortrait.setOnClickListener {
                        // The null bitmap is what tells the default card apart from a portrait in
                        // the callback.
                        onItemPortraitClick(null, position)
                    }
                }
                1 -> {
                    itemView.rlRandomPortrait.visibility = View.VISIBLE
                    itemView.rlImagePortrait.visibility = View.GONE
                    itemView.rlImageDefaultPortrait.visibility = View.GONE
                    itemView.rlRandomPortrait.setOnClickListener {

                        // The press effect runs alongside the callback; the callback does not wait
                        // for it.
                        itemView.rlRandomPortrait.scale()
                        onItemClickRandomPortrait()
                    }
                }
                else -> {
                    itemView.rlImagePortrait.visibility = View.VISIBLE
                    itemView.rlImageDefaultPortrait.visibility = View.GONE
                    itemView.rlRandomPortrait.visibility = View.GONE
                }
            }
            // The selected card queues showMarker three times, once from startAnim and once from
            // each startAnimA call, each 250 ms out.
            if (position == checkColorPosition) {
                startAnim()
                startAnimA(itemView.rlImageDefaultPortrait)
                startAnimA(itemView.rlRandomPortrait)
            } else {
                // removeCallbacks drops every pending showMarker post on this view, and the
                // offsets are reset because the lift animation leaves them at -10 dp.
                itemView.removeCallbacks(showMarker)
                itemView.viewPoDataApi.isVisible = false
                itemView.rlImagePortrait.translationY = 0f
                itemView.rlImageDefaultPortrait.translationY = 0f
                itemView.rlRandomPortrait.translationY = 0f

            }

            itemView.setOnClickListener {
                // The position is the one captured at bind time, and the callback runs only after
                // the bitmap has loaded.
                Glide.with(itemView.context).asBitmap().load(item.urlFrames).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onItemPortraitClick(resource, position)
                    }

                    // Nothing to release here, because the bitmap goes to the callback and is not
                    // shown in a view.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            }
        }

        /**
         * Shrinks the view to 95% over 100 ms, then restores full size over another 100 ms.
         */
        private fun View.scale() {
            animate().scaleX(0.95f).scaleY(0.95f).alpha(1f).setDuration(100).withEndAction {
                animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100).withEndAction { }
            }
        }

        private fun startAnim() {
            itemView.apply {
                // Lifts the portrait container by 10 dp over 200 ms while it fades in over 250 ms,
                // timed so the marker appears as the fade ends.
                ViewAnimator.animate(itemView.rlImagePortrait).dp().translationY(0f, -10f).duration(200).start()
                ViewAnimator.animate(itemView.rlImagePortrait).alpha(0f, 1f).duration(250).start()
                itemView.postDelayed(showMarker, 250)
            }
        }

        private fun startAnimA(view: View) {
            itemView.apply {
                itemView.rlImageDefaultPortrait
                // This is the same lift and fade as startAnim, applied to the given view;
                // containers that are GONE for this position animate without showing.
                ViewAnimator.animate(view).dp().translationY(0f, -10f).duration(200).start()
                ViewAnimator.animate(view).alpha(0f, 1f).duration(250).start()
                itemView.postDelayed(showMarker, 250)
            }
        }
    }
}
