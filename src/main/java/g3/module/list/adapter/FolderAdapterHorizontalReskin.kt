/*
 * Binds a horizontal list of folder names, showing nameVi or nameEn by device language. The
 * selected row gets coloured text, a visible llViewItem marker and a highlight background, while
 * every other row gets the background its inflated layout came with. The selected title sits in
 * the title field, which all holders share. setItemPlayingPosition changes it and rebinds all
 * rows; a tap changes it and repaints only the tapped row until the next bind.
 */
package g3.module.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.apiimage.R
import g3.module.list.data.entities.FolderNameHorizontal
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class FolderAdapterHorizontalReskin(
    private val listColor: ArrayList<FolderNameHorizontal>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val LANGUAGE_VI = "vi"
    }

    private var colorAdapterListener: FolderAdapterListener? = null
    /**
     * Selected folder title, matched by string; it starts empty, so nothing is highlighted until a
     * selection is made unless some item has an empty title.
     */
    private var title: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_folder_horizontal_reskin,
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

        /**
         * Captured once when the holder is created, before any bind can replace it, so a recycled
         * holder can put back the layout's own background; null if ctView is absent.
         */
        private val defaultCtBackground = view.findViewById<LinearLayout>(R.id.ctView)?.background

        fun containerColor(item: FolderNameHorizontal, position: Int) {
            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView?.findViewById<TextView>(R.id.txtFolder)?.text = item.nameVi
            } else {
                containerView?.findViewById<TextView>(R.id.txtFolder)?.text = item.nameEn
            }
            // listColor[position] is the same item passed in, so this compares that item's title
            // with the selection.
            if (listColor[position].title == title) {
                // Fires on every bind of a selected row, including rebinds after scrolling, so the
                // listener can be called many times for one selection.
                colorAdapterListener?.scrollPosition(position)
                containerView?.findViewById<TextView>(R.id.txtFolder)
                    ?.setTextColor(itemView.context.resources.getColor(R.color.color_512967))
                containerView?.findViewById<LinearLayout>(R.id.llViewItem)
                    ?.visibility = View.VISIBLE
                containerView?.findViewById<LinearLayout>(R.id.ctView)?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_title_horizontal)
            } else {
                containerView?.findViewById<TextView>(R.id.txtFolder)
                    ?.setTextColor(itemView.context.resources.getColor(R.color.color_6B7984))
                // GONE rather than INVISIBLE, so unselected rows take no space for the marker.
                containerView?.findViewById<LinearLayout>(R.id.llViewItem)
                    ?.visibility = View.GONE
                containerView?.findViewById<LinearLayout>(R.id.ctView)?.background =
                    defaultCtBackground
            }
            // Rebuilt on each bind so the click reports this holder's current position and title.
            listener(position, item.title)
        }


        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                // Only the background is changed on tap; text colour, the marker and the
                // previously selected row stay as they are until rebound.
                containerView?.findViewById<LinearLayout>(R.id.ctView)?.background =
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
        title = name
        // Full rebind so the old row loses its highlight and marker and the new row gets them.
        notifyDataSetChanged()
    }

    interface FolderAdapterListener {
        fun folderClick(position: Int, item: String)
        fun scrollPosition(position: Int)
    }
}
