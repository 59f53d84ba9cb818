package lib.editoremoji

import android.graphics.Bitmap

/**
 * Blurs a photo for the spiral editor's background. The photo is first scaled by [scale] (1 keeps
 * its size, 0.5 halves it and makes the blur cheaper), then box-blurred three times with [radius]
 * pixels, which comes close to a gaussian blur. Radius 0 or less gives an unblurred copy.
 */
object BlurBitmap {

    @JvmStatic
    fun blurBitmap(source: Bitmap?, scale: Float, radius: Int): Bitmap? {
        if (source == null || source.width == 0 || source.height == 0) return null
        val width = Math.max(1, Math.round(source.width * scale))
        val height = Math.max(1, Math.round(source.height * scale))
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val bitmap = scaled.copy(Bitmap.Config.ARGB_8888, true)
        if (radius <= 0) return bitmap
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(width * height)
        repeat(3) {
            boxBlur(pixels, buffer, width, height, radius, true)
            boxBlur(buffer, pixels, width, height, radius, false)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** One pass along rows (or columns) with a running sum; the edge pixels repeat beyond the border. */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        val size = 2 * r + 1
        for (line in 0 until lines) {
            var a = 0
            var red = 0
            var green = 0
            var blue = 0
            fun at(i: Int): Int {
                val k = Math.min(length - 1, Math.max(0, i))
                return if (horizontal) src[line * w + k] else src[k * w + line]
            }
            for (i in -r..r) {
                val c = at(i)
                a += c ushr 24; red += (c shr 16) and 0xFF; green += (c shr 8) and 0xFF; blue += c and 0xFF
            }
            for (i in 0 until length) {
                val index = if (horizontal) line * w + i else i * w + line
                dst[index] = ((a / size) shl 24) or ((red / size) shl 16) or ((green / size) shl 8) or (blue / size)
                val out = at(i - r)
                val inc = at(i + r + 1)
                a += (inc ushr 24) - (out ushr 24)
                red += ((inc shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                green += ((inc shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                blue += (inc and 0xFF) - (out and 0xFF)
            }
        }
    }
}
