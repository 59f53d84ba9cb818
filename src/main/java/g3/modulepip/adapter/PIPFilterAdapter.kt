/*
 * Binds a list of sky filter tiles to a RecyclerView and handles what happens when one is tapped.
 * Position 0 is a default tile that shows a supplied bitmap; every other position is a filter tile
 * with a thumbnail, a name label, a download overlay and a video badge. Tapping a filter tile goes
 * one of two ways. If the item needs a video and its folder isn't in listLocked, the tap goes to
 * showWatchVideoAds and the load is deferred until that row is bound again. Otherwise the full
 * image is loaded with Glide, its uri is persisted through Hawk, and the bitmap is passed to
 * onFilterClick. The selected row is tracked in checkColorPosition, and maskBitmapDefault
 * composites a cached base bitmap with a mask for callers.
 */
package g3.modulepip.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Handler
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
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk

import g3.modulepip.R
import g3.modulepip.entities.PIPBgImageFilterSky
import g3.modulepip.utils.PIPBitmapUtils
import g3.modulepip.utils.PIPUtilsViewSky

import kotlinx.android.extensions.LayoutContainer

/**
 * width is the pixel width that every tile size is derived from, and folderDownloadImage is the
 * Hawk key under which downloaded uris are stored.
 */
class PIPFilterAdapter(
    private val listFilter: ArrayList<PIPBgImageFilterSky>,
    val onFilterClick: (position: Int, bitmap: Bitmap, modeDraw: String) -> Unit,
    private val onFilterDefaultClick: (position: Int) -> Unit,
    val folderDownloadImage: String,
    private val updateTitle: (title: String) -> Unit,
    private val width: Int,
    private val showWatchVideoAds: (position: Int, item: PIPBgImageFilterSky) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only through setBitmapDefaultFilter; while it is null the default tile's image is left
     * as the layout or a recycled view had it.
     */
    private var bitmapDefault: Bitmap? = null
    /**
     * Built on the first call of maskBitmapDefault and reused on every later call, so its size is
     * fixed by the first mask passed in.
     */
    private var bitmapMaskDefault: Bitmap? = null
    /**
     * Working canvas for maskBitmapDefault; it is erased and redrawn on each call, and callers
     * receive a copy of it, not this instance.
     */
    var bitmapRe: Bitmap? = null
    /**
     * Uris whose full image has loaded at least once; a tile's download overlay is hidden when its
     * uri is in here.
     */
    val listDataSave = ArrayList<String>()
    /**
     * Folder names in this list skip the watch-video path: their badge is hidden and a tap loads
     * the image directly.
     */
    private val listLocked = ArrayList<String>()
    /**
     * Position tapped through the video path; the next bind of that position starts the load and
     * resets this to -1, so the deferred load runs once.
     */
    private var mPositionShowLoading = -1

    init {
        // Both lists fall back to empty when Hawk holds nothing under the key, so a first run
        // starts with no downloads and no entries in listLocked.
        listDataSave.addAll(Hawk.get(folderDownloadImage, ArrayList()))
        listLocked.addAll(Hawk.get("folderAdsFilterSky", ArrayList()))
    }

    /**
     * Replaces the list instead of merging into it, then rebinds every row so video badges and any
     * pending deferred load are refreshed.
     */
    fun getListLocked(list: ArrayList<String>) {
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType maps position 0 to the default layout and every other position to the
        // filter layout.
        return when (viewType) {
            ITEM_DATA_FILTER -> FilterHolderSky(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pip_item_filter_sky_mode, parent, false)
            )
            else -> DefaultFilterHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pip_item_default_filter, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0's item is still passed to the default holder, but that holder uses only the
        // position.
        val item = listFilter[position]
        if (holder is DefaultFilterHolder) {
            holder.containerDefaultFilter(item, position)
        } else if (holder is FilterHolderSky) {
            holder.containerFilter(item, position)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clearing the Glide request when a row leaves the window stops thumbnail loads for
        // off-screen rows; onViewAttachedToWindow starts them again.
        if (holder is FilterHolderSky) {
            val imgDataApiFilterSky: RoundedImageView =
                holder.itemView.findViewById(R.id.imgDataApiFilterSky)
            Glide.with(holder.itemView.context).clear(imgDataApiFilterSky)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The thumbnail loads here instead of in the bind; itemBg has been set by containerFilter
        // in the preceding bind, so the uri matches this row.
        if (holder is FilterHolderSky) {
            val imgDataApiFilterSky: RoundedImageView =
                holder.itemView.findViewById(R.id.imgDataApiFilterSky)
            // The thumbnail request reuses the same uri with override(1), which gives a tiny, fast
            // placeholder until the full thumbnail is decoded.
            Glide.with(holder.itemView.context)
                .load(holder.itemBg?.uriThumb)
                .transition(
                    GenericTransitionOptions.with(R.anim.show_image)
                )
                .thumbnail(
                    Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb)
                        .apply(RequestOptions().override(1))
                )
                .into(imgDataApiFilterSky)
        }
    }

    inner class DefaultFilterHolder(
        override val containerView: View
    ) : LayoutContainer, RecyclerView.ViewHolder(containerView) {

        @SuppressLint("SetTextI18n")
        fun containerDefaultFilter(item: PIPBgImageFilterSky, position: Int) {
            // A recycled view may carry a shifted translationY, so it is reset to 0 on every bind.
            containerView.findViewById<RoundedImageView>(R.id.imgDefaultFilterSky)
                .translationY = 0f

            setPramImageDe(itemView.context, containerView.findViewById(R.id.rlDefaultFilter), false)

            // Glide takes the bitmap as it is; nothing here recomputes it per bind.
            if (bitmapDefault != null) {
                Glide.with(itemView.context)
                    .load(bitmapDefault)
                    .into(containerView.findViewById<ImageView>(R.id.imgDefaultFilterSky))
            }

            itemView.setOnClickListener {
                onFilterDefaultClick(position)
            }
        }

        /**
         * Same sizing as setPramImage, without the drip view. Example: if width is 1080 and
         * convertDpToPixel(40F) gives 120, with = (1080 − 120) / 6 = 160 and height = 160 / 0.833
         * ≈ 192.
         */
        private fun setPramImageDe(context: Context, view: View, full: Boolean) {
            // 6 vua item
            val with = (width.toFloat() - PIPUtilsViewSky.convertDpToPixel(40F, context)) / 6
            val height = with / 0.833

            val params = view.layoutParams

            // With full, only the width grows, by the 10dp value; the height stays the same.
            val paramsSec = if (full) {
                with + PIPUtilsViewSky.convertDpToPixel(10F, itemView.context)
            } else {
                with
            }
            params.width = paramsSec.toInt()
            params.height = height.toInt()

            view.layoutParams = params
        }

    }

    inner class FilterHolderSky(
        override val containerView: View
    ) : LayoutContainer, RecyclerView.ViewHolder(containerView) {

        /**
         * Read by onViewAttachedToWindow to know which thumbnail to load; it is null until the
         * first bind.
         */
        var itemBg: PIPBgImageFilterSky? = null

        /**
         * radius and leftView are computed once per holder, from the same 10dp conversion.
         */
        private val radius = PIPUtilsViewSky.convertDpToPixel(10F, itemView.context)
        private val leftView = PIPUtilsViewSky.convertDpToPixel(10F, itemView.context)

        @SuppressLint("SetTextI18n")
        fun containerFilter(item: PIPBgImageFilterSky, position: Int) {

            // Layout, corners and margins are set before content so the rest of the bind works on
            // final view sizes.
            checkStartEndView(item)
            this.itemBg = item

            // nameFolder must have at least two characters, or substring throws; for example,
            // "Sunset" with positionImage 3 gives the label "Su3".
            val str = item.nameFolder

            // lấy ra 2 kí tự đầu
            val start = str.substring(0, 2)

            // Called on every bind, so the title ends up as the folder name of whichever row was
            // bound last.
            updateTitle.invoke(item.nameFolder)

            containerView.findViewById<TextView>(R.id.txtNameSkyFilterSky)
                .text = "$start${item.positionImage}"

            // item.color is a color resource id, resolved through the context's resources and used
            // to tint both the label background and the video icon.
            containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setColorFilter(
                itemView.context.resources
                    .getColor(item.color)
            )

            containerView.findViewById<ImageView>(R.id.imgBgIconVideo).setColorFilter(
                itemView.context.resources
                    .getColor(item.color)
            )

            // The selected row shows its drip view only after startAni's delay; every other row
            // hides it and resets its image container's translation.
            if (position == checkColorPosition) {
                startAni()
            } else {
                itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility =
                    View.GONE

                itemView.findViewById<RelativeLayout>(R.id.rlImageFilterSky)
                    .translationY = 0f
            }

            // The download overlay stays visible until this uri has loaded once and been added to
            // listDataSave.
            if (!isDownload(item.uriImage)) {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky)
                    .visibility = View.GONE

                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky)
                    .visibility = View.GONE
            }

            // Same test as the click listener, so the badge appears exactly on the tiles whose tap
            // goes through the video callback.
            if (item.watch_video && !isLocked(item.nameFolder)) {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo)
                    .visibility = View.VISIBLE
            } else {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo)
                    .visibility = View.GONE
            }

            // Finishes a tap that went through the video path: when the host causes that row to
            // rebind, the image load runs here.
            if (mPositionShowLoading == position) {
                mPositionShowLoading = -1
                loadItem(item)
            }

            listener(position, item)
        }

        /**
         * position is captured at bind time, so the click reports the position the row had when it
         * was last bound.
         */
        private fun listener(position: Int, item: PIPBgImageFilterSky) {
            itemView.setOnClickListener {
                if (item.watch_video && !isLocked(item.nameFolder)) {
                    mPositionShowLoading = position
                    showWatchVideoAds(position, item)
                } else {
                    loadItem(item)
                }
            }
        }

        private fun loadItem(item: PIPBgImageFilterSky) {
            val progressBar: ProgressBar = containerView.findViewById(R.id.prLoadDataApiFilterSky)
            // The spinner and dim overlay stay up until Glide reports either success or failure.
            progressBar.visibility = View.VISIBLE

            containerView.findViewById<View>(R.id.viewBgDataApiFilterSky)
                .visibility = View.VISIBLE

            // A CustomTarget receives the decoded Bitmap itself, not a view, so the result can be
            // handed to onFilterClick.
            Glide.with(itemView.context)
                .asBitmap()
                .load(item.uriImage)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky)
                            .visibility = View.GONE


                        progressBar.visibility = View.GONE

                        // The uri is stored once and the whole list is persisted under the
                        // folderDownloadImage key.
                        if (!isDownload(item.uriImage)) {
                            // Hawk.put runs on every successful load, even when the uri was
                            // already stored.
                            listDataSave.add(item.uriImage)
                        }
                        Hawk.put(folderDownloadImage, listDataSave)

                        // position here is the ViewHolder's own position property, because
                        // loadItem takes no position parameter; it is read when the bitmap
                        // arrives.
                        onFilterClick.invoke(position, resource, item.mode)
                    }

                    // The holder keeps no reference to the bitmap, so there is nothing to release
                    // when Glide clears the load.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A failure only hides the loading views: the uri is not recorded and
                    // onFilterClick is not called.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky)
                            .visibility = View.GONE
                        progressBar.visibility = View.GONE
                    }
                })


        }

        /**
         * Linear exact-match scan over listDataSave; an empty list means nothing counts as
         * downloaded.
         */
        private fun isDownload(name: String): Boolean {
            listDataSave.forEach {
                if (name == it) {
                    return true
                }
            }
            return false
        }

        /**
         * After 250 ms, adapterPosition is checked again so that a selection which moved during
         * the delay doesn't show the drip on this row.
         */
        private fun startAni() {
            Handler().postDelayed({
                if (adapterPosition == checkColorPosition) {
                    itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility =
                        View.VISIBLE
                }
            }, 250)
        }

        /**
         * There are three tile shapes. startRadius is checked first, so it wins over endRadius; it
         * rounds only the first corner argument, adds 10dp left margins and widens the container.
         * endRadius rounds only the second corner argument. Every other tile is square with no
         * rounding.
         */
        private fun checkStartEndView(item: PIPBgImageFilterSky) {
            if (item.startRadius) {
                Glide.with(itemView.context)
                    .load(R.drawable.pip_ic_vid1)
                    .into(containerView.findViewById<ImageView>(R.id.imgBgIconVideo))

                // leftView and the literal 10dp conversion are the same value, so the label,
                // background and image share one left offset.
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(radius, 0f, 0f, 0f)

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.txtNameSkyFilterSky),
                    PIPUtilsViewSky.convertDpToPixel(10f, itemView.context).toInt()
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgBgSkyFilter),
                    PIPUtilsViewSky.convertDpToPixel(10f, itemView.context).toInt()
                )

                setPramImage(
                    itemView.context,
                    containerView.findViewById(R.id.rlImageFilterSky),
                    true,
                    containerView.findViewById(R.id.viewDripDataApiFilterSky)
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgDataApiFilterSky),
                    leftView.toInt()
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.viewDripDataApiFilterSky),
                    leftView.toInt()
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgEditDataFilterSky),
                    leftView.toInt()
                )

                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky)
                    .setBackgroundDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_item_horizontal_sky_left)
                    )

                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter)
                    .setImageDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_background_text_sky)
                    )

                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky)
                    .setBackgroundDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_bg_sky_left)
                    )

            } else if (item.endRadius) {

                Glide.with(itemView.context)
                    .load(R.drawable.pip_ic_vid_border)
                    .into(containerView.findViewById<ImageView>(R.id.imgBgIconVideo))

                // Zero and 1-pixel margins overwrite any 10dp margins a recycled start tile may
                // have left behind.
                setMarginExtensionFunction(containerView.findViewById(R.id.imgBgSkyFilter), 0)

                setPramImage(
                    itemView.context,
                    containerView.findViewById(R.id.rlImageFilterSky),
                    false,
                    containerView.findViewById(R.id.viewDripDataApiFilterSky)
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.viewDripDataApiFilterSky),
                    0
                )
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky)
                    .setBackgroundDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_item_horizontal_sky_end)
                    )

                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter)
                    .setImageDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_background_text_sky_end)
                    )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.txtNameSkyFilterSky),
                    1
                )

                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky)
                    .setBackgroundDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_bg_sky_end)
                    )

                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(0f, radius, 0f, 0f)

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgDataApiFilterSky),
                    0
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgEditDataFilterSky),
                    1
                )

            } else {
                // Middle tiles use the same video icon as start tiles; only end tiles use the
                // bordered icon.
                Glide.with(itemView.context)
                    .load(R.drawable.pip_ic_vid1)
                    .into(containerView.findViewById<ImageView>(R.id.imgBgIconVideo))

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgEditDataFilterSky),
                    0
                )

                setPramImage(
                    itemView.context,
                    containerView.findViewById(R.id.rlImageFilterSky),
                    false,
                    containerView.findViewById(R.id.viewDripDataApiFilterSky)
                )

                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter)
                    .setImageDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_background_text_sky_center)
                    )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgDataApiFilterSky),
                    1
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.txtNameSkyFilterSky),
                    1
                )

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.imgBgSkyFilter),
                    1
                )

                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(0f, 0f, 0f, 0f)

                setMarginExtensionFunction(
                    containerView.findViewById(R.id.viewDripDataApiFilterSky),
                    0
                )

                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky)
                    .setBackgroundDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_item_horizontal_sky)
                    )

                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky)
                    .setBackgroundDrawable(
                        itemView.context.resources
                            .getDrawable(R.drawable.pip_custom_bg_sky)
                    )
            }
        }

        /**
         * The image container may get the extra 10dp when full, but the drip view always gets the
         * base width, so on a start tile it is narrower than the container.
         */
        private fun setPramImage(context: Context, view: View, full: Boolean, viewDrip: View) {
            // 6 vua item
            val with = (width.toFloat() - PIPUtilsViewSky.convertDpToPixel(40F, context)) / 6
            val height = with / 0.833

            val params = view.layoutParams

            if (full) {
                params.width = with.toInt() + PIPUtilsViewSky.convertDpToPixel(10F, itemView.context)
                    .toInt()
            } else {
                params.width = with.toInt()
            }

            params.height = height.toInt()
            view.layoutParams = params

            setParam(viewDrip, with, height, full)
        }

        /**
         * full is not read; the view simply gets the base width and height, truncated to whole
         * pixels.
         */
        private fun setParam(view: View, with: Float, height: Double, full: Boolean) {
            val params = view.layoutParams
            params.width = with.toInt()
            params.height = height.toInt()

            view.layoutParams = params
        }

    }

    /**
     * All four margins are replaced, so any top, right or bottom margin from the layout becomes 0;
     * the cast throws if the parent's params aren't MarginLayoutParams.
     */
    private fun setMarginExtensionFunction(view: View, left: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(left, 0, 0, 0)
        view.layoutParams = layoutParams
    }

    /**
     * mItemPlayingPosition and checkColorPosition are both set by checkBgPosition to the same
     * value, and -1 means nothing is selected.
     */
    private var mItemPlayingPosition = -1
    private var checkColorPosition = -1

    /**
     * Example: going from 3 to 5 notifies row 3 twice (once through each field) and then row 5, so
     * the old row loses its drip and the new row starts startAni.
     */
    fun checkBgPosition(position: Int) {
        val lastCheckedPosition = mItemPlayingPosition
        mItemPlayingPosition = position

        if (lastCheckedPosition != -1) {
            notifyItemChanged(lastCheckedPosition)
        }

        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }

        checkColorPosition = position

        notifyItemChanged(mItemPlayingPosition)
    }

    /**
     * Rebinds every row, though only position 0 uses this bitmap.
     */
    fun setBitmapDefaultFilter(bitmap: Bitmap) {
        bitmapDefault = bitmap
        notifyDataSetChanged()
    }

    /**
     * The bitmapDefault parameter shadows the field. Only the first call uses it: the image is
     * resized with the mask's height and a width that keeps its aspect ratio. For example, a
     * 400×200 image with a mask of height 300 gives width 600. Later calls reuse that cached
     * result and ignore new base bitmaps.
     */
    fun maskBitmapDefault(
        bitmapDefault: Bitmap,
        bitmapMask: Bitmap,
        modeDraw: PorterDuff.Mode
    ): Bitmap {
        try {
            if (bitmapRe == null) {

                bitmapMaskDefault = PIPBitmapUtils.getResizedBitmap(
                    bitmapDefault,
                    bitmapMask.height,
                    (bitmapMask.height * (bitmapDefault.width.toFloat() / bitmapDefault.height)).toInt()
                )!!

                // copy with true gives a mutable bitmap, which Canvas needs in order to draw into
                // it.
                bitmapRe = bitmapMaskDefault!!.copy(
                    bitmapMaskDefault!!.config,
                    true
                )
            }

            // Erasing clears the previous call's result before the base is drawn again.
            bitmapRe!!.eraseColor(Color.TRANSPARENT)

            val paint = Paint()

            val canvas = Canvas(
                bitmapRe!!
            )

            canvas.drawBitmap(bitmapMaskDefault!!, 0f, 0f, paint)
            // The xfermode is set only after the base is drawn, so modeDraw applies solely to how
            // the mask combines with the base.
            paint.xfermode = PorterDuffXfermode(modeDraw)
            canvas.drawBitmap(bitmapMask, 0f, 0f, paint)

            // Returning a copy keeps the caller's bitmap separate from bitmapRe, which the next
            // call erases.
            return bitmapRe!!.copy(bitmapRe!!.config, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Reached only when an exception was thrown; the caller then gets the mask back unchanged.
        return bitmapMask
    }

    companion object {
        /**
         * These constants are used only as view-type ids, through getItemViewType and
         * onCreateViewHolder.
         */
        const val ITEM_DATA_FILTER = 0
        const val ITEM_DEFAULT_FILTER = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the default tile; any positive position is a filter tile.
        return if (position > 0) {
            ITEM_DATA_FILTER
        } else {
            ITEM_DEFAULT_FILTER
        }
    }

    /**
     * Exact-match scan; the watch-video path is skipped only for names that are in this list.
     */
    private fun isLocked(name: String): Boolean {
        listLocked.forEach {
            if (name == it) {
                return true
            }
        }
        return false
    }

}
