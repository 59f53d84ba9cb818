/*
 * Shows one folder of remote background pictures: thumbnails load from the thumb URI, and applying
 * loads the full picture as the background. These items carry no liked flag, so the liked state is
 * looked up in the presenter's favourites each time.
 */
package g3.module.backgroundchanger.reskin.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.list.data.entities.BgImageHorizontal

/** A page of remote background pictures of one folder. */
class ItemPhotoBackgroundFragment : BgChangeTilePageFragment<BgImageHorizontal>() {
    /** The folder's pictures, shown once the page's view exists. */
    var pending: List<BgImageHorizontal> = ArrayList()

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pending must be set before the view is created; changing it later does not redraw the
        // page.
        setItems(pending)
    }

    override fun typeOf(item: BgImageHorizontal) = BGChangeType.TYPE_BACKGROUND.ordinal
    /**
     * Matches on the URI, the same key keyOf gives for this type, so toggles made through the
     * presenter show up here.
     */
    override fun isLiked(item: BgImageHorizontal) = g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2
        .getInstance(requireContext()).listFavorite.any { it.type == typeOf(item) && it.value == item.uri }
    override fun showThumb(item: BgImageHorizontal, view: ImageView) {
        Glide.with(view).load(item.uriThumb).into(view)
    }

    override fun loadBackground(item: BgImageHorizontal, onReady: (Drawable) -> Unit) {
        val context = context ?: return
        Glide.with(context).asBitmap().load(item.uri).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onReady(BitmapDrawable(context.resources, resource))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
