/*
 * Shows a list of folder names as selectable rows, using the item_folder_reskin layout. Each bind
 * picks the Vietnamese or English name from the device language and compares the row's position
 * with currentPos. A matching row gets an accent text colour, shows its background layout and asks
 * the listener to scroll to it. Other rows get a muted text colour and hide that background.
 * checkFolderPosition moves the highlight by asking RecyclerView to rebind the old and new rows,
 * and a tap reports the folder title through folderClick.
 */
package g3.module.dripphoto.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.module.dripphoto.R
import g3.module.dripphoto.data.entities.FolderNameHorizontal
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class FolderReskinAdapter(private val listColor: ArrayList<FolderNameHorizontal>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Highlighted row index; it starts at 0, so the first row is drawn as selected before
     * checkFolderPosition runs.
     */
    private var currentPos = 0
    private var mItemPlayingPosition = 0
    private var folderChangeVideoListener: FolderAdapterListener? = null
    private var title = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_folder_reskin, parent, false)
        )
    }

    override fun getItemCount() = listColor.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ColorHolder -> holder.apply {
                containerColor(listColor[position], position)
            }
        }
    }

    fun setOnFolderClick(callback: FolderAdapterListener) {
        this.folderChangeVideoListener = callback
    }

    /**
     * Rebinds every row after storing the name; binding never reads title, so rows look the same
     * afterwards.
     */
    fun setItemPlayingPosition(name: String) {
        this.title = name
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun checkFolderPosition(position: Int) {
        val previousItemPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousItemPosition != -1) {
            notifyItemChanged(previousItemPosition)
        }

        val previousPosition = currentPos
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
        currentPos = position
        notifyItemChanged(mItemPlayingPosition)
    }


    inner class ColorHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {

        fun containerColor(item: FolderNameHorizontal, position: Int) {
            // Any language code other than vi falls back to nameEn.
            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.text = item.nameVi
            } else {
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.text = item.nameEn
            }
            if (position == currentPos) {
                // Called on each rebind of the highlighted row, so a full rebind repeats the
                // scroll request.
                folderChangeVideoListener?.scrollPosition(position)
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.setTextColor(
                    itemView.context.resources.getColor(
                        R.color.color_F66F4D
                    )
                )
                // The background shows only on the highlighted row and is set to GONE on every
                // other bind, because recycled views keep their previous visibility.
                containerView?.findViewById<LinearLayout>(R.id.llBgFolderReskin)!!.visibility =
                    View.VISIBLE
            } else {
                containerView?.findViewById<LinearLayout>(R.id.llBgFolderReskin)!!.visibility =
                    View.GONE
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.setTextColor(
                    itemView.context.resources.getColor(
                        R.color.color_6B7984
                    )
                )
            }
            // The handler is re-attached on each bind, so it captures the position from this row's
            // latest bind.
            listener(position, item)
        }

        @SuppressLint("ResourceAsColor")
        private fun listener(position: Int, item: FolderNameHorizontal) {
            itemView.setOnClickListener {
                // On tap the text turns colorWhile rather than the accent colour, and the
                // background is not changed. The next bind of this row resets both.
                containerView?.findViewById<TextView>(R.id.txtFolder)!!
                    .setTextColor(itemView.context.resources.getColor(R.color.colorWhile))
                title = item.title
                folderChangeVideoListener?.folderClick(position, item.title)
            }
        }

        override val containerView: View?
            get() = itemView
    }

    /**
     * folderClick gets the tapped position and the item's title; scrollPosition gets the position
     * drawn as highlighted.
     */
    interface FolderAdapterListener {
        fun folderClick(position: Int, item: String)
        fun scrollPosition(position: Int)
    }

    companion object {
        const val LANGUAGE_VI = "vi"
    }
}
