/*
 * Fills a list of title cells using CartoonModeHolder. The item count equals the size of the list
 * given to setPositionInListStyle, and the highlight is the single index in currentPosition.
 */
package g3.module.cartoonmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import g3.module.cartoonmodule.R

/**
 * One title per style folder ("Style 1", "Style 2", ...), each knowing where its folder starts in the
 * style list. A click reports both; the highlight moves when the listener calls setCurrentPosition.
 */
class CartoonTitleStyleAdapter(private val context: Context) : RecyclerView.Adapter<CartoonModeHolder>() {

    private var listener: OnTitleStyleListener? = null
    /**
     * Index i holds the style-list position of folder i's first style. For example, folders of 12
     * and 18 styles after the first give [0, 12, 30].
     */
    private val positionInListStyle = ArrayList<Int>()
    /**
     * Starts at 0, so the first title is highlighted until the listener moves it.
     */
    private var currentPosition = 0

    fun setListener(listener: OnTitleStyleListener) {
        this.listener = listener
    }

    fun setPositionInListStyle(list: ArrayList<Int>) {
        positionInListStyle.clear()
        positionInListStyle.addAll(list)
        notifyDataSetChanged()
    }

    fun setCurrentPosition(position: Int) {
        // Rebinds the old highlighted row before moving and the new one after, so only those two
        // rows redraw. Selecting the same position just rebinds it twice.
        notifyItemChanged(currentPosition)
        currentPosition = position
        notifyItemChanged(currentPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartoonModeHolder {
        return CartoonModeHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_cartoon_mode_style, parent, false)
        )
    }

    override fun getItemCount(): Int = positionInListStyle.size

    override fun onBindViewHolder(holder: CartoonModeHolder, position: Int) {
        // Titles count from 1, so position 0 is shown as style 1.
        holder.txtTitle.text = context.getString(R.string.cartoon_title_style, position + 1)
        val selected = position == currentPosition
        holder.txtTitle.setTextColor(ContextCompat.getColor(context, if (selected) R.color.cartoon_black else R.color.cartoon_gray3))
        holder.titleItem.setBackgroundResource(if (selected) R.drawable.cartoon_shape_stroke else R.drawable.cartoon_shape_3)
        holder.titleItem.setOnClickListener {
            // position is captured at bind time. setPositionInListStyle refreshes every cell, so
            // the captured index stays valid for the current list.
            listener?.onSelectTitle(position, positionInListStyle[position])
        }
    }
}
