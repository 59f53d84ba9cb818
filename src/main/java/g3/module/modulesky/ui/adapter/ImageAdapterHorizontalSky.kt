/*
 * Shows a horizontal list of sky backgrounds in which position 0 is a fixed default tile and every
 * later position is an image tile loaded with Glide. Two string lists are read from Hawk when the
 * adapter is built and can be reloaded later: the URIs whose full image has been fetched, and a
 * list of names that decides each tile's watch-video overlay and what a click does. Clicking a
 * tile whose name is missing from the name list passes it to the showAds callback and stores its
 * position. A later getListLocked call reloads that list and sets a flag, so the next bind of the
 * stored position loads the full bitmap by itself. Clicking a listed tile loads the full bitmap
 * and reports it through BackgroundListener, and checkBgPosition marks which tile shows the
 * highlight view.
 */
package g3.module.modulesky.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.Log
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
import g3.module.modulesky.R
import g3.module.modulesky.data.entities.BgImageSky
import g3.module.modulesky.utils.UtilsViewSky
import kotlinx.android.extensions.LayoutContainer

/**
 * listDrip must have an entry at index 0 even though the default tile never reads it, because
 * onBindViewHolder indexes it for every position and getItemCount counts it. The Hawk keys
 * folderDownloadImage and folderCacheLocked choose which stored lists this adapter reads and
 * writes.
 */
