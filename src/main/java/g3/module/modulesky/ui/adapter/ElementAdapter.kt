/*
 * Shows a horizontal RecyclerView of sky filter entries: position 0 is a default-filter tile, and
 * every later position is a data tile with its own thumbnail, tint, download overlay and video
 * overlay. Binding reads two string lists kept in Hawk: listDataSave holds the image uris already
 * fetched, and listLocked holds the nameFolder values for which a tap loads the full image instead
 * of calling showAds. A tap on a data tile whose name is in listLocked loads item.uriImage as a
 * bitmap with Glide, records the uri and hands the bitmap to onFilterClick; any other data tile
 * tap goes to showAds and remembers positionAds. After the host refreshes the Hawk list and calls
 * getListLocked, rebinding positionAds starts that same load without a tap. Selection, click and
 * load state live in adapter fields shared by both holder types, so the default tile's click
 * resets what the data tiles set.
 */
package g3.module.modulesky.ui.adapter

import android.annotation.SuppressLint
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
import g3.module.modulesky.data.entities.filtersky.BgImageFilterSky
import g3.module.modulesky.utils.UtilsViewSky

import kotlinx.android.extensions.LayoutContainer

/**
 * Holds listFilter by reference, so the host must call a notify method after changing it.
 * folderDownloadImage and folderCacheLocked are Hawk keys, and width is read only by the size
 * helpers. The callbacks report the selected bitmap, a default tile tap, the title of each bound
 * item, the progress state, and an ad request carrying name, size, thumb uri and position.
 */
