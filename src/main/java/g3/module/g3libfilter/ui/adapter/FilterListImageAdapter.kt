/*
 * Shows a list of filter thumbnails in which each row previews a filter by blending its filter
 * image over an original image, and tracks one selected row. On each bind the row picks one of
 * three layout variants, loads the original and the filter image through Glide, and blends them
 * with the item's PorterDuff mode and alpha on a worker thread before showing the result. A tap on
 * an unlocked row selects it through onClickItem, or calls openDetail if it is already selected; a
 * tap on a locked row goes to showAdsType. A row counts as unlocked when the user is premium, its
 * typeAds is "FREE", or its nameFolder is in the list read from Hawk, and the same rule decides
 * which badge the row shows.
 */
package g3.module.g3libfilter.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.hawk.Hawk

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataAllFilter
import g3.module.g3libfilter.data.entities.DataPosition
import g3.module.g3libfilter.utils.UtilsCateFilterNew

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

class FilterListImageAdapter(
    val mListData: ArrayList<DataAllFilter>,
    private val onClickItem: (DataAllFilter, Int) -> Unit,
    private val updatePosition: (String) -> Unit,
    private val openDetail: () -> Unit,
    private val showAdsType: (DataAllFilter, String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the highlighted row, or -1 before anything has been selected.
     */
    private var positionSelect: Int = -1
    /**
     * Folder names read from Hawk under "folderAdsFilterNew" that count as unlocked. It is read
     * once here and read again only in updateItemCate, so changes stored elsewhere show up only
     * after that call.
     */
    private var listCacheVideo: ArrayList<String> = Hawk.get("folderAdsFilterNew", arrayListOf())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_all_filter, parent, false)
        return ThumbHolder(itemView)
    }

    /**
     * Reads the unlocked list again, then selects the row, or opens the detail if the row is
     * already selected. The full rebind afterwards redraws every badge and click rule against the
     * new list.
     */
    fun updateItemCate(position: Int) {
        listCacheVideo = Hawk.get("folderAdsFilterNew", arrayListOf())
        updateItemSelect(position)
        notifyDataSetChanged()
    }

    /**
     * onCreateViewHolder always builds a ThumbHolder, so the type check is always true here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbHolder) {
            val item = mListData[position]
            holder.containerThumb(position, item)
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    /**
     * Applies the same selection rule as a tap on an unlocked row, but checks no lock, so callers
     * must decide beforehand whether the row may be used.
     */
    fun updateItemSelect(position: Int) {
        if (position == positionSelect) {
            openDetail.invoke()
        } else {
            setPositionSelect(position)
            onClickItem.invoke(mListData[position], position)
        }
    }

    /**
     * Scales to exactly newWidth by newHeight, so the aspect ratio changes when the two scales
     * differ. For example, 250x500 to 500x500 uses scales 2.0 and 1.0. A null input returns null.
     * Note that the height comes before the width in the arguments.
     */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) return bm
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        val resizedBitmap = Bitmap.createBitmap(
            bm, 0, 0, width, height, matrix, true
        )
        return resizedBitmap
    }

    /**
     * Redraws both the old and the new row so that only one selection frame stays visible.
     */
    fun setPositionSelect(position: Int) {
        val oldSelect = positionSelect
        positionSelect = position
        notifyItemChanged(oldSelect)
        notifyItemChanged(positionSelect)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each row layout holds start, center and end variants. loadImage switches imageView, imgAds
     * and rlViewSelectFilter to the visible variant, and later code writes through those
     * references.
     */
    inner class ThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        // The item this holder is bound to at present. Asynchronous callbacks compare it by
        // identity to drop results that arrive after the holder has been recycled for another
        // item.
        var itemData: DataAllFilter? = null
        var bitmapOrigin: Bitmap? = null
        var bitmapFilter: Bitmap? = null
        override val containerView: View
            get() = itemView

        // These starting references point at the center image and selection frame and at the end
        // badge. Each bind replaces them with references to the chosen variant.
        var imageView: RoundedImageView = itemView.findViewById(R.id.imgCenter)
        var imgAds: ImageView = itemView.findViewById(R.id.imgVipEnd)
        var rlViewSelectFilter: RelativeLayout = itemView.findViewById(R.id.rlViewSelectFilterCenter)

        // Order matters here: loadData runs loadImage, which rebinds the view references, before
        // the selection frame and the badge are set. Setting them first would change a hidden
        // variant. updatePosition receives the folder name each time a row binds.
        fun containerThumb(position: Int, item: DataAllFilter) {
            updatePosition.invoke(item.nameFolder)
            loadData(item)
            if (position == positionSelect) {
                rlViewSelectFilter.visibility = View.VISIBLE
            } else {
                rlViewSelectFilter.visibility = View.GONE
            }
            itemView.setOnClickListener {
                // The display name is the Vietnamese one when the device language is "vi" and the
                // English one otherwise. It goes only to showAdsType.
                val namex: String = if (Locale.getDefault().language == "vi") {
                    item.nameVi
                } else {
                    item.nameEn
                }

                // This is the unlocked rule. Locked rows with any of the three listed types all go
                // to showAdsType. A locked row with any other typeAds does nothing when tapped.
                if (UtilsCateFilterNew.isPremium() || item.typeAds == "FREE" || isCacheVideo(item.nameFolder)) {
                    if (position == positionSelect) {
                        openDetail.invoke()
                    } else {
                        setPositionSelect(position)
                        onClickItem.invoke(item, position)
                    }
                } else {
                    if (item.typeAds == "INAPP") {
                        showAdsType.invoke(item, namex, position)
                    }
                    if (item.typeAds == "REWARD") {
                        showAdsType.invoke(item, namex, position)
                    }
                    if (item.typeAds == "REWARD_INTERSTITIAL") {
                        showAdsType.invoke(item, namex, position)
                    }
                }
            }

            checkTypeAds(item)
        }

        // Sets the badge on the current variant. Premium or "FREE" hides it, "INAPP" shows the VIP
        // icon, and both reward types show the video icon unless the folder is in the unlocked
        // list. Any other typeAds leaves the badge visibility as the previous bind left it.
        private fun checkTypeAds(item: DataAllFilter) {
            if (UtilsCateFilterNew.isPremium()) {
                imgAds.visibility = View.GONE
            } else {

                when (item.typeAds) {
                    "FREE" -> {
                        imgAds.visibility = View.GONE
                    }

                    "INAPP" -> {
                        Glide.with(itemView.context).load(R.drawable.ic_vip_filter_api).into(imgAds)
                        imgAds.visibility = View.VISIBLE
                    }

                    "REWARD" -> {
                        if (isCacheVideo(item.nameFolder)) {
                            imgAds.visibility = View.GONE
                        } else {
                            Glide.with(itemView.context).load(R.drawable.ic_video_filter_api)
                                .into(imgAds)
                            imgAds.visibility = View.VISIBLE
                        }
                    }

                    "REWARD_INTERSTITIAL" -> {
                        if (isCacheVideo(item.nameFolder)) {
                            imgAds.visibility = View.GONE
                        } else {
                            Glide.with(itemView.context).load(R.drawable.ic_video_filter_api)
                                .into(imgAds)
                            imgAds.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // Checks for an exact string match against the unlocked list. An empty list gives false.
        private fun isCacheVideo(nameFolder: String): Boolean {
            if (listCacheVideo.size > 0) {
                for (s in listCacheVideo) {
                    if (nameFolder == s) {
                        return true
                    }
                }
            } else {
                return false
            }
            return false
        }

        // Clears both bitmaps and starts two independent loads. The blend needs both: the
        // original's callback blends only if the filter has arrived, and maskFilter does nothing
        // while the original is missing. Whichever load finishes second triggers the blend.
        private fun loadData(item: DataAllFilter) {
            itemData = item
            bitmapOrigin = null
            bitmapFilter = null

            loadBitmap(item.linkOrigin) { bitmap ->
                if (itemData !== item) return@loadBitmap
                bitmapOrigin = bitmap
                if (bitmapFilter != null) {
                    maskFilter(item)
                }
            }
            loadImage(item) {
                maskFilter(item)
            }

        }
        // Picks the layout variant from item.type, where any type other than start or center uses
        // the end variant. It then loads the filter image and reports success once bitmapFilter is
        // set.
        private fun loadImage(item: DataAllFilter,onSuccess : () -> Unit) {
            val type = item.type
            when (type) {
                DataPosition.TYPE_START -> {
                    itemView.findViewById<RelativeLayout>(R.id.rlViewStart).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgVipStart).also {
                        imgAds = it
                    }
                    itemView.findViewById<RelativeLayout>(R.id.rlViewCenter).visibility =
                        View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rlViewEnd).visibility = View.GONE
                    itemView.findViewById<RoundedImageView>(R.id.imgFilterStart).also {
                        imageView = it
                    }
                    itemView.findViewById<RelativeLayout>(R.id.rlViewSelectFilterStart).also {
                        rlViewSelectFilter = it
                    }
                }
                DataPosition.TYPE_CENTER -> {
                    itemView.findViewById<RelativeLayout>(R.id.rlViewStart).visibility = View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rlViewCenter).visibility =
                        View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.rlViewEnd).visibility = View.GONE
                    itemView.findViewById<RoundedImageView>(R.id.imgCenter).also {
                        imageView = it
                    }
                    itemView.findViewById<ImageView>(R.id.imgVipCenter).also {
                        imgAds = it
                    }
                    itemView.findViewById<RelativeLayout>(R.id.rlViewSelectFilterCenter).also {
                        rlViewSelectFilter = it
                    }

                }
                else -> {
                    itemView.findViewById<RelativeLayout>(R.id.rlViewStart).visibility = View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rlViewCenter).visibility = View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.rlViewEnd).visibility = View.VISIBLE
                    itemView.findViewById<RoundedImageView>(R.id.imgEnd).also {
                        imageView = it
                    }
                    itemView.findViewById<ImageView>(R.id.imgVipEnd).also {
                        imgAds = it
                    }
                    itemView.findViewById<RelativeLayout>(R.id.rlViewSelectFilterEnd).also {
                        rlViewSelectFilter = it
                    }
                }
            }
            // Hidden until maskFilter posts the blended output, so the row never shows an
            // unblended or stale image.
            imageView.visibility = View.GONE
            loadImages(item.linkFilter) { bitmap ->
                bitmapFilter?.eraseColor(Color.TRANSPARENT)
                bitmapFilter = bitmap
                onSuccess()
            }
        }

        private fun loadImages(link: String, onSuccess: (Bitmap) -> Unit) {
            // Returning true from onResourceReady stops Glide from putting the raw filter drawable
            // into imageView. Loading into imageView still ties the request to that view, so a new
            // bind cancels the earlier request. On failure, false lets Glide handle the error and
            // onSuccess is never called. Decoding is limited to 500x500.
            Glide.with(itemView.context).load(link).override(500, 500).listener(object :
                RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val bitmap: Bitmap =
                        drawableToBitmap(resource ?: return false)
                    onSuccess(bitmap)
                    return true
                }
            }).into(imageView)
        }


        // A BitmapDrawable returns its own bitmap rather than a copy. Any other drawable is drawn
        // into a new ARGB_8888 bitmap at its intrinsic size, or at 1x1 when either dimension is
        // not positive.
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap != null) {
                    return drawable.bitmap
                }
            }
            val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(
                    1,
                    1,
                    Bitmap.Config.ARGB_8888
                ) // Single color bitmap will be created of 1x1 pixel
            } else {
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            val canvas = Canvas(bitmap!!)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        // maskFilter uses this copy, the member of the holder, rather than the adapter's copy. The
        // behavior is the same.
        fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
            if (bm == null) return bm
            val width = bm.width
            val height = bm.height
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            // CREATE A MATRIX FOR THE MANIPULATION
            val matrix = Matrix()
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight)

            // "RECREATE" THE NEW BITMAP
            val resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, true
            )
            return resizedBitmap
        }

        // Blends the filter image over the original on a worker thread and shows the result.
        internal fun maskFilter(item: DataAllFilter) {
            // Nothing happens until the original exists. The filter is captured now, so a later
            // reassignment does not change the bitmap this thread uses.
            bitmapOrigin?.let { origin ->
                val filter = bitmapFilter
                Thread {

                    val output: Bitmap = Bitmap.createBitmap(
                        origin.width,
                        origin.height, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(output)
                    // The filter is scaled to a square with a side equal to the original's longer
                    // edge, then centered so it covers the whole original. For example, with an
                    // original of 400x300 the filter becomes 400x400 and is drawn at (0, -50), so
                    // the overflow is clipped.
                    val bitmapResize: Bitmap =
                        if (origin.width > origin.height) {
                            getResizedBitmap(filter, origin.width, origin.width)!!
                        } else {
                            getResizedBitmap(filter, origin.height, origin.height)!!
                        }
                    // The original is drawn first with a plain paint. The same paint then gets the
                    // item's mode and alpha for the filter layer only.
                    val paint = Paint()
                    canvas.drawBitmap(origin, 0f, 0f, paint)
                    paint.xfermode = PorterDuffXfermode(item.mode)
                    // Turns a percentage into 0–255 with integer math. For example, alpha 40 gives
                    // 40*255/100 = 102.
                    paint.alpha = item.alpha * 255 / 100
                    Log.d("LOC_MODE", "mode=" + item.alpha)
                    Log.d("LOC_MODE", "item.mode=" + item.mode)
                    canvas.drawBitmap(
                        bitmapResize,
                        (origin.width - bitmapResize.width) / 2f,
                        (origin.height - bitmapResize.height) / 2f,
                        paint
                    )
                    (itemView.context as Activity).runOnUiThread {
                        // Drops the result when the holder has been rebound to another item while
                        // the thread ran.
                        if (itemData === item) {
                            imageView.visibility = View.VISIBLE
                            imageView.setImageBitmap(output)
                        }
                    }
                }.start()
            }
        }

        // The bitmap variant loads into a custom target limited to 500x500. onLoadCleared does
        // nothing, and no failure callback is overridden, so a failed original leaves the row's
        // image hidden.
        private fun loadBitmap(res: String, onComplete: (Bitmap) -> Unit) {

            Glide.with(itemView.context).asBitmap().load(res).override(500, 500)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        onComplete(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })

        }

    }
}
