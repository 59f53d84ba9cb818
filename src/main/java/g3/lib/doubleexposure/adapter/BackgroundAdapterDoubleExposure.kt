/*
 * A RecyclerView adapter that lists BgImage backgrounds. Position 0 is a fixed default cell, and
 * every other cell shows a thumbnail that Glide loads when the view attaches. Names found in the
 * Hawk list under folderCacheLocked can be used directly; tapping any other name hands it to
 * showAds. After an ad, the host calls getListLocked, and the next bind of positionAds loads the
 * full bitmap. setImageUnAds does that load: it passes the bitmap to
 * BackgroundListener.backgroundClick and records its uri in the persisted "folder_load" list.
 */
package g3.lib.doubleexposure.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk

import g3.lib.doubleexposure.R
import g3.lib.doubleexposure.data.entities.BgImage

import java.util.Random

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_background_double_expsure.view.*

class BackgroundAdapterDoubleExposure(
    private val listDrip: ArrayList<BgImage>,
    private val with: Int,
    private val context: Context,
    private val folderCacheLocked: String,
    private val showAds: (String, Int, String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Callbacks to the host. This stays null until setBackgroundLister is called, and every call
    // site uses a safe call.
    internal var dripListener: BackgroundListener? = null
    // Starts at 0, so the first checkBgPosition also refreshes the default cell.
    private var mItemPlayingPosition = 0
    // Time of the last accepted click. It is shared by all holders, so the 400 ms debounce applies
    // across the whole list.
    private var mLastClickTime: Long = 0
    // Uris whose full bitmap has already loaded, persisted under "folder_load". It is assigned in
    // init, so it is set before any bind.
    internal lateinit var listDataSave: ArrayList<String>
    // Once true, the selected cell shows the edit icon. Nothing in this class sets it back to
    // false.
    private var isClick = false
    // Position whose bitmap was last requested: -1 means none and 0 means the default cell. A
    // click on this same position toggles isFilter instead of reloading.
    private var positionDefaultOver = 0
    private var checkColorPosition = 0
    private var positionAds = 0
    private var listLocked: ArrayList<String> = ArrayList()
    private var isDownloadAds = false
    // Toggled by repeated clicks on the current position and read by the host through getFilter.
    private var isFilter = false

    // Both positions start at -1 so that no real index matches them until a click or an ad sets
    // them.
    init {
        positionDefaultOver = -1
        positionAds = -1
        listLocked = Hawk.get(folderCacheLocked, ArrayList())
        listDataSave = Hawk.get("folder_load", ArrayList<String>())
    }

    // Reloads the usable names after an ad and arms isDownloadAds, so the rebind of positionAds
    // fetches that image without another tap.
    fun getListLocked() {
        val list = Hawk.get(folderCacheLocked, ArrayList<String>())
        listLocked.clear()
        listLocked.addAll(list)
        isDownloadAds = true
        this.notifyDataSetChanged()
    }

    // Same reload as getListLocked, but without the automatic fetch.
    fun getListAds() {
        val list = Hawk.get(folderCacheLocked, ArrayList<String>())
        listLocked.clear()
        listLocked.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_background_double_expsure, parent, false)
        return DataViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listDrip.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = listDrip[position]
        if (holder is DataViewHolder) {
            holder.container(image, position)
        }

    }

    // Clears the thumbnail request so a recycled view cannot receive a late image meant for an
    // earlier item.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<RoundedImageView>(R.id.imgDataOver))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cast holds because onCreateViewHolder only creates DataViewHolder.
        val mHolder = holder as DataViewHolder
        // Position 0 is skipped; its holder may never have set itemBg.
        if (holder.getPosition() != 0) {
            Glide.with(holder.itemView.context).load(mHolder.itemBg?.uriThumb)
                .transition(
                    GenericTransitionOptions.with(R.anim.show_image)
                )
                .into((holder.itemView.findViewById(R.id.imgDataOver) as RoundedImageView))
        }
    }

    // Refreshes the old and new selection. For example, moving from 5 to 3 notifies 5 (twice, as
    // both fields held 5) and then 3.
    fun checkBgPosition(position: Int) {
        val lastPlayingPosition = mItemPlayingPosition
        mItemPlayingPosition = position
        if (lastPlayingPosition != -1) {
            notifyItemChanged(lastPlayingPosition)
        }
        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    inner class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView
        private val rnd = Random()
        /**
         * A translucent tint (alpha 200) picked once per holder, so it follows the view through
         * rebinding, not the item.
         */
        val color = Color.argb(200, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
        var itemBg: BgImage? = null
        fun container(item: BgImage, position: Int) {
            containerView?.imgOvBg?.setColorFilter(color)
            when (position) {
                0 -> {
                    containerView?.rlDefaultData?.visibility = VISIBLE
                    containerView?.rlImageOver?.visibility = GONE
                    containerView?.viewBgData?.visibility = GONE

                    containerView?.viewDripData?.visibility = GONE
                }
                else -> {
                    containerView?.rlDefaultData?.visibility = GONE
                    containerView?.rlImageOver?.visibility = VISIBLE
                    itemBg = item
                    // Runs on every bind, so the listener hears about whichever non-zero cell was
                    // bound last, not only the selected one.
                    dripListener?.positionDefault(position)
                    dripListener?.updateTitle(item.name)

                    // Once the uri is in listDataSave, the download icon stays hidden.
                    if (isDownload(item.uri)) {
                        containerView?.imgDownloadOver?.visibility = GONE

                        containerView?.imgDownloadOver?.visibility = GONE
                        containerView?.viewBgData?.visibility = GONE
                    } else {
                        containerView?.imgDownloadOver?.visibility = VISIBLE
                    }

                    // Only the highlighted cell can show the edit icon. Other cells are reset,
                    // since recycled views may still carry it.
                    if (position == checkColorPosition) {
                        startAni()
                        if (isClick) {
                            containerView?.imgEditData?.visibility = VISIBLE
                        }
                    } else {
                        containerView?.viewDripData?.visibility = GONE
                        containerView?.rlImageOver?.translationY = 0f
                        containerView?.imgEditData?.visibility = GONE
                    }
                }
            }

            // A name in listLocked hides the watch-video overlay, and any other name shows it.
            if (isLocked(item.name)) {
                containerView?.rlWatchVideo?.visibility = GONE
            } else {
                containerView?.rlWatchVideo?.visibility = VISIBLE
            }

            // This is a one-shot: the flag is cleared after the ad position loads, so later binds
            // do not fetch again.
            if (isDownloadAds) {
                if (position == positionAds) {
                    setImageUnAds(positionAds, item)
                    isDownloadAds = false
                }
            }

            // The click handler is rebound each time so it captures the current position and item.
            listener(position, item)
        }

        /**
         * Marks the position as current and shows progress. It then loads the full-size image as a
         * Bitmap, so the listener gets pixels rather than a Drawable.
         */
        private fun setImageUnAds(position: Int, item: BgImage) {
            positionDefaultOver = position
            isFilter = true
            containerView?.prLoadData?.visibility = VISIBLE
            containerView?.imgDownloadOver?.visibility = GONE
            containerView?.viewBgData?.visibility = VISIBLE
            isClick = true
            Glide.with(itemView.context).asBitmap().load(item.uri)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        dripListener?.backgroundClick(position, resource)
                        containerView?.prLoadData?.visibility = GONE
                        containerView?.viewBgData?.visibility = GONE
                        // This check stops the persisted list from getting duplicate uris when the
                        // same image is fetched again.
                        if (!(isDownload(item.uri))) {
                            listDataSave.add(item.uri)
                            Hawk.put("folder_load", listDataSave)
                        }
                    }

                    // Nothing is held from the bitmap here, so a cleared load needs no cleanup.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    // The reset to -1 means the next click retries the load instead of toggling
                    // isFilter. The download icon returns only if the uri was never saved.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        positionDefaultOver = -1
                        containerView?.prLoadData?.visibility = GONE
                        containerView?.viewBgData?.visibility = GONE
                        if (!(isDownload(item.uri))) {
                            containerView?.imgDownloadOver?.visibility = VISIBLE
                        }
                        dripListener?.showProgressbar(false, position)
                    }

                })
        }

        private fun startAni() {
        }

        private fun listener(position: Int, item: BgImage) {
            itemView.setOnClickListener {
                // A click within 400 ms of the last accepted one is ignored without updating the
                // timestamp. For example, clicks at 1000 and 1300 ms leave only the first, and a
                // click at 1500 ms is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                    return@setOnClickListener
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime()
                }
                // A name not in listLocked remembers positionAds so getListLocked can finish the
                // load once the ad is done.
                if (!isLocked(item.name)) {
                    positionAds = position
                    showAds(item.name, item.sizeCate, item.uriThumb, position)
                } else {
                    // A repeat click on the current non-zero position shows progress and then
                    // flips isFilter. When it was true, the progress is hidden again straight
                    // away.
                    if (position == positionDefaultOver) {
                        if (position != 0) {
                            if (dripListener != null) {
                                dripListener?.showProgressbar(true, position)
                            }
                            isFilter = if (isFilter) {
                                if (dripListener != null) {
                                    dripListener?.showProgressbar(false, position)
                                }
                                false
                            } else {
                                true
                            }
                        }
                    } else if (position == 0) {
                        positionDefaultOver = 0
                        containerView?.viewBgData?.visibility = GONE
                        dripListener?.backgroundClick(position, null)
                        dripListener?.showProgressbar(false, position)
                        isFilter = false
                    } else {
                        setImageUnAds(position, item)
                    }
                }
            }
        }

        /**
         * A linear search by exact equality; an empty list gives false.
         */
        internal fun isDownload(name: String): Boolean {
            val saved = listDataSave
            val size = saved.size
            if (size > 0) {
                var i = 0
                do {
                    if (name == saved[i]) {
                        return true
                    }
                    i++
                } while (i < size)
            }
            return false
        }
    }

    interface BackgroundListener {
        fun backgroundClick(position: Int, bitmap: Bitmap?)
        fun positionDefault(position: Int)

        fun showProgressbar(show: Boolean, position: Int)
        fun updateTitle(title: String)
    }

    fun setBackgroundLister(callback: BackgroundListener) {
        dripListener = callback
    }

    // Replaces the list reference with a fresh read, picking up uris that other code saved under
    // "folder_load".
    fun checkListCache() {
        listDataSave = Hawk.get("folder_load", ArrayList<String>())
    }

    fun setFilter() {
        isFilter = false
    }

    // Treats position 1 as already loaded, so a first click on it toggles isFilter instead of
    // fetching.
    fun setFilterDefault() {
        isFilter = true
        isClick = true
        positionDefaultOver = 1
    }

    fun getFilter(): Boolean {
        return isFilter
    }

    // Same exact-match linear search as isDownload, run over listLocked.
    private fun isLocked(name: String): Boolean {
        val list = listLocked
        val size = list.size
        if (size > 0) {
            var i = 0
            do {
                if (name == list[i]) {
                    return true
                }

                i++
            } while (i < size)
        }
        return false
    }
}
