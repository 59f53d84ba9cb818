/*
 * Shows the same horizontal folder strip, but here a single index decides the whole selected look.
 * The row at checkColorPosition gets the accent text color, the visible indicator and the
 * highlighted background. Every other row gets the muted color and its original background. The
 * index changes only through checkFolderPosition, which asks for the old and new rows to be
 * rebound. A tap paints the tapped row, stores its title and reports to the FolderAdapterListener
 * without rebinding, so the other rows keep their look until the caller moves the index.
 */
package g3.module.modulesky.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import g3.module.modulesky.R
import g3.module.modulesky.data.entities.FolderNameHorizontal

import java.util.ArrayList
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

class FolderOverlayAdapterHorizontal(private val listColor: ArrayList<FolderNameHorizontal>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before checkFolderPosition is called.
     */
    private var checkColorPosition: Int = 0
    private var mItemPlayingPosition = 0
    private var colorAdapterListener: FolderAdapterListener? = null
    private var title : String = ""

    companion object {
        const val LANGUAGE_VI = "vi"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_folder_horizontal_module_filter_new_v1_reskin, parent, false)
        return ColorHolder(
            layout
        )
    }

    override fun getItemCount():Int {
        return listColor.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = listColor[position]
        (holder as ColorHolder).containerColor( data , position)
    }

    inner class ColorHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * Kept from the inflated layout so that a recycled row that was highlighted can be
         * returned to its original background.
         */
        private val defaultBackground = containerView.findViewById<LinearLayout>(R.id.ctView).background

        fun containerColor(item: FolderNameHorizontal, position: Int) {
            val localeCurrent = Locale.getDefault().language
            if (localeCurrent == LANGUAGE_VI) {
                containerView.findViewById<TextView>(R.id.txtFolder).text = item.nameVi
            } else {
                containerView.findViewById<TextView>(R.id.txtFolder).text = item.nameEn
            }
            if (position == checkColorPosition) {
                // Called on every bind of the selected row, including rebinds caused by scrolling,
                // so the listener may get repeated requests for the same position.
                colorAdapterListener?.scrollPosition(position)
                containerView.findViewById<TextView>(R.id.txtFolder).setTextColor(itemView.context.resources.getColor(R.color.color_F66F4D))
                containerView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.ctView).background = itemView.context.resources.getDrawable(R.drawable.custom_bg_title_horizontal_sky)
            } else {
                containerView.findViewById<TextView>(R.id.txtFolder).setTextColor(itemView.context.resources.getColor(R.color.color_6B7984))
                containerView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.ctView).background = defaultBackground
            }
            // The handler is registered again on each bind so that it captures this bind's
            // position and title.
            listener(position,item.title)
        }

        private fun listener(position: Int, item: String) {
            itemView.setOnClickListener {
                // The tapped row is highlighted at once. If it is not the selected index, its next
                // bind puts the default background back.
                containerView.findViewById<LinearLayout>(R.id.ctView).background = itemView.context.resources.getDrawable(R.drawable.custom_bg_title_horizontal_sky)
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
        notifyDataSetChanged()
    }

    // Refreshes the previously selected rows and the newly selected one
    fun checkFolderPosition(position: Int) {
        // Both fields end each call equal. Moving from 0 to 3 notifies row 0 twice and then row 3.
        val oldPos = mItemPlayingPosition
        mItemPlayingPosition = position
        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    interface FolderAdapterListener {
        fun folderClick(position: Int, item : String)
        fun scrollPosition(position: Int)
    }
}
