/*
 * Shows a horizontal strip of sky filters in a RecyclerView. Position 0 is a default item showing
 * a supplied bitmap; every other position shows a thumbnail with download, badge and selection
 * markers. Two string lists are read from Hawk and shared by all holders: listDataSave holds image
 * uris already loaded in full, and listLocked holds folder names. Tapping a listed item loads its
 * full bitmap with Glide, records and persists the uri, then passes the bitmap to onFilterClick.
 * Tapping an unlisted item stores positionAds and calls showAds; a later getListLocked rebind
 * applies that item automatically.
 */
package g3.module.modulefilter_new.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk

import g3.module.modulefilter_new.R
import g3.module.modulefilter_new.data.entities.filtersky.BgImageFilterSky

import kotlinx.android.extensions.LayoutContainer

/**
 * listFilter is bound strictly by position, and index 0 is rendered by DefaultFilterHolder.
 * folderDownloadImage and folderCacheLocked are Hawk keys, not paths read from disk here. width is
 * the pixel width used to size cells in setPramImage.
 */
class FilterAdapterNewReskin(
    private val listFilter: ArrayList<BgImageFilterSky>,
    private val onFilterClick: (Int, Bitmap, String, BgImageFilterSky) -> Unit,
    private val onFilterDefaultClick: (Int) -> Unit,
    private val folderDownloadImage: String,
    private val updateTitle: (String) -> Unit,
    private val width: Int,
    private val folderCacheLocked: String,
    private val showAds: (String, Int, String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Stays null until setBitmapDefaultFilter is called; while null, the default holder leaves its
     * image view untouched.
     */
    private var bitmapDefault: Bitmap? = null
    private var bitmapMaskDefault: Bitmap? = null
    /**
     * One-shot flag set by getListLocked and consumed by the next bind of positionAds.
     */
    private var isDownloadAds = false
    /**
     * -1 means no item is waiting for an ad result.
     */
    private var positionAds = -1
    /**
     * Replaced in init, then only appended to; the whole list is written back under
     * folderDownloadImage after each successful full load.
     */
    private var listDataSave = ArrayList<String>()
    private var listLocked = ArrayList<String>()

    /**
     * Hawk.get returns the supplied empty list when the key has no stored value, so both lists
     * start empty on a first run.
     */
    init {
        positionAds = -1
        listDataSave = ArrayList()
        listDataSave = Hawk.get(folderDownloadImage, arrayListOf())
        listLocked = ArrayList()
        listLocked = Hawk.get(this.folderCacheLocked, arrayListOf())
    }

    /**
     * clear plus addAll keeps the same list instance that isLocked reads, then rebinds every
     * visible row so badges and click branches reflect the stored names.
     */
    fun getListAds() {
        val list = Hawk.get(
            this.folderCacheLocked,
            arrayListOf<String>()
        )
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Same reload as getListAds, but it also arms isDownloadAds. Example: tapping unlisted
     * position 4 sets positionAds to 4 and calls showAds. Once the host stores the name and calls
     * this, rebinding position 4 runs setImageUnAds and reaches onFilterClick without another tap.
     */
    fun getListLocked() {
        isDownloadAds = true
        val list = Hawk.get(
            this.folderCacheLocked,
            arrayListOf<String>()
        )
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The view type comes from getItemViewType, so only position 0 gets the default layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA_FILTER) { // Create View Holder For API
            val filterView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_new_mode_reskin, parent, false)
            FilterHolderSky(filterView)
        } else {
            val filterView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_default_filter_new_reskin, parent, false)
            DefaultFilterHolder(filterView)
        }
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is fetched even for position 0, so listFilter must contain a placeholder entry
        // there.
        val item = listFilter[position]
        if (holder is DefaultFilterHolder) {
            holder.containerDefaultFilter(item, position)
        } else {
            if (holder is FilterHolderSky) {
                //Bind Item Filter
                holder.containerFilter(item, position)
            }
        }
    }

    /**
     * Clearing the Glide request on detach stops a pending thumbnail load into a row that is off
     * screen; onViewAttachedToWindow starts it again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is FilterHolderSky) {
            val image = holder.itemView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
            Glide.with(holder.itemView.context).clear(image)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is FilterHolderSky) {
            val image = holder.itemView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
            // itemBg is set in containerFilter, and binding happens before attach. The thumbnail
            // request at override(1) asks for a 1x1 pixel version that shows first, then the full
            // thumbnail fades in with show_image.
            Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb)
                .transition(
                    GenericTransitionOptions.with(R.anim.show_image)
                ).thumbnail(
                    Glide.with(holder.itemView.context)
                        .load(holder.itemBg?.uriThumb).apply(
                            RequestOptions().override(1)
                        )
                ).into(image)
        }
    }

    // The first item is the default (original) filter, the rest come from the data source
    override fun getItemViewType(position: Int): Int {
        // Any position above 0 is a data item; position 0, and any negative value, maps to the
        // default type.
        return if (position > 0) {
            ITEM_DATA_FILTER
        } else {
            ITEM_DEFAULT_FILTER
        }
    }

    /**
     * Both hold the selected position, or -1 for none, and are always updated together by
     * checkBgPosition.
     */
    private var mItemPlayingPosition = -1
    private var checkColorPosition = -1

    inner class FilterHolderSky(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Corner radius for the rounded ends of the strip: 10dp converted to pixels. leftView is a
         * 5dp leading margin.
         */
        private val radius = convertDpToPixel(10f, itemView.context)
        private val leftView = convertDpToPixel(5f, itemView.context)
        /**
         * Time of the last accepted tap, measured with elapsedRealtime, used for a 500 ms
         * debounce.
         */
        private var mLastClickTime: Long = 0

        @SuppressLint("SetTextI18n", "CheckResult")
        fun containerFilter(item: BgImageFilterSky, position: Int) {
            // Layout and corners are reset first because a recycled holder may have been a start,
            // middle or end cell before.
            checkStartEndView(item)
            this.itemBg = item
            val nameFolder = item.nameFolder
            // nameFolder needs at least two characters, otherwise substring throws. Example:
            // "Sunset" with positionImage 3 shows "Su3".
            val shortName = nameFolder.substring(0, 2)
            // Runs on every bind, including rebinds during scrolling and from notify calls.
            updateTitle(item.nameFolder)
            containerView.findViewById<TextView>(R.id.txtNameSkyFilterSky)
                .text = shortName + item.positionImage
            // item.color is a color resource id that is resolved through getColor, not a color
            // value.
            containerView.findViewById<ImageView>(R.id.imgBgSkyFilter)
                .setColorFilter(itemView.context.resources.getColor(item.color))
            containerView.findViewById<ImageView>(R.id.imgBgIconVideo)
                .setColorFilter(itemView.context.resources.getColor(item.color))
            // Only the selected row schedules the drip; every other row hides it and resets the
            // translation, because holders are reused across positions.
            if (position == checkColorPosition) startAni()
            else {
                itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlImageFilterSky).translationY = 0f
            }

            // A uri that is already in listDataSave hides the download overlay and the dimming
            // view.
            if (isDownload(item.uriImage)) {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility = View.GONE
            } else {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.VISIBLE
            }
            // Names present in listLocked hide the watch-video badge; all other names show it.
            if (isLocked(item.nameFolder)) {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.GONE
            } else {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility =
                    View.VISIBLE
            }

            // After an ad unlocked this item, load and apply it once
            if (isDownloadAds) {
                // Rows other than positionAds leave the flag set, so it waits for that exact
                // position to be bound.
                if (position == positionAds) {
                    setImageUnAds(positionAds, item)
                    isDownloadAds = false
                }
            }
            // The click handler is rebuilt on every bind so that it captures the current position
            // and item.
            listener(position, item)
        }

        /**
         * Shows the spinner and dimming view, then loads the full image at IMMEDIATE priority.
         * Success hides both, records the uri once, persists the list and calls onFilterClick.
         * Failure only hides them, and no callback fires.
         */
        private fun setImageUnAds(position: Int, item: BgImageFilterSky) {
            containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                View.VISIBLE
            containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility = View.VISIBLE
            Glide.with(itemView.context).asBitmap()
                .load(item.uriImage).priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                        // The uri is stored once and the list is persisted.
                        if (!isDownload(item.uriImage)) {
                            listDataSave.add(item.uriImage)
                        }
                        // Hawk stores the whole list again, not just the new entry.
                        Hawk.put(folderDownloadImage, listDataSave)
                        onFilterClick(position, resource, item.mode, item)
                    }

                    // The target keeps no reference to the bitmap, so there is nothing to release
                    // here.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                    }
                })
        }

        private fun listener(position: Int, item: BgImageFilterSky) {
            // The branch is chosen at tap time by isLocked, so it sees any list reload done after
            // binding.
            itemView.setOnClickListener {
                if (!isLocked(item.nameFolder)) {
                    // The debounce applies only to this branch. Example: taps at 1000 ms and 1300
                    // ms are 300 ms apart, so the second one is ignored.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    // Stored before showAds so that a later getListLocked rebind knows which row
                    // to apply.
                    positionAds = position
                    showAds(item.nameFolder, item.sizeCate, item.uriThumb, position)

                } else {
                    // Same load-record-callback sequence as setImageUnAds, using the position
                    // captured at bind time.
                    containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                        View.VISIBLE
                    containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                        View.VISIBLE
                    Glide.with(itemView.context).asBitmap()
                        .load(item.uriImage).priority(Priority.IMMEDIATE)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                                    View.GONE
                                containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                                    View.GONE
                                if (!isDownload(item.uriImage)) {
                                    listDataSave.add(item.uriImage)
                                }
                                Hawk.put(folderDownloadImage, listDataSave)
                                onFilterClick(position, resource, item.mode, item)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                                    View.GONE
                                containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                                    View.GONE
                            }
                        })
                }
            }
        }

        /**
         * Linear scan with exact string equality; an empty list returns false.
         */
        private fun isDownload(name: String): Boolean {
            val size = listDataSave.size
            if (size > 0) {
                for (i in 0 until size) {
                    if (name == listDataSave[i]) return true
                }
            }
            return false
        }

        /**
         * The last item bound to this holder, read by onViewAttachedToWindow to reload the
         * thumbnail.
         */
        var itemBg: BgImageFilterSky? = null

        /**
         * Waits 250 ms and then checks adapterPosition against checkColorPosition again, so the
         * drip stays hidden if the holder was recycled or the selection moved. Handler() uses the
         * looper of the calling thread, which is the binding thread here.
         */
        private fun startAni() {
            val handler = Handler()
            handler.postDelayed({
                if (adapterPosition == checkColorPosition) {
                    itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.VISIBLE
                }
            }, 250)
        }



        /**
         * Three cell styles. With startRadius, the left corners are rounded (top-left and
         * bottom-left arguments) and leading margins are added. With endRadius, the right corners
         * are rounded. Otherwise the corners are square. startRadius is checked first, so it wins
         * if both flags are set. Each branch resets margins and backgrounds so a recycled holder
         * loses its earlier style.
         */
        private fun checkStartEndView(item: BgImageFilterSky) {
            if (item.startRadius) {
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(radius, 0f, radius, 0f)
                // A 10dp left margin on the label and its background, only in the first cell.
                setMarginExtensionFunction(
                    containerView.findViewById<View>(R.id.txtNameSkyFilterSky),
                    convertDpToPixel(10f, itemView.context).toInt(),
                    0,
                    0,
                    0
                )
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgBgSkyFilter),
                    convertDpToPixel(10f, itemView.context).toInt(),
                    0,
                    0,
                    0
                )
                // Gives the whole first cell a 5dp leading gap; the other branches set it back to
                // 0.
                setMarginExtensionFunction(itemView, leftView.toInt(), 0, 0, 0)
                setMarginExtensionFunction(containerView.findViewById(R.id.imgDataApiFilterSky), 0, 0, 0, 0)
                setMarginExtensionFunction(containerView.findViewById(R.id.imgEditDataFilterSky), 0, 0, 0, 0)
                Glide.with(itemView.context).load(R.drawable.ic_vid1)
                    .into(containerView.findViewById(R.id.imgBgIconVideo))
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_left_reskin)
                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setImageDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky)
                )
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left)
            } else if (item.endRadius) {
                setMarginExtensionFunction(itemView, 0, 0, 0, 0)
                Glide.with(itemView.context).load(R.drawable.ic_vid_border)
                    .into(containerView.findViewById(R.id.imgBgIconVideo))
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.viewDripDataApiFilterSky),
                    0,
                    0,
                    0,
                    0
                )
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_end_reskin)
                setMarginExtensionFunction(containerView.findViewById(R.id.imgBgSkyFilter), 0, 0, 0, 0)
                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setImageDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_end)
                )
                // These margins are raw pixels, not dp.
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.txtNameSkyFilterSky), 1, 0, 0, 0
                )
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end)
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(0f, radius, 0f, radius)
                // A 5 pixel right margin on the image of the last cell.
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgDataApiFilterSky),
                    0,
                    0,
                    5,
                    0
                )
                setMarginExtensionFunction(containerView.findViewById(R.id.imgEditDataFilterSky), 1, 0, 0, 0)
            } else {
                Glide.with(itemView.context).load(R.drawable.ic_vid1)
                    .into(containerView.findViewById(R.id.imgBgIconVideo))
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgEditDataFilterSky),
                    0,
                    0,
                    0,
                    0
                )
                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setImageDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_center)
                )
                setMarginExtensionFunction(itemView, 0, 0, 0, 0)
                setMarginExtensionFunction(containerView.findViewById(R.id.imgDataApiFilterSky), 1, 0, 0, 0)
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.txtNameSkyFilterSky), 1, 0, 0, 0
                )
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgBgSkyFilter), 1, 0, 0, 0
                )
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(0f, 0f, 0f, 0f)
                setMarginExtensionFunction(
                    containerView.findViewById(R.id.viewDripDataApiFilterSky), 0, 0, 0, 0
                )
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_reskin)
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky)

            }
        }
        /**
         * Cell width is (width minus 40dp) divided by 6, and height is that width divided by
         * ratioImage. Example: width 1080 at 440 dpi gives 40dp = 110 px, (1080 - 110) / 6 = 161
         * px square; padded adds 10dp (27 px) for 188 px.
         */
        private fun setPramImage(
            context: Context,
            imgCover: RoundedImageView,
            padded: Boolean,
            view: View
        ) {
            val sizeX1 =
                ((width - convertDpToPixel(40f, context)) / 6).toInt()
            val sizeY1 = (sizeX1 / ratioImage).toInt()
            val layoutParams =
                imgCover.layoutParams
            if (padded) {
                layoutParams.width = sizeX1 + convertDpToPixel(10f, itemView.context).toInt()
            } else {
                layoutParams.width = sizeX1
            }
            layoutParams.height = sizeY1
            imgCover.layoutParams = layoutParams
            // The second view gets the unpadded size even when padded is true.
            setParam(view, sizeX1.toFloat(), sizeY1.toDouble(), padded)

        }
    }

    /**
     * Both sizes are truncated toward zero by toInt.
     */
    private fun setParam(view: View, widthV: Float, heightV: Double, padded: Boolean) {
        val layoutParams = view.layoutParams
        layoutParams.width = widthV.toInt()
        layoutParams.height = heightV.toInt()
        view.layoutParams = layoutParams
    }

    inner class DefaultFilterHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun containerDefaultFilter(item: BgImageFilterSky, position: Int) {
            // Recycled holders may keep a translation from earlier, so it is reset to 0.
            containerView.findViewById<RoundedImageView>(R.id.imgDefaultFilterSky)
                .translationY = 0f
            // Glide accepts a Bitmap directly, so the in-memory bitmap is shown without decoding
            // anything.
            if (bitmapDefault != null) {
                Glide.with(itemView.context).load(bitmapDefault)
                    .into(containerView.findViewById(R.id.imgDefaultFilterSky))
            }
            // Reports the bound position, which is 0 for this view type.
            itemView.setOnClickListener {
                onFilterDefaultClick(position)
            }
        }

        /**
         * The same size formula as setPramImage, applied to the image only.
         */
        private fun setPramImageDe(
            context: Context,
            imgCover: RoundedImageView,
            padded: Boolean
        ) {
            val sizeX1 =
                ((width - convertDpToPixel(40f, context)) / 6).toInt()
            val sizeY1 = (sizeX1 / ratioImage).toInt()
            val layoutParams =
                imgCover.layoutParams
            if (padded) {
                layoutParams.width = sizeX1 + convertDpToPixel(10f, itemView.context).toInt()
            } else {
                layoutParams.width = sizeX1
            }
            layoutParams.height = sizeY1
            imgCover.layoutParams = layoutParams
        }
    }


    /**
     * Rebinds the old and new selection. Example: selection 3 changed to 5 notifies 3 (twice, once
     * through each field) and then 5. Row 3 then hides its drip, and row 5 schedules it in
     * startAni.
     */
    fun checkBgPosition(position: Int) {
        val previousItem = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousItem != -1) {
            notifyItemChanged(previousItem)
        }
        if (checkColorPosition != -1) notifyItemChanged(checkColorPosition)
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    /**
     * A full rebind is used so the default holder at position 0 picks up the bitmap.
     */
    fun setBitmapDefaultFilter(bitmap: Bitmap) {
        bitmapDefault = bitmap
        notifyDataSetChanged()
    }

    /**
     * Exact string match against listLocked; an empty list returns false.
     */
    private fun isLocked(name: String): Boolean {
        val size = listLocked.size
        if (size > 0) {
            for (i in 0 until size) {
                if (name == listLocked[i]) return true
            }
        }
        return false
    }

    /**
     * Values are pixels. The cast throws ClassCastException if the view's layout params are not
     * MarginLayoutParams.
     */
    private fun setMarginExtensionFunction(
        view: View,
        left: Int,
        top: Int,
        right: Int, bottom: Int
    ) {
        val layoutParams = view.layoutParams
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(left, top, right, bottom)
        view.layoutParams = marginLayoutParams
        view.requestLayout()

    }

    /**
     * Pixels equal dp times densityDpi / 160. Example: 10dp at 480 dpi is 30 px.
     */
    private fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    companion object {
        /**
         * A value of 1.0 makes cell height equal to cell width.
         */
        const val ratioImage: Float = 1.0f
        const val ITEM_DEFAULT_FILTER = 1
        const val ITEM_DATA_FILTER = 0
    }
}
