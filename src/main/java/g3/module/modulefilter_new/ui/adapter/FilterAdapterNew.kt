/*
 * A RecyclerView adapter for a horizontal strip of sky filters. Position 0 is a default tile that
 * shows a bitmap the host supplies, and every later position is a data tile. Data tiles are styled
 * as the start, end or middle of a group, and their thumbnails load through Glide when the tile is
 * attached. Two string lists read from Hawk, under the keys passed in as folderDownloadImage and
 * folderCacheLocked, decide whether a tile shows the download overlay and the watch-video badge. A
 * tile whose folder is not in the second list calls showAds on click and remembers its position.
 * When the host later calls getListLocked, the next bind of that position fetches the full image,
 * records its uri and reports it through onFilterClick.
 */
package g3.module.modulefilter_new.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator
import com.orhanobut.hawk.Hawk

import g3.module.modulefilter_new.R
import g3.module.modulefilter_new.data.entities.filtersky.BgImageFilterSky

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_default_filter_new.*
import kotlinx.android.synthetic.main.item_filter_new_mode.view.*

class FilterAdapterNew(
    private val listFilter: ArrayList<BgImageFilterSky>,
    private val onFilterClick: (filterIndex: Int, previewBitmap: Bitmap, nameFilter: String, item: BgImageFilterSky) -> Unit,
    private val onFilterDefaultClick: (filterIndex: Int) -> Unit,
    private val folderDownloadImage: String,
    private val updateTitle: (String) -> Unit,
    private val width: Int,
    private val folderCacheLocked: String,
    private val showAds: (nameCate: String, sizeCate: Int, uriThumbUnlock: String, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Bitmap shown by the position 0 tile. It stays null until setBitmapDefaultFilter is called,
    // and until then that tile keeps whatever image it already had.
    private var bitmapDefault: Bitmap? = null
    private var bitmapMaskDefault: Bitmap? = null
    // Previously selected position, -1 when nothing is selected. checkBgPosition sets it together
    // with checkColorPosition, and only a tile whose position equals checkColorPosition plays the
    // raise animation.
    private var mItemPlayingPosition = -1
    private var checkColorPosition = -1

    // Uri strings of full images already fetched. It is loaded in init and written back to Hawk as
    // a whole after each successful fetch.
    private var listDataSave: ArrayList<String> = arrayListOf()
    // Position of the last tile whose click called showAds, -1 until a click does so.
    // getListLocked uses it to find the row to download.
    private var positionAds = -1
    // One-shot flag set by getListLocked. The bind of positionAds clears it right after starting
    // the download.
    private var isDownloadAds = false
    // Folder names read from Hawk under folderCacheLocked. A tile whose folder is missing from
    // this list shows the watch-video badge and routes its clicks to showAds.
    private var listLocked: ArrayList<String> = arrayListOf()

    // Reloads listLocked from Hawk and rebinds every tile without arming the download, so only the
    // badges and click behaviour change.
    fun getListAds() {
        val listL = Hawk.get<ArrayList<String>>(folderCacheLocked, ArrayList())
        listLocked.clear()
        listLocked.addAll(listL)
        notifyDataSetChanged()
    }

    // Same reload as getListAds, but it also arms isDownloadAds. The expected order is: a tile
    // click calls showAds, the host updates the Hawk list, then calls this method, and the rebind
    // of positionAds starts the full-image fetch.
    fun getListLocked() {
        isDownloadAds = true
        val listL = Hawk.get<ArrayList<String>>(folderCacheLocked, ArrayList())
        listLocked.clear()
        listLocked.addAll(listL)
        notifyDataSetChanged()
    }

    // Both lists must be filled before the first bind, because the overlay and badge visibility
    // read them.
    init {
        listDataSave = Hawk.get<ArrayList<String>>(folderDownloadImage, ArrayList())
        listLocked = Hawk.get<ArrayList<String>>(folderCacheLocked, ArrayList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType maps only position 0 to the default layout, so the model at index 0 is
        // bound to the default tile.
        return if (viewType == ITEM_DATA_FILTER) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_new_mode, parent, false)
            FilterHolderSky(itemView)
        } else {
            val itemView2 =
                LayoutInflater.from(parent.context).inflate(R.layout.item_default_filter_new, parent, false)
            DefaultFilterHolder(itemView2)
        }
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The default tile receives the model too, but it uses only the position.
        val model = listFilter[position]
        when (holder) {
            is DefaultFilterHolder -> {
                holder.containerDefaultFilter(model, position)
            }
            is FilterHolderSky -> {
                holder.containerFilter(
                    model, position
                )
            }
        }
    }

    // The thumbnail request is cleared while the tile is off screen, and onViewAttachedToWindow
    // starts it again. Binding itself never loads the thumbnail.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is FilterHolderSky -> {
                val imgDataApi = holder.itemView.imgDataApiFilterSky
                Glide.with(holder.itemView.context).clear(imgDataApi)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is FilterHolderSky -> {
                val imgDataApi = holder.itemView.imgDataApiFilterSky
                // itemBg was set during binding, which runs before attach. The thumbnail request
                // loads the same uri sized to 1 pixel, which acts as a quick placeholder until the
                // real thumbnail arrives.
                Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb)
                    .transition(GenericTransitionOptions.with(R.anim.show_image))
                    .thumbnail(
                        Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb).apply(
                            RequestOptions()
                                .override(1)
                        )
                    ).into(imgDataApi)
            }
        }
    }

    // Gives the drip view the tile's unpadded width and height. Unlike the container, it never
    // gets the extra 10dp, whatever the flag is.
    private fun setParam(dripView: View, helper: Float, heights: Double, padding: Boolean) {
        val lpw: ViewGroup.LayoutParams = dripView.layoutParams
        lpw.width = helper.toInt()
        lpw.height = heights.toInt()
        dripView.layoutParams = lpw
    }

    // The cast needs a parent whose layout params are MarginLayoutParams. With any other parent it
    // throws ClassCastException.
    private fun View.setMarginExtensionFunction(
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        layoutParams = params
    }

    // Rebinds both the old and the new selection. For example, with 3 selected, calling this with
    // 5 notifies 3 (twice), then 5. The bind of 5 runs startAni, and the bind of 3 hides its drip
    // and resets its lift.
    fun checkBgPosition(position: Int) {
        val oldPos = mItemPlayingPosition
        mItemPlayingPosition = position
        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
        val oldPosColor = checkColorPosition
        if (oldPosColor != -1) {
            notifyItemChanged(oldPosColor)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    // Rebinds every tile, even though the bitmap is shown only at position 0.
    fun setBitmapDefaultFilter(bitmap: Bitmap) {
        bitmapDefault = bitmap
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position > 0) {
            ITEM_DATA_FILTER
        } else {
            ITEM_DEFAULT_FILTER
        }
    }

    // Linear scan. It returns true only on an exact string match, and false on an empty list.
    private fun isLocked(name: String): Boolean {
        if (listLocked.size > 0) {
            for (i in 0 until listLocked.size) {
                if (name == listLocked[i]) {
                    return true
                }
            }
        }
        return false
    }

    inner class DefaultFilterHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Resets the lift and resizes the tile to match the data tiles. The click reports the
         * bound position, which is always 0 in practice.
         */
        fun containerDefaultFilter(item: BgImageFilterSky, position: Int) {
            imgDefaultFilterSky.translationY = 0F
            setPramImageDe(itemView.context, rlDefaultFilter, false)
            bitmapDefault?.let {
                Glide.with(itemView.context).load(it).into(imgDefaultFilterSky)
            }
            itemView.setOnClickListener {
                onFilterDefaultClick(position)
            }
        }

        /**
         * Same sizing as setPramImage, without the drip view. For example, with a width of 1080px
         * at 440dpi, 40dp is 110px, so helper is (1080 − 110) / 6 ≈ 161.7 and the height is 161.7
         * / 0.833 ≈ 194.1. The tile is then 161 × 194 px.
         */
        private fun setPramImageDe(context: Context, view: View, padded: Boolean) {
            val helper = (width - convertDpToPixel(40F, context)) / 6
            val heights = helper / ratioImage
            val lp: ViewGroup.LayoutParams = view.layoutParams
            if (padded) {
                lp.width = helper.toInt() + convertDpToPixel(10F, itemView.context).toInt()
            } else {
                lp.width = helper.toInt()
            }
            lp.height = heights.toInt()
            view.layoutParams = lp
        }
    }

    inner class FilterHolderSky(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        /**
         * Both values are 10dp converted to pixels once per holder. radius rounds the group's
         * outer corners, and leftView is the extra left margin on a start tile.
         */
        private val radius: Float = convertDpToPixel(10F, itemView.context)
        private val leftView: Float = convertDpToPixel(10F, itemView.context)
        /**
         * Model from the last bind, read by onViewAttachedToWindow to load the thumbnail.
         */
        var itemBg: BgImageFilterSky? = null
        /**
         * Time of the last accepted ad click for this holder, used to ignore taps less than 500ms
         * apart.
         */
        private var mLastClickTime: Long = 0
        fun containerFilter(item: BgImageFilterSky, position: Int) {
            checkStartEndView(item)
            itemBg = item
            // Throws StringIndexOutOfBoundsException if nameFolder has fewer than two characters.
            // The label joins these two characters with positionImage, so "ab" with 3 gives "ab3".
            val getNameCate = item.nameFolder.substring(0, 2)

            // Runs on every bind, so the host receives the folder of whichever tile was bound most
            // recently.
            updateTitle(item.nameFolder)

            view.txtNameSkyFilterSky.text = (getNameCate + item.positionImage)

            // item.color is a color resource id used to tint the label background and the video
            // icon.
            view.imgBgSkyFilter.setColorFilter(itemView.context.resources.getColor(item.color))
            view.imgBgIconVideo.setColorFilter(itemView.context.resources.getColor(item.color))
            // Holders are recycled, so a tile that is not selected must undo the drip and lift
            // left over from an earlier selected bind.
            if (position == checkColorPosition) {
                startAni()
            } else {
                itemView.viewDripDataApiFilterSky.visibility = View.GONE
                itemView.rlImageFilterSky.translationY = 0F
            }

            // The download overlay shows until the full image uri is recorded in listDataSave.
            if (!isDownload(item.uriImage)) {
                view.imgDownloadOverApiFilterSky.visibility = View.VISIBLE
            } else {
                view.imgDownloadOverApiFilterSky.visibility = View.GONE
                view.imgDownloadOverApiFilterSky.visibility = View.GONE
                view.viewBgDataApiFilterSky.visibility = View.GONE
            }
            if (!isLocked(item.nameFolder)) {
                view.rlWatchVideo.visibility = View.VISIBLE
            } else {
                view.rlWatchVideo.visibility = View.GONE
            }
            // The download runs only once, for the position recorded by the last ad click, and
            // only after getListLocked has armed it.
            if (isDownloadAds) {
                if (position == positionAds) {
                    setImageUnAds(positionAds, item)
                    isDownloadAds = false
                }
            }
            listener(position, item)
        }

        /**
         * Shows the progress bar and dim layer, then fetches the full bitmap at IMMEDIATE
         * priority. On success it hides them, saves the list and passes the bitmap with item.mode
         * to onFilterClick. On failure it only hides them, so nothing is recorded and the overlay
         * stays.
         */
        private fun setImageUnAds(position: Int, item: BgImageFilterSky) {
            view.prLoadDataApiFilterSky.visibility = View.VISIBLE
            view.viewBgDataApiFilterSky.visibility = View.VISIBLE
            Glide.with(itemView.context).asBitmap().load(item.uriImage).priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view.viewBgDataApiFilterSky.visibility = View.GONE
                        view.prLoadDataApiFilterSky.visibility = View.GONE
                        // The uri is stored once and the list is persisted.
                        if (!isDownload(item.uriImage)) {
                            listDataSave.add(item.uriImage)
                        }
                        Hawk.put(folderDownloadImage, listDataSave)
                        onFilterClick(position, resource, item.mode, item)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.viewBgDataApiFilterSky.visibility = View.GONE
                        view.prLoadDataApiFilterSky.visibility = View.GONE
                    }
                })
        }

        /**
         * Rebuilt on every bind, so the click always uses the current position and model of a
         * recycled holder.
         */
        private fun listener(position: Int, item: BgImageFilterSky) {
            itemView.setOnClickListener {
                if (!isLocked(item.nameFolder)) {
                    // Only the ad path is debounced. Folders already in listLocked fetch on every
                    // tap.
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 500) {
                        mLastClickTime = SystemClock.elapsedRealtime()
                        // Stored before calling showAds so that a later getListLocked knows which
                        // row to download.
                        positionAds = position
                        showAds(item.nameFolder, item.sizeCate, item.uriThumb, position)
                    }
                } else {
                    // Folders present in listLocked skip the ad and fetch the full image right
                    // away, the same way setImageUnAds does.
                    view.prLoadDataApiFilterSky.visibility = View.VISIBLE
                    view.viewBgDataApiFilterSky.visibility = View.VISIBLE
                    Glide.with(itemView.context).asBitmap().load(item.uriImage).priority(Priority.IMMEDIATE)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                view.viewBgDataApiFilterSky.visibility = View.GONE
                                view.prLoadDataApiFilterSky.visibility = View.GONE
                                if (!isDownload(item.uriImage)) {
                                    listDataSave.add(item.uriImage)
                                }
                                Hawk.put(folderDownloadImage, listDataSave)
                                onFilterClick(position, resource, item.mode, item)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                view.viewBgDataApiFilterSky.visibility = View.GONE
                                view.prLoadDataApiFilterSky.visibility = View.GONE
                            }
                        })

                }
            }
        }

        private val RecyclerView.ViewHolder.view: View
            get() = itemView

        /**
         * Linear scan of listDataSave for an exact uri match. It returns false when the list is
         * empty.
         */
        private fun isDownload(name: String): Boolean {
            if (listDataSave.size > 0) {
                for (i in 0 until listDataSave.size) {
                    if (name == listDataSave[i]) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Lifts the container 15px over 200ms while fading it in over 250ms. The drip appears
         * after 250ms, but only if this holder still sits at the selected position, since it may
         * have been rebound or the selection changed in the meantime.
         */
        private fun startAni() {
            ViewAnimator.animate(itemView.rlImageFilterSky).translationY(0f, -15f).duration(200).start()

            ViewAnimator.animate(itemView.rlImageFilterSky).alpha(0f, 1f).duration(250).start()
            Handler().postDelayed({
                if (adapterPosition == checkColorPosition) {
                    itemView.viewDripDataApiFilterSky.visibility = View.VISIBLE
                }
            }, 250)
        }

        // Styles the item depending on whether it starts a group, ends it, or sits in between
        private fun checkStartEndView(item: BgImageFilterSky) {
            // startRadius is checked first, so an item with both flags is styled as a start. Each
            // of the three branches sets the same set of sizes, margins, corners and drawables, so
            // a recycled holder carries no styling from its previous item.
            if (item.startRadius) {
                val context = itemView.context

                view.imgDataApiFilterSky.setCornerRadius(radius, 0F, 0F, 0F)

                view.txtNameSkyFilterSky.setMarginExtensionFunction(convertDpToPixel(10F, itemView.context).toInt(), 0, 0, 0)
                view.imgBgSkyFilter.setMarginExtensionFunction(convertDpToPixel(10F, itemView.context).toInt(), 0, 0, 0)

                setPramImage(context, view.rlImageFilterSky, true, view.viewDripDataApiFilterSky)
                view.imgDataApiFilterSky.setMarginExtensionFunction(leftView.toInt(), 0, 0, 0)
                view.viewDripDataApiFilterSky.setMarginExtensionFunction(leftView.toInt(), 0, 0, 0)
                view.imgEditDataFilterSky.setMarginExtensionFunction(leftView.toInt(), 0, 0, 0)
                Glide.with(itemView.context).load(R.drawable.ic_vid1).into(view.imgBgIconVideo)
                view.viewDripDataApiFilterSky.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_left)
                view.imgBgSkyFilter.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky))
                view.imgEditDataFilterSky.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left)
            } else if (item.endRadius) {
                // An end tile rounds only the top-right corner, uses a different video icon and
                // drops the extra left margins.
                Glide.with(itemView.context).load(R.drawable.ic_vid_border).into(view.imgBgIconVideo)
                val context = itemView.context
                setPramImage(context, view.rlImageFilterSky, false, view.viewDripDataApiFilterSky)
                view.viewDripDataApiFilterSky.setMarginExtensionFunction(0, 0, 0, 0)
                view.viewDripDataApiFilterSky.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_end)
                view.imgBgSkyFilter.setMarginExtensionFunction(0, 0, 0, 0)
                view.imgBgSkyFilter.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_end))
                view.txtNameSkyFilterSky.setMarginExtensionFunction(1, 0, 0, 0)
                view.imgEditDataFilterSky.background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end)
                view.imgDataApiFilterSky.setCornerRadius(0F, radius, 0F, 0F)
                view.imgDataApiFilterSky.setMarginExtensionFunction(0, 0, 0, 0)
                view.imgEditDataFilterSky.setMarginExtensionFunction(1, 0, 0, 0)
            } else {
                // A middle tile has no rounded corners and uses the 1px or 0 margins of an inner
                // tile.
                Glide.with(itemView.context).load(R.drawable.ic_vid1).into(view.imgBgIconVideo)
                view.imgEditDataFilterSky.setMarginExtensionFunction(0, 0, 0, 0)
                val context = itemView.context
                setPramImage(context, view.rlImageFilterSky, false, view.viewDripDataApiFilterSky)
                view.imgBgSkyFilter.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_center))
                view.imgDataApiFilterSky.setMarginExtensionFunction(1, 0, 0, 0)
                view.txtNameSkyFilterSky.setMarginExtensionFunction(1, 0, 0, 0)
                view.imgBgSkyFilter.setMarginExtensionFunction(1, 0, 0, 0)
                view.imgDataApiFilterSky.setCornerRadius(0F, 0F, 0F, 0F)
                view.viewDripDataApiFilterSky.setMarginExtensionFunction(0, 0, 0, 0)
                view.viewDripDataApiFilterSky.background =
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky)
                view.imgEditDataFilterSky.background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky)
            }
        }

        // Item width is the adapter width minus 40dp, split into six columns
        private fun setPramImage(context: Context, view: View, padded: Boolean, dripView: View) {
            // The height is the width divided by 0.833, so a tile is about 1.2 times taller than
            // it is wide. padded is true only for start tiles and widens the container by the same
            // 10dp as their left margin.
            val helper = (width - convertDpToPixel(40F, context)) / 6
            val heights = helper / ratioImage
            val lp: ViewGroup.LayoutParams = view.layoutParams
            if (padded) {
                lp.width = helper.toInt() + convertDpToPixel(10F, itemView.context).toInt()
            } else {
                lp.width = helper.toInt()
            }
            lp.height = heights.toInt()
            view.layoutParams = lp
            // The drip view is sized from the unpadded helper width.
            setParam(dripView, helper, heights, padded)
        }
    }


    companion object {
        const val ITEM_DATA_FILTER = 0
        const val ITEM_DEFAULT_FILTER = 1
        /**
         * Width-to-height ratio used by both size helpers to derive a tile's height.
         */
        const val ratioImage = 0.833
    }

    // Scales by densityDpi / 160. For example, 10dp at 480dpi gives 30px, and the result keeps its
    // fraction until the caller converts it to Int.
    private fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
