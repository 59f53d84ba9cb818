/*
 * Shows horizontal strips of category titles, one for remote effect groups and one for colour
 * groups. The generic base adapter builds a plain TextView for each title, picks the Vietnamese or
 * English name from the device language, dims every row but the current position and turns a tap
 * into onSelect. Each subclass supplies the name lookup and forwards the tap to its own listener,
 * which may be unset.
 */
package g3.module.backgroundchanger.reskin.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.dustscratchfilter.entities.DataSuccess
import g3.module.backgroundchanger.reskin.model.BgChangeColorModel
import java.util.Locale

interface OnTitleSelectListener {
    fun onSelectTitle(item: DataSuccess, position: Int)
}

interface OnTitleColorSelectListener {
    fun onSelectTitle(item: BgChangeColorModel, position: Int)
}

/** A horizontal strip of category titles; the current one is drawn opaque. */
abstract class BGChangeTitleBaseAdapter<T>(private val context: Context) :
    RecyclerView.Adapter<BGChangeTitleBaseAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Replaced whole by setData; it starts empty, so the strip shows nothing until data arrives.
     */
    private var titles: List<T> = ArrayList()
    /**
     * Controls only the highlight; taps do not move it, so the owner must call setCurrentPosition.
     */
    private var currentPosition = 0

    abstract fun titleOf(item: T, vietnamese: Boolean): String
    abstract fun onSelect(item: T, position: Int)

    fun setData(list: List<T>) {
        titles = list
        notifyDataSetChanged()
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // Redraws every row, since both the old and the new highlighted rows change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(context)
        // The padding is in pixels, not dp.
        text.setPadding(24, 12, 24, 12)
        text.setTextColor(Color.WHITE)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = titles[position]
        // Vietnamese names are used only when the default locale's language is "vi"; every other
        // language gets English.
        holder.text.text = titleOf(item, Locale.getDefault().language == "vi")
        holder.text.alpha = if (position == currentPosition) 1f else 0.5f
        // The position is read at tap time, so it follows any later move of the row.
        holder.text.setOnClickListener { onSelect(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = titles.size
}

class BGChangeTitleHorizontalAdapter(context: Context) : BGChangeTitleBaseAdapter<DataSuccess>(context) {
    private var listener: OnTitleSelectListener? = null

    fun setOnTitleSelectListener(listener: OnTitleSelectListener) {
        this.listener = listener
    }

    /**
     * A missing name becomes an empty title.
     */
    override fun titleOf(item: DataSuccess, vietnamese: Boolean): String =
        (if (vietnamese) item.name_vi else item.name_en) ?: ""

    override fun onSelect(item: DataSuccess, position: Int) {
        listener?.onSelectTitle(item, position)
    }
}

class BGChangeTitleHorizontalColorAdapter(context: Context) : BGChangeTitleBaseAdapter<BgChangeColorModel>(context) {
    private var listener: OnTitleColorSelectListener? = null

    fun setOnTitleSelectListener(listener: OnTitleColorSelectListener) {
        this.listener = listener
    }

    /**
     * Colour models hold non-null names, so no fallback is needed here.
     */
    override fun titleOf(item: BgChangeColorModel, vietnamese: Boolean): String =
        if (vietnamese) item.nameVi else item.nameEn

    override fun onSelect(item: BgChangeColorModel, position: Int) {
        listener?.onSelectTitle(item, position)
    }
}
