/*
 * RecyclerView adapter for a list of ColorData gradients. Position 0 is drawn as a random-color
 * button and every other position as a preview with an outer and an inner gradient. Clicking a
 * preview reports the item's colors to onItemColorPortraitClick, along with an angle taken from
 * the shared counter ratioDefault, which steps by 45 on each click. The host marks the chosen row
 * by calling checkBgPosition. That refreshes the old and new rows, so binding animates only the
 * checked row and shows its rotate control. onBindViewHolder still reads listPortrait[0] for the
 * button, so the list needs an entry at index 0.
 */
package g3.module.libpotrait.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import g3.module.libpotrait.R
import g3.module.libpotrait.data.entities.ColorData
import kotlinx.android.extensions.LayoutContainer

class ColorPortraitAdapter(
    private val listPortrait: ArrayList<ColorData>,
    private val onItemColorPortraitClick: (
        positionClick: Int,
        itemStartColorOutside: String,
        itemEndColorOutside: String,
        itemRotateOutside: Int,
        itemStartColorIn: String,
        itemsEndColorIn: String,
        itemsRotateIn: Int
    ) -> Unit,
    private val onItemRandomClick: (Int) -> Unit

) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val HOLDER_COLOR = 0
        const val HOLDER_RANDOM = 1
    }

    /**
     * Starts at 0, so the first checkBgPosition call also refreshes row 0.
     */
    private var mItemPlayingPosition = 0
    /**
     * -1 equals RecyclerView.NO_POSITION, so no row starts out checked and the first
     * checkBgPosition call skips refreshing it.
     */
    private var checkColorPosition = -1
    /**
     * Shared by every preview holder; binding any unchecked row sets it back to 90.
     */
    private var ratioDefault = 90
    private var isClick = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: RecyclerView.ViewHolder
        if (viewType == HOLDER_RANDOM) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_random_color_portrait, parent, false)
            holder = RandomColorHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_color_portrait, parent, false)
            holder = PortraitHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return listPortrait.size
    }

    /**
     * The holder type was fixed by getItemViewType, so index 0 binds the random button and the
     * rest bind previews.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = listPortrait[position]

        if (holder is PortraitHolder) {
            holder.containerPortrait(data, position)
        } else if (holder is RandomColorHolder) {
            holder.containerRandom(position)
        }
    }

    /**
     * Shrinks to 95% over 100 ms, and the end action grows it back, so a press takes about 200 ms
     * in all.
     */
    private fun scale(view: View) {
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .alpha(1.0f)
            .setDuration(100)
            .withEndAction {

                view.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setDuration(100)
                    .withEndAction {
                    }
            }
    }

    /**
     * Spins to 360 degrees over 300 ms, then the end action animates back to 0, so the view ends
     * in its starting orientation.
     */
    private fun rotate(view: View) {
        view.animate().rotation(360f).setDuration(300).withEndAction {
            view.animate().rotation(0f).setDuration(300).withEndAction {
            }
        }
        Handler().postDelayed({
        }, 300)

    }


    inner class PortraitHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        var itemBg: ColorData? = null

        fun containerPortrait(item: ColorData, position: Int) {
            itemBg = item
            // A recycled view may carry any earlier state, so every bind sets the visibility of
            // both image containers again.
            containerView.findViewById<RelativeLayout>(R.id.rlImageDefaultColorPortrait).visibility =
                View.GONE
            containerView.findViewById<RelativeLayout>(R.id.rlImageColorPortrait).visibility =
                View.VISIBLE
            setBackgroundGradient(
                item.startColorOutside,
                item.endColorOutside,
                item.rotateOutside
            )
            setBackgroundIn(item.startColorInner, item.endColorInner, item.rotateInner)
            // Only the checked row animates and shows the rotate label. Every other row hides the
            // drip view and resets its translation, which clears state left on a recycled view
            // that was checked before.
            if (position == checkColorPosition) {
                startAnim()
                containerView.findViewById<RelativeLayout>(R.id.txtRotateColor).visibility =
                    View.VISIBLE
            } else {
                // Because this runs on every unchecked bind, e.g. while scrolling, the click angle
                // restarts from 90.
                ratioDefault = 90
                containerView.findViewById<View>(R.id.viewDripDataColorApi).visibility = View.GONE
                containerView.findViewById<RelativeLayout>(R.id.txtRotateColor).visibility =
                    View.GONE
                containerView.findViewById<RelativeLayout>(R.id.rlImageColorPortrait)
                    .translationY = 0f
            }
            itemView.setOnClickListener {
                rotate(containerView.findViewById(R.id.imgRotateImage))
                if (isClick) {
                    // Starting from 90, clicks give 135, 180, 225, 270; then 270 + 45 = 315 is
                    // over 270, so it wraps to 0. The same angle is sent for both gradients.
                    ratioDefault += 45
                    if (ratioDefault > 270) {
                        ratioDefault = 0
                    }
                    // position is the bind-time value captured by this listener.
                    onItemColorPortraitClick.invoke(
                        position,
                        item.startColorOutside,
                        item.endColorOutside,
                        ratioDefault,
                        item.startColorInner,
                        item.endColorInner,
                        ratioDefault
                    )
                } else {
                    onItemColorPortraitClick.invoke(
                        position,
                        item.startColorOutside,
                        item.endColorOutside,
                        item.rotateOutside,
                        item.startColorInner,
                        item.endColorInner,
                        item.rotateInner
                    )
                    isClick = true
                }

            }
        }

        private fun startAnim() {
            ViewAnimator.animate(containerView.findViewById<View>(R.id.rlImageColorPortrait))
                .dp()
                .translationY(0f, -10f)
                .duration(200)
                .start()
            ViewAnimator.animate(containerView.findViewById<View>(R.id.rlImageColorPortrait))
                .alpha(0f, 1f)
                .duration(250)
                .start()
            // After 250 ms the drip view is shown only if this holder is still at the checked
            // position, because the view may have been rebound or the selection moved in the
            // meantime.
            Handler().postDelayed({
                if (adapterPosition == checkColorPosition) {
                    containerView.findViewById<View>(R.id.viewDripDataColorApi).visibility =
                        View.VISIBLE
                }
            }, 250)
        }

        private fun setBackgroundGradient(
            startColorOutside: String,
            endColorOutside: String,
            rotateOutside: Int
        ) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            val colors = intArrayOf(Color.parseColor(startColorOutside), Color.parseColor(endColorOutside))
            // Only 45, 90 and 180 have their own orientation. Any other angle, including the 0,
            // 135, 225 and 270 the click counter produces, falls back to top-to-bottom like 90.
            val gd = when (rotateOutside) {
                45 -> GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    colors
                )
                90 -> GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors
                )
                180 -> GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    colors
                )
                else -> GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors
                )
            }
            // 16dp becomes 32px at 320 dpi, using the adapter's convertDpToPixel.
            gd.cornerRadius = convertDpToPixel(16f, itemView.context)
            containerView.findViewById<RoundedImageView>(R.id.rlBackgroundGradient)
                .background =
                gd
        }

        private fun setBackgroundIn(
            startColorInner: String,
            endColorInner: String,
            rotateInner: Int
        ) {
            val colors = intArrayOf(Color.parseColor(startColorInner), Color.parseColor(endColorInner))
            // Same angle mapping as setBackgroundGradient, applied to the inner view instead of
            // the outer one.
            val gd = when (rotateInner) {
                45 -> GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    colors
                )
                90 -> GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors
                )
                180 -> GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    colors
                )
                else -> GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors
                )
            }
            gd.cornerRadius = convertDpToPixel(16f, itemView.context)
            containerView.findViewById<RelativeLayout>(R.id.imgDataColorApi).background = gd
        }


    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        val px = dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        return px
    }

    /**
     * Refreshes the row stored in mItemPlayingPosition and the previously checked row so they lose
     * the highlight, then stores the new position in both fields and refreshes it. E.g. moving
     * from 3 to 5 notifies row 3 twice, then row 5.
     */
    fun checkBgPosition(position: Int) {
        val previousItem = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousItem != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousItem)
        }
        if (checkColorPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    /**
     * Only index 0 is the random button; every other index is a color preview.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return HOLDER_RANDOM
        }
        return HOLDER_COLOR
    }

    inner class RandomColorHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun containerRandom(position: Int) {
            // position is captured at bind time and reported right after the press animation
            // starts.
            itemView.setOnClickListener {
                scale(itemView)
                onItemRandomClick.invoke(position)
            }
        }

    }
}
