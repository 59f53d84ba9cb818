/*
 * Binds a list of folder entries to rows and highlights one selected row. Each row shows the
 * Vietnamese or English name depending on the device language. The selected index lives in
 * checkColorPosition. checkFolderPosition moves that index and asks RecyclerView to redraw the old
 * and new rows, and each bind reads it to pick the text color, show llViewItem and ask the
 * listener to scroll. A tap is reported to the FolderAdapterListener registered through
 * setOnFolderClick, with the row position and the entry's title.
 */
package g3.module.exposure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import g3.lib.doubleexposure.data.entities.FolderNameHorizontal
import g3.module.exposure.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_folder_over_double_exposure.view.*

class FolderBackgroundAdapter(private val listColor: ArrayList<g3.lib.doubleexposure.data.entities.FolderNameHorizontal>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    // Stays null until setOnFolderClick is called, and every call goes through ?., so scroll and
    // click events before that are dropped.
    private var colorAdapterListener: FolderAdapterListener? = null
    // Holds the row that was selected before the last checkFolderPosition call, so that row can be
    // redrawn without its highlight.
    private var mItemPlayingPosition = 0
    private var checkColorPosition = 0
    private var title = ""
    interface FolderAdapterListener {
        fun folderClick(position: Int, item:String)
        fun scrollPosition(position: Int)
    }
    fun setOnFolderClick(callback: FolderAdapterListener) {
        colorAdapterListener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_folder_over_double_exposure,
            parent,
            false
        )
        return ColorHolder(view)
    }

    override fun getItemCount(): Int = listColor.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = listColor[position]
        (holder as ColorHolder).containerColor(data, position)
    }
    // Both fields start at 0 and end up equal, so the old row is usually notified twice. For
    // example, with row 2 selected, calling this with 5 redraws row 2 and then row 5, whose bind
    // now sees checkColorPosition == 5.
    fun checkFolderPosition(position: Int) {
        val lastChangeColor = mItemPlayingPosition
        mItemPlayingPosition = position
        if (lastChangeColor != -1) {
            notifyItemChanged(lastChangeColor)
        }
        val lastCheckColor = checkColorPosition
        if (lastCheckColor != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }
    inner class ColorHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun containerColor(data: g3.lib.doubleexposure.data.entities.FolderNameHorizontal, pos: Int) {

            if (Locale.getDefault().language == "vi"){
                containerView.txtFolder.text = data.nameVi
            }else{
                containerView.txtFolder.text = data.nameEn
            }

            // This runs on every bind of the selected row, including rebinds from
            // notifyItemChanged and notifyDataSetChanged, so scrollPosition can fire many times
            // for one selection.
            if (pos == checkColorPosition) {
                colorAdapterListener?.scrollPosition(pos)
                containerView.txtFolder.setTextColor(itemView.context.resources.getColor(R.color.colorSaveFile_d))
                containerView.llViewItem.visibility = View.VISIBLE
            } else {
                containerView.llViewItem.visibility = View.GONE
                containerView.txtFolder.setTextColor(itemView.context.resources.getColor(R.color.color_6B7984))
            }
            listener(pos, data.title)
        }

        /**
         * The click listener is replaced on every bind, so a recycled view reports the position
         * and title captured at its latest bind.
         */
        private fun listener(position: Int, title: String) {
            itemView.setOnClickListener {
                this@FolderBackgroundAdapter.title = title
                colorAdapterListener?.folderClick(position, title)
            }
        }
    }
    // Only the stored title changes, and all rows are rebound. The selected row stays the same
    // because checkColorPosition is untouched.
    fun setItemPlayingPosition(name: String) {
        this@FolderBackgroundAdapter.title = name
        notifyDataSetChanged()
    }
}
