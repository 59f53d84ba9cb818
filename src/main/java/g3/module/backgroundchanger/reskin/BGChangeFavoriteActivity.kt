/*
 * Shows the stored favourites in a tile page. FavoritePageFragment loads every row from
 * BGChangeAppDatabase and, for each row's type, draws a thumbnail and builds the background
 * drawable the page asks for. Colours are decoded from the stored value. Blur levels are applied
 * to the presenter's original picture. Any other value is loaded by Glide as an image link.
 */
package g3.module.backgroundchanger.reskin

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.database.BGChangeAppDatabase
import g3.module.backgroundchanger.database.BGChangeFavoriteEntity
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.reskin.fragment.BgChangeBlurTabFragment
import g3.module.backgroundchanger.reskin.fragment.BgChangeTilePageFragment

/**
 * The favourites: every liked background of any tab. A tap applies it and the picture goes back
 * to the background changer with BGCHANGE_PATH_SHARE and BGCHANGE_TYPE_CLICK.
 */
class BGChangeFavoriteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bgchange_activity_favorite)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second page.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.bgchangeFavoriteContainer, FavoritePageFragment()).commitNow()
        }
    }

    class FavoritePageFragment : BgChangeTilePageFragment<BGChangeFavoriteEntity>() {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Reads the whole table on the main thread, newest first, each time the view is
            // created.
            setItems(BGChangeAppDatabase.getAppDataBase(requireContext()).all)
        }

        override fun typeOf(item: BGChangeFavoriteEntity) = item.type
        /**
         * Every item here comes from the favourites table, so each tile shows as liked.
         */
        override fun isLiked(item: BGChangeFavoriteEntity) = true

        private fun colorOf(item: BGChangeFavoriteEntity): Drawable {
            // The value holds one or two comma-separated ARGB integers: "-16777216,-1" gives a
            // black-to-white top-to-bottom gradient, while "-1" alone gives plain white. A part
            // that is not a number makes toInt throw.
            val parts = item.value.split(",").map { it.toInt() }
            return if (parts.size == 2) GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, parts.toIntArray())
            else ColorDrawable(parts[0])
        }

        override fun showThumb(item: BGChangeFavoriteEntity, view: ImageView) {
            when (item.type) {
                BGChangeType.TYPE_COLOR.ordinal -> view.setImageDrawable(colorOf(item))
                // A blur thumbnail is a plain grey tile; the blurred picture is made only when the
                // item is applied.
                BGChangeType.TYPE_BLUR.ordinal -> view.setImageDrawable(ColorDrawable(Color.GRAY))
                else -> Glide.with(view).load(item.value).into(view)
            }
        }

        override fun loadBackground(item: BGChangeFavoriteEntity, onReady: (Drawable) -> Unit) {
            // A detached fragment has no context, so the request is dropped and onReady is not
            // called.
            val context = context ?: return
            when (item.type) {
                BGChangeType.TYPE_COLOR.ordinal -> onReady(colorOf(item))
                // When the presenter holds no original picture, onReady is never called.
                BGChangeType.TYPE_BLUR.ordinal -> BackgroundChangerPresenterV2.getInstance(context).bitmapOrigin?.let {
                    // The stored value is the blur radius as text.
                    onReady(BitmapDrawable(resources, BgChangeBlurTabFragment.blur(it, item.value.toInt())))
                }
                else -> Glide.with(context).asBitmap().load(item.value).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onReady(BitmapDrawable(context.resources, resource))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
    }
}
