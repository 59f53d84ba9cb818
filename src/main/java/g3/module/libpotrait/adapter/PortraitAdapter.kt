/*
 * A RecyclerView adapter that shows a list of portraits. Position 0 is a default tile, position 1
 * is a random-pick tile, and every later position is an image frame. Binding picks which of the
 * three containers is visible, and it gives the selected position (checkColorPosition) a
 * lift-and-fade animation plus a marker that appears 250 ms later. Tapping a row loads its
 * urlFrames with Glide as a Bitmap and hands it to onItemPortraitClick. Callers change the
 * selection through checkBgPosition, which asks for the old and new rows to be rebound.
 */
package g3.module.libpotrait.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator

import g3.module.libpotrait.R
import g3.module.libpotrait.data.entities.DataPortraitDetail

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_iiem_portrait.view.*

class PortraitAdapter(

        private val listPortrait: ArrayList<DataPortraitDetail>,
        private val onItemPortraitClick: (bitmap: Bitmap?, position: Int) -> Unit,
        private val onItemClickRandomPortrait: () -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    //portrait item view holder
    inner class PortraitHolder(v: View) : RecyclerView.ViewHolder(v), LayoutContainer {
        override val containerView: View?
            get() = itemView

        /**
         * Holds the last bound item. onViewAttachedToWindow reads its urlFrames, so it stays null
         * until the holder's first bind.
         */
        var itemBg: DataPortraitDetail? = null

        /**
         * Each holder has its own Handler, so a rebind into the unselected state can cancel a
         * marker reveal that is still pending.
         */
        private val markerHandler = Handler()

        /**
         * The tile kind comes from the position, not from the item. Each branch sets the
         * visibility of all three containers because a recycled holder may still show the state of
         * another position.
         */
        fun containerPortrait(item: DataPortraitDetail, position: Int) {
            itemBg = item
            when (position) {
                0 -> {
                    containerView?.apply {
                        rlImageDefaultPortrait.visibility = View.VISIBLE
                        rlImagePortrait.visibility = View.GONE
                        rlRandomPortrait.visibility = View.GONE
                        // Only the default tile reports a null bitmap.
                        rlImageDefaultPortrait.setOnClickListener {
                            onItemPortraitClick(null, position)
                        }
                    }
                }
                1 -> {
                    containerView?.apply {
                        rlRandomPortrait.visibility = View.VISIBLE
                        rlImagePortrait.visibility = View.GONE
                        rlImageDefaultPortrait.visibility = View.GONE
                        // Plays the short press scale, then asks for a random portrait.
                        rlRandomPortrait.setOnClickListener {
                            rlRandomPortrait.scale()
                            onItemClickRandomPortrait.invoke()
                        }
                    }
                }
                else -> {
                    containerView?.apply {
                        rlImagePortrait.visibility = View.VISIBLE
                        rlImageDefaultPortrait.visibility = View.GONE
                        rlRandomPortrait.visibility = View.GONE
                    }
                }
            }
            // All three containers get the lift and fade, but only the one made visible above can
            // be seen. Each call posts its own 250 ms marker reveal.
            if (position == checkColorPosition) {
                startAnim()
                val imgDefault = containerView?.rlImageDefaultPortrait
                imgDefault?.let { startAnimA(it) }
                val imgRandom = containerView?.rlRandomPortrait
                imgRandom?.let { startAnimA(it) }
            } else {
                // Cancels any pending reveal and undoes the -10dp lift left by an earlier selected
                // bind.
                markerHandler.removeCallbacksAndMessages(null)
                containerView?.apply {
                    viewPoDataApi.visibility = View.GONE
                    rlImagePortrait.translationY = 0f
                    rlImageDefaultPortrait.translationY = 0f
                    rlRandomPortrait.translationY = 0f
                }
            }
            // This listener is set for every position, including 0 and 1. The callback runs only
            // from onResourceReady, so a failed load reports nothing. It passes the position
            // captured at bind time.
            itemView.setOnClickListener {
                Glide.with(this.itemView.context).asBitmap().load(item.urlFrames).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onItemPortraitClick(resource, position)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {} })

            }
        }

        /**
         * Shrinks to 95% over 100 ms, then returns to full size over another 100 ms.
         */
        private fun View.scale() {

            this.animate().scaleX(0.95f).scaleY(0.95f).alpha(1f).setDuration(100).withEndAction {
                this.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100).withEndAction {
                }
            }

        }

        /**
         * Lifts the frame container from 0 to -10dp in 200 ms and fades it in over 250 ms. The
         * marker appears when the fade ends.
         */
        private fun startAnim() {
            val imgView = containerView?.rlImagePortrait
            imgView?.let { ViewAnimator.animate(it).dp().translationY(0f, -10f).duration(200).start() }
            imgView?.let { ViewAnimator.animate(it).alpha(0f, 1f).duration(250).start() }
            markerHandler.postDelayed({
                containerView?.viewPoDataApi?.visibility = View.VISIBLE
            }, 250)
        }

        /**
         * Same lift, fade and delayed marker as startAnim, applied to the given view.
         */
        private fun startAnimA(imgDefault: View) {
            containerView?.rlImageDefaultPortrait
            imgDefault.let { ViewAnimator.animate(it).dp().translationY(0f, -10f).duration(200).start() }
            imgDefault.let { ViewAnimator.animate(it).alpha(0f, 1f).duration(250).start() }
            markerHandler.postDelayed({
                containerView?.viewPoDataApi?.visibility = View.VISIBLE
            }, 250)
        }
    }

    private var mItemPlayingPosition: Int = 0
    // Starts at 1, so the random tile is highlighted before any selection is made.
    private var checkColorPosition: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            PortraitHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_iiem_portrait, parent, false))

    override fun getItemCount(): Int = listPortrait.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listPortrait[position]
        (holder as PortraitHolder).containerPortrait(item, position)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Glide.with(holder.itemView.context).clear(holder.itemView.rlImagePortrait)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Bind runs before attach, so itemBg normally holds the current row's item here.
        Glide.with(holder.itemView.context).load((holder as PortraitHolder).itemBg?.urlFrames)
                .transition(GenericTransitionOptions.with(R.anim.show_image)).into(holder.itemView.imgDataApi)
    }

    // Example: checkColorPosition 1, mItemPlayingPosition 0, call with 5. Rows 0 and 1 are
    // notified, then the selection becomes 5 and row 5 is notified. On the next layout, row 1
    // rebinds into the reset branch and row 5 into the animated one.
    fun checkBgPosition(position: Int) {
        val previousItem = mItemPlayingPosition
        mItemPlayingPosition = position

        if (previousItem != -1) {
            notifyItemChanged(previousItem)
        }
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        //notify the item that requires reload
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }
}
