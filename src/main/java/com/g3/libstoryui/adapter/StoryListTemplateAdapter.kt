/*
 * Lists story categories. The rows come from data, plus at most one ad row at adsPosition that is
 * not part of data. toDataIndex maps an adapter position to a data index by skipping the ad row,
 * and every category bind goes through it. Each category row builds a fresh horizontal RowAdapter
 * for its strip. Taps in the strip or on show all go to the home callback, which must be set with
 * setCallBackHome to receive them.
 */
package com.g3.libstoryui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.g3.libstoryui.R
import com.g3.libstoryui.callback.IStoryHomeContentListener
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject
import com.g3.libstoryui.utils.TemplateStoryCacheData
import java.util.Locale

/**
 * The story categories: per row the name in the category's colour, a lock badge for video (1) or
 * in-app (2) categories, "show all" (onSelectShowAll) and a strip of the first templates (a tap is
 * onSelect). One ad row can be inserted once, after the rows first visible (addAdsTodAdapter).
 */
class StoryListTemplateAdapter(private val context: Context, list: ArrayList<PhotoObject>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_CATE = 0
        const val TYPE_ADS = 1
        /**
         * Upper bound on templates in a category's strip; show all still gets the whole list.
         */
        const val MAX_IN_ROW = 6

        @JvmStatic
        fun colorOf(context: Context, colorType: String?): Int = ContextCompat.getColor(
            context, when (colorType) {
                "STORY_TITLE_ORANGE" -> R.color.story_title_orange
                "STORY_TITLE_PINK" -> R.color.story_title_pink
                "STORY_TITLE_PURPLE" -> R.color.story_title_purple
                "STORY_TITLE_BLUE" -> R.color.story_title_blue
                else -> R.color.story_title_green
            }
        )

        @JvmStatic
        fun nameOf(photoObject: PhotoObject): String? =
            if (Locale.getDefault().language == "vi") photoObject.nameVi else photoObject.nameEn
    }

    var data: MutableList<PhotoObject> = list
        private set
    private var callBackHome: IStoryHomeContentListener? = null
    private var adsLayout: View? = null
    private var loadingAds: View? = null
    /**
     * Stays -1 until addAdsTodAdapter runs, so no position matches TYPE_ADS and getItemCount adds
     * nothing. It stays in place when setData swaps the list.
     */
    private var adsPosition = -1
    private var addedAds = false

    fun setCallBackHome(callBack: IStoryHomeContentListener) {
        callBackHome = callBack
    }

    fun setData(list: MutableList<PhotoObject>, afterSet: (() -> Unit)?) {
        data = list
        notifyDataSetChanged()
        // afterSet runs right after the change is notified, on the calling thread.
        afterSet?.invoke()
    }

    /** The same as setData; used when the Favourite category was put first. */
    fun updateDataFavorite(list: MutableList<PhotoObject>, afterSet: (() -> Unit)?) {
        setData(list, afterSet)
    }

    fun hasAddAds(): Boolean = addedAds

    fun setAdsLayout(context: Context, view: View) {
        adsLayout = view
    }

    fun setLoadingAds(context: Context, view: View) {
        loadingAds = view
    }

    /** Puts the ad row after the rows visible now (at the end for a short list), once. */
    fun addAdsTodAdapter(total: Int, visible: Int) {
        if (addedAds) return
        addedAds = true
        // Example: with 10 categories and visible 3, the ad goes to position 4. With 2 categories
        // it is clamped to 2, the end of the list.
        adsPosition = (visible + 1).coerceIn(0, data.size)
        // Only an insert is announced: earlier rows keep their holders and later ones shift down
        // by one.
        notifyItemInserted(adsPosition)
    }

    private fun toDataIndex(position: Int): Int =
        if (adsPosition in 0..position) position - 1 else position

    override fun getItemViewType(position: Int): Int = if (position == adsPosition) TYPE_ADS else TYPE_CATE

    override fun getItemCount(): Int = data.size + if (adsPosition >= 0) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ADS) {
            AdsHolder(inflater.inflate(R.layout.story_item_list_ads, parent, false))
        } else {
            CateHolder(inflater.inflate(R.layout.story_item_list_template, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdsHolder -> holder.bind(adsLayout ?: loadingAds)
            is CateHolder -> holder.bind(data[toDataIndex(position)])
        }
    }

    inner class AdsHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(ads: View?) {
            // The ad layout's root must be a LinearLayout. The ad view is detached from its old
            // parent first, because a View can have only one parent and addView would throw
            // otherwise. With no view yet, the row stays empty.
            val parent = itemView as LinearLayout
            parent.removeAllViews()
            if (ads != null) {
                (ads.parent as? ViewGroup)?.removeView(ads)
                parent.addView(ads)
            }
        }
    }

    inner class CateHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.storyTxtTitleCate)
        private val lock: ImageView = view.findViewById(R.id.storyImgLockCate)
        private val showAll: TextView = view.findViewById(R.id.storyTxtShowAll)
        private val rvTemplate: RecyclerView = view.findViewById(R.id.storyRvTemplateCate)

        fun bind(photoObject: PhotoObject) {
            // A category without templates gets an empty list: its strip shows nothing and show
            // all passes the empty list.
            val list: MutableList<DataPhotoObject> = photoObject.listDataPhoto ?: mutableListOf()
            title.text = nameOf(photoObject)
            title.setTextColor(colorOf(context, photoObject.colorTypeList))
            // The else branch hides a badge left on a recycled holder.
            when (photoObject.type) {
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
            showAll.setOnClickListener {
                // A missing folderName is passed as an empty string.
                callBackHome?.onSelectShowAll(list, photoObject.folderName ?: "", photoObject)
            }
            // A new layout manager and RowAdapter are set on every bind, so a recycled row never
            // keeps another category's strip.
            rvTemplate.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvTemplate.adapter = RowAdapter(photoObject, list.take(MAX_IN_ROW))
        }
    }

    inner class RowAdapter(private val photoObject: PhotoObject, private val items: List<DataPhotoObject>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.story_item_template_row, parent, false)
            ) {}

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val image = holder.itemView.findViewById<ImageView>(R.id.storyImgTemplate)
            Glide.with(holder.itemView.context)
                .load(TemplateStoryCacheData.templateStoryObject.getLinkFile(item, item.thumbnailImage))
                .into(image)
            holder.itemView.setOnClickListener {
                // The strip holds the first MAX_IN_ROW templates in order, so its position equals
                // the template's index in the category; afterClick is a no-op.
                callBackHome?.onSelect(holder.adapterPosition, item, photoObject) {}
            }
        }
    }
}
