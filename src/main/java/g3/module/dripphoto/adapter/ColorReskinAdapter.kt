/*
 * Shows a fixed palette of hex color strings as tappable swatches and tracks which one is
 * selected. The palette is filled once at construction, and no method here adds or removes
 * entries, so the item count never changes. Each bind tints the swatch, attaches a click handler
 * that reports the position and color string to the registered ColorAdapterListener, and marks the
 * row only if it matches checkColorPosition. The caller moves the mark by calling
 * setItemPlayingPosition, which makes both the old and new rows rebind.
 */
package g3.module.dripphoto.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.viewanimator.ViewAnimator

import g3.module.dripphoto.R

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_color_reskin.view.*

class ColorReskinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Index of the marked swatch. It starts at 0, so the first palette entry shows as selected
    // before any call to setItemPlayingPosition.
    private var checkColorPosition: Int = 0
    // Holds the last value passed to setItemPlayingPosition, so that row can be refreshed when the
    // selection moves.
    private var mItemPlayingPosition = 0
    private var colorAdapterListener: ColorAdapterListener? = null
    private val listColor = ArrayList<String>()

    // Every entry must be a string that Color.parseColor accepts, because each one is parsed on
    // every bind.
    init {
        listColor.addAll(
            arrayListOf(
                "#FFFFFF",
                "#F5F5F5",
                "#E0E0E0",
                "#9E9E9E",
                "#616161",
                "#212121",
                "#FFF9C4",
                "#FFF176",
                "#FFEB3B",
                "#FBC02D",
                "#F57F17",
                "#FFECB3",
                "#FFD54F",
                "#FFC107",
                "#FFA000",
                "#FF6F00",
                "#FFCCBC",
                "#FF8A65",
                "#FF5722",
                "#E64A19",
                "#BF360C",
                "#F0F4C3",
                "#DCE775",
                "#CDDC39",
                "#AFB42B",
                "#827717",
                "#DCEDC8",
                "#AED581",
                "#8BC34A",
                "#689F38",
                "#33691E",
                "#C8E6C9",
                "#81C784",
                "#4CAF50",
                "#388E3C",
                "#1B5E20",
                "#B2DFDB",
                "#4DB6AC",
                "#009688",
                "#00796B",
                "#004D40",
                "#B2EBF2",
                "#4DD0E1",
                "#00BCD4",
                "#0097A7",
                "#006064",
                "#BBDEFB",
                "#64B5F6",
                "#2196F3",
                "#1976D2",
                "#0D47A1",
                "#C5CAE9",
                "#7986CB",
                "#3F51B5",
                "#303F9F",
                "#1A237E",
                "#D1C4E9",
                "#9575CD",
                "#673AB7",
                "#512DA8",
                "#311B92",
                "#E1BEE7",
                "#BA68C8",
                "#9C27B0",
                "#7B1FA2",
                "#4A148C",
                "#F8BBD0",
                "#F06292",
                "#E91E63",
                "#C2185B",
                "#880E4F"
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_color_reskin, parent, false)
        return ColorHolder(
            v
        )
    }

    // Follows the palette size, which is fixed after init.
    override fun getItemCount() = listColor.size

    // The cast cannot fail, because onCreateViewHolder only creates ColorHolder instances.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ColorHolder).containerColor(listColor[position], position)
    }

    // Inner, so that binding can read the adapter's checkColorPosition and colorAdapterListener.
    inner class ColorHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun containerColor(item: String, position: Int) {
            // Parses the hex string and tints the swatch view with the result.
            itemView.viewBackground.setColorFilter(Color.parseColor(item))
            // The click handler is replaced on every bind, so a recycled view reports the position
            // and color it currently shows.
            listener(position, item)
            if (position == checkColorPosition) {
                itemView.viewColorSelect.visibility = View.VISIBLE

                // The selected swatch grows from scale 1 to 1.2 over 100 ms.
                ViewAnimator.animate(itemView)
                    .scale(1f, 1.2f)
                    .duration(100)
                    .start()
            } else { // other color set default scale and gone icon check
                // Resetting the scale here means a recycled view that was marked before does not
                // stay enlarged.
                ViewAnimator.animate(itemView)
                    .scale(1f)
                    .duration(10)
                    .start()
                itemView.viewColorSelect.visibility = View.GONE
            }
        }

        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                // The listener is read when the click happens, so a callback set after binding
                // still gets clicks. With no callback set, clicks are ignored.
                colorAdapterListener?.colorClick(position, item)
            }
        }
    }

    fun setOnColorClick(callback: ColorAdapterListener) {
        colorAdapterListener = callback
    }

    // Example: the selection is at 0 and the call passes 5. Row 0 is notified once as previousId
    // and once as checkColorPosition, then the field becomes 5 and row 5 is notified. When row 0
    // rebinds it hides its mark and resets its scale, and row 5 shows the mark.
    fun setItemPlayingPosition(itemPlayingId: Int) {
        val previousId = mItemPlayingPosition
        mItemPlayingPosition = itemPlayingId
        // The -1 checks skip refreshing an old row when the stored value is -1.
        if (previousId != -1) {
            notifyItemChanged(previousId)
        }

        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        // The old row must be notified before this assignment. Otherwise it would never rebind and
        // would keep its mark.
        checkColorPosition = itemPlayingId
        notifyItemChanged(mItemPlayingPosition)
    }

    // Returns the palette string at that index. Like ArrayList.get, it throws for an index outside
    // 0 until the palette size.
    fun getColorPosition(position: Int): String {
        return listColor[position]
    }

    interface ColorAdapterListener {
        fun colorClick(position: Int, color: String)
    }
}
