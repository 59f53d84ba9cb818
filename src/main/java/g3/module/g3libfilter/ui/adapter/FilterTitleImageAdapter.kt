/*
 * Shows a row of filter folder titles and highlights one of them. The adapter keeps the
 * highlighted row index in positionSelect, and ThumbHolder reads that index while binding to
 * choose the indicator visibility, text color, font weight and language of the title. Callers move
 * the highlight with setPositionSelect, which redraws only the old and new rows. Taps go back
 * through onItemClick with the row index and its DataAllFilter.
 */
package g3.module.g3libfilter.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataAllFilter
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class FilterTitleImageAdapter(
    val mListData: ArrayList<DataAllFilter>, private val onItemClick: (Int, DataAllFilter) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Compared with the language code of the device's default locale; every other language falls
     * back to the English name.
     */
    val LANGUAGE_VI = "vi"
    /**
     * Starts at 0, so the first title shows as selected before any call to setPositionSelect.
     */
    private var positionSelect: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ThumbHolder(inflater.inflate(R.layout.item_title_folder_filter, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbHolder) {
            val item = mListData[position]
            item.let { holder.containerThumb(position, it) }
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    /**
     * Both the previous and the new row are rebound so the old highlight clears and the new one
     * appears; moving from 0 to 3 rebinds rows 0 and 3 only. A tap does not call this by itself,
     * so the onItemClick handler has to call it for the highlight to follow.
     */
    fun setPositionSelect(position: Int) {
        val prevPos = positionSelect
        positionSelect = position
        notifyItemChanged(prevPos)
        notifyItemChanged(positionSelect)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The view passed in must not be null, since the !! throws while the holder is being built.
     */
    inner class ThumbHolder(override val containerView: View?) :
        RecyclerView.ViewHolder(containerView!!), LayoutContainer {

        fun containerThumb(position: Int, item: DataAllFilter) {
            if (positionSelect == position) {
                containerView?.findViewById<View?>(R.id.viewSelectTitle)?.visibility = View.VISIBLE
                containerView?.findViewById<TextView?>(R.id.txtNameFolderFilter)
                    ?.setTextColor(Color.parseColor("#FFFFFF"))
                // Resources.getFont needs API 26, so on older devices the title keeps the font
                // from the layout in both states.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val typeface = itemView.context.resources.getFont(R.font.segoe_ui_semi_bold)
                    containerView?.findViewById<TextView?>(R.id.txtNameFolderFilter)
                        ?.typeface = typeface
                }
            } else {
                containerView?.findViewById<View?>(R.id.viewSelectTitle)?.visibility = View.GONE
                containerView?.findViewById<TextView?>(R.id.txtNameFolderFilter)
                    ?.setTextColor(Color.parseColor("#80FFFFFF"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val typeface = itemView.context.resources.getFont(R.font.segoe_ui_regular)
                    containerView?.findViewById<TextView>(R.id.txtNameFolderFilter)?.typeface =
                        typeface
                }
            }
            // Only the language part of the locale is checked, so Vietnamese in any region shows
            // nameVi.
            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView?.findViewById<TextView?>(R.id.txtNameFolderFilter)
                    ?.text = item.nameVi
            } else {
                containerView?.findViewById<TextView?>(R.id.txtNameFolderFilter)
                    ?.text = item.nameEn
            }
            // The listener is replaced on every bind and captures the position from that bind, so
            // the index reported is the one from the latest bind.
            itemView.setOnClickListener {
                onItemClick(position,item)
            }
        }

    }
}
