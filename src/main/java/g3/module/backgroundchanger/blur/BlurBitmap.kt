package g3.module.backgroundchanger.blur

import android.content.Context
import android.graphics.Bitmap
import g3.module.backgroundchanger.reskin.fragment.BgChangeBlurTabFragment

object BlurBitmap {
    /** The picture blurred by radius (1 and up; a larger radius blurs more); null when there is none. */
    fun blurBitmap(context: Context, bitmap: Bitmap?, radius: Int): Bitmap? {
        bitmap ?: return null
        return BgChangeBlurTabFragment.blur(bitmap, maxOf(1, radius))
    }
}
