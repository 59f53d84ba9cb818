/*
 * Binds a horizontal list of folder names, showing the Vietnamese or English name by device
 * language, and highlights the row whose title equals the adapter's selected title. That selection
 * lives in the title field, which all holders share. setItemPlayingPosition sets it and rebinds
 * every row, while a tap sets it but repaints only the tapped row. Rows are matched by title
 * string, so rows with equal titles are all highlighted.
 */
package g3.module.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.apiimage.R
import g3.module.list.data.entities.FolderNameHorizontal
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class FolderAdapterHorizontal(
    private val listColor: ArrayList<FolderNameHorizontal>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val LANGUAGE_VI = "vi"
    }

    private var colorAdapterListener: FolderAdapterListener? = null
    /**
     * Selected folder title; it starts empty, so no row is highlighted until one is chosen, unless
     * an item's own title is empty.
     */
    private var title: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_folder_horizontal,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int = listColor.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val color = listColor[position]
        (holder as ColorHolder).containerColor(color, position)
    }

    inner class ColorHolder(view: View) : RecyclerView.ViewHolder(view), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun containerColor(item: FolderNameHorizontal, position: Int) {
            // Only the language code is compared: "vi" picks nameVi, and "en" or any other
            // language picks nameEn.
            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView?.findViewById<TextView>(R.id.txtFolder)?.text = item.nameVi
            } else {
                containerView?.findViewById<TextView>(R.id.txtFolder)?.text = item.nameEn
            }
            // Every view property set in one branch is reset in the other, because recycled
            // holders keep the look of their previous row.
            if (item.title == title) {
                // Fires every time a selected row is bound, including when it scrolls back into
                // view after recycling, not only when the selection changes.
                colorAdapterListener?.scrollPosition(position)
                containerView?.findViewById<TextView>(R.id.txtFolder)
                    ?.setTextColor(itemView.context.resources.getColor(R.color.colorSaveFile_d))
                containerView?.findViewById<ConstraintLayout>(R.id.ctView)
                    ?.background = itemView.context.resources.getDrawable(
                    R.drawable.custom_bg_title_horizontal
                )
            } else {
                containerView?.findViewById<TextView>(R.id.txtFolder)
                    ?.setTextColor(itemView.context.resources.getColor(R.color.color_ex_white))
                containerView?.findViewById<ConstraintLayout>(R.id.ctView)
                    ?.background = itemView.context.resources.getDrawable(
                    R.drawable.custom_bg_title_un_horizontal
                )
            }
            // The handler is replaced on each bind so the captured position and title belong to
            // the item now shown by this holder.
            listener(position, item.title)
        }


        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                // Only this row's background changes here; its text colour and the old row's
                // highlight update on the next bind.
                containerView?.findViewById<ConstraintLayout>(R.id.ctView)?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_title_horizontal)
                title = item
                colorAdapterListener?.folderClick(position, item)
            }
        }
    }

    fun setOnFolderClick(callback: FolderAdapterListener) {
        colorAdapterListener = callback
    }

    fun setItemPlayingPosition(name: String) {
        // Rebinding every row clears the old highlight and paints the new one.
        title = name
        notifyDataSetChanged()
    }

    interface FolderAdapterListener {
        fun folderClick(position: Int, item: String)
        fun scrollPosition(position: Int)
    }
}
