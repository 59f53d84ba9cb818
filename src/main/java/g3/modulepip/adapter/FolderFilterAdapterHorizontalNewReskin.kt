/*
 * Shows a horizontal strip of folder names, each labelled with the Vietnamese or English name
 * depending on the device's default language, with one row drawn as selected. A click only reports
 * the row through FolderAdapterListener.folderClick and does not move the highlight. The highlight
 * moves only when checkFolderPosition is called, which re-binds the old and new rows. Binding the
 * highlighted row calls scrollPosition back on the same listener, so the listener should be set
 * before the first layout for both callbacks to reach it.
 */
package g3.modulepip.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.modulepip.R
import g3.modulepip.entities.PIPFolderNameHorizontal
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class FolderFilterAdapterHorizontalNewReskin(
    private val listColor: ArrayList<PIPFolderNameHorizontal>
) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Previous value handed to checkFolderPosition; after each call it equals checkColorPosition,
     * and it is only used to pick which old row to re-bind.
     */
    private var mItemPlayingPosition = 0
    /**
     * The single position drawn highlighted by containerColor; starting at 0 means the first row
     * is highlighted before any checkFolderPosition call.
     */
    private var checkColorPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.item_folder_horizontal_module_filter_new_v1_reskin,
            parent,
            false
        )
        return ColorHolder(view)
    }

    override fun getItemCount(): Int = listColor.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val horizontal = listColor[position]
        (holder as ColorHolder).containerColor(horizontal, position)
    }

    private var colorAdapterListener: FolderAdapterListener? = null
    private var title = ""

    fun setOnFolderClick(callback: FolderAdapterListener) {
        this.colorAdapterListener = callback
    }

    /**
     * Stores the name and re-binds every row, but binding reads checkColorPosition, so this alone
     * never moves the highlight.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemPlayingPosition(name: String) {
        title = name
        notifyDataSetChanged()
    }

    /**
     * Example: highlight on 2, call with 5: rows 2 and 5 are re-bound, row 2 turns black and loses
     * llViewItem, and row 5 turns red and triggers scrollPosition(5). The NO_POSITION (-1) checks
     * skip notifying a row that does not exist.
     */
    fun checkFolderPosition(position: Int) {
        val oldPosition = mItemPlayingPosition
        mItemPlayingPosition = position

        if (oldPosition != RecyclerView.NO_POSITION)
            notifyItemChanged(oldPosition)
        if (checkColorPosition != RecyclerView.NO_POSITION)
            notifyItemChanged(checkColorPosition)
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }


    inner class ColorHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View?
            get() = itemView

        fun containerColor(item: PIPFolderNameHorizontal, position: Int) {
            // Compares the language code only, so any Vietnamese region variant picks nameVi and
            // every other language falls back to nameEn.
            val isVietnamese = Locale.getDefault().language == LANGUAGE_VI
            if (isVietnamese) {
                itemView.findViewById<TextView>(R.id.txtFolder).text = item.nameVi
            } else {
                itemView.findViewById<TextView>(R.id.txtFolder).text = item.nameEn
            }

            // Runs on every bind of the highlighted row, including re-binds after recycling or
            // notifyDataSetChanged, so scrollPosition can fire repeatedly for the same position.
            if (position == checkColorPosition) {
                colorAdapterListener?.scrollPosition(position)
                itemView.findViewById<TextView>(R.id.txtFolder)
                    .setTextColor(itemView.context.resources.getColor(R.color.c_pip_FF635F))
                itemView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.txtFolder)
                    .setTextColor(itemView.context.resources.getColor(R.color.c_mt_black))
                itemView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.GONE
            }

            listener(position, item.title)
        }

        /**
         * Replaces the row's click listener on each bind, so the lambda holds the position and
         * title from this bind.
         */
        private fun listener(position: Int, item: String) {

            itemView.setOnClickListener {
                title = item
                colorAdapterListener?.folderClick(position, item)
            }
        }
    }

    interface FolderAdapterListener {
        fun folderClick(position: Int, item: String)
        fun scrollPosition(position: Int)
    }

    companion object {
        const val LANGUAGE_VI = "vi"
    }
}
