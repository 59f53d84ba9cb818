/*
 * Shows a list of image files as RecyclerView rows, loading each file into the row's image with
 * Glide. Each row gets two callbacks: one for the heart icon view and one for the whole row. Both
 * callbacks receive the file and its position at bind time.
 */
package g3.phototexteditor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.phototexteditor.R

import java.io.File

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.itemview_heart_reskin.*

class HeartAdapter(
    private val listIcon: ArrayList<File>,
    private val onClick: (File, Int) -> Unit,
    private var onClickItem: (File, Int) -> Unit,

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return HeartHolder(

            LayoutInflater.from(parent.context).inflate(
                R.layout.itemview_heart_reskin,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // listIcon is indexed directly, so position must lie in 0 until getItemCount(); the list
        // is held by reference, so changes to it appear only once the adapter is notified.
        val file = listIcon.get(position)


        // onCreateViewHolder only ever returns a HeartHolder, so this check passes for every row
        // here.
        if (holder is HeartHolder) {
            holder.container(file, position)
        }
    }

    override fun getItemCount(): Int {
        return listIcon.size
    }

    inner class HeartHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        LayoutContainer {


        override val containerView: View?
            get() = itemView

        /**
         * Called on every bind, including for recycled rows, so the image and both listeners are
         * replaced each time.
         */
        fun container(item: File, position: Int) {


            Glide.with(itemView.context).load(item.absolutePath).into(imgHeart)


            listener(item, position)

        }

        private fun listener(item: File, position: Int) {

            // The position is captured when the row is bound, so it can be stale if items move
            // without the rows being rebound.
            imgHeartView.setOnClickListener { onClick(item, position) }
            itemView.setOnClickListener { onClickItem(item, position) }

        }

    }
}
