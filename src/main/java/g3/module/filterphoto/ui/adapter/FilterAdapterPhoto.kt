/*
 * Binds a list of BgImageFilterSky entries into a RecyclerView: position 0 uses the default-filter
 * layout, and every later position uses the data-filter layout. Tapping a data row loads its full
 * image as a Bitmap with Glide. The adapter then records that row's uriImage in a list persisted
 * with Hawk under folderDownloadImage and passes the bitmap to onFilterClick. The selected row is
 * tracked in checkColorPosition, which only checkBgPosition changes; it rebinds the old and new
 * rows so the highlight moves. Thumbnails are requested when a row is attached to the window and
 * cleared when it is detached.
 */
package g3.module.filterphoto.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk
import g3.module.filterphoto.R
import g3.module.filterphoto.data.filtersky.BgImageFilterSky
import kotlinx.android.extensions.LayoutContainer

/**
 * The callbacks carry results back to the owner: onFilterClick gets the loaded bitmap,
 * onFilterDefaultClick gets the tapped position, updateTitle is called on every data-row bind, and
 * onDetailItem is called on a second tap of the selected row.
 */
class FilterAdapterPhoto(
    private val listFilter: ArrayList<BgImageFilterSky>,
    val onFilterClick: (Int, Bitmap, String, BgImageFilterSky) -> Unit,
    private val onFilterDefaultClick: (Int) -> Unit,
    val folderDownloadImage: String,
    private val updateTitle: (String) -> Unit,
    private val folderCacheLocked: String,
    private val onDetailItem: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the uriImage strings whose full image has already loaded once; isDownload reads it to
     * decide whether the download overlay is shown.
     */
    var listDataSave = arrayListOf<String>()
    private var listLocked = arrayListOf<String>()

    /**
     * If nothing is stored yet under a key, Hawk returns the empty list passed as its default, so
     * both lists start empty.
     */
    init {
        listDataSave = Hawk.get(folderDownloadImage, ArrayList())
        listLocked = Hawk.get(folderCacheLocked, ArrayList())
    }

    companion object {
        const val ratioImage = 1f
        /**
         * getItemViewType returns ITEM_DEFAULT_FILTER only for position 0.
         */
        const val ITEM_DATA_FILTER = 0
        const val ITEM_DEFAULT_FILTER = 1

    }

    /**
     * Binding runs setImageUnAds only when isDownloadAds is true and the bound position equals
     * positionAds; the flag is then reset, so the load happens once per request.
     */
    private var positionAds = -1
    /**
     * Both positions use -1 to mean that no row is selected.
     */
    private var mItemPlayingPosition: Int = -1
    private var checkColorPosition: Int = -1
    private var isDownloadAds = false
    private var bitmapMaskDefault: Bitmap? = null
    private var bitmapDefault: Bitmap? = null

    /**
     * Refills listLocked in place from Hawk, keeping the same list object, and then rebinds every
     * row.
     */
    fun getListAds() {
        val data = Hawk.get(folderCacheLocked, ArrayList<String>())
        listLocked.clear()
        listLocked.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Same reload as getListAds, but it also arms isDownloadAds so the next bind of the
     * positionAds row starts the image load.
     */
    fun getListLocked() {
        isDownloadAds = true
        val data = Hawk.get(folderCacheLocked, ArrayList<String>())
        listLocked.clear()
        listLocked.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The viewType comes from getItemViewType, so only row 0 inflates the default layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA_FILTER) FilterHolderSky(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_new_mode_photo, parent, false)
        )
        else DefaultFilterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_default_filter_new_photo, parent, false)
        )
    }

    override fun getItemCount() = listFilter.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listFilter[position]
        if (holder is DefaultFilterHolder) holder.containerDefaultFilter(item, position)
        else if (holder is FilterHolderSky) holder.containerFilter(item, position)
    }

    /**
     * Cancels the thumbnail request so a recycled view cannot later receive an image meant for an
     * earlier item; only data rows have this thumbnail.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val igThumb: RoundedImageView? =
            if (holder is FilterHolderSky) holder.view.findViewById(R.id.imgDataApiFilterSky)
            else null
        igThumb?.let {
            Glide.with(holder.itemView.context)
                .clear(igThumb)
        }
    }

    /**
     * itemBg was set during bind, which happens before attach. The thumbnail request uses
     * override(1), so it decodes a 1x1 version that shows until the full thumbnail arrives.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val igThumb: RoundedImageView? =
            if (holder is FilterHolderSky) holder.view.findViewById(R.id.imgDataApiFilterSky)
            else null

        igThumb?.let {
            Glide.with(holder.itemView.context)
                .load((holder as FilterHolderSky).itemBg?.uriThumb)
                .transition(GenericTransitionOptions.with(R.anim.show_image))
                .thumbnail(
                    Glide.with(holder.itemView.context)
                        .load(holder.itemBg?.uriThumb)
                        .apply(RequestOptions().override(1))
                )
                .into(igThumb)
        }
    }

    /**
     * Example: row 3 is selected and this is called with 5. Row 3 is rebound twice (once as
     * previous, once as old checkColorPosition), then row 5 is rebound and now binds with
     * startAni. On the first call, previousItem is -1, so only the new row is notified.
     */
    fun checkBgPosition(position: Int) {
        val previousItem = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousItem != -1) notifyItemChanged(previousItem)
        if (checkColorPosition != -1) notifyItemChanged(checkColorPosition)
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    inner class FilterHolderSky(val view: View) : RecyclerView.ViewHolder(view),
        LayoutContainer {

        override val containerView: View get() = itemView

        /**
         * Kept so onViewAttachedToWindow can find which thumbnail to load for this holder.
         */
        var itemBg: BgImageFilterSky? = null

        private var mLastClickTime: Long = 0

        fun containerFilter(item: BgImageFilterSky, position: Int) {
            Log.d("containerFilter", "link=${item.uriThumb}")
            Log.d("containerFilter", "uriImage=${item.uriImage}")

            itemBg = item
            // Called on every bind, so the title follows whichever data row was bound most
            // recently.
            updateTitle.invoke(item.nameFolder)
            // item.color is a color resource id, resolved here and used to tint both icons.
            containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setColorFilter(
                itemView.context.resources.getColor(item.color)
            )
            containerView.findViewById<ImageView>(R.id.imgBgIconVideo).setColorFilter(
                itemView.context.resources.getColor(item.color)
            )

            // Recycled views keep earlier visibility and translation, so rows that are not
            // selected must reset them explicitly.
            if (position == checkColorPosition) startAni()
            else {
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).visibility =
                    View.GONE
                containerView.findViewById<RelativeLayout>(R.id.rlImageFilterSky).translationY =
                    0f
            }
            // The download overlay stays visible until the item's uriImage appears in
            // listDataSave.
            if (!isDownload(item.uriImage))
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.VISIBLE
            else {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                    View.GONE
            }
            containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility =
                View.GONE
            if (isDownloadAds && position == positionAds) {
                setImageUnAds(positionAds, item)
                isDownloadAds = false
            }
            // The click handler captures this bind's position and item; a later rebind replaces
            // it.
            listener(position, item)
        }

        /**
         * Performs the same load-and-save sequence as requestNewItem, but it is triggered by
         * binding rather than a tap. The progress bar and dim view stay up until the load ends.
         */
        private fun setImageUnAds(position: Int, item: BgImageFilterSky) {
            containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                View.VISIBLE
            containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                View.VISIBLE
            Glide.with(itemView.context)
                .asBitmap()
                .load(item.uriImage)
                .priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                        if (!isDownload(item.uriImage)) {
                            listDataSave.add(item.uriImage)
                        }
                        // The whole list is written back under folderDownloadImage, even when
                        // nothing was added.
                        Hawk.put(folderDownloadImage, listDataSave)
                        onFilterClick.invoke(position, resource, item.mode, item)
                    }

                    // On failure the spinner is hidden, but nothing is saved and no callback runs.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        private fun listener(position: Int, item: BgImageFilterSky) {
            itemView.setOnClickListener {
                // Tapping the already-selected row opens details instead of reloading. This
                // listener never changes checkColorPosition itself.
                if (position == checkColorPosition) {
                    onDetailItem.invoke()
                } else {
                    requestNewItem(item, position)

                }
            }
        }

        /**
         * Loads the full image at IMMEDIATE priority. On success it hides the loading views,
         * records the uri, and reports the bitmap with the row's position and mode.
         */
        private fun requestNewItem(item: BgImageFilterSky, position: Int) {
            containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                View.VISIBLE
            containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                View.VISIBLE
            Glide.with(itemView.context)
                .asBitmap()
                .load(item.uriImage)
                .priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                        // The uri is stored once.
                        if (!isDownload(item.uriImage)) {
                            listDataSave.add(item.uriImage)
                        }
                        Hawk.put(folderDownloadImage, listDataSave)
                        onFilterClick.invoke(position, resource, item.mode, item)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * A linear scan using exact string equality; an empty list returns false. Example: with
         * listDataSave ["a","b"], "b" matches at index 1 and returns true, while "c" scans both
         * entries and returns false.
         */
        private fun isDownload(name: String): Boolean {
            var check = false
            val size = listDataSave.size
            if (size > 0) {
                var i = 0
                while (i < size) {
                    if (name == listDataSave[i]) {
                        check = true
                        break
                    }
                    i++
                }
            }
            return check
        }


        /**
         * Only makes the drip and edit views visible; non-selected rows hide them again in
         * containerFilter.
         */
        private fun startAni() {
            containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility =
                View.VISIBLE
            containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).visibility =
                View.VISIBLE
        }
    }


    inner class DefaultFilterHolder(v: View) : RecyclerView.ViewHolder(v), LayoutContainer {
        override val containerView: View get() = itemView

        /**
         * If bitmapDefault is null, the image view keeps whatever the layout shows.
         */
        fun containerDefaultFilter(item: BgImageFilterSky, position: Int) {
            containerView.findViewById<RoundedImageView>(R.id.imgDefaultFilterSky).translationY =
                0f
            bitmapDefault?.let {
                Glide.with(itemView.context)
                    .load(it)
                    .into(
                        containerView.findViewById<ImageView>(R.id.imgDefaultFilterSky)
                    )
            }

            // Because only row 0 uses this holder, the reported position is 0.
            itemView.setOnClickListener { onFilterDefaultClick.invoke(position) }
        }
    }

    private fun convertDpToPixel(dp: Float, context: Context): Float {
        // Scales by densityDpi over 160. Example: at 480 dpi the factor is 3, so 8dp becomes 24px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    override fun getItemViewType(position: Int): Int {
        // Example: position 0 gives ITEM_DEFAULT_FILTER (1), and positions 1 and up give
        // ITEM_DATA_FILTER (0).
        return if (position > 0) ITEM_DATA_FILTER else ITEM_DEFAULT_FILTER
    }

}
