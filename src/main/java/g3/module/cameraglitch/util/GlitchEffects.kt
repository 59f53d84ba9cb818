/*
 * apply copies the photo into ARGB_8888 pixels, runs them through one or more private passes and
 * builds a new bitmap, leaving the input untouched. scanLines and noise change the int array in
 * place, while rgbShift and slice write to a new array. VHS chains rgbShift, then noise, then
 * scanLines.
 */
package g3.module.cameraglitch.util

import android.graphics.Bitmap
import java.util.Random

/**
 * The glitch looks, drawn on the CPU: colour channels pulled apart, TV scan lines, bands of the picture slid
 * sideways, and grain. Sizes follow the photo's width, and the random parts are the same for the same photo
 * size, so a look gives the same result each time.
 */
enum class GlitchEffects(val title: String) {
    NONE("None"), RGB_SHIFT("RGB Shift"), SCAN_LINES("Scan Lines"), SLICE("Slice"), NOISE("Noise"), VHS("VHS");

    fun apply(photo: Bitmap): Bitmap {
        val w = photo.width
        val h = photo.height
        var px = IntArray(w * h)
        photo.copy(Bitmap.Config.ARGB_8888, false).getPixels(px, 0, w, 0, 0, w, h)
        // step is the shift in pixels. A 1200-wide photo gives 20, and any photo under 120 wide
        // gives 2. SLICE moves bands by up to 3 * step, and VHS shifts by step / 2 + 1, for
        // example 11.
        val step = maxOf(2, w / 60)
        px = when (this) {
            NONE -> px
            RGB_SHIFT -> rgbShift(px, w, h, step)
            SCAN_LINES -> scanLines(px, w, h)
            SLICE -> slice(px, w, h, step * 3)
            NOISE -> noise(px, w, h)
            VHS -> scanLines(noise(rgbShift(px, w, h, step / 2 + 1), w, h), w, h)
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun rgbShift(px: IntArray, w: Int, h: Int, d: Int): IntArray {
        val out = IntArray(px.size)
        for (y in 0 until h) {
            for (x in 0 until w) {
                // Red comes from d pixels to the right and blue from d pixels to the left, clamped
                // at the edges. Green and alpha stay, so red and blue fringes pull apart.
                val red = px[y * w + (x + d).coerceAtMost(w - 1)] and 0xff0000
                val blue = px[y * w + (x - d).coerceAtLeast(0)] and 0xff
                val c = px[y * w + x]
                out[y * w + x] = (c and 0xff00ff00.toInt()) or red or blue
            }
        }
        return out
    }

    private fun scanLines(px: IntArray, w: Int, h: Int): IntArray {
        for (y in 0 until h) {
            // Rows repeat in fours: rows 0 and 1 keep their brightness, and rows 2 and 3 drop to
            // 70%.
            if (y % 4 < 2) continue
            for (x in 0 until w) px[y * w + x] = scale(px[y * w + x], 0.7f)
        }
        return px
    }

    private fun slice(px: IntArray, w: Int, h: Int, maxShift: Int): IntArray {
        // The seed is taken from the size, so the same width and height always give the same bands
        // and shifts.
        val random = Random(w * 31L + h)
        val out = px.copyOf()
        var y = 0
        while (y < h) {
            // A band is 4 rows plus 0 to h / 10 - 1 more. About one band in three shifts by a
            // random amount in -maxShift..maxShift, and the rest stay in place.
            val band = 4 + random.nextInt(maxOf(1, h / 10))
            val shift = if (random.nextInt(3) == 0) random.nextInt(2 * maxShift + 1) - maxShift else 0
            for (yy in y until minOf(h, y + band)) {
                // out[x] takes px[x - shift], so a positive shift moves the band right, and the
                // edge pixel is repeated into the gap.
                for (x in 0 until w) out[yy * w + x] = px[yy * w + (x - shift).coerceIn(0, w - 1)]
            }
            y += band
        }
        return out
    }

    private fun noise(px: IntArray, w: Int, h: Int): IntArray {
        val random = Random(w * 17L + h)
        // Each pixel is scaled by its own factor in 0.8 up to 1.2.
        for (i in px.indices) px[i] = scale(px[i], 0.8f + random.nextFloat() * 0.4f)
        return px
    }

    private fun scale(c: Int, k: Float): Int {
        // Brightened channels are clamped at 255, and alpha is carried over unchanged.
        val r = (((c shr 16) and 0xff) * k).toInt().coerceAtMost(255)
        val g = (((c shr 8) and 0xff) * k).toInt().coerceAtMost(255)
        val b = ((c and 0xff) * k).toInt().coerceAtMost(255)
        return (c and 0xff000000.toInt()) or (r shl 16) or (g shl 8) or b
    }
}
