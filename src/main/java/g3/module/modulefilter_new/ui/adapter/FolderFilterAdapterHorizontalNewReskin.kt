/*
 * Shows a horizontal list of folder names, one row per FolderNameHorizontal, with exactly one row
 * styled as selected. Binding picks the Vietnamese or English name from the device locale,
 * highlights the row at checkColorPosition, and asks the listener to scroll to it. A tap reports
 * the row's position and title through FolderAdapterListener but does not move the highlight. The
 * owner moves it by calling checkFolderPosition, which refreshes the old and new rows.
 */
package g3.module.modulefilter_new.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import g3.module.modulefilter_new.R
import g3.module.modulefilter_new.data.entities.filtersky.FolderNameHorizontal

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

/**
 * The list is stored by reference, so changes made to it elsewhere only appear after a notify call
 * on this adapter.
 */
class FolderFilterAdapterHorizontalNewReskin(
    private val listColor: ArrayList<FolderNameHorizontal>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val LANGUAGE_VI = "vi"
    }


    /**
     * Tracked next to checkColorPosition so that checkFolderPosition can refresh the row it held
     * before.
     */
    private var mItemPlayingPosition = 0
    /**
     * Only this field decides which row containerColor highlights. Its start value of 0 highlights
     * the first row until checkFolderPosition is called.
     */
    private var checkColorPosition = 0

    private var colorAdapterListener: FolderAdapterListener? = null

    private var title = ""

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        ColorHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_folder_horizontal_module_filter_new_v1_reskin,
                parent,
                false
            )
        )

    override fun getItemCount(): Int {
        return listColor.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val colorHolder = listColor[position]
        (holder as ColorHolder).containerColor(colorHolder, position)
    }

    fun setOnFolderClick(callback: FolderAdapterListener) {
        this.colorAdapterListener = callback
    }

    /**
     * Stores the name and rebinds every row. The highlighted row stays the same, because only
     * checkFolderPosition changes checkColorPosition.
     */
    fun setItemPlayingPosition(name: String){
        title = name
        notifyDataSetChanged()
    }

    /**
     * Example: the highlight is on 2 and this is called with 5. Row 2 is refreshed, so it rebinds
     * unhighlighted, and row 5 rebinds highlighted. A stored value of -1 is skipped as a row to
     * refresh.
     */
    fun checkFolderPosition(position: Int){
        val previousPlayingPosition = this.mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousPlayingPosition != -1) {
            notifyItemChanged(previousPlayingPosition)
        }
        val colorPositionTmp = this.checkColorPosition
        if (colorPositionTmp != -1) {
            notifyItemChanged(colorPositionTmp)
        }
        this.checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    inner class ColorHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun containerColor(
            item: FolderNameHorizontal,
            position: Int
        ) {
            // Only a default locale whose language is "vi" shows nameVi. Every other language
            // falls back to nameEn.
            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView.findViewById<TextView>(R.id.txtFolder).text = item.nameVi
            } else {
                containerView.findViewById<TextView>(R.id.txtFolder).text = item.nameEn
            }
            if (position == checkColorPosition) {
                // This runs on every bind of the selected row, including the rebinds triggered by
                // notify calls, so the listener can receive repeated scroll requests.
                colorAdapterListener?.scrollPosition(position)
                containerView.findViewById<TextView>(R.id.txtFolder).setTextColor(itemView.context.resources.getColor(R.color.color_F66F4D))
                containerView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.txtFolder).setTextColor(itemView.context.resources.getColor(R.color.color_6B7984))
                containerView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.GONE
            }

            listener(position,item.title)
        }

        private fun listener(position: Int, item: String) {
            // The click listener is replaced on each bind, so a recycled row reports its current
            // position and title. The listener field is read at tap time, so it can be set after
            // binding.
            itemView.setOnClickListener {
                title = item
                colorAdapterListener?.folderClick(position,item)

            }
        }
    }

    interface FolderAdapterListener {
        fun folderClick(position: Int, item: String)
        fun scrollPosition(position: Int)
    }
}
