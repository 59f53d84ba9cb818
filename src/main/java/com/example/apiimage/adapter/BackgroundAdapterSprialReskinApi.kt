/*
 * Lists spiral thumbnails and turns a tap into a two-step Glide download: the back image first,
 * then the front one, both handed to the listener together. Two row markers live in the adapter:
 * the chosen spiral, set from outside through checkBgPosition, and the one download whose spinner
 * shows and whose result counts. A finished download adds the back URI to the Hawk list under
 * folderCacheAdapter. That list decides which rows still show the download mark.
 */
package com.example.apiimage.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.apiimage.R
import com.example.apiimage.data.entities.BgImageSprialApi
import com.orhanobut.hawk.Hawk
import kotlinx.android.extensions.LayoutContainer

/**
 * The spiral thumbnails. A tap downloads the spiral's back and front images and hands both to the
 * listener; spirals not downloaded yet (their back URI is not in the Hawk list under
 * [folderCacheAdapter]) carry a download mark. Binding a row also reports its folder, so the folder
 * strip can follow the scrolling.
 */
class BackgroundAdapterSprialReskinApi(
    private val listImage: ArrayList<BgImageSprialApi>,
    private val folderCacheAdapter: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * backgroundClick is only called once both bitmaps have loaded. updateTitle and
     * positionDefault fire on every bind, so they report the last row bound, which may be a row
     * laid out ahead of the scroll.
     */
    interface BackgroundListener {
        fun backgroundClick(position: Int, bitmapBackend: Bitmap, bitmapFrontend: Bitmap)
        fun updateTitle(title: String, nameEn: String, nameVi: String)
        fun positionDefault(position: Int)
    }

    private var listener: BackgroundListener? = null
    /**
     * Read once when the adapter is made. The same list object is later appended to and written
     * back by download, and replaced by checkListCache.
     */
    private var listCache: ArrayList<String> = Hawk.get(folderCacheAdapter, ArrayList())
    /**
     * -1 means no row. An index outside the list is never redrawn.
     */
    private var positionSelected = -1
    /**
     * Only one download counts at a time: a newer tap takes over this marker, and results for any
     * other row are dropped.
     */
    private var positionLoading = -1

    fun setBackgroundLister(listener: BackgroundListener) {
        this.listener = listener
    }

    /** Marks the spiral at [position] as the one in use; -1 marks none. */
    fun checkBgPosition(position: Int) {
        // Both the old and the new rows are redrawn. For example, going from 2 to 5 redraws rows 2
        // and 5, and going from 2 to -1 redraws only row 2.
        val prev = positionSelected
        positionSelected = position
        if (prev in listImage.indices) notifyItemChanged(prev)
        if (position in listImage.indices) notifyItemChanged(position)
    }

    /** Rereads which spirals are downloaded. */
    fun checkListCache() {
        listCache = Hawk.get(folderCacheAdapter, ArrayList())
        // Any row's download mark may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_background_sprial_api_reskin, parent, false)
        return SpiralHolder(view)
    }

    override fun getItemCount(): Int = listImage.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SpiralHolder).bind(listImage[position], position)
    }

    inner class SpiralHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView

        fun bind(item: BgImageSprialApi, position: Int) {
            Glide.with(itemView.context).load(item.uriThumb)
                .into(containerView.findViewById<ImageView>(R.id.imgThumbSpiralApi))
            containerView.findViewById<View>(R.id.viewSelectSpiralApi).visibility =
                if (position == positionSelected) View.VISIBLE else View.GONE
            // The download mark is keyed by the back image's URI alone.
            containerView.findViewById<View>(R.id.imgDownloadSpiralApi).visibility =
                if (listCache.contains(item.uriBackend)) View.GONE else View.VISIBLE
            containerView.findViewById<ProgressBar>(R.id.loadingSpiralApi).visibility =
                if (position == positionLoading) View.VISIBLE else View.GONE
            listener?.updateTitle(item.nameFolder, item.nameEn, item.nameVi)
            listener?.positionDefault(position)
            itemView.setOnClickListener { download(item, position) }
        }

        private fun download(item: BgImageSprialApi, position: Int) {
            val prevLoading = positionLoading
            positionLoading = position
            // Hides the spinner of the previous tap. A repeated tap on the same row just redraws
            // it once.
            if (prevLoading in listImage.indices && prevLoading != position) notifyItemChanged(prevLoading)
            notifyItemChanged(position)
            Glide.with(itemView.context).asBitmap().load(item.uriBackend)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(backend: Bitmap, transition: Transition<in Bitmap>?) {
                        // The front request only starts after the back bitmap has arrived, so a
                        // failed back load never fetches the front.
                        Glide.with(itemView.context).asBitmap().load(item.uriFrontend)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(frontend: Bitmap, transition: Transition<in Bitmap>?) {
                                    // Stale result: a later tap moved the marker (tap row 1, then
                                    // row 3, and row 1's bitmaps are ignored), so nothing is
                                    // cached or reported.
                                    if (positionLoading != position) return
                                    positionLoading = -1
                                    // Adds the URI only once, then saves the whole list again.
                                    if (!listCache.contains(item.uriBackend)) {
                                        listCache.add(item.uriBackend)
                                        Hawk.put(folderCacheAdapter, listCache)
                                    }
                                    notifyItemChanged(position)
                                    listener?.backgroundClick(position, backend, frontend)
                                }

                                // A failure at either step just clears the spinner.
                                override fun onLoadFailed(errorDrawable: Drawable?) = loadFailed(position)
                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) = loadFailed(position)
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        private fun loadFailed(position: Int) {
            // Same guard as for success: only the current download may clear the marker.
            if (positionLoading != position) return
            positionLoading = -1
            notifyItemChanged(position)
        }
    }
}
