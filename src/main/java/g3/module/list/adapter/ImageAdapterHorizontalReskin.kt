/*
 * Shows a horizontal list of background images. Each row's thumbnail is loaded by Glide when the
 * row is attached and cleared when it is detached. Tapping a row fetches the full bitmap, passes
 * it to a BackgroundListener, and adds the uri to a list that Hawk saves under
 * folderDownloadImage, which keeps the download icon hidden for that row from then on.
 * checkBgPosition moves the highlight: it redraws the old and new rows, and the row at
 * checkColorPosition lifts and fades in, then shows the drip view 250 ms later. checkListCache
 * reloads the saved list.
 */
package g3.module.list.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.apiimage.R
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk
import g3.module.list.data.entities.BgImageHorizontal
import java.util.ArrayList
import java.util.Random
import kotlinx.android.extensions.LayoutContainer

class ImageAdapterHorizontalReskin(
    private val listDrip: ArrayList<BgImageHorizontal>,
    private val folderDownloadImage: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A value of -1 means no row is highlighted. container compares each bound position with this
     * value to decide whether to animate the row or reset it.
     */
    private var checkColorPosition: Int = -1
    /**
     * This starts at 0, so the first checkBgPosition call also redraws row 0.
     */
    private var mItemPlayingPosition = 0
    private var dripListener: BackgroundListener? = null
    /**
     * All view holders share this list. It is loaded from Hawk at construction, reloaded by
     * checkListCache and appended to after each successful full-image load.
     */
    private var listDataSave: ArrayList<String> = arrayListOf()

    init {
        listDataSave = Hawk.get(folderDownloadImage, arrayListOf<String>())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_background_list_horizontal_reskin, parent, false)
        return DataViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return listDrip.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val horizontal = listDrip[position]
        if (holder is DataViewHolder) {
            holder.container(horizontal, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // onCreateViewHolder only ever makes DataViewHolder, so this cast holds for every holder.
        val data = holder as DataViewHolder
        val context = holder.itemView.context
        Glide.with(context).load(data.itemBg?.uriThumb)
            .transition(GenericTransitionOptions.with(R.anim.show_image))
            .into(holder.itemView.findViewById<RoundedImageView>(R.id.imgDataApi))

    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clearing on detach cancels any pending thumbnail load. onViewAttachedToWindow loads the
        // thumbnail again when the row returns.
        Glide.with(holder.itemView.context).clear(holder.itemView.findViewById(R.id.imgDataApi) as View)
    }

    inner class DataViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        var itemBg: BgImageHorizontal? = null
        private val rnd = Random()
        /**
         * Each holder picks its random tint once, when it is created. A recycled holder keeps that
         * colour for whatever item it shows next.
         */
        val color = Color.argb(200, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
        /**
         * The no-argument Handler uses the looper of the thread that creates the holder, which is
         * the thread running onCreateViewHolder.
         */
        private val handler = Handler()
        private val showDrip = Runnable {
            containerView.findViewById<View>(R.id.viewDripDataApi).visibility = View.VISIBLE
        }

        fun container(
            item: BgImageHorizontal,
            position: Int
        ) {
            containerView.findViewById<RoundedImageView>(R.id.imgRandomColor).setColorFilter(color)
            itemBg = item
            // These callbacks fire on every bind, so the listener receives each position as it is
            // bound, not only the selected one.
            dripListener?.positionDefault(position)
            dripListener?.updateTitle(item.name)

            // The download icon shows only for uris that are not yet in the saved list.
            if (!isDownload(item.uri)) {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility = View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewBgDataApi).visibility = View.GONE
            }

            // Recycled holders can carry state from a previously highlighted row. Rows that are
            // not highlighted therefore cancel any pending drip reveal and undo the lift.
            if (position == checkColorPosition) {
                startAnim()
            } else {
                handler.removeCallbacks(showDrip)
                containerView.findViewById<View>(R.id.viewDripDataApi).visibility = View.GONE
                containerView.findViewById<RelativeLayout>(R.id.rlImageOver).translationY = 0f
            }
            listener(position, item)
        }

        private fun listener(position: Int, item: BgImageHorizontal) {
            // A tap shows the progress bar and the background overlay and hides the download icon
            // before the full image starts loading.
            itemView.setOnClickListener {
                containerView.findViewById<ProgressBar>(R.id.prLoadDataApi).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility = View.GONE
                containerView.findViewById<View>(R.id.viewBgDataApi).visibility = View.VISIBLE
                loadBitmap(item, position)
            }
        }


        private fun loadBitmap(item: BgImageHorizontal, position: Int) {
            val context = itemView.context
            Glide.with(context)
                .asBitmap()
                .load(item.uri).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        dripListener?.backgroundClick(position, resource, item)
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApi).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewBgDataApi).visibility = View.GONE
                        // This check keeps duplicate uris out of the saved list. Hawk.put then
                        // writes the whole list back each time.
                        if (!isDownload(item.uri)) {
                            listDataSave.add(item.uri)
                            Hawk.put(folderDownloadImage, listDataSave)
                        }
                    }

                    // The download icon comes back only when the uri has not already been saved.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.findViewById<ProgressBar>(R.id.prLoadDataApi).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewBgDataApi).visibility = View.GONE
                        if (!isDownload(item.uri)) {
                            containerView.findViewById<ImageView>(R.id.imgDownloadOverApi).visibility = View.VISIBLE
                        }
                    }

                    // Left empty because the bitmap is handed to the listener and is not kept
                    // here.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }

        private fun startAnim() {
            // The row rises 15 px over 200 ms while fading in over 250 ms. The drip view appears
            // once the fade ends.
            ViewAnimator.animate(containerView.findViewById(R.id.rlImageOver)).translationY(0f, -15f).duration(200).start()
            ViewAnimator.animate(containerView.findViewById(R.id.rlImageOver)).alpha(0f, 1f).duration(250).start()
            // Removing the callback before posting leaves at most one pending reveal when the row
            // is rebound quickly.
            handler.removeCallbacks(showDrip)
            handler.postDelayed(showDrip, 250)
        }

        // True when the uri is already in the cached download list
        fun isDownload(name: String): Boolean {
            // i is increased before each comparison, so the loop checks indices 0 to listSize-1.
            // For a size of 3 it compares [0], [1] and [2], then returns false once i reaches 3.
            val listSize = listDataSave.size
            if (listSize > 0) {
                var i = 0
                while (true) {
                    i++
                    if (name == listDataSave[i - 1]) {
                        return true
                    } else if (i >= listSize) {
                        return false
                    } else {
                        continue
                    }
                }
            }
            return false
        }
    }

    /**
     * Example: with the highlight at 2, calling with 5 notifies row 2 twice (once as the previous
     * position, once as checkColorPosition), stores 5 in both fields and notifies row 5. On
     * rebind, row 5 animates and row 2 resets.
     */
    fun checkBgPosition(position: Int) {
        val previousItem = mItemPlayingPosition
        mItemPlayingPosition = position
        if (previousItem != -1) notifyItemChanged(previousItem)
        if (checkColorPosition != -1) notifyItemChanged(checkColorPosition)
        checkColorPosition = position
        notifyItemChanged(mItemPlayingPosition)
    }

    fun setBackgroundLister(callback: BackgroundListener) {
        dripListener = callback
    }

    /**
     * Call this after the saved list changes elsewhere so that isDownload sees the change. Rows
     * already shown are not redrawn by this call.
     */
    fun checkListCache() {
        listDataSave = Hawk.get(folderDownloadImage, arrayListOf())
    }

    interface BackgroundListener {
        fun backgroundClick(position: Int, bitmap: Bitmap, item: BgImageHorizontal)
        fun positionDefault(position: Int)
        fun updateTitle(title: String)
    }

}
