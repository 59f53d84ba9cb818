/*
 * A RecyclerView view holder that shows one detail item as three stacked image layers: a tiled
 * background loaded by Glide from the item's urlFrames, then the origin bitmap and the object
 * bitmap over it. bind sizes the root to the origin bitmap's aspect ratio, wires the item and like
 * clicks to the constructor callbacks, sets the like icon and starts the Glide load. The Glide
 * listener fills the origin and object layers and hides the loading view, whether the load
 * succeeds or fails. refreshLikeStatus changes only the like icon, so it can serve partial rebinds
 * without reloading any image.
 */
package g3.module.backgroundchanger.ui.adapter.viewholder

import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.emoji.DataDetailEmoji

import zensaria.util.ExtraUtils
import zensaria.util.UtilLib

/**
 * Both callbacks receive the adapter position read when the click happens, not when bind ran,
 * together with the bound item.
 */
class DetailEmojiViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val onItemClick: (Int, DataDetailEmoji) -> Unit,
    private val onLikeClick: (Int, DataDetailEmoji) -> Unit
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.bgchange_detail_row_item_three_layer, parent, false)
) {
    /**
     * Shown when the fade-out starts and hidden when it ends, each time a background loads
     * successfully.
     */
    internal var bgchangeItemImageNoImage: View?
    private var bgChangeLoadingItemDialog: View?
    private var llRoot: ViewGroup?
    var ivBgChangeEmojiBg: ImageView?
    private var ivBgChangeOrigin: ImageView?
    private var ivBgChangeObject: ImageView?
    private var bgchangeImageViewLikeUnlike: View?
    private var ivLikeUnlike: ImageView?

    private val animFilter: Animation = AnimationUtils.loadAnimation(
        itemView.context,
        g3.dustscratchfilter.R.anim.anim_fade_in
    )
    /**
     * One instance per holder; every successful load replaces its listener, so only the latest
     * bind's listener is active.
     */
    private val animRoot: Animation = AnimationUtils.loadAnimation(
        itemView.context,
        g3.dustscratchfilter.R.anim.anim_fade_out
    )
    /**
     * Read once when the holder is built; a display of 1080 px gives wItem 540, the target width
     * of every item.
     */
    var displayInfo: DisplayMetrics = ExtraUtils.getDisplayInfo()
    val wItem = displayInfo.widthPixels / 2

    /**
     * A view whose id is missing from the layout stays null, and the safe calls below then skip
     * it.
     */
    init {
        llRoot = itemView.findViewById(R.id.llRoot)
        bgChangeLoadingItemDialog = itemView.findViewById(R.id.bgChangeLoadingItemDialog)
        bgchangeImageViewLikeUnlike = itemView.findViewById(R.id.bgchangeLayoutLikeUnlike)
        bgchangeItemImageNoImage = itemView.findViewById(R.id.bgchange_item_image_img_no_image)
        ivLikeUnlike = itemView.findViewById(R.id.ivLikeUnlike)
        ivBgChangeOrigin = itemView.findViewById(R.id.ivBgChangeOrigin)
        ivBgChangeEmojiBg = itemView.findViewById(R.id.ivBgChangeEmojiBg)
        ivBgChangeObject = itemView.findViewById(R.id.ivBgChangeObject)
    }

    /**
     * Does nothing when bitmapOrigin is null, so a recycled holder keeps whatever the previous
     * bind left in its views.
     */
    fun bind(
        isFavorite: Boolean,
        bitmapOrigin: Bitmap?,
        bitmapObject: Bitmap?,
        detailItem: DataDetailEmoji?
    ) {
        bitmapOrigin?.let { bitmapOrigin ->
            llRoot?.let {
                val layoutParams = it.layoutParams
                // A 800x600 origin gives ratio 1.333, so with wItem 540 the root height becomes
                // 405.
                var ratio = bitmapOrigin.width.toFloat() / bitmapOrigin.height
                layoutParams.height = (wItem / ratio).toInt()
                llRoot!!.layoutParams = layoutParams
            }
            // Clicks are ignored when detailItem is null.
            itemView.setOnClickListener {
                detailItem?.let { item ->
                    onItemClick(position, item)
                }
            }
            bgchangeImageViewLikeUnlike?.setOnClickListener {
                detailItem?.let { item ->
                    onLikeClick(position, item)
                }
            }

            // A favorite forces the item's isLiked to true as well as the icon. If the item is
            // null and not a favorite, the icon keeps its previous state.
            if (isFavorite) {
                detailItem?.isLiked = true
                ivLikeUnlike?.isSelected = true
            } else {
                detailItem?.let {
                    ivLikeUnlike?.isSelected = it.isLiked
                }
            }

            // Both views share one animation instance.
            ivBgChangeEmojiBg?.animation = animFilter
            ivBgChangeObject?.animation = animFilter

            bgChangeLoadingItemDialog?.visibility = View.VISIBLE

            // Clears any background and image left from a previous bind, so a recycled row does
            // not show the old frame while the new one loads.
            ivBgChangeEmojiBg?.setBackgroundResource(0)
            ivBgChangeEmojiBg?.background = null
            ivBgChangeEmojiBg?.setImageBitmap(null)
            ivBgChangeEmojiBg?.setImageResource(0)
            ivBgChangeEmojiBg?.setImageDrawable(null)

            Glide.with(itemView.context)
                .load(detailItem?.urlFrames)
                .listener(object : RequestListener<Drawable> {
                    // On failure the background stays empty.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure on the target. The origin
                        // and object images are still shown and the loading view is hidden.
                        ivBgChangeObject?.let {
                            Glide.with(itemView.context).asBitmap()
                                .load(bitmapObject).into(it)
                        }

                        ivBgChangeOrigin?.let {
                            Glide.with(itemView.context).asBitmap()
                                .load(bitmapOrigin).into(it)
                        }

                        bgChangeLoadingItemDialog?.visibility = View.GONE
                        return false
                    }

                    // Returning true tells Glide the resource is handled, so Glide does not put
                    // the drawable into ivBgChangeEmojiBg as an image. It is used below as a tiled
                    // background instead.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        animRoot.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                                bgchangeItemImageNoImage?.visibility = View.VISIBLE
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                            override fun onAnimationEnd(animation: Animation) {
                                bgchangeItemImageNoImage?.visibility = View.GONE
                            }
                        })
                        bgchangeItemImageNoImage?.animation = animRoot
                        resource?.let { resource ->
                            val bitmap = ExtraUtils.drawableToBitmap(resource)
                            Log.d(
                                "TAG",
                                "ivBgChangeEmojiBg onResourceReady"
                            )

                            // Tile size is half the item width, with both sides rounded down to even values
                            var w = (wItem / 2f).toInt()
                            // With wItem 540, w becomes 270 and stays even. A 200x300 frame then
                            // gives h 405, which is lowered to 404.
                            if (w % 2 != 0) w--
                            var h = (bitmap.height * w.toFloat() / bitmap.width).toInt()
                            if (h % 2 != 0) h--
                            val bitmapEdit = UtilLib.getInstance().getResizedBitmap(bitmap, h, w)
                            // MIRROR on both axes repeats the resized tile, flipped at each edge,
                            // until it fills the view's background.
                            val bitmapDrawable =
                                BitmapDrawable(itemView.resources, bitmapEdit)
                            bitmapDrawable.tileModeX =
                                Shader.TileMode.MIRROR

                            bitmapDrawable.tileModeY =
                                Shader.TileMode.MIRROR


                            // The origin and object layers are drawn over this background.
                            ivBgChangeEmojiBg?.background=bitmapDrawable
                            ivBgChangeObject?.let {
                                Glide.with(itemView.context).asBitmap()
                                    .load(bitmapObject).into(it)
                            }

                            ivBgChangeOrigin?.let {
                                Glide.with(itemView.context).asBitmap()
                                    .load(bitmapOrigin).into(it)
                            }

                            bgChangeLoadingItemDialog?.visibility = View.GONE

                            // Clears the image again after the load, so the view shows only the
                            // tiled background.
                            ivBgChangeEmojiBg?.setImageBitmap(null)
                            ivBgChangeEmojiBg?.setImageResource(0)
                            ivBgChangeEmojiBg?.setImageDrawable(null)
                        }
                        return true
                    }

                })
                .into(ivBgChangeEmojiBg!!)
        }
    }

    /**
     * Updates the icon only; detailItem.isLiked is left unchanged.
     */
    fun refreshLikeStatus(payload : Boolean)
    {
        ivLikeUnlike?.isSelected = payload
    }
}
