/*
 * Renders a horizontal row of folder titles, choosing nameVi or nameEn by the default locale's
 * language code and marking one row with a coloured background and text. The marked row is
 * checkColorPosition, moved only by checkFolderPosition, which re-binds the previous and new rows.
 * Binding the marked row reports scrollPosition to the listener, while a click reports
 * folderClick. A click also paints the clicked row's background as selected at once, before any
 * rebind. Until checkFolderPosition runs, the old and clicked rows can both look selected.
 */
package g3.modulepip.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import g3.modulepip.R
import g3.modulepip.entities.PIPFolderNameHorizontal
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class PIPFolderFilterAdapterHorizontal(
    private val listColor: ArrayList<PIPFolderNameHorizontal>
) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the last position passed to checkFolderPosition, used only to re-bind that row when
     * the mark moves.
     */
    private var mItemPlayingPosition = 0
    /**
     * Only row drawn with the selected colours; 0 marks the first folder before any call.
     */
    private var checkColorPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.pip_item_folder_horizontal, parent, false)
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
     * Re-binds all rows after storing the name; the marked row still comes from
     * checkColorPosition, not from this name.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemPlayingPosition(name: String) {
        title = name
        notifyDataSetChanged()
    }

    /**
     * Example: marked 1, call with 4: rows 1 and 4 re-bind, row 1 gets the white text and
     * unselected background, and row 4 gets the selected pair and calls scrollPosition(4).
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
            // Only the language part of the default locale is checked, so every non-Vietnamese
            // locale shows nameEn.
            val isVietnamese = Locale.getDefault().language == LANGUAGE_VI
            if (isVietnamese) {
                itemView.findViewById<TextView>(R.id.txtFolder).text = item.nameVi
            } else {
                itemView.findViewById<TextView>(R.id.txtFolder).text = item.nameEn
            }

            // Fires scrollPosition on each bind of the marked row, so recycling or a full refresh
            // repeats the callback.
            if (position == checkColorPosition) {
                colorAdapterListener?.scrollPosition(position)
                itemView.findViewById<TextView>(R.id.txtFolder)
                    .setTextColor(itemView.context.resources.getColor(R.color.c_pip_colorSaveFile_d))
                itemView.findViewById<ConstraintLayout>(R.id.ctView).background = itemView.context.resources.getDrawable(R.drawable.pip_custom_bg_title_horizontal_sky)
            } else {
                itemView.findViewById<TextView>(R.id.txtFolder)
                    .setTextColor(itemView.context.resources.getColor(R.color.c_pip_white))
                itemView.findViewById<ConstraintLayout>(R.id.ctView).background = itemView.context.resources.getDrawable(R.drawable.pip_custom_bg_title_un_horizontal_sky)
            }

            listener(position, item.title)
        }

        /**
         * Set again on every bind, so the lambda uses the position and title current at that bind.
         */
        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                // Paints only this row, and checkColorPosition is not updated, so the next rebind
                // of this row reverts it unless checkFolderPosition has moved the mark here.
                itemView.findViewById<ConstraintLayout>(R.id.ctView).background = itemView.context.resources.getDrawable(R.drawable.pip_custom_bg_title_horizontal_sky)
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
