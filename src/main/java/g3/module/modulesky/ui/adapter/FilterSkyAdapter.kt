/*
 * Shows a horizontal RecyclerView strip of sky filters. Position 0 is a default-filter cell and
 * every other position is a data cell built from a BgImageFilterSky. Two string lists are read
 * from Hawk under the keys folderDownloadImage and folderCacheLocked. The first records which
 * uriImage values have finished loading. The second records which nameFolder values can be loaded
 * on tap; a tap on any other item goes to showAds and remembers its position. Once the caller
 * invokes getListLocked, the next bind of that position loads the full bitmap and reports it
 * through onFilterClick, just as a direct tap does.
 */
package g3.module.modulesky.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.DisplayMetrics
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
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk

import g3.module.modulesky.R
import g3.module.modulesky.data.entities.filtersky.BgImageFilterSky

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_default_filter_new_reskin.view.*
import kotlinx.android.synthetic.main.item_filter_new_mode_reskin.view.*

class FilterSkyAdapter(
    private val listFilter: ArrayList<BgImageFilterSky>,
    private val onFilterClick: (Int, Bitmap, String, value: BgImageFilterSky) -> Unit,
    private val onFilterDefaultClick: (Int) -> Unit,
    private val folderDownloadImage: String,
    private val updateTitle: (String) -> Unit,
    private val width: Int,
    private val folderCacheLocked: String,
    private val showAds: (String, Int, String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ITEM_* values are the two view types. ratioImage works out to 1, so the sizing helpers make
    // images square.
    companion object {
        const val ITEM_DATA_FILTER = 0
        const val ITEM_DEFAULT_FILTER = 1
        const val ratioImage = 9f / 9
    }

    // The position last passed to showAds, with -1 meaning none. Bind compares it to the row being
    // bound while isDownloadAds is set.
    private var positionAds = -1
    private var bitmapMaskDefault: Bitmap? = null
    private var bitmapDefault: Bitmap? = null
    // Holds the uriImage strings whose full bitmap has loaded successfully. The whole list is
    // written back to Hawk under folderDownloadImage after every successful load.
    var listDataSave = arrayListOf<String>()
    // A one-shot flag. getListLocked sets it, and the bind of the row at positionAds clears it
    // while starting that row's automatic load.
    private var isDownloadAds = false
    // Holds nameFolder values read from Hawk under folderCacheLocked. A name in this list hides
    // rlWatchVideo and lets a tap load the image directly.
    private var listLocked = ArrayList<String>()

    // Both lists start from Hawk and fall back to an empty list when a key has never been stored.
    init {
        listDataSave = Hawk.get(folderDownloadImage, arrayListOf())
        listLocked = Hawk.get(folderCacheLocked, arrayListOf())
    }

    // Reloads listLocked from Hawk and rebinds every row without arming the automatic load.
    fun getListAds() {
        val listGet = Hawk.get(folderCacheLocked, arrayListOf<String>())
        listLocked.clear()
        listLocked.addAll(listGet)
        notifyDataSetChanged()
    }

    // Does the same reload as getListAds but sets isDownloadAds first. The rebind it triggers then
    // makes the row at positionAds fetch its image and call onFilterClick without a second tap.
    fun getListLocked() {
        isDownloadAds = true
        val listGet = Hawk.get(folderCacheLocked, arrayListOf<String>())
        listLocked.clear()
        listLocked.addAll(listGet)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA_FILTER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_new_mode_reskin, parent, false)
            FilterHolderSky(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_default_filter_new_reskin, parent, false)
            DefaultFilterHolder(view)
        }
    }

    override fun getItemCount() = listFilter.size

    // The holder type comes from getItemViewType. The default row also receives listFilter[0], so
    // the list needs an entry at index 0.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterItems = listFilter[position]
        if (holder is DefaultFilterHolder) {
            holder.containerDefaultFilter(filterItems, position)
        } else {
            if (holder is FilterHolderSky) {
                holder.containerFilter(filterItems, position)
            }
        }
    }

    // Clearing the Glide request cancels or releases the thumbnail when the row leaves the window.
    // onViewAttachedToWindow loads it again from itemBg.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is FilterHolderSky) {
            val imgViewFilter : RoundedImageView = holder.itemView.findViewById(R.id.imgDataApiFilterSky)
            Glide.with(holder.itemView.context).clear(imgViewFilter)
        }
    }

    // itemBg is set during bind, which runs before attach. The thumbnail request overrides the
    // size to 1 px, giving a tiny first frame while the full thumbnail loads with the show_image
    // animation.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is FilterHolderSky) {
            val imgViewFilter : RoundedImageView = holder.itemView.findViewById(R.id.imgDataApiFilterSky)
            Glide.with(holder.itemView.context)
                .load(holder.itemBg?.uriThumb)
                .transition(GenericTransitionOptions.with(R.anim.show_image))
                .thumbnail(Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb)
                    .apply(RequestOptions().override(1)))
                .into(imgViewFilter)
        }
    }

    // Only position 0 uses the default layout.
    override fun getItemViewType(position: Int): Int {
        return if (position > 0) ITEM_DATA_FILTER else ITEM_DEFAULT_FILTER
    }

    // checkBgPosition always sets these two to the same value, and -1 means no row is highlighted.
    // checkColorPosition decides which row shows the drip view.
    private var mItemPlayingPosition = -1
    private var checkColorPosition = -1

    inner class FilterHolderSky(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView

        /**
         * The 10 dp radius rounds the outer corners of the first and last items. The 5 dp leftView
         * becomes the first item's left margin.
         */
        private val radius = convertDpToPixel(10f, itemView.context)
        private val leftView = convertDpToPixel(5f, itemView.context)
        /**
         * Holds the time of the last accepted tap on the showAds path, used for a 500 ms debounce.
         */
        private var mLastClickTime: Long = 0
        var itemBg: BgImageFilterSky? = null

        /**
         * Binding runs in this order: edge styling, itemBg, title, tint, highlight, download
         * overlay, lock badge, pending automatic load, then the click listener. Each visibility is
         * set in both states because holders are reused across positions.
         */
        fun containerFilter(bgVideo: BgImageFilterSky, position: Int) {
            checkStartEndView(bgVideo)
            itemBg = bgVideo
            val oldTitle = bgVideo.nameFolder
            // The label is the first two characters of nameFolder followed by positionImage. For
            // example "ab12" with positionImage 3 becomes "ab3". A null name or one shorter than
            // two characters throws here.
            var title = oldTitle!!.substring(0, 2)
            // updateTitle receives the full nameFolder on every bind, not only on clicks.
            updateTitle(oldTitle)
            containerView?.txtNameSkyFilterSky?.text =
                title + bgVideo.positionImage
            // bgVideo.color is used as a color resource id and tints both background images.
            itemView.findViewById<ImageView>(R.id.imgBgSkyFilter)
                .setColorFilter(itemView.context.resources.getColor(bgVideo.color))
            itemView.findViewById<ImageView>(R.id.imgBgIconVideo)
                .setColorFilter(itemView.context.resources.getColor(bgVideo.color))

            // Only the highlighted row shows the drip view. Every other row hides it and resets
            // its translation so a recycled holder does not keep the highlight.
            if (position == checkColorPosition) {
                startAni()
            } else {
                itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlImageFilterSky).translationY = 0f
            }

            // The download overlay stays visible until uriImage appears in listDataSave. After
            // that, both the overlay and the dim background are hidden.
            if (!isDownload(bgVideo.uriImage!!)) {
                containerView?.imgDownloadOverApiFilterSky?.visibility = View.VISIBLE
            } else {
                containerView?.imgDownloadOverApiFilterSky?.visibility = View.GONE
                itemView.findViewById<View>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                itemView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility = View.GONE
            }

            // The watch-video badge shows only when nameFolder is absent from listLocked.
            if (!isLocked(bgVideo.nameFolder!!)) {
                itemView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility =
                    View.GONE
            }
            // The automatic load fires only once per getListLocked call, and only when the row at
            // positionAds is bound.
            if (isDownloadAds) {
                if (position == positionAds) {
                    setImageUnAds(positionAds, bgVideo)
                    isDownloadAds = false
                }
            }
            listener(position, bgVideo)
        }

        /**
         * Shows the progress bar and dim layer, then loads the full image as a bitmap at IMMEDIATE
         * priority. On success it hides both, adds uriImage only if it is not already present,
         * persists the list, and passes the bitmap and mode to onFilterClick. On failure it only
         * hides the indicators, and no callback runs.
         */
        private fun setImageUnAds(position: Int, bgVideo: BgImageFilterSky) {
            itemView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility = View.VISIBLE
            Glide.with(itemView.context)
                .asBitmap()
                .load(bgVideo.uriImage)
                .priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                    ) {
                        itemView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        itemView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                        if (!isDownload(bgVideo.uriImage!!)) {
                            listDataSave.add(bgVideo.uriImage!!)
                        }
                        Hawk.put(folderDownloadImage, listDataSave)
                        onFilterClick(position, resource, bgVideo.mode!!, bgVideo)
                    }

                    // CustomTarget requires this override. The bitmap is handed to onFilterClick
                    // and not kept by the holder.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        itemView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                            View.GONE
                        itemView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                            View.GONE
                    }
                })
        }

        /**
         * The listener captures the position and bgVideo from this bind, so a row must be rebound
         * to act on a different item.
         */
        private fun listener(position: Int, bgVideo: BgImageFilterSky) {
            itemView.setOnClickListener {
                // Items missing from the cached list go through showAds first
                if (!isLocked(bgVideo.nameFolder!!)) {
                    // Taps within 500 ms of the last accepted tap are ignored. For example, a tap
                    // at 10300 after one at 10000 gives 300 < 500, so nothing happens. Only this
                    // branch is debounced.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    } else {
                        mLastClickTime = SystemClock.elapsedRealtime()
                        // positionAds is stored before showAds so that a later getListLocked and
                        // rebind can match this row.
                        positionAds = position
                        showAds(bgVideo.nameFolder!!, bgVideo.sizeCate!!, bgVideo.uriThumb!!, position)
                    }
                } else {
                    // This branch repeats the steps of setImageUnAds for a tap on an item whose
                    // name is in listLocked.
                    itemView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                        View.VISIBLE
                    itemView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                        View.VISIBLE
                    Glide.with(itemView.context)
                        .asBitmap()
                        .load(bgVideo.uriImage)
                        .priority(Priority.IMMEDIATE)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                            ) {
                                itemView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                                    View.GONE
                                itemView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                                    View.GONE
                                if (!isDownload(bgVideo.uriImage!!)) {
                                    listDataSave.add(bgVideo.uriImage!!)
                                }
                                Hawk.put(folderDownloadImage, listDataSave)
                                onFilterClick(position, resource, bgVideo.mode!!, bgVideo)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                itemView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility =
                                    View.GONE
                                itemView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility =
                                    View.GONE
                            }
                        })
                }
            }
        }

        /**
         * Does a linear scan with exact string equality and returns false for an empty list.
         */
        private fun isDownload(name: String): Boolean {
            val listSize = listDataSave.size
            if (listSize <= 0) {
                return false
            }
            var i = 0
            do {
                if (name == listDataSave[i]) {
                    return true
                }
                ++i
            } while (i < listSize)
            return false
        }

        /**
         * Only makes the drip visible. containerFilter hides it again when the row is not
         * highlighted.
         */
        private fun startAni() {
            itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.VISIBLE
        }

        /**
         * Picks one of three styles. startRadius rounds the left corners (RoundedImageView order
         * is topLeft, topRight, bottomLeft, bottomRight) and adds a 10 dp inset and 5 dp outer
         * margin. endRadius rounds the right corners. Otherwise a middle style has no corners.
         * startRadius wins if both flags are set.
         */
        private fun checkStartEndView(value: BgImageFilterSky) {
            if (value.startRadius) {
                containerView?.imgDataApiFilterSky?.setCornerRadius(radius, 0f, radius, 0f)
                containerView?.txtNameSkyFilterSky?.setMarginExtensionFunction(
                    convertDpToPixel(
                        10f,
                        itemView.context
                    ).toInt(), 0, 0, 0
                )
                containerView?.imgBgSkyFilter?.setMarginExtensionFunction(
                    convertDpToPixel(
                        10f,
                        itemView.context
                    ).toInt(), 0, 0, 0
                )
                itemView.setMarginExtensionFunction(leftView.toInt(), 0, 0, 0)
                containerView?.imgDataApiFilterSky?.setMarginExtensionFunction(0, 0, 0, 0)
                containerView?.imgEditDataFilterSky?.setMarginExtensionFunction(0, 0, 0, 0)
                Glide.with(itemView.context)
                    .load(R.drawable.ic_vid1)
                    .into(containerView?.imgBgIconVideo!!)
                containerView?.viewDripDataApiFilterSky?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_left_reskin)
                containerView?.imgBgSkyFilter?.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky))
                containerView?.imgEditDataFilterSky?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left)
            } else if (value.endRadius) {
                Glide.with(itemView.context)
                    .load(R.drawable.ic_vid_border)
                    .into(containerView?.imgBgIconVideo!!)
                containerView?.viewDripDataApiFilterSky?.setMarginExtensionFunction(0, 0, 0, 0)
                containerView?.viewDripDataApiFilterSky?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_end_reskin)
                containerView?.imgBgSkyFilter?.setMarginExtensionFunction(0, 0, 0, 0)
                containerView?.imgBgSkyFilter?.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_end))
                containerView?.txtNameSkyFilterSky?.setMarginExtensionFunction(1, 0, 0, 0)
                containerView?.imgEditDataFilterSky?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end)
                containerView?.imgDataApiFilterSky?.setCornerRadius(0f, radius, 0f, radius)
                // This right margin is 5 raw pixels, not dp.
                containerView?.imgDataApiFilterSky?.setMarginExtensionFunction(0, 0, 5, 0)
                containerView?.imgEditDataFilterSky?.setMarginExtensionFunction(1, 0, 0, 0)
                itemView.setMarginExtensionFunction(0, 0, 0, 0)
            } else {
                Glide.with(itemView.context)
                    .load(R.drawable.ic_vid1)
                    .into(containerView?.imgBgIconVideo!!)
                containerView?.imgEditDataFilterSky?.setMarginExtensionFunction(0, 0, 0, 0)
                itemView.setMarginExtensionFunction(0, 0, 0, 0)
                containerView?.imgBgSkyFilter?.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_center))
                containerView?.imgDataApiFilterSky?.setMarginExtensionFunction(1, 0, 0, 0)
                containerView?.txtNameSkyFilterSky?.setMarginExtensionFunction(1, 0, 0, 0)
                containerView?.imgBgSkyFilter?.setMarginExtensionFunction(1, 0, 0, 0)
                containerView?.imgDataApiFilterSky?.setCornerRadius(0f, 0f, 0f, 0f)
                containerView?.viewDripDataApiFilterSky?.setMarginExtensionFunction(0, 0, 0, 0)
                containerView?.viewDripDataApiFilterSky?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_reskin_sky)
                containerView?.imgEditDataFilterSky?.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky)
            }
        }

        /**
         * The image width is one sixth of width minus 40 dp, and the height equals the width since
         * ratioImage is 1. For example, width 1080 at 480 dpi gives (1080−120)/6 = 160 px, and a
         * start item gets 160+30 = 190 px. The second view receives the unadjusted 160 px.
         */
        private fun setPramImage(context: Context, img: View, isStart: Boolean, view: View) {
            val sizeImage = (width.minus(convertDpToPixel(40f, context))).div(6)
            val hImage = sizeImage.div(ratioImage)
            val param = img.layoutParams
            if (isStart) {
                param.width = sizeImage.toInt() + convertDpToPixel(10f, itemView.context).toInt()
            } else {
                param.width = sizeImage.toInt()
            }
            param.height = hImage.toInt()
            img.layoutParams = param
            setParam(view, sizeImage, hImage.toDouble(), isStart)

        }
    }

    // Applies w and h to the view after truncating both to Int.
    private fun setParam(view: View, w: Float, h: Double, isStart: Boolean) {
        val param = view.layoutParams
        param.width = w.toInt()
        param.height = h.toInt()
        view.layoutParams = param
    }

    // Margins are in pixels. The cast throws if the view's layout params are not
    // MarginLayoutParams. requestLayout makes the new margins take effect on already laid-out
    // rows.
    private fun View.setMarginExtensionFunction(
        left: Int, top: Int, right: Int, bottom: Int
    ) {
        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(left, top, right, bottom)
        this.layoutParams = layoutParams
        this.requestLayout()
    }

    // Rebinds the old and new highlighted rows. For example, with 3 highlighted, a call with 5
    // notifies 3 twice, sets both fields to 5, then notifies 5. An initial -1 skips the old-row
    // refresh.
    fun checkBgPosition(position: Int) {
        val tmp = mItemPlayingPosition
        mItemPlayingPosition = position
        if (tmp != -1)
            notifyItemChanged(tmp)
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    // Rebinding every row is what redraws the default cell at position 0 with the new bitmap.
    fun setBitmapDefaultFilter(bitmap: Bitmap) {
        bitmapDefault = bitmap
        notifyDataSetChanged()
    }

    // Does a linear scan with exact equality. A true result means the name is present in the list
    // read from folderCacheLocked.
    private fun isLocked(name: String): Boolean {
        val listSize = listLocked.size
        if (listSize > 0) {
            var i = 0
            do {
                val value = listLocked[i]
                if (name == value) {
                    return true
                }
                ++i
            } while (i < listSize)
        }

        return false
    }

    inner class DefaultFilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView

        /**
         * Clears any translation left on a recycled view. It loads bitmapDefault only once set;
         * before that the image keeps whatever it last showed. A tap reports the bound position.
         */
        fun containerDefaultFilter(bgVideo: BgImageFilterSky, position: Int) {
            containerView?.imgDefaultFilterSky?.translationY = 0f
            bitmapDefault?.let {
                val builder = Glide.with(itemView.context).load(it)
                builder.into(containerView?.imgDefaultFilterSky!!)
            }
            itemView.setOnClickListener {
                onFilterDefaultClick(position)
            }
        }

        /**
         * Uses the same square sizing as setPramImage, applied only to img.
         */
        private fun setPramImageDe(context: Context, img: View, isStart: Boolean) {
            val sizeImage = (width.minus(convertDpToPixel(40f, context))).div(6)
            val hImage = sizeImage.div(ratioImage)
            val layoutParams = img.layoutParams
            if (isStart) {
                layoutParams.width = sizeImage.toInt() + convertDpToPixel(10f, itemView.context).toInt()
            } else {
                layoutParams.width = sizeImage.toInt()
            }
            layoutParams.height = hImage.toInt()
            img.layoutParams = layoutParams
        }
    }

    // Converts using dp × densityDpi / 160. For example, 10 dp at 480 dpi gives 30 px.
    private fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
