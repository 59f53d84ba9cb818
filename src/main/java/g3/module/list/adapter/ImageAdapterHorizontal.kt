/*
 * Shows background images as a horizontal list of thumbnails, each with a random colour overlay.
 * Tapping a row uses Glide to fetch the full bitmap and passes it to the registered
 * BackgroundListener. Image URIs fetched once are kept in a Hawk list stored under
 * folderDownloadImage, and that list decides whether a row shows the download badge.
 * checkBgPosition marks one row as selected, and rebinding that row runs a lift-and-fade animation
 * that reveals the drip view. Thumbnails are loaded when a holder attaches to the window and
 * cleared when it detaches.
 */
package g3.module.list.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import java.util.Random
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_background_list_horizontal.view.*

class ImageAdapterHorizontal(
    private val listDrip: ArrayList<BgImageHorizontal>,
    private val folderDownloadImage: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dripListener: BackgroundListener? = null
    // Starts at 0, not -1, so the first checkBgPosition call also refreshes item 0.
    private var mItemPlayingPosition = 0
    // -1 means no row is selected; container() compares each bound position against it to decide
    // whether to animate.
    private var checkColorPosition = -1

    private var listDataSave = ArrayList<String>()

    init {
        // Falls back to an empty list when nothing is stored under this key yet.
        listDataSave = Hawk.get<ArrayList<String>>(folderDownloadImage, ArrayList())!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DataViewHolder(
            containerView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_background_list_horizontal,
                parent,
                false
            )
        )

    override fun getItemCount(): Int = listDrip.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = listDrip[position]
        if (holder is DataViewHolder) {
            holder.container(data, position)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Cancels any pending thumbnail request when the row scrolls away; onViewAttachedToWindow
        // loads it again.
        Glide.with(holder.itemView.context)
            .clear(holder.itemView.findViewById(R.id.imgDataApi) as RoundedImageView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cast holds because onCreateViewHolder only ever creates DataViewHolder.
        val viewHolder = holder as DataViewHolder
        Glide.with(holder.itemView.context)
            .load(viewHolder.itemBg?.uriThumb)
            .transition(GenericTransitionOptions.with(R.anim.show_image))
            .into(holder.itemView.findViewById(R.id.imgDataApi) as RoundedImageView)
    }

    inner class DataViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        var itemBg: BgImageHorizontal? = null
        private val rnd = Random()
        private val dripHandler = Handler()
        private val showDrip = Runnable {
            containerView.viewDripDataApi.visibility = View.VISIBLE
        }
        /**
         * Computed once per holder rather than per item, so a recycled holder keeps its tint for
         * whatever item it binds next; alpha 200 of 255 leaves the image partly visible.
         */
        val color: Int =
            Color.argb(
                200,
                rnd.nextInt(256),
                rnd.nextInt(256),
                rnd.nextInt(256)
            )

        fun container(item: BgImageHorizontal, position: Int) {
            containerView.imgRandomColor.setColorFilter(color)
            itemBg = item
            // Called on every bind, so the listener hears about each row that scrolls into view,
            // not only the selected one.
            dripListener?.positionDefault(position)
            dripListener?.updateTitle(item.name)

            when {
                // The badge is shown only for URIs that are not yet in the saved list.
                !isDownload(item.uri) -> {
                    containerView.imgDownloadOverApi.visibility = View.VISIBLE
                }

                else -> {
                    containerView.imgDownloadOverApi.visibility = View.GONE
                    containerView.imgDownloadOverApi.visibility = View.GONE
                    containerView.viewBgDataApi.visibility = View.GONE
                }
            }

            // Drops a drip reveal still queued from an earlier bind, so a recycled, unselected row
            // cannot show the drip 250 ms later.
            dripHandler.removeCallbacks(showDrip)
            if (position == checkColorPosition) {
                startAnim()
            } else {
                // Resets the state that startAnim leaves behind, since this holder may last have
                // shown the selected row.
                containerView.viewDripDataApi.visibility = View.GONE
                containerView.rlImageOver.translationY = 0F
            }
            listener(position, item)
        }

        private fun listener(position: Int, item: BgImageHorizontal) {
            // The click shows the spinner and dim overlay first, and loadBitmap hides them again
            // on success or failure.
            itemView.setOnClickListener {
                containerView.prLoadDataApi.visibility = View.VISIBLE
                containerView.imgDownloadOverApi.visibility = View.GONE
                containerView.viewBgDataApi.visibility = View.VISIBLE
                loadBitmap(item, position)
            }
        }

        private fun loadBitmap(item: BgImageHorizontal, position: Int) {
            Glide.with(itemView.context).asBitmap()
                .load(item.uri)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The listener receives the bitmap before the URI is recorded, and the
                        // whole list is written back to Hawk each time a new URI is added.
                        dripListener?.backgroundClick(position, resource, item)
                        containerView.prLoadDataApi.visibility = View.GONE
                        containerView.viewBgDataApi.visibility = View.GONE
                        // Remember the image as downloaded
                        if (!isDownload(item.uri)) {
                            listDataSave.add(item.uri)
                            Hawk.put(folderDownloadImage, listDataSave)
                        }
                    }

                    // Left empty because the bitmap is handed to the listener and no view here
                    // holds it.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        containerView.prLoadDataApi.visibility = View.GONE
                        containerView.viewBgDataApi.visibility = View.GONE
                        // The badge comes back only for images that were never saved.
                        if (!isDownload(item.uri)) {
                            containerView.imgDownloadOverApi.visibility = View.VISIBLE
                        }
                    }

                })
        }

        /**
         * Both animations start together: a 15px lift over 200 ms and a fade-in over 250 ms. The
         * drip view appears at 250 ms, when the fade ends.
         */
        private fun startAnim() {
            ViewAnimator
                .animate(containerView.rlImageOver)
                .translationY(0F, -15F)
                .duration(200)
                .start()
            ViewAnimator.animate(containerView.rlImageOver)
                .alpha(0F, 1F)
                .duration(250).start()
            dripHandler.postDelayed(showDrip, 250)
        }

        private fun isDownload(name: String): Boolean {
            // Linear scan using exact string equality; an empty list gives false. The counter
            // check returns false after the last element, the same result as the loop finishing.
            return if (listDataSave.size > 0) {
                var i = 0
                for (model in listDataSave) {
                    i++
                    if (name == model) {
                        return true
                    }
                    if (i >= listDataSave.size) {
                        return false
                    }
                }
                false
            } else
                false
        }
    }

    // Example: with 3 selected, checkBgPosition(5) refreshes 3 twice, then sets both fields to 5
    // and refreshes 5. Row 5 rebinds with position == checkColorPosition and animates, and row 3
    // resets.
    fun checkBgPosition(position: Int) {

        val oldPlayPosition = mItemPlayingPosition
        mItemPlayingPosition = position

        if (oldPlayPosition != -1) {
            notifyItemChanged(oldPlayPosition)

        }

        if (checkColorPosition != -1) {
            notifyItemChanged(checkColorPosition)
        }
        checkColorPosition = position

        notifyItemChanged(mItemPlayingPosition)
    }

    interface BackgroundListener {
        fun backgroundClick(position: Int, bitmap: Bitmap, item: BgImageHorizontal)
        fun positionDefault(position: Int)
        fun updateTitle(title: String)
    }

    // Until this is set, bind and click callbacks are skipped through the null-safe calls.
    fun setBackgroundLister(callback: BackgroundListener) {
        dripListener = callback
    }

    fun checkListCache() {
        // Reloads the saved list without notifying the adapter, so rows on screen only reflect the
        // change when they are next bound.
        listDataSave = Hawk.get<ArrayList<String>>(folderDownloadImage, ArrayList())!!
    }
}