class ImageAdapterHorizontalSky(
    private val listDrip: ArrayList<BgImageSky>,
    private val folderDownloadImage: String,
    private val width: Int,
    private var context: Context,
    private val folderCacheLocked: String,
    private val showAds: (
        catName: String,
        imgCount: Int, cateThumb: String, count: Int,
    ) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The last position passed to checkBgPosition. It starts at 0, so the first call also
     * refreshes the default tile.
     */
    private var mItemPlayingPosition = 0
    private var bitmapDefault: Bitmap?=null
    /**
     * Position whose tile shows the highlight view; -1 means no tile is selected yet.
     */
    private var checkColorPosition = -1
    /**
     * URIs whose full bitmap has loaded at least once. loadBitmap appends to it and writes it back
     * to Hawk, and isDownload reads it to hide the download icon.
     */
    private var listDataSave = ArrayList<String>()
    private var dripListener: BackgroundListener? = null
    /**
     * Set when a listed tile starts loading, and cleared by the default tile. A selected tile
     * shows its edit icon only while this is true.
     */
    private var isClick: Boolean = false
    /**
     * Position of the last tile whose full image was requested, with 0 for the default tile. A
     * second click on that same tile toggles isFilter instead of reloading.
     */
    private var positionDefaultOver = -1
    private var isFilter = false
    /**
     * Position of the tile last handed to showAds, or -1 before any such click.
     */
    private var positionAds = -1
    /**
     * Names compared with each item's name by isLocked. A name in this list hides the watch-video
     * overlay and sends clicks to loadBitmap rather than to showAds.
     */
    private var listLocked= ArrayList<String>()
    /**
     * When true, the next bind of positionAds loads that tile's bitmap without a click, and then
     * the flag is cleared.
     */
    private var isDownloadAds=false
    /**
     * Hawk.get returns the stored list, or the empty default when nothing has been saved under
     * that key.
     */
    init {
        listLocked= Hawk.get(folderCacheLocked, ArrayList())
        listDataSave = Hawk.get(folderDownloadImage, ArrayList())
    }

    companion object {
        /**
         * Values returned by getItemViewType: ITEM_DEFAULT only for position 0 and ITEM_DATA for
         * every other position.
         */
        const val ITEM_DATA = 0
        const val ITEM_DEFAULT = 1
    }

    fun setBitmapDefault(bitmap: Bitmap) {
        bitmapDefault=bitmap
    }
    /**
     * Call this after the host's showAds flow finishes. It reloads the name list, arms
     * isDownloadAds and rebinds every row, so the tile at positionAds loads its bitmap on its next
     * bind. If that row is off screen, the flag stays set until the row is bound again.
     */
    fun getListLocked(){
        isDownloadAds=true
        val list= Hawk.get(folderCacheLocked, ArrayList<String>())
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * Same reload and rebind as getListLocked, but it does not arm the automatic load of
     * positionAds.
     */
    fun getListAds(){
        val list= Hawk.get(folderCacheLocked, ArrayList<String>())
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so only position 0 inflates the default layout.
        return when (viewType) {
            ITEM_DATA -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_background_list_horizontal_sky, parent, false)
                DataViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_default_filter_new_reskin, parent, false)
                DefaultHolder(v)
            }
        }
    }

    override fun getItemCount(): Int {
        return listDrip.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The item is read before the holder type is checked, so an empty listDrip never gets
        // here, but an index outside the list would throw.
        val itemBg = listDrip[position]
        when (holder) {
            is DataViewHolder -> {
                holder.container(itemBg, position)
            }
            is DefaultHolder -> {
                holder.containerDefault()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Position 0 is the default tile, whose image is a bitmap rather than a URL request, so
        // only data tiles clear their Glide load when they scroll off.
        if (holder.position > 0) {
            Glide.with(holder.itemView.context).clear(
                holder.itemView.findViewById<RoundedImageView>(R.id.imgDataApi)
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is DataViewHolder) {
            if (holder.position > 0) {
                // The full request is limited to 100x100 pixels and uses a 1-pixel version of the
                // same URI as its thumbnail, so a tiny placeholder appears first. itemBg is null
                // until container has run, which makes the load URI null.
                Glide.with(holder.itemView.context)
                    .load(holder.itemBg?.uriThumb)
                    .override(100, 100)
                    .transition(GenericTransitionOptions.with(R.anim.show_image))
                    .thumbnail(
                        Glide.with(context)
                            .load(holder.itemBg?.uriThumb).apply(
                                RequestOptions()
                                    .override(1)
                            )
                    )
                    .into(
                        holder.itemView.findViewById<RoundedImageView>(R.id.imgDataApi)
                    )
            }
        }

        // The default tile shows whatever bitmap setBitmapDefault last stored; it is null until
        // that call.
        if (holder is DefaultHolder) {
            Glide.with(holder.itemView.context)
                .load(bitmapDefault)
                .transition(GenericTransitionOptions.with(R.anim.show_image))
                .into(holder.itemView.findViewById<RoundedImageView>(R.id.imgDefaultFilterSky))
        }
    }

    /**
     * Example: positions 0,1,2 give ITEM_DEFAULT, ITEM_DATA, ITEM_DATA.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position > 0) ITEM_DATA
        else ITEM_DEFAULT
    }

    inner class DefaultHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View?
            get() = itemView

        /**
         * The translationY reset undoes any offset a recycled view kept.
         */
        fun containerDefault() {
            containerView!!.findViewById<RelativeLayout>(R.id.rlDefaultFilter)
                .translationY = 0F

            // The click clears the selection flags and sets positionDefaultOver to 0, then calls
            // imageNone with position 0 and alpha 100. dripListener is force-unwrapped here, so a
            // listener must be registered before the user can click this tile.
            itemView.setOnClickListener {
                isClick = false
                isFilter = false
                positionDefaultOver = 0
                dripListener!!.imageNone(0, 100)
            }
        }

        /**
         * The tile width is one sixth of the adapter width after 40dp is taken off, with 10dp more
         * when checkPos is true. The height is the width divided by 0.833, which is about 1.2
         * times the width.
         */
        private fun setPramImageDe(context: Context, v: View, checkPos: Boolean) {
            val bgView = v
            val rFull = (width - UtilsViewSky.convertDpToPixel(40F, context)) / 6
            val hFull = (rFull / 0.833)
            val param = bgView.layoutParams
            if (checkPos) {
                param.width =
                    rFull.toInt() + UtilsViewSky.convertDpToPixel(10F, itemView.context).toInt()
            } else {
                param.width = rFull.toInt()
            }

            param.height = hFull.toInt()
            bgView.layoutParams = param
        }
    }

    inner class DataViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), LayoutContainer {
        var itemBg: BgImageSky?=null
        /**
         * The corner radius for the rounded ends of the strip and the 5dp left margin used by the
         * first tile, both in pixels from convertDpToPixel.
         */
        private val radius = UtilsViewSky.convertDpToPixel(10F, itemView.context)
        private val leftView =
            UtilsViewSky.convertDpToPixel(5F, itemView.context)
        override val containerView: View?
            get() = itemView


        // Six items fit across the width minus 40dp of padding
        private val w = (width - UtilsViewSky.convertDpToPixel(40F,context)) / 6
        /**
         * Height is about 1.2 times the width. Example: a width of 1080 with 40dp converting to
         * 120 pixels gives w = 160 and h = 160 / 0.833, which is about 192.08 and becomes 192
         * after toInt.
         */
        private val h = w / 0.833
        private var mLastClickTime: Long = 0
        /**
         * Binding order matters: the edge styling runs first, then the text, colors and overlays
         * are set from the item, and the click listener is attached last so it captures this
         * bind's position and item. Each bind also reports the position and name to the listener
         * through positionDefault and updateTitle.
         */
        fun container(item: BgImageSky, position: Int) {
            checkStartEndView(item)
            itemBg = item
            // substring(0, 2) throws if the name is shorter than two characters. For a name
            // "Sunset" with positionImage 3, the label becomes "Su3".
            val title=item.name.substring(0,2)
            containerView!!.findViewById<TextView>(R.id.txtNameSky).text=title+item.positionImage
            dripListener?.positionDefault(position)
            dripListener?.updateTitle(item.name, position)
            // item.color is treated as a color resource id, and its value tints both the label
            // background and the video icon.
            containerView!!.findViewById<ImageView>(R.id.imgBgSky).setColorFilter(itemView.context.resources.getColor(item.color))
            containerView!!.findViewById<ImageView>(R.id.imgBgIconVideoSky).setColorFilter(itemView.context.resources.getColor(item.color))
            // Because views are recycled, both branches set the download icon's visibility. A URI
            // that is already saved also hides the loading background view.
            if (!isDownload(item.uri)) {
                containerView!!.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility = View.VISIBLE
            } else {
                containerView!!.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility = View.GONE
                containerView!!.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility = View.GONE
                containerView!!.findViewById<View>(R.id.viewBgDataApi).visibility = View.GONE
            }
            // Only the tile matching checkColorPosition shows the highlight view. Every other tile
            // hides it, resets the overlay offset and hides the edit icon.
            if (position == checkColorPosition) {
                startAnim()
                if (isClick) {
                    containerView!!.findViewById<ImageView>(R.id.imgEditData).visibility = View.VISIBLE
                }
            } else {
                containerView!!.findViewById<View>(R.id.viewDripDataApi).visibility = View.GONE
                containerView!!.findViewById<RelativeLayout>(R.id.rlImageOver).translationY = 0F
                containerView!!.findViewById<ImageView>(R.id.imgEditData).visibility = View.GONE
            }
            Log.d("addLoker", "isLocked"+isLocked(item.name)+",,,,name="+item.name)
            // A name missing from listLocked shows the watch-video overlay, and a listed name
            // hides it.
            if(!isLocked(item.name)){
                containerView!!.findViewById<RelativeLayout>(R.id.rlWatchVideoSky).visibility= View.VISIBLE
            }else{
                containerView!!.findViewById<RelativeLayout>(R.id.rlWatchVideoSky).visibility= View.GONE
            }
            // This fires on the first bind of positionAds after getListLocked. The flag is cleared
            // right away, so later rebinds of that row do not load it again.
            if(isDownloadAds&&position == positionAds){
                setImageUnAds(positionAds,item)
                isDownloadAds=false
            }
            listener(position, item)
        }

        /**
         * Does the same as the loading branch of a click on a listed tile: it marks this position
         * as the current request, shows the progress bar and starts loadBitmap.
         */
        private fun setImageUnAds(position: Int, item: BgImageSky) {
            isFilter = true
            isClick = true
            positionDefaultOver = position
            containerView!!.findViewById<ProgressBar>(R.id.prLoadDataApi).visibility =
                View.VISIBLE
            containerView!!.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility =
                View.GONE
            containerView!!.findViewById<View>(R.id.viewBgDataApi).visibility =
                View.VISIBLE
            loadBitmap(item, position)
        }

        /**
         * The strip has three tile shapes: startRadius rounds only the left corners and adds the
         * left margin, endRadius rounds only the right corners with a 5-pixel right margin on the
         * image, and any other tile has square corners. RoundedImageView.setCornerRadius takes
         * top-left, top-right, bottom-left, bottom-right.
         */
        private fun checkStartEndView(item: BgImageSky) {
            if (item.startRadius) {
                containerView!!.findViewById<RoundedImageView>(R.id.imgDataApi)
                    .setCornerRadius(radius, 0F, radius, 0F)

                itemView.setMarginExtensionFunction(leftView.toInt(),0,0,0)
                containerView!!.findViewById<View>(R.id.viewDripDataApi).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_item_horizontal_sky_left_reskin
                    )
                )
                containerView!!.findViewById<ImageView>(R.id.imgEditData).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_bg_sky_left
                    )
                )
                containerView!!.findViewById<View>(R.id.viewBgDataApi).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_bg_sky_left
                    )
                )
            } else if (item.endRadius) {
                // End tiles use a bordered video icon, and middle tiles get ic_vid1 in the other
                // branch.
                Glide.with(itemView.context).load(R.drawable.ic_vid_border).into(
                    containerView?.findViewById<ImageView>(R.id.imgBgIconVideoSky) as ImageView
                )
                containerView!!.findViewById<View>(R.id.txtNameSky).setMarginExtensionFunction(0,0,0,0)
                containerView!!.findViewById<View>(R.id.imgBgSky).setMarginExtensionFunction(0,0,0,0)


                containerView!!.findViewById<View>(R.id.viewDripDataApi).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_item_horizontal_sky_left_reskin
                    )
                )
                containerView!!.findViewById<View>(R.id.viewDripDataApi).setMarginExtensionFunction(0,0,0,0)


                containerView!!.findViewById<ImageView>(R.id.imgBgSky).setImageDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_background_text_sky_end
                    )
                )
                containerView!!.findViewById<ImageView>(R.id.imgEditData).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_bg_sky_end
                    )
                )

                containerView!!.findViewById<View>(R.id.imgDataApi).setMarginExtensionFunction(0,0,5,0)


                containerView!!.findViewById<RoundedImageView>(R.id.imgDataApi).setCornerRadius(0F, radius, 0F, radius)


                containerView!!.findViewById<View>(R.id.imgEditData).setMarginExtensionFunction(0,0,0,0)
            } else {
                // Middle tiles reset the margins, corners and backgrounds that an end tile may
                // have set on a recycled view.
                Glide.with(itemView.context).load(R.drawable.ic_vid1).into(
                    containerView?.findViewById<ImageView>(R.id.imgBgIconVideoSky) as ImageView
                )
                containerView!!.findViewById<View>(R.id.imgEditData).setMarginExtensionFunction(0,0,0,0)

                containerView!!.findViewById<ImageView>(R.id.imgBgSky).setImageDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_background_text_sky_center
                    )
                )
                containerView!!.findViewById<View>(R.id.imgDataApi).setMarginExtensionFunction(1,0,0,0)
                containerView!!.findViewById<View>(R.id.txtNameSky).setMarginExtensionFunction(1,0,0,0)
                containerView!!.findViewById<View>(R.id.imgBgSky).setMarginExtensionFunction(1,0,0,0)
                containerView!!.findViewById<RoundedImageView>(R.id.imgDataApi).setCornerRadius(0F, 0F, 0F, 0F)
                containerView!!.findViewById<View>(R.id.viewDripDataApi).setMarginExtensionFunction(0,0,0,0)
                containerView!!.findViewById<View>(R.id.viewDripDataApi).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_item_horizontal_sky
                    )
                )
                containerView!!.findViewById<ImageView>(R.id.imgEditData).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_bg_sky
                    )
                )

            }
        }

        /**
         * Sets v to the w by h tile size, with leftView added to the width when checkPos is true,
         * then gives the item view the same w by h size without the extra width.
         */
        private fun setPramImage(context: Context, v: View, checkPos: Boolean, item: View) {
            val param = v.layoutParams
            if (checkPos) {
                param.width = w.toInt() + leftView.toInt()
            } else {
                param.width = w.toInt()
            }

            param.height = h.toInt()
            v.layoutParams = param
            setParam(item, w, h, checkPos)
        }

        private fun setParam(item: View, widthV: Float, heightV: Double, checkPos: Boolean) {
            val param = item.layoutParams
            param.width = widthV.toInt()
            param.height = heightV.toInt()
            item.layoutParams = param
        }

        /**
         * This casts the view's layout params to MarginLayoutParams, so it throws
         * ClassCastException if the parent's params do not carry margins.
         */
        private fun View.setMarginExtensionFunction(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int) {
            val param = this.layoutParams
            (param as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
            this.layoutParams = param
        }

        /**
         * A click either goes to the ads flow (name not listed) or loads the image (name listed).
         * A repeat click on the tile already being shown only toggles isFilter.
         */
        private fun listener(position: Int, item: BgImageSky) {
            itemView.setOnClickListener {
                    if(!isLocked(item.name)) {
                        // The debounce lasts 500ms and is kept per holder. Example: clicks at
                        // 10,000ms and 10,300ms only let the first through, while a click at
                        // 10,600ms passes again.
                        if (SystemClock.elapsedRealtime() - mLastClickTime >= 500) {
                            mLastClickTime = SystemClock.elapsedRealtime()
                            positionAds = position
                            showAds(
                                item.name, item.sizeCate,
                                item.uriThumb, position
                            )
                            mLastClickTime = SystemClock.elapsedRealtime()
                        }
                }else{
                        // A repeat click on the current tile calls showProgressbar(true). When
                        // isFilter was true it then calls showProgressbar(false) and clears the
                        // flag; otherwise it sets the flag.
                        if (position == positionDefaultOver) {
                            dripListener?.showProgressbar(true)
                            if (isFilter == true) {
                                dripListener?.showProgressbar(false)
                                isFilter = false
                            } else isFilter = true
                        } else {
                            // A new tile becomes the current one. The progress bar and dim
                            // background show until loadBitmap's callback hides them.
                            isFilter = true
                            isClick = true
                            positionDefaultOver = position
                            containerView!!.findViewById<ProgressBar>(R.id.prLoadDataApi).visibility =
                                View.VISIBLE
                            containerView!!.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility =
                                View.GONE
                            containerView!!.findViewById<View>(R.id.viewBgDataApi).visibility =
                                View.VISIBLE
                            loadBitmap(item, position)
                        }
                    }
                }
        }

        /**
         * The full image loads at IMMEDIATE priority into a CustomTarget rather than the tile's
         * ImageView, so the bitmap reaches the listener and the tile only changes its overlays.
         */
        private fun loadBitmap(item: BgImageSky, position: Int) {
            Glide.with(itemView.context)
                .asBitmap()
                .load(item.uri)
                .priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap,
                                                 transition: Transition<in Bitmap?>?) {
                        // The listener gets the bitmap together with the item and its
                        // default_alpha before this tile's loading views are hidden.
                        dripListener?.backgroundClick(position, resource, item, item.default_alpha)
                        containerView!!.findViewById<ProgressBar>(R.id.prLoadDataApi).visibility =
                            View.GONE
                        containerView!!.findViewById<View>(R.id.viewBgDataApi).visibility =
                            View.GONE
                        // The URI is saved once and the whole list is written back to Hawk, so
                        // isDownload stays true after the adapter is rebuilt.
                        if (!isDownload(item.uri)) {
                            listDataSave.add(item.uri)
                            Hawk.put(folderDownloadImage,listDataSave)
                        }
                    }

                    // On failure the loading views are hidden, and the download icon comes back
                    // only if the URI was never saved.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView!!.findViewById<ProgressBar>(R.id.prLoadDataApi).visibility =
                            View.GONE
                        containerView!!.findViewById<View>(R.id.viewBgDataApi).visibility =
                            View.GONE
                        if (!isDownload(item.uri)) {
                            containerView!!.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility =
                                View.VISIBLE
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        private fun startAnim() {
            containerView!!.findViewById<View>(R.id.viewDripDataApi).visibility = View.VISIBLE
        }

        /**
         * Returns true if name exactly equals any saved URI. An empty list or a null name returns
         * false.
         */
        fun isDownload(name: String?): Boolean {
            val size = listDataSave.size
            if (size > 0) {
                var i = 0
                do {
                    val next = i + 1
                    if (name == listDataSave[i]) {
                        return true
                    }
                    i = next
                } while (next < size)
            }
            return false
        }
    }
    /**
     * Refreshes the previous selection and the new one so only one tile shows the highlight.
     * Example: selecting 3 and then 5 refreshes position 3 twice and then position 5.
     */
    fun checkBgPosition(position: Int) {
        val oldItemPlayingPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        // mItemPlayingPosition is only ever set from the position argument, so this check skips
        // the refresh only when -1 was passed in before.
        if (oldItemPlayingPosition != -1) notifyItemChanged(oldItemPlayingPosition)
        if (checkColorPosition != -1) notifyItemChanged(checkColorPosition)
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    /**
     * Callbacks the host registers with setBackgroundLister. They are called from binding and
     * clicks on the main thread, and backgroundClick is also called from Glide's result.
     */
    interface BackgroundListener {
        fun backgroundClick(
            position: Int,
            bitmap: Bitmap,
            item: BgImageSky,
            default_alpha: Int
        )
        fun imageNone(position: Int, alpha: Int)
        fun positionDefault(position: Int)
        fun showProgressbar(show: Boolean)
        fun updateTitle(title: String, position: Int)
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    fun setBackgroundLister(callback: BackgroundListener) {
        dripListener = callback
    }

    /**
     * Reloads the saved URIs from Hawk but does not rebind any rows, so tiles already on screen
     * keep their icons until their next bind.
     */
    fun checkListCache() {
        listDataSave = Hawk.get(folderDownloadImage, ArrayList())
    }

    /**
     * A linear search for an exact match in listLocked. An empty list returns false, so every tile
     * then shows the watch-video overlay.
     */
    private fun isLocked(name: String): Boolean {
        val size = listLocked.size
        if (size > 0) {
            var i = 0
            do {
                val next = i + 1
                if (name == listLocked[i]) {
                    return true
                }
                i = next
            } while (next < size)
        }
        return false
    }

}
