/*
 * Fills the emoji tab from a remote list that EmojiFactory fetches or reads from its cache, then
 * lets the tile page apply the chosen frame. Thumbnails load the small icon URL, while applying
 * loads the full frames image as a bitmap and hands it on as the background. The factory's work is
 * tracked in a disposable bag that is cleared when the view goes away.
 */
package g3.module.backgroundchanger.reskin.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.AlarmClock
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.emoji.DataDetailEmoji
import g3.module.backgroundchanger.emoji.EmojiFactory
import g3.module.backgroundchanger.model.BGChangeType
import io.reactivex.disposables.CompositeDisposable

/** The emoji tab: remote emoji frames, each drawn over the whole photo behind the person. */
class BgChangeEmojiTabFragment : BgChangeTilePageFragment<DataDetailEmoji>() {
    /**
     * Collects the factory's subscriptions so that onDestroyView can stop them.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        const val EMOJI_PARAMETER = "API%2Femoji_background.json?alt=media"

        fun newInstance(message: String): BgChangeEmojiTabFragment {
            val fragment = BgChangeEmojiTabFragment()
            val args = Bundle(1)
            args.putString(AlarmClock.EXTRA_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The base URL is the server string plus a storage path, and the two name strings are what
        // the factory is given for its cache. The result is posted to the main thread, with
        // duplicates by frames URL dropped because favourites are keyed by that URL; if the
        // activity is gone, the list is dropped.
        EmojiFactory(context.getString(R.string.content_server) + "v0/b/photo-storage.example/o/", EMOJI_PARAMETER,
            "BGCHANGE_EMOJI_CACHE_FOLDER", "BGCHANGE_EMOJI_CACHE_TIME", context, compositeDisposable) { list ->
            activity?.runOnUiThread { setItems(list.distinctBy { it.urlFrames }) }
        }.checkCache()
    }

    override fun onDestroyView() {
        // Clearing stops pending loads from calling setItems after the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun typeOf(item: DataDetailEmoji) = BGChangeType.TYPE_EMOJI.ordinal
    override fun isLiked(item: DataDetailEmoji) = item.isLiked
    override fun showThumb(item: DataDetailEmoji, view: ImageView) {
        Glide.with(view).load(item.urlIcon).into(view)
    }

    override fun loadBackground(item: DataDetailEmoji, onReady: (Drawable) -> Unit) {
        // Without a context no load starts and onReady is never called; a failed load never calls
        // it either.
        val context = context ?: return
        Glide.with(context).asBitmap().load(item.urlFrames).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onReady(BitmapDrawable(context.resources, resource))
            }

            // There is nothing to release, since the bitmap has already been handed on.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
