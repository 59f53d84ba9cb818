package com.devs.sketchimage

import android.graphics.Bitmap
import com.devs.sketchimage.utils.Constants

/**
 * The CPU sketch styles of SketchView. A pencil sketch is the grey photo colour-dodged with its blurred
 * negative: flat areas go white and edges stay dark. "Soft" styles blur more widely, "coloured" ones dodge
 * each colour channel instead of the grey.
 */
internal object SketchStyles {

    fun draw(origin: Bitmap, key: Int, amount: Float): Bitmap {
        val w = origin.width
        val h = origin.height
        val px = IntArray(w * h)
        origin.copy(Bitmap.Config.ARGB_8888, false).getPixels(px, 0, w, 0, 0, w, h)
        val gray = FloatArray(px.size) { luminance(px[it]) }
        val radius = maxOf(2, minOf(w, h) / 60)
        val out = when (key) {
            Constants.KEY_ORIGINAL_TO_GRAY -> mix(px, grayPixels(px, gray), amount)
            Constants.KEY_ORIGINAL_TO_SKETCH -> mix(px, sketch(px, gray, w, h, radius, false), amount)
            Constants.KEY_ORIGINAL_TO_COLORED_SKETCH -> mix(px, sketch(px, gray, w, h, radius, true), amount)
            Constants.KEY_ORIGINAL_TO_SOFT_SKETCH -> mix(px, sketch(px, gray, w, h, radius * 3, false), amount)
            Constants.KEY_ORIGINAL_TO_SOFT_COLOR_SKETCH -> mix(px, sketch(px, gray, w, h, radius * 3, true), amount)
            Constants.KEY_GRAY_TO_SKETCH -> mix(grayPixels(px, gray), sketch(px, gray, w, h, radius, false), amount)
            Constants.KEY_GRAY_TO_COLORED_SKETCH -> mix(grayPixels(px, gray), sketch(px, gray, w, h, radius, true), amount)
            Constants.KEY_GRAY_TO_SOFT_SKETCH -> mix(grayPixels(px, gray), sketch(px, gray, w, h, radius * 3, false), amount)
            Constants.KEY_GRAY_TO_SOFT_COLOR_SKETCH -> mix(grayPixels(px, gray), sketch(px, gray, w, h, radius * 3, true), amount)
            Constants.KEY_SKETCH_TO_COLOR_SKETCH ->
                mix(sketch(px, gray, w, h, radius, false), sketch(px, gray, w, h, radius, true), amount)
            else -> px
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }

    /** from at amount 0, to at amount 1 (same sizes). */
    fun mix(from: Bitmap, to: Bitmap, amount: Float): Bitmap {
        val w = from.width
        val h = from.height
        val a = IntArray(w * h)
        val b = IntArray(w * h)
        from.copy(Bitmap.Config.ARGB_8888, false).getPixels(a, 0, w, 0, 0, w, h)
        to.getPixels(b, 0, w, 0, 0, w, h)
        return Bitmap.createBitmap(mix(a, b, amount), w, h, Bitmap.Config.ARGB_8888)
    }

    private fun mix(from: IntArray, to: IntArray, amount: Float): IntArray {
        val t = amount.coerceIn(0f, 1f)
        return IntArray(from.size) {
            val c = from[it]
            val d = to[it]
            pixel(c ushr 24,
                ((c shr 16) and 0xff) + (((d shr 16) and 0xff) - ((c shr 16) and 0xff)) * t,
                ((c shr 8) and 0xff) + (((d shr 8) and 0xff) - ((c shr 8) and 0xff)) * t,
                (c and 0xff) + ((d and 0xff) - (c and 0xff)) * t)
        }
    }

    private fun grayPixels(px: IntArray, gray: FloatArray) =
        IntArray(px.size) { pixel(px[it] ushr 24, gray[it], gray[it], gray[it]) }

    private fun sketch(px: IntArray, gray: FloatArray, w: Int, h: Int, radius: Int, colored: Boolean): IntArray {
        val negative = FloatArray(gray.size) { 255f - gray[it] }
        val blurred = blur(blur(negative, w, h, radius), w, h, radius)
        return IntArray(px.size) {
            val keep = 255f - blurred[it]
            if (colored) {
                val c = px[it]
                pixel(c ushr 24, dodge(((c shr 16) and 0xff).toFloat(), keep),
                    dodge(((c shr 8) and 0xff).toFloat(), keep), dodge((c and 0xff).toFloat(), keep))
            } else {
                val v = dodge(gray[it], keep)
                pixel(px[it] ushr 24, v, v, v)
            }
        }
    }

    /** Colour dodge of base by a blend given as 255 - blend: base / (1 - blend). */
    private fun dodge(base: Float, keep: Float) = if (keep <= 0f) 255f else minOf(255f, base * 255f / keep)

    /** A box blur along rows, then along columns. */
    private fun blur(src: FloatArray, w: Int, h: Int, r: Int): FloatArray {
        val tmp = FloatArray(src.size)
        val out = FloatArray(src.size)
        for (y in 0 until h) boxLine(src, tmp, y * w, 1, w, r)
        for (x in 0 until w) boxLine(tmp, out, x, w, h, r)
        return out
    }

    private fun boxLine(src: FloatArray, dst: FloatArray, start: Int, step: Int, n: Int, r: Int) {
        var sum = 0f
        for (i in -r..r) sum += src[start + step * i.coerceIn(0, n - 1)]
        for (i in 0 until n) {
            dst[start + step * i] = sum / (2 * r + 1)
            sum += src[start + step * (i + r + 1).coerceAtMost(n - 1)] - src[start + step * (i - r).coerceAtLeast(0)]
        }
    }

    private fun luminance(c: Int) =
        0.299f * ((c shr 16) and 0xff) + 0.587f * ((c shr 8) and 0xff) + 0.114f * (c and 0xff)

    private fun pixel(a: Int, r: Float, g: Float, b: Float): Int =
        (a shl 24) or (r.toInt().coerceIn(0, 255) shl 16) or (g.toInt().coerceIn(0, 255) shl 8) or b.toInt().coerceIn(0, 255)
}
