/*
 * Shows one square thumbnail cell in a RecyclerView list of background choices, where the items of
 * type T may be BgImage or BGChangeFavoriteEntity. The constructor inflates the cell layout and
 * caches its child views. Each bind call sizes the cell, wires the click callback, marks the
 * selected position with a corner icon and loads the object bitmap and a background bitmap through
 * Glide. For a BgImage, the background is blurred from the origin bitmap on the first bind and
 * stored on the item, so later binds reuse it instead of blurring again.
 */
package g3.module.backgroundchanger.reskin.dialog.holder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.blur.BlurBitmap
import g3.module.backgroundchanger.database.BGChangeFavoriteEntity
import g3.module.backgroundchanger.filter.BgImage

import zensaria.util.ExtraUtils

class BlurSlideViewHolder<T>(inflater: LayoutInflater, parent: ViewGroup, private val onItemClick: (Int, T) -> Unit) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.adapter_bgchange_blur_list,
        parent,
        false
    )
) {
    /**
     * The fade-in comes from the dust-scratch filter module's resources and the fade-out from this
     * module's. Both are loaded once per holder and reused on every bind.
     */
    private val animFilter = AnimationUtils.loadAnimation(itemView.context, g3.dustscratchfilter.R.anim.anim_fade_in)
    private val animRoot = AnimationUtils.loadAnimation(itemView.context, R.anim.anim_fade_out)
    var displayInfo: DisplayMetrics = ExtraUtils.getDisplayInfo()
    /**
     * Each cell is a sixth of the screen width, computed once when the holder is created. For
     * example, a 1080 px wide screen gives 180 px square cells.
     */
    val wItem = displayInfo.widthPixels / 6
    /**
     * The child views are nullable and every use is guarded, so if the layout lacks an id, the
     * part of the bind that uses that view is skipped.
     */
    private var llRoot: ViewGroup? = null
    private var bgchangeItemImageNoImage: View? = null
    private var ivBgChangeOrigin: ImageView? = null
    private var ivBgChangeObject: ImageView? = null
    private var ivCorner: ImageView? = null

    init {
        llRoot = itemView.findViewById(R.id.llRoot)
        bgchangeItemImageNoImage = itemView.findViewById(R.id.bgchange_item_image_img_no_image)
        ivBgChangeOrigin = itemView.findViewById(R.id.ivBgChangeOrigin)
        ivBgChangeObject = itemView.findViewById(R.id.ivBgChangeObject)
        ivCorner = itemView.findViewById(R.id.ivCorner);
    }

    @SuppressLint("CheckResult")
    fun bind(
        bitmapOrigin: Bitmap?,
        bitmapObject: Bitmap?,
        detailItem: T?,
        position: Int,
        mCurrentPosition: Int
    ) {
        // Without a source image the cell is emptied and made untappable before returning.
        if (bitmapOrigin == null) {
            itemView.setOnClickListener(null)
            ivCorner?.visibility = View.INVISIBLE
            ivBgChangeOrigin?.let { Glide.with(itemView.context).clear(it) }
            ivBgChangeObject?.let { Glide.with(itemView.context).clear(it) }
            return
        }
        // The root is forced to a square on every bind, because a recycled view may still carry
        // another size.
        llRoot?.apply {
            updateLayoutParams {
                width = wItem
                height = wItem
            }
        }
        // The listener captures the position and item as they were at bind time. Tapping a cell
        // that was bound with a null item does nothing.
        itemView?.setOnClickListener {
            if (detailItem != null)
                onItemClick.invoke(position, detailItem)
        }
        // Only the cell whose position equals mCurrentPosition shows the corner marker. Every
        // other cell hides it, so a recycled cell that was selected before gets cleared.
        if (mCurrentPosition == position) {
            ivCorner?.visibility = View.VISIBLE
        } else {
            ivCorner?.visibility = View.INVISIBLE
        }
        ivBgChangeObject?.let {
            Glide.with(itemView.context).asBitmap().load(bitmapObject).into(it)
        }
        ivBgChangeOrigin?.animation = animFilter
        ivBgChangeObject?.animation = animFilter
        // This listener replaces the one set on the previous bind. It shows the no-image view
        // while the fade-out runs and removes it from the layout (GONE) when the fade-out ends.
        animRoot.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                bgchangeItemImageNoImage?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                bgchangeItemImageNoImage?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        bgchangeItemImageNoImage?.animation = animRoot

        // Clearing first keeps a recycled cell from showing the previous item's background when
        // this item loads nothing.
        ivBgChangeOrigin?.let { Glide.with(itemView.context).clear(it) }
        if (detailItem != null) {
            if (detailItem is BgImage) {
                val value: BgImage = detailItem
                if (value.bitmap != null) {
                    ivBgChangeOrigin?.let {
                        Glide.with(itemView.context).asBitmap().load(value.bitmap).into(it)
                    }
                } else {
                    // Blur once and keep the result on the item for later binds
                    val bitmapBlur =
                        BlurBitmap.blurBitmap(itemView.context, bitmapOrigin, value.blurValue)
                    // If the blur returns null, the cache stays empty, so the next bind of this
                    // item tries the blur again.
                    value.bitmap = bitmapBlur
                    if (value.bitmap != null)
                        ivBgChangeOrigin?.let {
                            Glide.with(itemView.context).asBitmap().load(value.bitmap).into(it)
                        }
                }
            }
            // Favorites are never blurred here. With no bitmap, the origin view stays empty.
            if (detailItem is BGChangeFavoriteEntity) {
                val value: BGChangeFavoriteEntity = detailItem
                if (value.bitmap != null) {
                    ivBgChangeOrigin?.let {
                        Glide.with(itemView.context).asBitmap().load(value.bitmap).into(it)
                    }
                }
            }
        }
    }
}
