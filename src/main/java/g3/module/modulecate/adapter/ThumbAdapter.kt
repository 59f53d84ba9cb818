/*
 * Shows a list of image thumbnails with banner ad rows mixed in. getItemViewType decides which
 * positions become ad rows, and onCreateViewHolder inflates the matching layout. Thumbnails are
 * bound on bind and again when attached. One shared ad view, set through setViewAds1, is moved
 * into whichever ad row was attached most recently, because a view can have only one parent. Ad
 * rows take over positions within mListData instead of adding to the count, so the string at an ad
 * position is not shown.
 */
package g3.module.modulecate.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import g3.module.modulecate.R
import g3.module.modulecate.utils.CateUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_item_image.view.*

class ThumbAdapter (
    val mListData: ArrayList<String>,
    val  onClickImage: (position: Int) -> Unit,
    var mRangeItemCate: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_OTHER = 0
        const val ITEM_TYPE_BANNER_AD = 1
    }

    inner class ThumbHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        @SuppressLint("ResourceAsColor", "SetTextI18n")
        fun containerThumb(position: Int) {
            // Thumbnail size comes from the screen width. On a screen 1080 px wide, width is
            // 464.4, which becomes 464, and height is 449.
            val width = CateUtils().getDisplayMetrics().widthPixels * .43
            val height = (width * .968).toInt()
            CateUtils().resizeViewByPixel(containerView.uiCateImgCate, width.toInt(), height)
            CateUtils().setImage(containerView.uiCateImgCate, mListData[position])
            containerView.setOnClickListener {
                onClickImage(position)
            }
        }
    }

    // Gate read by containerAds; while it is false, every attached ad row takes the shared ad
    // view.
    private var checkAds : Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_BANNER_AD) {
            val convertView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.banner_ad_row, parent, false)
            MyAdsViewHolder(convertView)

        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_image, parent, false)
            ThumbHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbHolder)
            holder.containerThumb(position)
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is never an ad, while position 2 and every multiple of mRangeItemCate are.
        // With a range of 5, ads fall at 2, 5, 10 and 15. mRangeItemCate must be nonzero, because
        // the modulo throws ArithmeticException for zero at any position other than 0 and 2.
        return if (position == 0) {
            ITEM_TYPE_OTHER
        } else if (position == 2 || position % mRangeItemCate == 0) {
            ITEM_TYPE_BANNER_AD
        } else
            ITEM_TYPE_OTHER
    }

    // Rows are filled in onBindViewHolder and again here on attach, using adapterPosition.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Skips holders with no current adapter position, which happens while the data set is
        // being changed.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        if (holder is ThumbHolder)
            holder.containerThumb(holder.adapterPosition)
        else if (holder is MyAdsViewHolder){
            // Until setViewAds1 is called, ad rows keep the content inflated from banner_ad_row.
            if (viewAds != null) {
                holder.containerAds(holder.adapterPosition, viewAds as LinearLayout)
            }
        }
    }

    var viewAds: LinearLayout? = null

    fun setViewAds1(viewAds: ViewGroup) {
        // Passing anything other than a LinearLayout throws ClassCastException here.
        this.viewAds = viewAds as LinearLayout
    }

    inner class MyAdsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        var positionAds : Int = 0
        @SuppressLint("ResourceAsColor", "SetTextI18n")
        fun containerAds(position: Int, viewAdd : View) {
            if (checkAds == false) {
                positionAds = position
                val parent: ViewGroup = itemView as ViewGroup
                // Clears whatever this row held before, including the shared ad view if it owned
                // it earlier.
                if (parent.childCount > 0)
                {
                    parent.removeAllViews()
                }

                // The shared view must first be detached from its previous row, because addView
                // throws IllegalStateException for a view that already has a parent.
                if (viewAdd.parent != null) {
                    val viewParent: ViewGroup? = viewAdd.parent as ViewGroup
                    viewParent!!.removeView(viewAdd)
                }
                parent.addView(viewAdd)
            }
        }
    }

    fun refresh(context: Context){
        // The context argument is not used, and every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so an item's id changes whenever rows shift.
        return position.toLong()
    }
}
