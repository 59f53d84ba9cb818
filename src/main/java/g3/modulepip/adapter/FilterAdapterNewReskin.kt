/*
 * A RecyclerView adapter for a row of sky background filters. Position 0 is a default tile that
 * shows a bitmap supplied by the caller. Every later position is a filter tile with a thumbnail, a
 * label, a tint and download and watch-video overlays. Two string lists are read from Hawk at
 * construction: downloaded image uris under folderDownloadImage and names under folderCacheLocked.
 * These lists decide which overlays show and what a tap does. A tap either loads the full image
 * with Glide, records its uri and hands the bitmap to onFilterClick, or records positionAds and
 * calls showWatchVideoAds. getListLocked then sets a flag so the next bind of positionAds loads
 * and delivers that image. checkBgPosition moves the highlighted tile, and thumbnails are loaded
 * on attach and cleared on detach.
 */
package g3.modulepip.adapter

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
import g3.modulepip.R
import g3.modulepip.entities.PIPBgImageFilterSky
import kotlinx.android.extensions.LayoutContainer

/**
 * width is the pixel width that the sizing helpers divide into six tiles, and the two folder
 * strings are used in this class only as Hawk keys.
 */
@Suppress("CAST_NEVER_SUCCEEDS")
class FilterAdapterNewReskin(
    private val listFilter: ArrayList<PIPBgImageFilterSky>,
    private val onFilterClick: (Int, Bitmap, String) -> Unit,
    private val onFilterDefaultClick: (Int) -> Unit,
    private val folderDownloadImage: String,
    private val updateTitle: (String) -> Unit,
    private val width: Int,
    private val folderCacheLocked: String,
    private val showWatchVideoAds: (Int, PIPBgImageFilterSky) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Bitmap for the default tile; it is null until setBitmapDefaultFilter is called, and while
     * null the tile's image is left untouched.
     */
    private var bitmapDefault: Bitmap? = null
    private var bitmapMaskDefault: Bitmap? = null

    /**
     * Set by getListLocked and cleared by the bind that consumes it; together with positionAds it
     * makes containerFilter call setImageUnAds once for that position.
     */
    private var isDownloadAds: Boolean = false
    /**
     * Position of the tile that last asked for the watch-video callback; -1 until the first such
     * tap.
     */
    private var positionAds: Int = -1

    /**
     * Previously highlighted position, kept so checkBgPosition can rebind it when the selection
     * moves; -1 means none.
     */
    private var mItemPlayingPosition = -1
    /**
     * Position whose bind runs the drip animation; -1 means no tile is highlighted.
     */
    private var checkColorPosition = -1

    /**
     * Uris of images already fetched, persisted in Hawk under folderDownloadImage; isDownload
     * searches it to decide whether the download overlay shows.
     */
    internal var listDataSave: ArrayList<String> = arrayListOf()
    /**
     * Names read from Hawk under folderCacheLocked, reloaded by getListAds and getListLocked.
     */
    private var listLocked: ArrayList<String> = arrayListOf()

    companion object {
        const val ITEM_DATA_FILTER = 0
        const val ITEM_DEFAULT_FILTER = 1
        // Divisor from tile width to tile height; at 1 the tiles are square.
        const val ratioImage = 1f
    }

    /**
     * Both lists are loaded before the first bind so the overlays are right from the start; a
     * missing key yields an empty list.
     */
    init {
        listDataSave = Hawk.get(folderDownloadImage, arrayListOf())
        listLocked = Hawk.get(folderCacheLocked, arrayListOf())
    }

    /**
     * Reloads the name list from Hawk and rebinds every row, leaving the ad flag unchanged.
     */
    fun getListAds() {
        val list = Hawk.get(folderCacheLocked, arrayListOf<String>())
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * Same reload as getListAds, but it also sets isDownloadAds so the rebind of positionAds
     * fetches and delivers its image.
     */
    fun getListLocked() {
        isDownloadAds = true
        val list = Hawk.get(folderCacheLocked, arrayListOf<String>())
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is the default tile; every position above 0 uses the filter layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position > 0) {
            ITEM_DATA_FILTER
        } else {
            ITEM_DEFAULT_FILTER
        }
    }

    /**
     * The view is inflated without being attached, because RecyclerView adds it to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == ITEM_DATA_FILTER) {
            val view =
                LayoutInflater.from((parent.context)).inflate(
                    R.layout.item_filter_new_mode_reskin,
                    parent,
                    false
                )
            FilterHolderSky(view)
        } else {
            val view =
                LayoutInflater.from((parent.context)).inflate(
                    R.layout.item_default_filter_new_reskin,
                    parent,
                    false
                )
            DefaultFilterHolder(view)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }

    /**
     * listFilter[position] is read for every position, including 0, so the list needs an entry at
     * index 0 for the default tile and getItemCount matches its size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listFilter[position]
        when (holder) {
            is DefaultFilterHolder -> {
                holder.containerDefaultFilter(item, position)
            }
            is FilterHolderSky -> {
                holder.containerFilter(item, position)
            }
        }
    }

    inner class DefaultFilterHolder(
        override val containerView: View,
    ) :
        RecyclerView.ViewHolder(
            containerView
        ),
        LayoutContainer {

        /**
         * Sizes a view as one sixth of width after a 40dp margin, with height = width /
         * ratioImage; b adds 10dp to the width. Example: width 1080 px at 440 dpi gives a 110 px
         * margin, (1080 − 110) / 6 = 161.67, so 161 × 161, or 188 wide when b adds the 27 px for
         * 10dp.
         */
        private fun setPramImageDe(context: Context, view: View, b: Boolean) {
            val ratio = ratioImage
            val cutW = (width - context.convertDpToPixel(40f)) / 6
            val cutH = cutW / ratio
            val param = view.layoutParams
            param.apply {
                if (b) {
                    this.width = cutW.toInt() + itemView.context.convertDpToPixel(10f).toInt()
                } else {
                    this.width = cutW.toInt()
                }
                this.height = cutH.toInt()
            }
            view.layoutParams = param
        }

        /**
         * Clears any vertical offset, shows bitmapDefault when it is set, and reports taps with
         * the bound position; the item argument is not read.
         */
        fun containerDefaultFilter(item: PIPBgImageFilterSky, position: Int) {
            containerView.findViewById<RoundedImageView>(R.id.imgDefaultFilterSky).translationY = 0f
            val bitmap = bitmapDefault
            if (bitmap != null) {
                Glide.with(containerView.context).load(bitmap)
                    .into(containerView.findViewById(R.id.imgDefaultFilterSky))
            }
            containerView.setOnClickListener {
                onFilterDefaultClick(position)
            }
        }
    }

    /**
     * Converts dp to pixels as dp × densityDpi / 160 (DENSITY_DEFAULT); for example, 10dp at 480
     * dpi gives 30 px.
     */
    private fun Context.convertDpToPixel(dp: Float): Float {
        val metrics = this.resources.displayMetrics
        val dpi = metrics.densityDpi
        return dp * (dpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    inner class FilterHolderSky(
        override val containerView: View,
    ) :
        RecyclerView.ViewHolder(
            containerView
        ),
        LayoutContainer {

        /**
         * The 10dp corner radius and 5dp left margin in pixels, computed once per holder from its
         * context.
         */
        private val radius = containerView.context.convertDpToPixel(10f)
        private val leftView = containerView.context.convertDpToPixel(5f)
        /**
         * The layout's own left margin, captured before checkStartEndView changes it, so middle
         * and end tiles can restore it when the view was recycled from a start tile.
         */
        private val baseLeftMargin =
            (containerView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
        /**
         * Posts showDrip on the looper of the thread that created the holder; unhighlighted binds
         * remove pending posts so a recycled tile does not show a stale drip.
         */
        private val dripHandler = Handler()
        private val showDrip = Runnable {
            itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.VISIBLE
        }

        /**
         * Last bound item, read by onViewAttachedToWindow to load the thumbnail.
         */
        var itemBg: PIPBgImageFilterSky? = null
        /**
         * Time of the last tap that reached the ad branch, used for the 500 ms debounce.
         */
        private var mLastClickTime: Long = 0

        /**
         * Same sizing as setPramImageDe, and it also passes the unwidened width and height to
         * setParam for rl.
         */
        private fun setPramImage(context: Context, view: View, b: Boolean, rl: View) {
            val ratio = ratioImage
            val cutW = (width - context.convertDpToPixel(40f)) / 6
            val cutH = cutW / ratio
            val param = view.layoutParams
            param.apply {
                if (b) {
                    this.width = cutW.toInt() + itemView.context.convertDpToPixel(10f).toInt()
                } else {
                    this.width = cutW.toInt()
                }
                this.height = cutH.toInt()
            }
            view.layoutParams = param
            setParam(rl, cutW, cutH.toDouble(), b)
        }

        /**
         * Binds in this order: edge styling, label, tint, highlight, download overlay, watch-video
         * overlay, pending ad delivery, click listener. The label is the first two characters of
         * nameFolder followed by positionImage, so nameFolder needs at least two characters or
         * substring throws. For example, "Sky" with positionImage 4 shows "Sk4".
         */
        fun containerFilter(item: PIPBgImageFilterSky, position: Int) {
            checkStartEndView(item)
            itemBg = item
            val pathGetInfo = item.nameFolder
            val fName = pathGetInfo.substring(0, 2)

            containerView.context.apply {
                // updateTitle is called with nameFolder on every bind of a filter tile.
                updateTitle(item.nameFolder)
                containerView.findViewById<TextView>(R.id.txtNameSkyFilterSky).text =
                    buildString {
                        append(fName)
                        append(item.positionImage)
                    }
                // item.color is a color resource id, resolved through resources.getColor before
                // tinting both images.
                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter)
                    .setColorFilter(this.resources.getColor(item.color))
                containerView.findViewById<ImageView>(R.id.imgBgIconVideo)
                    .setColorFilter(this.resources.getColor(item.color))
            }

            // The selected position starts the delayed drip. Other positions cancel any pending
            // drip, hide it and reset rlImageFilterSky's offset, which recycled views still carry.
            if (position == checkColorPosition) {
                startAni()
            } else {
                dripHandler.removeCallbacks(showDrip)
                itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlImageFilterSky).translationY =
                    0f
            }
            // The download overlay shows until the item's uri appears in listDataSave.
            if (isDownload(item.uriImage).not()) {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                    View.GONE
            }

            // The watch-video badge visibility follows isLocked for the item's nameFolder.
            if (isLocked(item.nameFolder).not()) {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.VISIBLE
            } else {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.GONE
            }
            // Only the bind of positionAds acts on the flag, and clearing it keeps later rebinds
            // from fetching the image again.
            if (isDownloadAds && position == positionAds) {
                setImageUnAds(positionAds, item)
                isDownloadAds = false
            }
            // The listener is replaced on every bind so the tap closure captures this bind's
            // position and item.
            listener(position, item)
        }

        /**
         * Shows the progress overlay and loads the full image from uriImage at immediate priority.
         * On success it hides the overlay, records the uri and passes the bitmap, position and
         * mode to onFilterClick. On failure it only hides the overlay.
         */
        @SuppressLint("CheckResult")
        private fun setImageUnAds(position: Int, item: PIPBgImageFilterSky) {
            containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                View.VISIBLE
            containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility = View.VISIBLE
            Glide.with(itemView.context).asBitmap().load(item.uriImage)
                .priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?,
                    ) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                        // The uri is stored once and the whole list is rewritten under the
                        // folderDownloadImage key.
                        if (!isDownload(item.uriImage)) {
                            listDataSave.add(item.uriImage)
                        }
                        Hawk.put(folderDownloadImage, listDataSave)
                        onFilterClick(position, resource, item.mode)
                    }

                    // The bitmap is handed straight to onFilterClick and no view here holds it, so
                    // there is nothing to release.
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

        /**
         * One branch repeats the load-and-deliver steps of setImageUnAds. The other is debounced,
         * then records positionAds before asking the host to show the video ad.
         */
        @SuppressLint("CheckResult")
        private fun listener(position: Int, item: PIPBgImageFilterSky) {
            itemView.setOnClickListener {

                if (isLocked(item.nameFolder)) {
                    containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                        View.VISIBLE
                    containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                        View.VISIBLE
                    Glide.with(itemView.context).asBitmap().load(item.uriImage)
                        .priority(Priority.IMMEDIATE)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap, transition: Transition<in Bitmap>?,
                            ) {
                                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                                    View.GONE
                                containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                                    View.GONE
                                // The uri is added only once, but the list is saved on every
                                // successful load.
                                if (!isDownload(item.uriImage)) {
                                    listDataSave.add(item.uriImage)
                                }
                                Hawk.put(folderDownloadImage, listDataSave)
                                onFilterClick(position, resource, item.mode)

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
                } else {
                    // A tap less than 500 ms after the last accepted one is dropped. For example,
                    // taps at 1000 and 1300 ms keep only the first. elapsedRealtime is monotonic,
                    // so wall-clock changes don't affect this.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    /** open ads when dont locked**/
                    positionAds = position
                    showWatchVideoAds(position, item)
                }
            }
        }

        private fun isLocked(name: String): Boolean {
            var i = 0
            val size = listLocked.size
            return if (size > 0) {
                while (true) {
                    val index = i++
                    if (name == listLocked[index]) {
                        return true
                    } else if (i >= size) {
                        break
                    }
                }
                true
            } else {
                true
            }
        }

        /**
         * Linear scan of listDataSave for an exact match of name; an empty list returns false. For
         * example, ["a", "b"] with "b" matches at index 1.
         */
        private fun isDownload(name: String): Boolean {
            var i = 0
            val size = listDataSave.size
            return if (size > 0) {
                while (true) {
                    val index = i++
                    if (name == listDataSave[index]) {
                        return true
                    } else if (i >= size) {
                        break
                    }
                }
                false
            } else {
                false
            }
        }

        /**
         * Removing first restarts the 250 ms delay, so repeated binds of the highlighted tile
         * leave only one pending drip.
         */
        private fun startAni() {
            dripHandler.removeCallbacks(showDrip)
            dripHandler.postDelayed(showDrip, 250)
        }

        /**
         * Styles the tile by its place in the row. startRadius gives rounded left corners, a 5dp
         * left margin and left-edge drawables. Otherwise endRadius gives rounded right corners and
         * end drawables, and anything else is a square-cornered center tile. Branches overwrite
         * most margins and backgrounds set by the others because a recycled holder keeps the
         * previous item's values.
         */
        private fun checkStartEndView(item: PIPBgImageFilterSky) {
            if (item.startRadius) {
                // RoundedImageView takes radii as top-left, top-right, bottom-left, bottom-right,
                // so this rounds only the left side.
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(radius, 0f, radius, 0f)

                containerView.findViewById<View>(R.id.txtNameSkyFilterSky).setMarginExtensionFunction(
                    containerView.context.convertDpToPixel(10f).toInt(), 0, 0, 0
                )
                containerView.findViewById<View>(R.id.imgBgSkyFilter).setMarginExtensionFunction(
                    containerView.context.convertDpToPixel(10f).toInt(), 0, 0, 0
                )
                itemView.setMarginExtensionFunction(
                    leftView.toInt(), 0, 0, 0
                )

                Glide.with(itemView.context).load(R.drawable.ic_vid1)
                    .into(containerView.findViewById<ImageView>(R.id.imgBgIconVideo))


                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky)
                    .background = itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_left_reskin)
                containerView.findViewById<ImageView>(
                    R.id.imgBgSkyFilter
                ).setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky))

                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky)
                    .background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left)

            } else {
                if (item.endRadius) {
                    // Restores the layout's own margin from baseLeftMargin, undoing a start tile's
                    // 5dp.
                    itemView.setMarginExtensionFunction(baseLeftMargin, 0, 0, 0)
                    Glide.with(itemView.context).load(R.drawable.ic_vid_border)
                        .into(containerView.findViewById<ImageView>(R.id.imgBgIconVideo))

                    containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).setMarginExtensionFunction(
                        0, 0, 0, 0
                    )
                    containerView.findViewById<View>(R.id.viewDripDataApiFilterSky)
                        .background = itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_end_reskin)

                    containerView.findViewById<View>(R.id.imgBgSkyFilter).setMarginExtensionFunction(
                        0, 0, 0, 0
                    )
                    containerView.findViewById<ImageView>(
                        R.id.imgBgSkyFilter
                    ).setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_end))
                    containerView.findViewById<View>(R.id.txtNameSkyFilterSky).setMarginExtensionFunction(
                        1,
                        0,
                        0,
                        0
                    )
                    containerView.findViewById<ImageView>(
                        R.id.imgEditDataFilterSky
                    ).background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end)

                    // Rounds only the top-right and bottom-right corners.
                    containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                        .setCornerRadius(0f, radius, 0f, radius)
                    containerView.findViewById<View>(R.id.imgDataApiFilterSky).setMarginExtensionFunction(
                        0, 0, 5, 0
                    )
                    containerView.findViewById<View>(R.id.imgEditDataFilterSky).setMarginExtensionFunction(
                        1, 0, 0, 0
                    )


                } else {
                    itemView.setMarginExtensionFunction(baseLeftMargin, 0, 0, 0)
                    Glide.with(itemView.context).load(R.drawable.ic_vid1)
                        .into(containerView.findViewById<ImageView>(R.id.imgBgIconVideo))

                    containerView.findViewById<View>(R.id.imgEditDataFilterSky).setMarginExtensionFunction(
                        0, 0, 0, 0
                    )

                    containerView.findViewById<ImageView>(
                        R.id.imgBgSkyFilter
                    ).setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_center))
                    containerView.findViewById<View>(R.id.imgDataApiFilterSky).setMarginExtensionFunction(
                        1, 0, 0, 0
                    )
                    containerView.findViewById<View>(R.id.txtNameSkyFilterSky).setMarginExtensionFunction(
                        1, 0, 0, 0
                    )
                    containerView.findViewById<View>(R.id.imgBgSkyFilter).setMarginExtensionFunction(
                        1, 0, 0, 0
                    )
                    // Center tiles clear all corners that a recycled start or end tile may have
                    // set.
                    containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                        .setCornerRadius(0f, 0f, 0f, 0f)
                    containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).setMarginExtensionFunction(
                        0, 0, 0, 0
                    )
                    containerView.findViewById<View>(R.id.viewDripDataApiFilterSky)
                        .background = itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_reskin_pip)
                    containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky)
                        .background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky)
                }
            }
        }
    }

    /**
     * Clears the tile's Glide request when it leaves the window, so a pending thumbnail load stops
     * and its bitmap can be reused.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is FilterHolderSky -> {
                holder.apply {
                    val imageView = holder.itemView.findViewById<View>(
                        R.id.imgDataApiFilterSky
                    ) as RoundedImageView
                    Glide.with(holder.itemView.context).clear(imageView)
                }
            }
        }
    }

    /**
     * Reloads the thumbnail from itemBg on each attach, pairing with the clear on detach; bind
     * runs before attach, so itemBg is normally set. The thumbnail request with override(1)
     * decodes a 1×1 pixel version shown while the full thumb loads, and the show_image animation
     * plays when the image arrives.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is FilterHolderSky -> {
                holder.apply {
                    val imageView = holder.itemView.findViewById<View>(
                        R.id.imgDataApiFilterSky
                    ) as RoundedImageView

                    Glide.with(holder.itemView.context).load(itemBg?.uriThumb)
                        .transition(
                            GenericTransitionOptions.with(
                            R.anim.show_image))
                        .thumbnail(Glide.with(holder.itemView.context).load(itemBg?.uriThumb).apply(
                            RequestOptions().override(1)))
                        .into(imageView)

                }
            }
        }
    }

    /**
     * Truncates the float and double sizes to ints and reassigns the params so the view lays out
     * again.
     */
    private fun setParam(view: View, width: Float, height: Double, b: Boolean) {
        view.layoutParams.also {
            it.width = width.toInt()
            it.height = height.toInt()
            view.layoutParams = it
        }
    }

    /**
     * The view's params must be MarginLayoutParams or the cast throws ClassCastException;
     * reassigning them and calling requestLayout make the new margins take effect.
     */
    private fun View.setMarginExtensionFunction(left: Int, top: Int, right: Int, bottom: Int) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.setMargins(left, top, right, bottom)
            this.layoutParams = it
            this.requestLayout()
        }
    }

    /**
     * Rebinds the old mItemPlayingPosition and the old checkColorPosition so they drop the drip,
     * then stores position in both and rebinds it so startAni runs. Example: moving from 3 to 5
     * notifies row 3 twice (both fields held 3), then row 5.
     */
    fun checkBgPosition(position: Int) {
        val last = mItemPlayingPosition
        mItemPlayingPosition = position
        if (last != -1) notifyItemChanged(last)
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)

        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    /**
     * Stores the bitmap for the default tile and rebinds all rows so position 0 picks it up.
     */
    fun setBitmapDefaultFilter(bitmap: Bitmap) {
        bitmapDefault = bitmap
        notifyDataSetChanged()
    }
}
