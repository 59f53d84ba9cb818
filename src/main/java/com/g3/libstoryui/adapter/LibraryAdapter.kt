/*
 * Shows ImageLib images in a RecyclerView, one item_lib row each. onCreateViewHolder inflates a
 * LibHolder, and onBindViewHolder passes it the item and its position. The holder loads item.path
 * into imgLib with Glide and sets a click listener. A click reports the bound position to
 * onItemClick, then plays a shrink animation.
 */
package com.g3.libstoryui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.g3.libstoryui.R
import com.g3.libstoryui.data.ImageLib
import kotlinx.android.extensions.LayoutContainer

class LibraryAdapter(
    private val listLib: ArrayList<ImageLib>,
    private val onItemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LibHolder(inflater.inflate(R.layout.item_lib, parent, false))
    }

    override fun getItemCount(): Int = listLib.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast to LibHolder holds because onCreateViewHolder returns only LibHolder, whatever
        // the viewType.
        val lib = listLib[position]
        (holder as LibHolder).container(lib, position)
    }


    inner class LibHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun container(item: ImageLib, position: Int) {
            Glide.with(itemView.context).load(item.path).into(itemView.findViewById<ImageView>(R.id.imgLib))
            // Each bind replaces itemView's click listener, so a recycled row reports the position
            // it was last bound to.
            listener(position)
        }

        private fun listener(position: Int) {
            itemView.setOnClickListener {
                onItemClick(position)
                scale()
            }
        }

        // Short press feedback: shrink the item, then restore its size
        private fun scale() {
            // The restore starts from withEndAction: the item takes 100 ms to shrink to 0.9, then
            // 100 ms to return to 1.
            itemView.animate()
                .scaleX(0.9f)
                .scaleY(0.9f)
                .alpha(1f)
                .setDuration(100)
                .withEndAction {
                    itemView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(100)
                        .withEndAction {

                        }
                }
        }
    }
}
