/*
 * Drives a horizontal RecyclerView strip of sky overlay thumbnails. Row 0 is a default entry and
 * every later row is an overlay taken from listFilter. Two string lists are kept in Hawk: image
 * uris already fetched full-size (under folderDownloadImage) and folder names that may load
 * directly (under folderCacheLocked). Tapping a folder that is not in the second list calls
 * showAds and records positionAds. A later getListLocked call rebinds everything, and that rebind
 * loads the recorded row's bitmap through Glide and hands it to onFilterClick. checkBgPosition
 * moves the highlight, and setBitmapDefaultOverlay fills the default row.
 */
package g3.module.modulesky.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.SystemClock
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
import com.orhanobut.hawk.Hawk
import g3.module.modulesky.R
import g3.module.modulesky.data.entities.filtersky.BgImageFilterSky
import g3.module.modulesky.utils.UtilsViewSky
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_default_filter_new_reskin.view.*
import kotlinx.android.synthetic.main.item_overlay_sky_mode.view.*

class OverlayAdapter(
    private val listFilter : ArrayList<BgImageFilterSky>,
    val onFilterClick: (position: Int, bitmap: Bitmap, mode: String, itemFilter: BgImageFilterSky) -> Unit,
    private val onFilterDefaultClick: (position : Int) -> Unit,
    private val folderDownloadImage: String,
    private val updateTitle: (String) -> Unit,
    private val width: Int,
    private val showProgressbar: (Boolean) -> Unit,
    private val folderCacheLocked: String,
    private val showAds : (nameFolder : String, size : Int, uriDefaultAds : String, position : Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Uris whose full image has been fetched, read from Hawk in init. Drives the download icon and
    // is appended by loadBitmap.
    private var listDataSave = ArrayList<String>()
    // Flips on repeated taps of the already-loaded position. When it is true on such a tap, the
    // progress bar is shown and then hidden, and the flag resets to false.
    private var isFilter = false
    // Set once an overlay load starts and cleared by the default row. Only while it is true does
    // the highlighted row show the edit icon.
    private var isClick = false
    // Bitmap shown in row 0 once setBitmapDefaultOverlay supplies it. Until then row 0 keeps its
    // layout's image.
    private var bitmapDefault: Bitmap?= null
    // Position of the overlay most recently sent to loadBitmap. It is 0 after the default row is
    // tapped and -1 before any tap.
    private var positionDefaultOver = -1
    // Both this and checkColorPosition are assigned together by checkBgPosition, with -1 meaning
    // no highlighted row.
    private var mItemPlayingPosition = -1
    private var checkColorPosition = -1
    // Folder names read from Hawk. A name found here loads on tap, while an absent name shows the
    // watch-video badge and routes the tap to showAds.
    private var listLocked = ArrayList<String>()
    // One-shot flag armed by getListLocked. The bind of row positionAds consumes it by loading
    // that row's image.
    private var isDownloadAds = false
    // Row whose tap last invoked showAds, or -1 if none has.
    private var positionAds = -1

    // Example: a tap on row 3, whose folder is absent from listLocked, sets positionAds to 3. This
    // call then reloads the list and rebinds every row, and row 3's bind calls setImageUnAds and
    // clears the flag. If positionAds is still -1, no bind matches and the flag stays armed.
    fun getListLocked() {
        isDownloadAds = true
        val list = Hawk.get<ArrayList<String>>(folderCacheLocked, ArrayList())
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }

    // Same reload as getListLocked without arming isDownloadAds, so only badges refresh and
    // nothing is auto-loaded.
    fun getListAds() {
        val list = Hawk.get<ArrayList<String>>(folderCacheLocked, ArrayList())
        listLocked.clear()
        listLocked.addAll(list)
        notifyDataSetChanged()
    }

    // Hawk returns the supplied empty ArrayList when the key is absent, so both lists start empty
    // on first use.
    init {
        listDataSave = Hawk.get(folderDownloadImage, ArrayList())
        listLocked = Hawk.get(folderCacheLocked, ArrayList())
        mItemPlayingPosition = -1
        checkColorPosition = -1
    }

    // The first item is the default (no overlay) entry
    override fun getItemViewType(position: Int): Int {
        return if (position > 0)  ITEM_DATA_Overlay else ITEM_DEFAULT_Overlay
    }

    // Any view type other than ITEM_DATA_Overlay gets the default layout, which here can only be
    // row 0.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            ITEM_DATA_Overlay -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_overlay_sky_mode, parent, false)
                return OverlayHolderSky(view)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_default_filter_new_reskin, parent, false)
                return DefaultFilterHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts the default entry at index 0 too. The list is the caller's own object, so changes
        // to it need a matching notify call.
        return listFilter.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Row 0 also reads listFilter[0], but the default holder ignores that item's content.
        val itemOverlay = listFilter[position]
        when (holder) {
            is DefaultFilterHolder -> holder.containerDefaultFilter(itemOverlay, position)
            is OverlayHolderSky -> holder.containerOverlay(itemOverlay, position)
        }
    }

    // Cancels the thumbnail request when a row scrolls off, so a recycled view does not receive a
    // stale image; onViewAttachedToWindow requests it again.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is OverlayHolderSky) {
            Glide.with(holder.itemView.context)
                .clear(holder.itemView.imgDataApiOverlaySky)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is OverlayHolderSky) {
            // Bind sets itemBg before the row is attached, so the uri is available here. The
            // thumbnail request with override(1) decodes a 1x1 pixel copy of the same uri to show
            // while the full thumbnail arrives.
            Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb)
                .transition(GenericTransitionOptions.with(R.anim.show_image))
                .thumbnail(
                    Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb)
                        .apply(RequestOptions().override(1))
                )
                .into(holder.itemView.imgDataApiOverlaySky)
        }
    }

    inner class OverlayHolderSky(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer
    {
        override val containerView: View
            get() = itemView

        // Elapsed-realtime stamp of the last tap that reached showAds, used for a 500 ms debounce.
        // It lives in the holder, so it follows the recycled view rather than the item.
        private var mLastClickTime: Long = 0
        var itemBg : BgImageFilterSky ?= null
        // Pixel values, converted from dp once per holder, for the corner radius and left margin
        // used by start-of-group rows.
        private val radius = UtilsViewSky.convertDpToPixel(10f, itemView.context)
        private val leftView = UtilsViewSky.convertDpToPixel(5f, itemView.context)

        fun containerOverlay(item : BgImageFilterSky, position: Int) {
            val currentTime = System.currentTimeMillis()
            itemBg = item
            checkStartEndView(item, position)
            // nameFolder must have at least two characters, otherwise substring throws. Example:
            // "Sunset" with positionImage 4 is labelled "Su4".
            val substring = item.nameFolder.substring(0, 2)
            // Runs on every bind, so the title follows whichever row was bound most recently.
            updateTitle(item.nameFolder)
            containerView.txtNameSkyOverlaySky.text = "$substring${item.positionImage}"
            // item.color is read as a color resource id and tints both the label background and
            // the video icon background.
            containerView.imgBgSkyOverlay.setColorFilter(itemView.context.resources.getColor(item.color))
            containerView.imgBgIconVideoOverlay.setColorFilter(itemView.context.resources.getColor(item.color))
            // Holders are recycled, so rows that are not highlighted must explicitly reset the
            // drip view, translation and edit icon.
            if (position == checkColorPosition) {
                startAni()
                if (isClick) {
                    containerView.imgEditDataOverlaySky.visibility = View.VISIBLE
                }
            } else {
                containerView.viewDripDataApiOverlaySky.visibility = View.GONE
                containerView.rlImageOverlaySky.translationY = 0f
                containerView.imgEditDataOverlaySky.visibility = View.GONE
            }
            // The download icon shows until the full image uri is in listDataSave. Once it is, the
            // loading backdrop is hidden as well.
            if (!isDownload(item.uriImage)) {
                containerView.imgDownloadOverApiOverlaySky.visibility = View.VISIBLE
            } else {
                containerView.imgDownloadOverApiOverlaySky.visibility = View.GONE
                containerView.imgDownloadOverApiOverlaySky.visibility = View.GONE
                containerView.viewBgDataApiOverlaySky.visibility = View.GONE
            }

            if (!isLocked(item.nameFolder)) {
                containerView.rlWatchVideo.visibility = View.VISIBLE
            } else containerView.rlWatchVideo.visibility = View.GONE

            // Fires only on the first bind of positionAds after getListLocked, because the flag is
            // cleared right after.
            if (isDownloadAds && position == positionAds) {
                setImageUnAds(positionAds, item)
                isDownloadAds = false
            }

            // The click listener is replaced on every bind, so it always captures the row's
            // current position and item.
            listener(position, item)
        }

        private fun listener(position: Int, item : BgImageFilterSky) {
            itemView.setOnClickListener {
                // Ad path for folders not in listLocked. Example: taps at 1000 ms and 1300 ms fire
                // showAds once, and another tap at 1600 ms fires it again.
                if (!isLocked(item.nameFolder)) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    } else {
                        mLastClickTime = SystemClock.elapsedRealtime()
                        positionAds = position
                        showAds.invoke(item.nameFolder, item.sizeCate, item.uriThumb, position)
                    }

                } else {
                    // Repeat tap on the loaded row: with isFilter true the progress bar flashes on
                    // and off and the flag clears; with isFilter false the bar is shown and the
                    // flag is set.
                    if (position == positionDefaultOver) {
                        showProgressbar.invoke(true)
                        if (isFilter) {
                            showProgressbar.invoke(false)
                            isFilter = false
                        } else {
                            isFilter = true
                        }
                    } else {
                        // New row: it becomes the loaded position, and its loading backdrop and
                        // spinner replace the download icon until Glide answers.
                        isFilter = true
                        isClick = true
                        positionDefaultOver = position
                        containerView.prLoadDataApiOverlaySky.visibility = View.VISIBLE
                        containerView.viewBgDataApiOverlaySky.visibility = View.VISIBLE
                        containerView.imgDownloadOverApiOverlaySky.visibility = View.GONE
                        loadBitmap(item, position)
                    }
                }
            }
        }

        // Does the same as a tap on an available row, but is triggered from bind after the ad
        // unlock instead of from a click.
        private fun setImageUnAds(position: Int, item: BgImageFilterSky) {
            isFilter = true
            isClick = true
            positionDefaultOver = position
            containerView.prLoadDataApiOverlaySky.visibility = View.VISIBLE
            containerView.viewBgDataApiOverlaySky.visibility = View.VISIBLE
            containerView.imgDownloadOverApiOverlaySky.visibility = View.GONE
            loadBitmap(item, position)
        }

        // Fetches the full image as a Bitmap at IMMEDIATE priority. Success hides the loading
        // views, records the uri and passes the bitmap and item.mode to onFilterClick. Failure
        // only hides the loading views and positionDefaultOver keeps this row, so the next tap on
        // it takes the repeat-tap branch.
        private fun loadBitmap(item: BgImageFilterSky, position: Int) {
            Glide.with(itemView.context)
                .asBitmap()
                .load(item.uriImage)
                .priority(Priority.IMMEDIATE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        containerView.viewBgDataApiOverlaySky.visibility = View.GONE
                        containerView.prLoadDataApiOverlaySky.visibility = View.GONE
                        // The uri is persisted once, so isDownload reports it as saved for this and
                        // any later adapter reading folderDownloadImage.
                        if (!isDownload(item.uriImage)) {
                            listDataSave.add(item.uriImage)
                        }
                        // Writes the whole list back on every success, even when the uri was
                        // already present.
                        Hawk.put(folderDownloadImage, listDataSave)
                        onFilterClick.invoke(position, resource, item.mode, item)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.viewBgDataApiOverlaySky.visibility = View.GONE
                        containerView.prLoadDataApiOverlaySky.visibility = View.GONE
                    }

                })
        }

        // Linear scan with exact string equality; an empty list always gives false.
        private fun isLocked(name: String): Boolean {
            if (listLocked.isNotEmpty()) {
                val listDataSize = listLocked.size
                for (i in 0 until listDataSize) {
                    if (name == listLocked[i]) return true
                }
            }
            return false
        }

        // Same exact-match scan as isLocked, over the saved image uris.
        private fun isDownload(name: String): Boolean {
            if (listDataSave.isNotEmpty()) {
                val listDataSize = listDataSave.size
                for (i in 0 until listDataSize) {
                    if (name == listDataSave[i]) return true
                }
            }
            return false
        }

        private fun startAni() {
            itemView.viewDripDataApiOverlaySky.visibility = View.VISIBLE
        }

        // startRadius is checked before endRadius, so an item with both flags gets start styling.
        // Margins passed here are in pixels, and middle rows get zero corner radius with 1 px left
        // offsets.
        private fun checkStartEndView(item : BgImageFilterSky, position : Int) {
            when {
                item.startRadius -> {
                    containerView.imgDataApiOverlaySky.setCornerRadius(radius, 0f, radius, 0f)
                    itemView.setMarginExtensionFunction(leftView.toInt(), 0, 0, 0)
                    containerView.viewDripDataApiOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_left_reskin)
                    containerView.imgEditDataOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left)
                    containerView.viewBgDataApiOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left)
                    Glide.with(itemView.context).load(R.drawable.ic_vid1).into(containerView.imgBgIconVideoOverlay)
                    containerView.imgBgSkyOverlay.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky))
                    containerView.viewDripDataApiOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.txtNameSkyOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.imgBgSkyOverlay.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.imgDataApiOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.imgEditDataOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                }
                item.endRadius -> {
                    itemView.setMarginExtensionFunction(0, 0, 0, 0)
                    Glide.with(itemView.context).load(R.drawable.ic_vid_border)
                        .into(containerView.imgBgIconVideoOverlay)
                    containerView.viewDripDataApiOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.viewDripDataApiOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_end_reskin)
                    containerView.imgBgSkyOverlay.setImageDrawable( itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_end))
                    containerView.imgEditDataOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end)
                    containerView.viewBgDataApiOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end)
                    containerView.txtNameSkyOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.imgBgSkyOverlay.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.imgDataApiOverlaySky.setCornerRadius(0f, radius, 0f, radius)
                    containerView.imgDataApiOverlaySky.setMarginExtensionFunction(0, 0, 5, 0)
                    containerView.imgEditDataOverlaySky.setMarginExtensionFunction(1, 0, 0, 0)
                }
                else -> {
                    itemView.setMarginExtensionFunction(0, 0, 0, 0)
                    Glide.with(itemView.context).load(R.drawable.ic_vid1).into(containerView.imgBgIconVideoOverlay)
                    containerView.imgEditDataOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.imgBgSkyOverlay.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky_center))
                    containerView.imgDataApiOverlaySky.setMarginExtensionFunction(1, 0, 0, 0)
                    containerView.imgDataApiOverlaySky.setCornerRadius(0f, 0f, 0f, 0f)
                    containerView.txtNameSkyOverlaySky.setMarginExtensionFunction(1, 0, 0, 0)
                    containerView.imgBgSkyOverlay.setMarginExtensionFunction(1, 0, 0, 0)
                    containerView.viewDripDataApiOverlaySky.setMarginExtensionFunction(0, 0, 0, 0)
                    containerView.viewDripDataApiOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky)
                    containerView.imgEditDataOverlaySky.background = itemView.context.resources.getDrawable(
                        R.drawable.custom_bg_sky)
                    containerView.viewBgDataApiOverlaySky.background = itemView.context.resources.getDrawable(R.drawable.custom_bg_sky)
                }
            }
        }

        private fun setPramImage(context: Context, view: View, b: Boolean, viewImage: View) {
            // Example: with width 1080 and 40 dp converting to 120 px, sizeItem is 960/6 = 160 and
            // the height is 160/0.833 ≈ 192. When b is true, the outer width also gains 10 dp.
            val sizeItem = (width - UtilsViewSky.convertDpToPixel(40f, context)) / 6
            val heightImage = sizeItem / 0.833
            val param = view.layoutParams
            if (b) param.width = sizeItem.toInt() + UtilsViewSky.convertDpToPixel(10f, itemView.context).toInt()
            else param.width = sizeItem.toInt()
            param.height = heightImage.toInt()
            view.layoutParams = param
            // The inner image always receives the base size, without the extra 10 dp given to the
            // outer view.
            viewImage.setParam(sizeItem, heightImage, b)
        }
    }

    inner class DefaultFilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer
    {
        override val containerView: View
            get() = itemView

        // Tapping the default row clears isClick and isFilter and sets positionDefaultOver to 0,
        // so the next tap on any overlay row takes the new-row load path.
        fun containerDefaultFilter(item : BgImageFilterSky, position: Int) {
            containerView.imgDefaultFilterSky.translationY = 0f
            if (bitmapDefault != null) {
                Glide.with(itemView.context).load(bitmapDefault).into(containerView.imgDefaultFilterSky)
            }
            itemView.setOnClickListener {
                isClick = false
                isFilter = false
                positionDefaultOver = 0
                onFilterDefaultClick.invoke(position)
            }
        }

        // Same sizing arithmetic as setPramImage, but for a single view with no inner image.
        private fun setPramImageDe(context: Context, view: View, b: Boolean) {
            val sizeItem = (width - UtilsViewSky.convertDpToPixel(40f, context)) / 6
            val heightImage = sizeItem / 0.833
            val params = view.layoutParams
            if (b) params.width = sizeItem.toInt() + UtilsViewSky.convertDpToPixel(10f, itemView.context).toInt()
            else params.width = sizeItem.toInt()
            params.height = heightImage.toInt()
            view.layoutParams = params
        }
    }

    companion object {
        /**
         * View type values: 0 for overlay rows and 1 for the default row.
         */
        const val ITEM_DATA_Overlay = 0
        const val ITEM_DEFAULT_Overlay = 1
    }

    // The unused b parameter aside, this copies the computed size onto the view, truncating both
    // numbers to whole pixels.
    private fun View.setParam(sizeItem: Float, heightImage: Double, b: Boolean) {
        val param = this.layoutParams
        param.width = sizeItem.toInt()
        param.height = heightImage.toInt()
        layoutParams = param
    }

    private fun View.setMarginExtensionFunction(left: Int, top: Int, right: Int, bottom: Int) {
        // The parent must supply MarginLayoutParams or the cast throws. Reassigning layoutParams
        // makes the view lay out again with the new margins.
        val layoutParams: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(left, top, right, bottom)
        this.layoutParams = layoutParams
    }

    // Example: moving the highlight from 2 to 5 notifies row 2 twice, because both fields held 2,
    // and then row 5. Row 5 then binds with checkColorPosition equal to 5.
    fun checkBgPosition(position: Int) {
        val lastPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition)
        }
        val lastColorPosition = checkColorPosition
        if (lastColorPosition!= -1) {
            notifyItemChanged(lastColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    // Only row 0 is refreshed, because only DefaultFilterHolder reads bitmapDefault.
    fun setBitmapDefaultOverlay(bitmap: Bitmap) {
        this.bitmapDefault = bitmap
        notifyItemChanged(0)
    }
}
