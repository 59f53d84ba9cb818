/*
 * Builds the blur tab from eleven levels, 5 to 25 in steps of two, each a blurred copy of the
 * user's own photo. Thumbnails blur the scaled photo, while the applied background blurs the
 * full-size one, and both are read from the shared presenter.
 */
package g3.module.backgroundchanger.reskin.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.AlarmClock
import android.view.View
import android.widget.ImageView
import g3.module.backgroundchanger.filter.BgImage
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2

/** The blur tab: the photo itself, blurred at one of eleven levels, behind the person. */
class BgChangeBlurTabFragment : BgChangeTilePageFragment<BgImage>() {
    companion object {
        fun newInstance(message: String): BgChangeBlurTabFragment {
            val fragment = BgChangeBlurTabFragment()
            val args = Bundle(1)
            // The message is stored in the arguments under the AlarmClock extra key.
            args.putString(AlarmClock.EXTRA_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }

        /** Blurs by shrinking the picture by the level and drawing it back at full size. */
        fun blur(source: Bitmap, level: Int): Bitmap {
            // Downscaling and then upscaling with filtering smears detail; level 5 turns 1080×1440
            // into 216×288 and back again, and maxOf keeps each side at least one pixel.
            val small = Bitmap.createScaledBitmap(source, maxOf(1, source.width / level),
                maxOf(1, source.height / level), true)
            return Bitmap.createScaledBitmap(small, source.width, source.height, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every level is positive, so blur never divides by zero.
        setItems((5..25 step 2).map { BgImage(blurValue = it, name = "Blur $it") })
    }

    override fun typeOf(item: BgImage) = BGChangeType.TYPE_BLUR.ordinal
    override fun isLiked(item: BgImage) = item.isLiked
    override fun showThumb(item: BgImage, view: ImageView) {
        // If no scaled photo is set, the thumbnail stays empty.
        BackgroundChangerPresenterV2.getInstance(view.context).bitmapOriginScale?.let {
            view.setImageBitmap(blur(it, item.blurValue))
        }
    }

    override fun loadBackground(item: BgImage, onReady: (Drawable) -> Unit) {
        // With no photo set, onReady is never called and the tap does nothing.
        val origin = BackgroundChangerPresenterV2.getInstance(requireContext()).bitmapOrigin ?: return
        onReady(BitmapDrawable(resources, blur(origin, item.blurValue)))
    }
}
