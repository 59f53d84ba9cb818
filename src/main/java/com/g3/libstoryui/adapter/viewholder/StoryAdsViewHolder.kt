/*
 * Creates a RecyclerView row by inflating the ads item layout into the parent without attaching
 * it, so the RecyclerView can attach it later.
 */
package com.g3.libstoryui.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.g3.libstoryui.R

class StoryAdsViewHolder(inflater: LayoutInflater, parent: ViewGroup, val view: View) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.storyframe_cate_item_ads_layout,
            parent,
            false
        )
    ) {
    fun bind(position: Int, cate: Any) {
    }
}
