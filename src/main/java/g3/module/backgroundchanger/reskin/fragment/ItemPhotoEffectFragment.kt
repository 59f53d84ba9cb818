/*
 * Shows one effect group from a DataSuccess, where each DataUrl's icon link serves as both the
 * thumbnail and the overlay picture. Applying loads that picture, makes it partly see-through and
 * stacks it over the full-size photo in a LayerDrawable. The tile page then hands that drawable to
 * the presenter, which draws the person on top.
 */
package g3.module.backgroundchanger.reskin.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.dustscratchfilter.entities.DataSuccess
import g3.dustscratchfilter.entities.DataUrl
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2

/** A page of effect overlays: the overlay is laid over the photo, behind the person. */
class ItemPhotoEffectFragment : BgChangeTilePageFragment<DataUrl>() {
    private var data: DataSuccess? = null

    companion object {
        fun newInstance(data: DataSuccess): ItemPhotoEffectFragment {
            val fragment = ItemPhotoEffectFragment()
            fragment.data = data
            return fragment
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without data, the page stays empty until addListPhoto is called.
        data?.let { setItems(it.array_url) }
    }

    fun addListPhoto(data: DataSuccess) {
        this.data = data
        setItems(data.array_url)
    }

    override fun typeOf(item: DataUrl) = BGChangeType.TYPE_OVERLAY.ordinal
    override fun isLiked(item: DataUrl) = item.isLiked
    override fun showThumb(item: DataUrl, view: ImageView) {
        Glide.with(view).load(item.link_icon).into(view)
    }

    override fun loadBackground(item: DataUrl, onReady: (Drawable) -> Unit) {
        val context = context ?: return
        // The same link as the thumbnail is loaded as a bitmap at its original size.
        Glide.with(context).asBitmap().load(item.link_icon).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val origin = BackgroundChangerPresenterV2.getInstance(context).bitmapOrigin
                val overlay = BitmapDrawable(context.resources, resource)
                // An alpha of 160 out of 255 leaves the overlay about 63% opaque, so the photo
                // shows through.
                overlay.alpha = 160
                // Layers draw in array order, photo first; the presenter sets the bounds to the
                // whole photo, which stretches both layers to fit it.
                onReady(LayerDrawable(arrayOf(BitmapDrawable(context.resources, origin), overlay)))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
