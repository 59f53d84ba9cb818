package g3.module.g3libfilter.ui.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.data.entities.TYPE_DATA
import g3.module.g3libfilter.ui.customview.G3FilterPhotoView

/**
 * The grid of a filter category: each tile shows its filter blended over the user's photo (the
 * filter's mode and opacity), or the photo alone until the filter image has come. Ad places
 * (TYPE_ADS, view type 1) show the ad views given by setViewAds, the two taking turns.
 */
class FilterDetailImageAdapter(
    private val listFilter: ArrayList<DataCateFilter>,
    private val onItemClick: (View, DataCateFilter) -> Unit,
    private val rangeItem: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_ADS = 1
        private const val SIZE_THUMB = 360
    }

    private var bitmapOrigin: Bitmap? = null
    private var viewAds1: LinearLayout? = null
    private var viewAds2: LinearLayout? = null

    /** The photo the tiles show, made small enough for a tile. */
    fun setBitmapOrigin(bitmap: Bitmap) {
        val scale = minOf(1f, SIZE_THUMB * 1f / maxOf(bitmap.width, bitmap.height))
        bitmapOrigin = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }

    fun setViewAds(ads1: LinearLayout, ads2: LinearLayout) {
        viewAds1 = ads1
        viewAds2 = ads2
    }

    override fun getItemViewType(position: Int): Int {
        return if (listFilter[position].type == TYPE_DATA.TYPE_ADS) TYPE_ADS else TYPE_ITEM
    }

    override fun getItemCount() = listFilter.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ADS) Holder(inflater.inflate(R.layout.item_ads_cate_filter, parent, false))
        else Holder(inflater.inflate(R.layout.item_cate_filter_detail, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listFilter[position]
        if (item.type == TYPE_DATA.TYPE_ADS) {
            bindAds(holder, position)
            return
        }
        val image = holder.itemView.findViewById<ImageView>(R.id.imgItemCateFilter)
        val origin = bitmapOrigin
        image.setImageBitmap(origin)
        image.tag = item.link
        if (origin != null) {
            Glide.with(holder.itemView.context).asBitmap().load(item.link).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The row may show another filter by now.
                    if (image.tag == item.link) image.setImageBitmap(blend(origin, resource, item))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
        holder.itemView.setOnClickListener { onItemClick(it, item) }
    }

    /** Ad places take the two ad views in turn; a view moves out of the row that held it. */
    private fun bindAds(holder: RecyclerView.ViewHolder, position: Int) {
        val container = holder.itemView.findViewById<LinearLayout>(R.id.llAdsCateFilter)
        container.removeAllViews()
        val indexAds = (0 until position).count { listFilter[it].type == TYPE_DATA.TYPE_ADS }
        val ads = (if (indexAds % 2 == 0) viewAds1 else viewAds2) ?: return
        (ads.parent as? ViewGroup)?.removeView(ads)
        container.addView(ads)
    }

    private fun blend(origin: Bitmap, filter: Bitmap, item: DataCateFilter): Bitmap {
        val result = origin.copy(Bitmap.Config.ARGB_8888, true)
        val layer = G3FilterPhotoView.filtered(origin, filter, item.mode ?: PorterDuff.Mode.OVERLAY, item.alpha)
        Canvas(result).drawBitmap(layer, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