class ElementAdapter(
    private val listFilter: ArrayList<BgImageFilterSky>,
    val onFilterClick: (position: Int, thumb: Bitmap, mode: String, alpha: Int) -> Unit,
    private val onFilterDefaultClick: (pos: Int) -> Unit,
    val folderDownloadImage: String,
    private val updateTitle: (String) -> Unit,
    private val width: Int,
    private val showProgressbar: (Boolean) -> Unit,
    private val folderCacheLocked: String,
    private val showAds: (String, Int,String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Last position passed to checkBgPosition; -1 means none yet.
     */
    private var mItemPlayingPosition: Int = -1
    /**
     * Position that containerFilter draws as selected by showing viewDripDataApiFilterSky; -1
     * means no tile is selected.
     */
    private var checkColorPosition: Int = -1
    /**
     * elapsedRealtime of the last accepted showAds tap, used for the 500 ms debounce.
     */
    private var mLastClickTime: Long = 0
    /**
     * Set when a load starts from a data tile and cleared by the default tile; the selected tile
     * shows its edit icon only while this is true.
     */
    private var isClick = false
    /**
     * Position of the data tile whose full image was last loaded by a tap or by setImageUnAds. The
     * default tile sets it to 0, which no data tile can match because data tiles start at 1.
     */
    private var positionDefaultOver = -1
    /**
     * Toggled by repeat taps on the tile at positionDefaultOver; it is true right after a load
     * starts.
     */
    private var isFilter = false
    private var bitmapDefault: Bitmap? = null
    /**
     * Position last sent to showAds, read again when isDownloadAds triggers the automatic load.
     */
    private var positionAds = -1
    private var listLocked: ArrayList<String> = arrayListOf()
    /**
     * Set by getListLocked and cleared by the first bind of positionAds that uses it; if that
     * position is never bound, the flag stays set.
     */
    private var isDownloadAds: Boolean = false

    /**
     * Property initializers and init blocks run in declaration order, so this replaces the empty
     * list above before any bind, and the second block then fills listDataSave.
     */
    init {
        listLocked = Hawk.get(folderCacheLocked, arrayListOf<String>())
    }

    /**
     * Uris of images already fetched; isDownload reads it to hide the download overlay, and
     * loadBitmap appends to it.
     */
    var listDataSave: ArrayList<String> = arrayListOf()

    init {
        listDataSave = Hawk.get(folderDownloadImage, arrayListOf())
    }

    /**
     * Reloads listLocked in place, so isLocked keeps reading the same list instance. It then sets
     * isDownloadAds, so that rebinding all rows starts the full image load for positionAds.
     */
    fun getListLocked(){
        val listNew = Hawk.get(folderCacheLocked, arrayListOf<String>())
        listLocked.clear()
        listLocked.addAll(listNew)
        isDownloadAds = true
        notifyDataSetChanged()
    }

    /**
     * Same reload as getListLocked but without setting isDownloadAds, so rows only redraw their
     * overlays and no load starts.
     */
    fun getListAds(){
        val listNew = Hawk.get(folderCacheLocked, arrayListOf<String>())
        listLocked.clear()
        listLocked.addAll(listNew)
        notifyDataSetChanged()
    }

    /**
     * viewType comes from getItemViewType, so only position 0 gets the default layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA_FILTER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_sky_mode, parent, false)
            viewHolder = ElementHolderSky(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_default_filter_new_reskin, parent, false)
            viewHolder = DefaultFilterHolder(view)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }

    /**
     * Dispatches by holder class rather than viewType; both give the same split, because each
     * class is created for exactly one type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listFilter[position]
        if (holder is DefaultFilterHolder) {
            holder.containerDefaultFilter(item, position)
        } else if (holder is ElementHolderSky) {
            holder.containerFilter(item, position)
        }
    }

    /**
     * Cancels the thumbnail request of a tile leaving the screen so Glide can release it;
     * onViewAttachedToWindow starts it again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ElementHolderSky) {
            val imageData =
                holder.itemView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
            Glide.with(holder.itemView.context)
                .clear(imageData)
        }
    }

    /**
     * Loads the thumbnail of the item stored at bind time each time the tile is attached. The
     * nested request with override(1) decodes a 1x1 pixel version that shows first; the full thumb
     * then replaces it with the R.anim.show_image transition.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ElementHolderSky) {
            Glide.with(holder.itemView.context).load(holder.itemBg?.uriThumb)
                .transition(GenericTransitionOptions.with(R.anim.show_image)).thumbnail(
                    Glide.with(holder.itemView.context)
                        .load(holder.itemBg?.uriThumb)
                        .apply(
                            RequestOptions().override(
                                1
                            )
                        )
                )
                .into(
                    holder.itemView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                )
            Log.d("ELEMENT_HOLDER", "position=${holder.po}")
        }
    }

    /**
     * Binds one data tile and owns its click handling and full image load, reading and writing the
     * adapter's shared selection and load fields.
     */
    inner class ElementHolderSky(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Corner radius and start margin, taken from UtilsViewSky.convertDpToPixel for 10 and 5 dp
         * and computed once per holder.
         */
        private val radius = UtilsViewSky.convertDpToPixel(10f, containerView.context)
        private val leftView = UtilsViewSky.convertDpToPixel(5f, containerView.context)
        /**
         * Item and position of the last bind, kept for onViewAttachedToWindow and its log line.
         */
        var itemBg: BgImageFilterSky? = null
        var po: Int = 0
        /**
         * Layout shape is applied first so the rest of the bind draws on the right corners and
         * margins. Most steps below set visibility both ways, because a recycled view keeps the
         * state of its previous item.
         */
        fun containerFilter(item: BgImageFilterSky, position: Int) {
            checkStartEndView(item)
            itemBg = item
            po = position
            // Label is the first two characters of nameFolder plus positionImage, so "Sunset" and
            // 3 give "Su3". A nameFolder shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException.
            val cutTextName = item.nameFolder.substring(0, 2)
            // updateTitle runs on every bind, so the title follows whichever data tile was bound
            // last, not the selected one.
            updateTitle(item.nameFolder)
            containerView.findViewById<TextView>(R.id.txtNameSkyFilterSky).text =
                cutTextName + item.positionImage

            // item.color is a color resource id, resolved through Resources.getColor and used to
            // tint both background images.
            containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setColorFilter(
                itemView.context.resources.getColor(
                    item.color
                )
            )

            containerView.findViewById<ImageView>(R.id.imgBgIconVideo).setColorFilter(
                itemView.context.resources.getColor(
                    item.color
                )
            )

            // Only the tile at checkColorPosition shows the drip view, and it shows the edit icon
            // only after a load has started. Every other tile is reset to no drip, no vertical
            // offset and no edit icon.
            if (position == checkColorPosition) {
                startAni()
                if (isClick) {
                    containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).visibility =
                        View.VISIBLE
                }
            } else {
                itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlImageFilterSky).translationY = 0F
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).visibility =
                    View.GONE
            }

            // The download overlay stays visible until item.uriImage appears in listDataSave; once
            // it does, the overlay and viewBgDataApiFilterSky are hidden.
            if (!isDownload(item.uriImage)) {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility = View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility = View.GONE
            }

            // Position 1, the first data tile, never shows the download overlay, whatever
            // isDownload returns.
            if (position==1){
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility = View.GONE
            }

            // rlWatchVideo shows when nameFolder is not in listLocked, which is also the case
            // where a tap calls showAds.
            if (!isLocked(item.nameFolder)){
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.VISIBLE
            } else {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.GONE
            }

            // Automatic load after getListLocked: when the rebind reaches positionAds, the image
            // is fetched as if tapped. The flag is then cleared so later binds do not repeat the
            // load.
            if (isDownloadAds&&position==positionAds){
                setImageUnAds(positionAds,item)
                isDownloadAds = false
            }
            // The listener is set on every bind, so it captures this bind's position and item.
            listener(position, item)
        }

        /**
         * Repeats the listLocked branch of listener without a tap: it marks this tile as loaded
         * and loading, shows the progress overlay and starts loadBitmap.
         */
        private fun setImageUnAds(position: Int,item: BgImageFilterSky){
            isFilter = true
            isClick = true
            positionDefaultOver = position
            containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility=
                View.VISIBLE
            containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility=
                View.VISIBLE
            containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                View.GONE
            loadBitmap(item, position)
        }

        /**
         * Three cases decide a tap, in order: a listed name at positionDefaultOver, a listed name
         * elsewhere, and everything else.
         */
        private fun listener(position: Int, item: BgImageFilterSky) {
            itemView.setOnClickListener { _ ->
                if (isLocked(item.nameFolder)&&positionDefaultOver==position){
                    showProgressbar.invoke(true)
                    // Repeat taps on the loaded tile alternate. With isFilter true, the progress
                    // is shown, hidden again, and isFilter becomes false; the next tap shows the
                    // progress and sets isFilter back to true.
                    if (isFilter){
                        showProgressbar.invoke(false)
                        isFilter = false
                    } else {
                        isFilter =true
                    }
                }
                else if (isLocked(item.nameFolder)){
                    // This tile becomes positionDefaultOver, so its next tap takes the toggle
                    // branch above instead of loading again.
                    isFilter = true
                    isClick = true
                    positionDefaultOver = position
                    containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility=
                        View.VISIBLE
                    containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility=
                        View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.imgDownloadOverApiFilterSky).visibility =
                        View.GONE
                    loadBitmap(item, position)
                } else {
                    // Drops taps less than 500 ms after the last accepted one: taps at 1000 ms and
                    // 1300 ms send only the first, while a third at 1600 ms is accepted.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    // Stored so that getListLocked can later load this tile's image automatically.
                    positionAds = position
                    showAds.invoke(item.nameFolder,item.sizeCate,item.uriThumb,position)
                }
            }
        }

        /**
         * Fetches the full image of item.uriImage as a Bitmap with IMMEDIATE priority. The target
         * is not a view, so the callbacks update this holder's views directly.
         */
        @SuppressLint("CheckResult")
        private fun loadBitmap(item: BgImageFilterSky, position: Int) {
            Glide.with(itemView.context).asBitmap()
                .load(item.uriImage).priority(
                    Priority.IMMEDIATE
                ).into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility=
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility=
                            View.GONE
                        // Each successful load stores the uri once and persists the whole list
                        // under folderDownloadImage.
                        if (!isDownload(item.uriImage)) {
                            listDataSave.add(item.uriImage)
                        }
                        Hawk.put(folderDownloadImage, listDataSave)
                        // The host receives the adapter position together with the item's mode and
                        // default_alpha.
                        onFilterClick.invoke(
                            position, resource, item.mode, item.default_alpha
                        )
                    }

                    // The target keeps no reference to the bitmap, so nothing is released here.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // On failure only the progress overlay is hidden. onFilterClick is not called,
                    // and isFilter, isClick and positionDefaultOver keep the values set before the
                    // load.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).visibility=
                            View.GONE
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApiFilterSky).visibility=
                            View.GONE
                    }
                })
        }


        /**
         * Linear search of listDataSave for an exact uri match. An empty list returns false, and
         * the early false on the last index gives the same answer as finishing the loop.
         */
        private fun isDownload(name: String): Boolean {
            val sizeListLockDownload = listDataSave.size
            if (sizeListLockDownload > 0) {
                for (value in listDataSave.indices) {
                    if (name == listDataSave[value]) {
                        return true
                    } else if (value + 1 >= sizeListLockDownload) {
                        return false
                    }
                }
            }
            return false
        }

        /**
         * Only shows the drip view; containerFilter's non-selected branch sets it back to GONE.
         */
        private fun startAni() {
            itemView.findViewById<View>(R.id.viewDripDataApiFilterSky).visibility = View.VISIBLE
        }

        /**
         * startRadius rounds the left corners and adds the start margin; endRadius rounds the
         * right corners and puts a 5 px end margin on the image; anything else gets square
         * corners. startRadius wins if both flags are set. Each branch sets every margin,
         * drawable, icon and radius the other branches touch, so a recycled holder never keeps
         * another item's shape.
         */
        private fun checkStartEndView(item: BgImageFilterSky) {
            if (item.startRadius) {
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(radius, 0F, radius, 0F)
                // Start margin of 5 dp converted to pixels and truncated to Int; the other
                // branches set it back to 0.
                itemView.setMarginExtensionFunction(leftView.toInt(), 0, 0, 0)
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_left_reskin))
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left))
                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_left))
                // The video icon is set in every branch: ic_vid1 here and in the middle case,
                // ic_vid_border in the end case.
                Glide.with(itemView.context).load(R.drawable.ic_vid1)
                    .into(containerView.findViewById<ImageView>(R.id.imgBgIconVideo))
                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setImageDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_background_text_sky))
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).setMarginExtensionFunction(0, 0, 0, 0)
                containerView.findViewById<View>(R.id.txtNameSkyFilterSky).setMarginExtensionFunction(0, 0, 0, 0)
                containerView.findViewById<View>(R.id.imgBgSkyFilter).setMarginExtensionFunction(0, 0, 0, 0)
                containerView.findViewById<View>(R.id.imgDataApiFilterSky).setMarginExtensionFunction(0, 0, 0, 0)
                containerView.findViewById<View>(R.id.imgEditDataFilterSky).setMarginExtensionFunction(0, 0, 0, 0)
            } else if (item.endRadius) {
                itemView.setMarginExtensionFunction(0, 0, 0, 0)
                Glide.with(itemView.context).load(R.drawable.ic_vid_border)
                    .into(containerView!!.findViewById<ImageView>(R.id.imgBgIconVideo))
                containerView!!.findViewById<View>(R.id.viewDripDataApiFilterSky)
                    .setMarginExtensionFunction(0, 0, 0, 0)
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky_end_reskin))
                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setImageDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_background_text_sky_end
                    )
                )
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end))
                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky_end))
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(0F, radius, 0F, radius)
                // Inner views get a 1 px start margin in the end and middle cases, against 0 in
                // the start case.
                containerView!!.findViewById<View>(R.id.txtNameSkyFilterSky)
                    .setMarginExtensionFunction(1, 0, 0, 0)
                containerView!!.findViewById<View>(R.id.imgBgSkyFilter)
                    .setMarginExtensionFunction(1, 0, 0, 0)
                containerView!!.findViewById<View>(R.id.imgDataApiFilterSky)
                    .setMarginExtensionFunction(0, 0, 5, 0)
                containerView!!.findViewById<View>(R.id.imgEditDataFilterSky)
                    .setMarginExtensionFunction(1, 0, 0, 0)
            } else {
                itemView.setMarginExtensionFunction(0, 0, 0, 0)
                Glide.with(itemView.context).load(R.drawable.ic_vid1)
                    .into(containerView!!.findViewById<ImageView>(R.id.imgBgIconVideo))
                containerView!!.findViewById<View>(R.id.imgEditDataFilterSky)
                    .setMarginExtensionFunction(0, 0, 0, 0)
                containerView.findViewById<ImageView>(R.id.imgBgSkyFilter).setImageDrawable(
                    itemView.context.resources.getDrawable(
                        R.drawable.custom_background_text_sky_center
                    )
                )
                containerView!!.findViewById<View>(R.id.imgDataApiFilterSky)
                    .setMarginExtensionFunction(1, 0, 0, 0)
                containerView!!.findViewById<View>(R.id.txtNameSkyFilterSky)
                    .setMarginExtensionFunction(1, 0, 0, 0)
                containerView!!.findViewById<View>(R.id.imgBgSkyFilter)
                    .setMarginExtensionFunction(1, 0, 0, 0)
                containerView.findViewById<RoundedImageView>(R.id.imgDataApiFilterSky)
                    .setCornerRadius(0F, 0F, 0F, 0F)
                containerView!!.findViewById<View>(R.id.viewDripDataApiFilterSky)
                    .setMarginExtensionFunction(0, 0, 0, 0)
                containerView.findViewById<View>(R.id.viewDripDataApiFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_item_horizontal_sky))
                containerView.findViewById<ImageView>(R.id.imgEditDataFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky))
                containerView.findViewById<View>(R.id.viewBgDataApiFilterSky).setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.custom_bg_sky))
            }
        }

        /**
         * Sizes view to one sixth of width after subtracting 40 dp, with height equal to that
         * width divided by 0.833. For example, width 1080 with 40 dp giving 120 px yields (1080 -
         * 120) / 6 = 160 and 160 / 0.833 ≈ 192.08, truncated to 192. With b set, the view is also
         * 10 dp wider. view1 receives the plain width and height through setParam.
         */
        private fun setPramImage(context: Context, view: View, b: Boolean, view1: View) {
            val homeWidth = width / 1f
            val convertWidth = (homeWidth - UtilsViewSky.convertDpToPixel(40F, context)) / 6
            val convertHeight = convertWidth / 0.833
            val params1 = view.layoutParams
            if (b) {
                params1.width = convertWidth.toInt() + UtilsViewSky.convertDpToPixel(10F, itemView.context).toInt()
            } else {
                params1.width = convertWidth.toInt()
            }
            params1.height = convertHeight.toInt()
            view.layoutParams = params1
            setParam(view1, convertWidth, convertHeight, b)
        }
    }


    /**
     * Writes the truncated width and height into view1's layout params, then reassigns them so the
     * view is laid out again.
     */
    private fun setParam(view1: View, widthV: Float, heightV: Double, b: Boolean) {
        val params = view1.layoutParams
        params.width = widthV.toInt()
        params.height = heightV.toInt()
        view1.layoutParams = params
    }

    /**
     * Binds the position 0 tile, which shows bitmapDefault when it is set and resets the data
     * tiles' load state when tapped.
     */
    inner class DefaultFilterHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun containerDefaultFilter(item: BgImageFilterSky, position: Int) {
            // Clears any vertical offset a recycled view may carry.
            containerView.findViewById<RoundedImageView>(R.id.imgDefaultFilterSky)
                .setTranslationY(0F)
            // Until bitmapDefault is set, the image view keeps whatever it already shows;
            // setBitmapDefaultFilter rebinds to fill it.
            if (bitmapDefault != null) {
                Glide.with(itemView.context).load(bitmapDefault)
                    .into(containerView?.findViewById<ImageView>(R.id.imgDefaultFilterSky)!!)
            }
            // Clearing isClick hides the edit icon on the next bind. Setting positionDefaultOver
            // to 0 makes the next tap on a data tile whose name is in listLocked start a fresh
            // load instead of the toggle.
            itemView.setOnClickListener {
                isClick = false
                isFilter = false
                positionDefaultOver = 0
                onFilterDefaultClick.invoke(position)
            }
        }

        /**
         * Same size formula as setPramImage, applied to a single view.
         */
        private fun setPramImageDe(context: Context, view: View, b: Boolean) {
            val homeWidth = width / 1f
            val convertWidth = (homeWidth - UtilsViewSky.convertDpToPixel(40F, context)) / 6
            val convertHeight = convertWidth / 0.833
            val params1 = view.layoutParams
            if (b) {
                params1.width = convertWidth.toInt() + UtilsViewSky.convertDpToPixel(10F, itemView.context).toInt()
            } else {
                params1.width = convertWidth.toInt()
            }
            params1.height = convertHeight.toInt()
            view.layoutParams = params1
        }
    }

    /**
     * Requires layout params of type ViewGroup.MarginLayoutParams; any other type makes the cast
     * throw ClassCastException. Values are raw pixels, and reassigning layoutParams makes the view
     * request a new layout.
     */
    private fun View.setMarginExtensionFunction(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(start, top, end, bottom)
        layoutParams = params
    }

    /**
     * Position 0 is the default tile and every higher position is a data tile, so listFilter[0] is
     * bound only by DefaultFilterHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position > 0) ITEM_DATA_FILTER else ITEM_DEFAULT_FILTER
    }


    /**
     * Moves the selection by redrawing the previous playing and colored positions, then the new
     * one. Moving from 3 to 5 notifies position 3 twice (once per field) and position 5 once. On
     * the first call, with both fields at -1, only the new position is notified.
     */
    fun checkBgPosition(position: Int) {
        val lastPositionPlaying = mItemPlayingPosition
        mItemPlayingPosition = position
        if (lastPositionPlaying != -1) {
            notifyItemChanged(lastPositionPlaying)
        }
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    /**
     * notifyDataSetChanged rebinds every row, not only position 0.
     */
    fun setBitmapDefaultFilter(bitmap: Bitmap) {
        this.bitmapDefault = bitmap
        notifyDataSetChanged()
    }

    /**
     * Same linear search as isDownload, but over listLocked; an empty list gives false.
     */
    private fun isLocked(name: String): Boolean {
        val sizeListLock = listLocked.size
        if (sizeListLock > 0) {
            for (value in listLocked.indices) {
                if (name == listLocked[value]) {
                    return true
                } else if (value + 1 >= sizeListLock) {
                    return false
                }
            }
        }
        return false
    }

    /**
     * View type values; ITEM_DATA_FILTER is 0 even though data tiles sit at positions 1 and up.
     */
    companion object {
        const val ITEM_DATA_FILTER = 0
        const val ITEM_DEFAULT_FILTER = 1
    }
}
