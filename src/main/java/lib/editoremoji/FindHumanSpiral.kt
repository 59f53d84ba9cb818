package lib.editoremoji

import android.graphics.Bitmap
import android.graphics.Color

/** Checks a person cut-out: did the segmentation keep anything of the photo? */
class FindHumanSpiral {

    /**
     * True when at least [percentNeedCheck] percent of the cut-out (sampled every second pixel both
     * ways) is not transparent, that is when a person was found; false for an empty cut-out.
     */
    fun isBitmapTransparent(bitmap: Bitmap, percentNeedCheck: Int): Boolean {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        var sampled = 0
        var visible = 0
        for (y in 0 until h step 2) {
            for (x in 0 until w step 2) {
                sampled++
                if (Color.alpha(pixels[y * w + x]) > 0) visible++
            }
        }
        return sampled > 0 && visible * 100 >= percentNeedCheck * sampled
    }
}
