/*
 * Shows one category's templates in a grid. The rows come from rows, a copy of the template list
 * into which addAdsTodAdapter inserts null entries for ad rows. listData stays the caller's list
 * and gives each template's index for onSelect. setData must come first: it refills rows and
 * reports the list to the choose-template callback. A heart tap goes to toggleFavourite, which
 * updates matching copies in the cached template object and, in the Favourite category, removes
 * the row and tells the callback.
 */
package com.g3.libstoryui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.g3.libstoryui.R
import com.g3.libstoryui.activity.StoryListTemplateActivity
import com.g3.libstoryui.callback.IStoryChooseTemplateListener
import com.g3.libstoryui.callback.IStoryHomeContentListener
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject
import com.g3.libstoryui.utils.TemplateStoryCacheData

/**
 * The templates of one category in a 2-column grid: thumbnail, lock badge (1 video, 2 in-app) and a
 * favourite heart. A tap on a template is onSelect with its index in the category. In the Favourite
 * category a template taken out of the favourites leaves the grid (the title count and the empty
 * label follow through IStoryChooseTemplateListener). Ad rows span both columns.
 */
class StoryChooseTemplateAdapter(private val activity: StoryListTemplateActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_TEMPLATE = 0
        const val TYPE_ADS = 1
        /** With list ads, one ad row after every this many templates. */
        const val ADS_EVERY = 6
    }

    /**
     * The caller's list itself, not a copy: toggleFavourite removes from it, so the caller sees
     * the change.
     */
    private var listData: MutableList<DataPhotoObject> = mutableListOf()
    private var folderName: String = ""
    private var photoObject: PhotoObject = PhotoObject()
    /**
     * True when this grid shows the Favourite category; only then does clearing a heart remove the
     * row.
     */
    private var isFav = false
    private var callBackChooseTemplate: IStoryChooseTemplateListener? = null
    private var callBackHome: IStoryHomeContentListener? = null

    /** Rows: a DataPhotoObject, or null for an ad row. */
    private val rows: MutableList<DataPhotoObject?> = mutableListOf()
    private var adsLayout: View? = null
    private var loadingAds: View? = null
    private var addedAds = false

    val totalItemNumber: Int
        get() = rows.size

    fun setData(list: MutableList<DataPhotoObject>, folder: String, photoObject: PhotoObject, isFav: Boolean) {
        listData = list
        folderName = folder
        this.photoObject = photoObject
        this.isFav = isFav
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
        // Reported whatever isFav is, so the callback gets the new list on every setData.
        callBackChooseTemplate?.showEmptyListFavourite(listData)
    }

    fun setCallBackChooseTemplate(callBack: IStoryChooseTemplateListener) {
        callBackChooseTemplate = callBack
        // A callback set after setData still hears the current Favourite list at once.
        if (isFav) callBack.showEmptyListFavourite(listData)
    }

    fun setCallBackHome(callBack: IStoryHomeContentListener) {
        callBackHome = callBack
    }

    fun getSpanSize(position: Int): Int = if (getItemViewType(position) == TYPE_ADS) 2 else 1

    fun hasAddAds(): Boolean = addedAds

    fun setAdsLayout(context: Context, view: View) {
        adsLayout = view
    }

    fun setLoadingAds(context: Context, view: View) {
        loadingAds = view
    }

    /** Inserts an ad row after every ADS_EVERY templates, once. */
    fun addAdsTodAdapter(total: Int, visible: Int) {
        // addedAds is set before inserting, so any later call adds nothing, even after setData has
        // rebuilt rows.
        if (addedAds) return
        addedAds = true
        // Each insert shifts later rows by one, hence the step of ADS_EVERY + 1. With 14
        // templates, nulls land at 6 and 13 (16 rows). With 12, only at 6, since 13 is then the
        // end. With 6 or fewer, no ad row is added.
        var i = ADS_EVERY
        while (i < rows.size) {
            rows.add(i, null)
            i += ADS_EVERY + 1
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (rows[position] == null) TYPE_ADS else TYPE_TEMPLATE

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ADS) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.story_item_list_ads, parent, false)) {}
        } else {
            TemplateHolder(inflater.inflate(R.layout.story_item_choose_template, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows[position]
        if (item == null) {
            // The ad layout's root must be a LinearLayout, or this cast fails. The single ad view
            // can have only one parent, so it is detached from wherever it was bound before; with
            // several ad rows it ends up in the one bound last.
            val parent = holder.itemView as LinearLayout
            parent.removeAllViews()
            (adsLayout ?: loadingAds)?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                parent.addView(it)
            }
        } else if (holder is TemplateHolder) {
            holder.bind(item)
        }
    }

    inner class TemplateHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.storyImgTemplate)
        private val lock: ImageView = view.findViewById(R.id.storyImgLockTemplate)
        private val heart: ImageView = view.findViewById(R.id.storyImgFavourite)

        fun bind(item: DataPhotoObject) {
            Glide.with(activity)
                .load(TemplateStoryCacheData.templateStoryObject.getLinkFile(item, item.thumbnailImage))
                .into(image)
            // Holders are recycled, so the else branch must hide a badge left from an earlier
            // template.
            when (item.type) {
                1 -> {
                    lock.visibility = View.VISIBLE
                    lock.setImageResource(R.drawable.story_ic_watchvideo_type)
                }
                2 -> {
                    lock.visibility = View.VISIBLE
                    lock.setImageResource(R.drawable.story_ic_vip_tiny)
                }
                else -> lock.visibility = View.GONE
            }
            heart.isSelected = item.favourite
            heart.setOnClickListener { toggleFavourite(item) }
            itemView.setOnClickListener {
                // listData, not rows, gives the index, so ad rows do not shift it; afterClick is a
                // no-op here.
                callBackHome?.onSelect(listData.indexOf(item), item, photoObject) {}
            }
        }
    }

    private fun toggleFavourite(item: DataPhotoObject) {
        val favourite = !item.favourite
        // The same template may also stand in its own category's list: both copies follow.
        TemplateStoryCacheData.templateStoryObject.listPhoto?.forEach { cate ->
            cate.listDataPhoto?.forEach {
                // Copies are matched by folderName and category; the tapped item itself is left to
                // TemplateStoryCacheData.setFavourite.
                if (it !== item && it.folderName == item.folderName && it.category == item.category) it.favourite = favourite
            }
        }
        TemplateStoryCacheData.setFavourite(item, favourite)
        if (isFav && !favourite) {
            // The row is found before anything is removed, so the index is still right for
            // notifyItemRemoved. A template that is not among the rows only leaves listData.
            val row = rows.indexOf(item)
            listData.remove(item)
            if (row >= 0) {
                rows.removeAt(row)
                notifyItemRemoved(row)
            }
            callBackChooseTemplate?.onTitleChange(listData)
            callBackChooseTemplate?.showEmptyListFavourite(listData)
        } else {
            // The row is redrawn so bind reads the item's favourite state again for the heart.
            notifyItemChanged(rows.indexOf(item))
        }
    }
}
