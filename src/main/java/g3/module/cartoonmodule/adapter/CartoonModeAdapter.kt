/*
 * Lists the blend modes in PorterDuffXfermodeList.LIST_MODE, one row per entry, with each row's
 * title taken from LIST_MODE_VIEW at the same index. The row at currentPosition is drawn as
 * selected. A tap only reports the mode and position to listener; the highlight moves only when
 * the caller calls setCurrentPosition.
 */
package g3.module.cartoonmodule.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import g3.module.cartoonmodule.R
import g3.module.cartoonmodule.utils.PorterDuffXfermodeList

class CartoonModeAdapter(private val context: Context) : RecyclerView.Adapter<CartoonModeHolder>() {

    var listener: OnModeStyleListener? = null
    private var currentPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartoonModeHolder {
        return CartoonModeHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_cartoon_mode_style,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // The count comes from LIST_MODE, so LIST_MODE_VIEW needs at least as many entries or
        // binding throws IndexOutOfBoundsException.
        return PorterDuffXfermodeList.LIST_MODE.size
    }

    override fun onBindViewHolder(holder: CartoonModeHolder, position: Int) {
        val mode = PorterDuffXfermodeList.LIST_MODE[position]
        val title = PorterDuffXfermodeList.LIST_MODE_VIEW[position]
        holder.txtTitle.text = title
        // Both branches set colour, text style and background, so a recycled holder never keeps
        // the styling of its previous row.
        if (currentPosition == position) {
            holder.txtTitle.setTextColor(ContextCompat.getColor(context, R.color.cartoon_black))
            holder.txtTitle.setTextAppearance(context, R.style.Segoe_Semi_Bold)
            holder.titleItem.setBackgroundResource(R.drawable.cartoon_shape_stroke)
        } else {
            holder.txtTitle.setTextColor(ContextCompat.getColor(context, R.color.cartoon_gray3))
            holder.txtTitle.setTextAppearance(context, R.style.Segoe_Regular)
            holder.titleItem.setBackgroundResource(R.drawable.cartoon_shape_3)
        }
        // The position is captured at bind time, so the row must be rebound whenever its index
        // changes.
        holder.titleItem.setOnClickListener {
            if (listener != null) {
                listener!!.onSelectMode(mode, position)
            }
        }
    }

    /**
     * Rebinds only the old and the new row. For example, moving from 0 to 3 redraws rows 0 and 3;
     * passing the current position redraws that row twice.
     */
    fun setCurrentPosition(position: Int) {
        notifyItemChanged(currentPosition)
        currentPosition = position
        notifyItemChanged(currentPosition)
    }

}
