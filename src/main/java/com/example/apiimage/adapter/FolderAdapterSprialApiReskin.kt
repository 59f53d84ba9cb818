/*
 * Shows a list of FolderName entries as rows, with one row highlighted at a time. On bind,
 * ColorHolder picks the Vietnamese or English label by device language, then colours it and shows
 * or hides the llViewItem block depending on whether the row matches checkColorPosition. Clicks,
 * and each bind of the highlighted row, go to FolderAdapterListener, which is set through
 * setOnFolderClick. A click does not move the highlight; the caller moves it with setItemPosition.
 */
package com.example.apiimage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.apiimage.data.entities.FolderName
import com.example.liblistspiral.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class FolderAdapterSprialApiReskin(private val listColor : ArrayList<FolderName>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setOnFolderClick is called, so clicks and scroll requests are dropped until
     * then.
     */
    private var colorAdapterListener: FolderAdapterListener? = null
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private var checkColorPosition = 0
    private var title = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_folder_sprial_api_reskin, parent, false)
        return ColorHolder(view)
    }

    override fun getItemCount(): Int {
        return listColor.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ColorHolder).containerColor(position)
    }

    fun setOnFolderClick(callback: FolderAdapterListener) {
        this.colorAdapterListener = callback
    }

    /**
     * Stores the name and rebinds every row.
     */
    fun setItemPlayingPosition(name: String) {
        this.title = name
        notifyDataSetChanged()
    }

    /**
     * Rebinds only the old and new rows: moving from 0 to 3 greys row 0 and highlights row 3. The
     * same index is rebound twice if it is unchanged.
     */
    fun setItemPosition(position: Int) {
        val lastCheckedPos = checkColorPosition
        checkColorPosition = position
        notifyItemChanged(lastCheckedPos)
        notifyItemChanged(checkColorPosition)
    }

    inner class ColorHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        fun containerColor(position: Int) {
            // Folder name follows the device language: Vietnamese or English
            val deviceLanguage: String = Locale.getDefault().language
            // Any language other than "vi" (in any letter case) falls back to the English name.
            if (deviceLanguage.equals("vi", ignoreCase = true)){
                containerView.findViewById<TextView>(R.id.txtFolder).text = listColor[position].nameVi
            }else{
                containerView.findViewById<TextView>(R.id.txtFolder).text = listColor[position].nameEn
            }
            if (position == checkColorPosition) {
                // Fires on every bind of the highlighted row, not only when the selection changes.
                colorAdapterListener?.scrollPosition(position)
                containerView.findViewById<TextView>(R.id.txtFolder).setTextColor(itemView.context.resources.getColor(R.color.color_512967))
                containerView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.txtFolder).setTextColor(itemView.context.resources.getColor(R.color.color_6B7984))
                containerView.findViewById<LinearLayout>(R.id.llViewItem).visibility = View.GONE
            }

            // The click handler is attached again on each bind, so it holds this bind's position.
            listener(position)
        }

        override val containerView: View
            get() = itemView

        private fun listener(position: Int) {
            itemView.setOnClickListener {
                // Records the clicked folder's title but leaves checkColorPosition unchanged.
                title=listColor[position].title
                colorAdapterListener?.folderClick(position,listColor[position].title)
            }
        }
    }

    interface FolderAdapterListener {
        fun folderClick(position: Int,item: String)
        fun scrollPosition(position: Int)
    }
}
