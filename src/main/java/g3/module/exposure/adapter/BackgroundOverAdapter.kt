/*
 * Shows a horizontal list of background choices as a RecyclerView adapter: position 0 is a fixed
 * default tile, position 1 is a colour tile, and every later position is a remote image. Each
 * row's lock state comes from a name list stored in Hawk under folderCacheLocked. Names absent
 * from it show a watch-video overlay and send clicks to showAds; names present load the full
 * bitmap directly. After the host reloads the list through getListLocked, the pending position is
 * rebound and loaded. Loaded image uris are kept in listDataSave and persisted under
 * "folder_thumb_background" so their download icon stays hidden.
 */
package g3.module.exposure.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk

import g3.lib.doubleexposure.data.entities.BgImage
import g3.module.exposure.R

import java.util.Random

import kotlinx.android.extensions.LayoutContainer

class BackgroundOverAdapter(
    private val listDrip: ArrayList<BgImage>,
    private val with: Int,
    private val context: Context,
    private val folderCacheLocked: String,
    private val showAds: (String, Int, String, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Selected row; checkBgPosition keeps it equal to checkColorPosition, and both start at 0
     * before any call.
     */
    private var mItemPlayingPosition: Int = 0
    /**
     * Set once an image has been chosen through setImageUnAds, and it lets the selected row show
     * imgEdit; the default and colour tiles clear it.
     */
    private var isClick: Boolean = false
    /**
     * Position whose image was last requested, or 0/1 for the default and colour tiles, and -1
     * after a failed load. clickApi compares against it to tell a repeat tap from a new choice.
     */
    private var positionDefault: Int = -1
    /**
     * Row that sent the last showAds call, remembered so the rebind after getListLocked knows
     * which row to load.
     */
    private var positionAds: Int = -1
    private var checkColorPosition: Int = 0
    /**
     * One-shot flag: set by getListLocked and cleared by the first bind of positionAds, so the
     * load runs only once per reload.
     */
    private var isDownloadAds = false
    /**
     * Toggled by repeat taps on the already chosen image and reset by any new choice.
     */
    private var isFilter = false
    /**
     * Timestamp of the last accepted image tap, used for the 400 ms debounce in listener.
     */
    private var mLastClickTime: Long = 0
    private var listLocked = ArrayList<String>()
    var dripListener: BackgroundListener? = null
    var listDataSave: ArrayList<String> = ArrayList()

    /**
     * Both lists are read from Hawk once here; later changes to storage need getListLocked,
     * getListAds or checkListCache to be seen.
     */
    init {
        listLocked = Hawk.get(folderCacheLocked, ArrayList())
        listDataSave = Hawk.get("folder_thumb_background", ArrayList())
    }

    /**
     * Host calls this after the showAds flow finishes: it reloads the names and arms
     * isDownloadAds, and the full rebind then makes the row at positionAds start its image load.
     */
    fun getListLocked() {
        listLocked.clear()
        listLocked.addAll(Hawk.get(folderCacheLocked, ArrayList()))
        isDownloadAds = true
        notifyDataSetChanged()
    }

    /**
     * Same reload as getListLocked but without arming the automatic load, so rows only refresh
     * their overlays.
     */
    fun getListAds() {
        listLocked.clear()
        listLocked.addAll(Hawk.get(folderCacheLocked, ArrayList()))
        notifyDataSetChanged()
    }
    /**
     * Only index 1 gets the colour layout; every other index, including 0, uses the image layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            1 -> {
                ITEM_COLOR
            }
            else -> {
                ITEM_DEFAULT
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DEFAULT) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_background_over_double_exposure, parent, false)
            DataViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.holder_color_double_exposure, parent, false)
            HolderColor(view)
        }
    }

    override fun getItemCount(): Int {
        return listDrip.size
    }

    /**
     * listDrip is indexed for every row, so the list needs an entry at index 1 even though the
     * colour holder ignores it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem: BgImage = listDrip[position]
        if (holder is DataViewHolder) {
            holder.container(dataItem, position)
        } else if (holder is HolderColor) {
            holder.containerColor()
        }
    }

    /**
     * Clearing the Glide request on detach stops a late thumbnail from landing in a recycled view.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is DataViewHolder) {
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<RoundedImageView>(R.id.imgData))
        }
    }

    /**
     * RecyclerView binds before it attaches a view, so itemBg is already the row's current item
     * when the thumbnail is requested here.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is DataViewHolder) {
            Glide.with(holder.itemView.context)
                .load(holder.itemBg?.uriThumb)
                .transition(GenericTransitionOptions.with(R.anim.show_image))
                .into(holder.itemView.findViewById<RoundedImageView>(R.id.imgData))
        }
    }

    /**
     * Both trackers hold the previous selection, so the old row is refreshed, then the new one,
     * which rebinds with the selected styling. Example: selection 3 then checkBgPosition(5)
     * notifies 3 and then 5.
     */
    fun checkBgPosition(position: Int) {
        val posItem = mItemPlayingPosition
        mItemPlayingPosition = position
        if (posItem != -1)
            notifyItemChanged(posItem)
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    inner class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView
        var itemBg: BgImage? = null
        private val rnd = Random()
        private val dripHandler = Handler()
        private val showDrip = Runnable {
            containerView.findViewById<View>(R.id.viewDrip).visibility = View.VISIBLE
        }
        /**
         * Picked once per holder with alpha 200, so the tint follows the recycled view rather than
         * the item it shows.
         */
        val color = Color.argb(200, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
        fun container(drip: BgImage, position: Int) {
            if (position == 0) {
                containerDefault()
            } else {
                containerApi(drip, position)
            }

            // A name missing from listLocked keeps the watch-video overlay visible; a listed name
            // hides it.
            if (!isLocked(drip.name)) {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.VISIBLE
            } else {
                containerView.findViewById<RelativeLayout>(R.id.rlWatchVideo).visibility = View.GONE
            }

            // Runs after the overlay update so that a freshly reloaded row starts loading in the
            // same bind.
            if (isDownloadAds && position == positionAds) {
                setImageUnAds(positionAds, drip)
                isDownloadAds = false
            }
            listener(position, drip)
        }

        /**
         * Marks the row as the current choice before the load finishes and shows the spinner over
         * it. The full-size uri is loaded as a Bitmap and passed to the listener on success.
         */
        private fun setImageUnAds(position: Int, drip: BgImage) {
            isFilter = false
            dripListener?.showProgressbar(false)
            positionDefault = position
            isClick = true
            containerView.findViewById<ProgressBar>(R.id.prLoad).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.imgDownload).visibility = View.GONE
            containerView.findViewById<View>(R.id.viewBg).visibility = View.VISIBLE

            Glide.with(itemView.context)
                .asBitmap()
                .load(drip.uri)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        dripListener?.backgroundClick(position, resource)
                        containerView.findViewById<ProgressBar>(R.id.prLoad).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewBg).visibility = View.GONE
                        // Each uri is recorded only once; the saved list is persisted at once so
                        // later adapters and checkListCache see it.
                        if (!isDownload(drip.uri)) {
                            listDataSave.add(drip.uri)
                            Hawk.put("folder_thumb_background", listDataSave)
                        }
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.findViewById<ProgressBar>(R.id.prLoad).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewBg).visibility = View.GONE
                        if (!isDownload(drip.uri)) {
                            containerView.findViewById<ImageView>(R.id.imgDownload).visibility = View.VISIBLE
                        }
                        // Clearing positionDefault makes the next tap on this row retry the load
                        // instead of toggling the filter.
                        positionDefault = -1
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        /**
         * Image rows fill in their item and report its position and name to the listener on every
         * bind, not only on click.
         */
        private fun containerApi(drip: BgImage, position: Int) {
            containerView.findViewById<RoundedImageView>(R.id.imgBGOv).setColorFilter(color)
            containerView.findViewById<RelativeLayout>(R.id.rlDefault).visibility = View.GONE
            containerView.findViewById<CardView>(R.id.rlImage).visibility = View.VISIBLE
            containerView.findViewById<CardView>(R.id.rlImage).visibility = View.VISIBLE
            itemBg = drip
            dripListener?.positionDefault(position)
            dripListener?.updateTitle(drip.name)

            if (!isDownload(drip.uri)) {
                containerView.findViewById<ImageView>(R.id.imgDownload).visibility = View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.imgDownload).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.imgDownload).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewBg).visibility = View.GONE
            }

            // The selected row starts the delayed drip reveal; other rows cancel any pending
            // reveal and reset their overlay and offset, because recycled views may carry them
            // over.
            if (position == checkColorPosition) {
                startAni()
                if (isClick) {
                    containerView.findViewById<ImageView>(R.id.imgEdit).visibility = View.VISIBLE
                }
            } else {
                dripHandler.removeCallbacks(showDrip)
                containerView.findViewById<View>(R.id.viewDrip).visibility = View.GONE
                containerView.findViewById<CardView>(R.id.rlImage).translationY = 0F
                containerView.findViewById<ImageView>(R.id.imgEdit).visibility = View.GONE
            }
        }

        /**
         * Cancels a pending reveal left over from the image layout, since index 0 shares that view
         * type.
         */
        private fun containerDefault() {
            dripHandler.removeCallbacks(showDrip)
            containerView.findViewById<RelativeLayout>(R.id.rlDefault).visibility = View.VISIBLE
            containerView.findViewById<CardView>(R.id.rlImage).visibility = View.GONE
            containerView.findViewById<View>(R.id.viewDrip).visibility = View.GONE
        }

        /**
         * position is captured when the row is bound, so the click acts on the row that was bound
         * then.
         */
        private fun listener(position: Int, item: BgImage) {
            itemView.setOnClickListener {
                when (position) {
                    0 -> {
                        isFilter = false
                        isClick = false
                        positionDefault = 0
                        containerView.findViewById<View>(R.id.viewBg).visibility = View.GONE
                        dripListener?.itemClickDefault()
                    }
                    else -> {
                        // Taps within 400 ms of the last accepted tap are dropped. Example: taps
                        // at 1000 ms and 1300 ms let only the first through.
                        if (SystemClock.elapsedRealtime() - mLastClickTime >= 400) {
                            mLastClickTime = SystemClock.elapsedRealtime()
                            if (!isLocked(item.name)) {
                                positionAds = position
                                showAds(item.name, item.sizeCate, item.uriThumb, position)
                            } else {
                                clickApi(item, position)
                            }
                        }
                    }
                }
            }
        }

        /**
         * A second tap on the current choice toggles isFilter: the first repeat leaves the
         * progress bar shown, and the next one hides it again. Any other row starts a new load.
         */
        private fun clickApi(drip: BgImage, position: Int) {
            if (position == positionDefault) {
                dripListener?.showProgressbar(true)
                if (isFilter) {
                    dripListener?.showProgressbar(false)
                    isFilter = false
                } else {
                    isFilter = true
                }
            } else {
                setImageUnAds(position, drip)
            }
        }

        /**
         * Removing first keeps at most one pending reveal per holder, which appears 250 ms later.
         */
        private fun startAni() {
            dripHandler.removeCallbacks(showDrip)
            dripHandler.postDelayed(showDrip, 250)
        }

        /**
         * Matches against full image uris, not item names, using exact string equality.
         */
        fun isDownload(name: String): Boolean {
            if (listDataSave.size > 0) {
                for (i in listDataSave.indices) {
                    if (name == listDataSave[i]) {
                        return true
                    }
                }
            }
            return false
        }
    }

    inner class HolderColor(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        /**
         * Tapping the colour tile clears the image choice state so a later image tap is treated as
         * new. This uses !!, so a listener must be set before the tile is tapped.
         */
        fun containerColor() {
            itemView.setOnClickListener {
                dripListener!!.itemColorClick()
                isFilter = false
                isClick = false
                positionDefault = 1
            }
        }
    }

    interface BackgroundListener {
        fun positionDefault(defaultPos: Int)
        fun itemClickDefault()
        fun itemColorClick()
        fun showProgressbar(isShow: Boolean)
        fun updateTitle(title: String)
        fun backgroundClick(position: Int, bitmap: Bitmap)
    }

    fun setBackgroundLister(dripListener: BackgroundListener) {
        this.dripListener = dripListener
    }

    /**
     * Reloads the saved uri list from Hawk and replaces the current list object.
     */
    fun checkListCache() {
        listDataSave = Hawk.get("folder_thumb_background", ArrayList())
    }

    companion object {
        const val ITEM_DEFAULT = 0
        const val ITEM_COLOR = 1
    }

    /**
     * Linear scan with exact name equality; an empty list means every item shows the overlay.
     */
    private fun isLocked(name: String): Boolean {
        val size: Int = listLocked.size
        if (size > 0) {
            for (i in 0 until size) {
                if (name == listLocked[i]) {
                    return true
                }
            }
        }
        return false
    }
}
