package g3.module.modulesky.ui.customview

import android.content.Context
import android.graphics.Bitmap

class BitmapUtils {
    /**
     * Box blur of the given radius (1-25), a horizontal then a vertical pass; returns a new bitmap
     * of the same size.
     */
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val r = radius.coerceIn(1, 25)
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h)
        bitmap.getPixels(src, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        pass(src, tmp, w, h, r, 1, w)
        pass(tmp, src, h, w, r, w, 1)
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(src, 0, w, 0, 0, w, h)
        return out
    }

    /** Blurs along lines of `len` pixels (step `step`); `lines` lines, each starting `lineStep` apart. */
    private fun pass(inp: IntArray, out: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        for (l in 0 until lines) {
            val base = l * lineStep
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = inp[base + k * step]
                    a += c ushr 24; rr += (c shr 16) and 255; g += (c shr 8) and 255; b += c and 255; n++
                }
                out[base + i * step] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
