/*
 * Shows a horizontal list of folder names and highlights one row, the one at checkColorPosition.
 * Each row shows the Vietnamese or English name, picked from the device locale when the row is
 * bound. A caller registers a FolderAdapterListener through setOnFolderClick, and a tap on a row
 * reports that row's position and title through folderClick. checkFolderPosition then moves the
 * highlight and redraws the old and new rows. Binding the highlighted row calls scrollPosition, so
 * the caller can bring that row into view.
 */
package g3.lib.doubleexposure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.lib.doubleexposure.R
import g3.lib.doubleexposure.data.entities.FolderNameHorizontal
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_folder_double_expsure.view.*

class FolderAdapterDoubleExposure(private val listColor: ArrayList<FolderNameHorizontal>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val LANGUAGE_VI = "vi"
    }

    private var title: String = ""
    private var mItemPlayingPosition: Int = 0
    // Index of the highlighted row; it starts at 0, so the first row is highlighted before
    // checkFolderPosition is ever called.
    private var checkColorPosition: Int = 0
    private var colorAdapterListener: FolderAdapterListener? = null

    interface FolderAdapterListener {
        fun folderClick(position: Int, item: String)
        fun scrollPosition(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_folder_double_expsure, parent, false)
        return ColorHolder(view)
    }

    override fun getItemCount(): Int {
        return listColor.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = listColor[position]
        (holder as ColorHolder).containerColor(data, position)
    }

    fun setOnFolderClick(callback: FolderAdapterListener) {
        this.colorAdapterListener = callback
    }

    inner class ColorHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Sets the label text, the highlight colour and the indicator view, then attaches a new
         * click handler on every bind, so a recycled view always reports its current position and
         * title.
         */
        fun containerColor(item: FolderNameHorizontal, position: Int) {
            val isVietnamese = Locale.getDefault().language == LANGUAGE_VI
            if (isVietnamese) {
                containerView.txtFolder.text = item.nameVi
            } else {
                containerView.txtFolder.text = item.nameEn
            }
            if (position == checkColorPosition) {
                // This runs on every bind of the highlighted row, including redraws caused by
                // notifyItemChanged or notifyDataSetChanged, so the listener may get the same
                // position more than once.
                colorAdapterListener?.scrollPosition(position)
                containerView.txtFolder.setTextColor(itemView.context.resources.getColor(R.color.colorSaveFile_d))
                containerView.llViewItem.visibility = View.VISIBLE
            } else {
                containerView.llViewItem.visibility = View.GONE
                containerView.txtFolder.setTextColor(itemView.context.resources.getColor(R.color.color_6B7984))
            }
            listener(position, item.title)
        }

        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                title = item
                colorAdapterListener?.folderClick(position, item)
            }
        }
    }

    fun setItemPlayingPosition(name: String) {
        title = name
        notifyDataSetChanged()
    }

    // Reads both old positions before overwriting them so those rows redraw without the highlight.
    // For example, moving from 2 to 5 refreshes row 2 (twice, once for each field), then row 5.
    fun checkFolderPosition(position: Int) {
        val previousPlayPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousPlayPosition != -1) {
            notifyItemChanged(previousPlayPosition)
        }
        val previousPosition = checkColorPosition
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }
}
