/*
 * Shows a list of folder names as selectable rows and reports taps and the highlighted row to an
 * outside listener. Each bind picks the Vietnamese or English name from the device language,
 * colours the row white when its position equals currentPos and dimmed otherwise, and re-attaches
 * the tap handler. checkFolderPosition moves the highlight by asking RecyclerView to rebind the
 * old and new rows. Rebinding the highlighted row calls scrollPosition, so the listener should be
 * set before rows are first bound.
 */
package g3.module.dripphoto.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import g3.module.dripphoto.R
import g3.module.dripphoto.data.entities.FolderNameHorizontal
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer

class FolderAdapter(private val listColor: ArrayList<FolderNameHorizontal>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Highlighted row index; because it starts at 0, the first row is highlighted before
     * checkFolderPosition is ever called.
     */
    private var currentPos = 0
    private var mItemPlayingPosition = 0
    private var folderChangeVideoListener: FolderAdapterListener? = null
    private var title = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_folder, parent, false)
        )
    }

    override fun getItemCount() = listColor.size

    /**
     * Only ColorHolder is ever created, so the branch runs for every row.
     */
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
     * Keeps the name and rebinds every row; binding does not read title, so the name does not
     * affect how rows look.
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
            // Any language code other than vi, including an empty one, shows nameEn.
            if (Locale.getDefault().language == LANGUAGE_VI) {
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.text = item.nameVi
            } else {
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.text = item.nameEn
            }
            if (position == currentPos) {
                // Runs on every rebind of the highlighted row, not only when the selection
                // changes.
                folderChangeVideoListener?.scrollPosition(position)
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.setTextColor(
                    itemView.context.resources.getColor(
                        R.color.colorWhile
                    )
                )
            } else {
                containerView?.findViewById<TextView>(R.id.txtFolder)!!.setTextColor(
                    itemView.context.resources.getColor(
                        R.color.color_while50
                    )
                )
            }
            // The handler is set again on each bind, so a tap reports the position from this row's
            // latest bind.
            listener(position, item)
        }

        @SuppressLint("ResourceAsColor")
        private fun listener(position: Int, item: FolderNameHorizontal) {
            itemView.setOnClickListener {
                // Only this row is recoloured; the other rows keep their colours until the
                // highlight is moved through checkFolderPosition.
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
     * folderClick receives the tapped row's position and its title; scrollPosition receives the
     * row being drawn as highlighted.
     */
    interface FolderAdapterListener {
        fun folderClick(position: Int, item: String)
        fun scrollPosition(position: Int)
    }

    companion object {
        const val LANGUAGE_VI = "vi"
    }
}
