/*
 * Shows a horizontal list of two-colour gradient swatches whose first slot is a "random" tile and
 * whose other slots each show an outer and an inner gradient from a ColorData entry. Taps go back
 * to the host through the two constructor lambdas; the host then calls checkBgPosition, which
 * records the selected slot and rebinds the old and new rows so PortraitHolder can lift and
 * highlight the chosen swatch. One ratioDefault counter is shared by every row: binding an
 * unselected row resets it to 90, and each tap adds 45 before the angle is reported to the host.
 */
package g3.module.libpotrait.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import g3.module.libpotrait.R
import g3.module.libpotrait.data.entities.ColorData
import kotlinx.android.extensions.LayoutContainer

/**
 * Position 0 always uses the random layout. All other positions use the colour layout, and their
 * ColorData strings must be valid for Color.parseColor.
 */
class ColorPortraitReskinAdapter(
    private val listPortrait: ArrayList<ColorData>,
    private val onItemColorPortraitClick: (position: Int, startColorOutside: String, endColorOutside: String, rotateOutside: Int, startColorInner: String, endColorInner: String, rotateInner: Int) -> Unit,
    private val onItemRandomClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, not -1, so the first checkBgPosition call also rebinds slot 0 (the random
     * tile).
     */
    private var mItemPlayingPosition = 0
    /**
     * -1 means no swatch is selected yet. Any other value is the slot that shows the rotate badge
     * and the lift animation.
     */
    private var checkColorPosition = -1
    /**
     * Angle in degrees, shared across all holders rather than kept per row. It only takes values
     * in steps of 45 from 0 to 270.
     */
    private var ratioDefault = 90
    /**
     * Picks which angles a tap reports: the adapter's shared counter when true, or the item's own
     * stored angles when false.
     */
    private var isClick = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type comes from getItemViewType, so only position 0 gets the random layout.
        return if (viewType == HOLDER_RANDOM) {
            RandomColorHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_random_color_portrait_reskin, parent, false)
            )
        } else {
            PortraitHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_color_portrait_reskin, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return listPortrait.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The list is read before the holder type is checked, so index 0 must hold an entry even
        // though the random holder never uses it.
        val data = listPortrait[position]

        if (holder is PortraitHolder) {
            holder.containerPortrait(data, position)
        } else if (holder is RandomColorHolder) {
            holder.containerRandom(position)
        }
    }

    inner class PortraitHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        var itemBg: ColorData? = null

        override val containerView: View?
            get() = itemView

        /**
         * Each bind paints both gradients and then sets the selection state, because recycled
         * views keep whatever the previous row left behind.
         */
        fun containerPortrait(item: ColorData, position: Int) {
            itemBg = item

            containerView?.apply {
                findViewById<RelativeLayout>(R.id.rlImageDefaultColorPortrait).visibility =
                    GONE
                findViewById<RelativeLayout>(R.id.rlImageColorPortrait).visibility =
                    VISIBLE

                setBackgroundGradient(
                    item.startColorOutside,
                    item.endColorOutside,
                    item.rotateOutside
                )

                setBackgroundIn(item.startColorInner, item.endColorInner, item.rotateInner)

                // Only the selected slot animates. Every other bind clears the badge and the drip
                // view and undoes the lift, so a recycled view never carries a stale highlight.
                if (position == checkColorPosition) {
                    startAnim()
                    findViewById<RelativeLayout>(R.id.txtRotateColor).visibility =
                        VISIBLE
                } else {
                    // Binding any unselected row resets the shared counter. The next tap on the
                    // selected swatch then starts from 90 again and reports 135.
                    ratioDefault = 90
                    findViewById<View>(R.id.viewDripDataColorApi).visibility =
                        GONE
                    findViewById<RelativeLayout>(R.id.txtRotateColor).visibility =
                        GONE
                    findViewById<RelativeLayout>(R.id.rlImageColorPortrait).translationY = 0f
                }

                // The listener captures the bind-time position and item. A tap runs the icon spin
                // and then reports the angles, for example 90→135→180→225→270→0→45 over successive
                // taps.
                itemView.setOnClickListener {
                    rotate(findViewById(R.id.imgRotateImage))
                    if (isClick) {
                        // Each tap turns the gradient a further 45 degrees, wrapping back to 0 past 270
                        ratioDefault += 45
                        if (ratioDefault > 270) ratioDefault = 0
                        onItemColorPortraitClick(
                            position,
                            item.startColorOutside,
                            item.endColorOutside,
                            ratioDefault,
                            item.startColorInner,
                            item.endColorInner,
                            ratioDefault
                        )
                    } else {
                        onItemColorPortraitClick(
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
        }

        /**
         * Lifts the swatch by 10dp over 200ms while it fades in over 250ms. Once the fade ends,
         * the drip indicator is shown.
         */
        private fun startAnim() {
            ViewAnimator
                .animate(containerView?.findViewById<View>(R.id.rlImageColorPortrait))
                .dp()
                .translationY(0f, -10f)
                .duration(200)
                .start()

            ViewAnimator
                .animate(containerView?.findViewById<View>(R.id.rlImageColorPortrait))
                .alpha(0f, 1f)
                .duration(250)
                .start()

            // The check runs again after the delay because the holder may have been recycled or
            // the selection moved during the 250ms. Without it, another row could show the drip
            // view.
            Handler().postDelayed({
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition == checkColorPosition) {
                    containerView?.findViewById<View>(R.id.viewDripDataColorApi)!!.visibility =
                        VISIBLE
                }
            }, 250)
        }

        /**
         * Builds the outer gradient with a 16dp corner radius and sets it on rlBackgroundGradient.
         */
        private fun setBackgroundGradient(
            startColorOutside: String,
            endColorOutside: String,
            rotateOutside: Int
        ) {
            val startColor = Color.parseColor(startColorOutside)
            val endColor = Color.parseColor(endColorOutside)

            var gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(startColor, endColor)
            )
            // Only 45, 90 and 180 change the orientation. Any other angle, such as 0, 135 or 270,
            // keeps the default TOP_BOTTOM, so 90 and 270 look the same.
            when (rotateOutside) {
                45 -> {
                    gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(startColor, endColor)
                    )
                }
                90 -> {
                    gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(startColor, endColor)
                    )
                }
                180 -> {
                    gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        intArrayOf(startColor, endColor)
                    )
                }
            }

            // At 480dpi this gives 16 × 480/160 = 48px.
            gradientDrawable.cornerRadius = convertDpToPixel(16f, itemView.context)
            containerView?.findViewById<RoundedImageView>(R.id.rlBackgroundGradient)!!.background =
                gradientDrawable
        }

        /**
         * Works the same way as setBackgroundGradient and uses the same angle mapping, but applies
         * the result to the inner imgDataColorApi view.
         */
        private fun setBackgroundIn(startColorInner: String, endColorInner: String, rotateInner: Int) {
            val startColor = Color.parseColor(startColorInner)
            val endColor = Color.parseColor(endColorInner)

            var gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(startColor, endColor))

            when (rotateInner) {
                45 -> {
                    gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        intArrayOf(startColor, endColor))
                }
                90 -> {
                    gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(startColor, endColor))
                }
                180 -> {
                    gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        intArrayOf(startColor, endColor))
                }
            }

            gradientDrawable.cornerRadius = convertDpToPixel(16f, itemView.context)
            containerView?.findViewById<RelativeLayout>(R.id.imgDataColorApi)!!.background =
                gradientDrawable
        }
    }

    /**
     * Has no bound data. It only reports its position when tapped.
     */
    inner class RandomColorHolder(itemView: View): RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        /**
         * Plays a quick press pulse and then calls onItemRandomClick with the bind-time position.
         */
        fun containerRandom(position: Int) {

            itemView.setOnClickListener {
                scale(itemView)
                onItemRandomClick(position)
            }
        }
    }

    /**
     * Shrinks the view to 95% over 100ms, then scales it back to full size over another 100ms.
     */
    private fun scale(view: View) {
        view.animate()
            .scaleX(0.95f).scaleY(0.95f).alpha(1.0f)
            .setDuration(100)
            .withEndAction {
                view.animate().scaleX(1.00f).scaleY(1.00f)
                    .alpha(1.0f).setDuration(100).withEndAction {
                    }
            }
    }

    /**
     * Spins the view to 360° over 300ms, then back to 0°, so the icon ends where it started.
     */
    private fun rotate(view: View) {
        view.animate().rotation(360f).setDuration(300).withEndAction {
            view.animate().rotation(0f).setDuration(300).withEndAction {
            }
        }
        Handler().postDelayed({
        }, 300)
    }

    /**
     * Converts dp to pixels using the screen's densityDpi against the 160dpi baseline.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Must be called with the newly selected slot. Both the old and new rows are rebound so the
     * old one drops its highlight and the new one runs startAnim.
     */
    fun checkBgPosition(position: Int) {
        val previousPlayingPosition = mItemPlayingPosition
        mItemPlayingPosition = position

        // For example, with the previous slot at 3 and a call with 5: slot 3 is rebound here and
        // again just below, then slot 5 is rebound.
        if (previousPlayingPosition != -1) notifyItemChanged(previousPlayingPosition)

        val checkColorPosition = this.checkColorPosition
        if (checkColorPosition != -1) notifyItemChanged(checkColorPosition)

        // The new selection is stored before notifyItemChanged, so the rebind of that slot sees
        // itself as selected.
        this.checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    /**
     * Only the first slot is the random tile. Every other position is a colour swatch.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            HOLDER_RANDOM
        } else {
            HOLDER_COLOR
        }
    }

    companion object {
        const val HOLDER_COLOR = 0
        const val HOLDER_RANDOM = 1
    }
}
