/*
 * Finds the area covered by non-transparent pixels in a bitmap. It copies each pixel's alpha into
 * a grid indexed [x][y], lists every column and every row holding any pixel with alpha above zero,
 * then returns at most one PointBitmap built from the first and last entries of those lists.
 */
package g3.phototexteditor.utils

import android.graphics.Bitmap
import android.graphics.Color

class FindImage {
    data class PointBitmap(
        val startX:Int,
        val startY:Int,
        val endX:Int,
        val endY:Int
    ){}
    fun findPointImage(bitmap: Bitmap): ArrayList<PointBitmap> {
        val w = bitmap.width
        val h = bitmap.height

        var pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)


        // Indexed by column first so the column scan below can walk down one x.
        var pixelsMul = Array(w) { IntArray(h) }
        for (y in 0..h - 1) {
            for (x in 0..w - 1) {

                // alpha channel of the pixel
                var a = Color.alpha(pixels[(y * w) + (x)])

                pixelsMul[x][y] = a
            }
        }

        var arrX = ArrayList<Int>()
        var arrY = ArrayList<Int>()
        var listPointBitmap = ArrayList<PointBitmap>()


        // Each column is added once at most, because the inner loop stops at its first visible
        // pixel; both lists come out in ascending order.
        for (x in 0..w-1) {
            for (y in 0..h-1) {
                if (pixelsMul[x][y] > 0) {
                    arrX.add(x)
                    break
                }
            }
        }
        for (y in 0..h-1) {
            for (x in 0..w-1) {
                if (pixelsMul[x][y] > 0) {
                    arrY.add(y)
                    break
                }
            }
        }

        // endX and endY hold extents, not end coordinates: visible columns 3..10 and rows 5..8
        // give (3, 5, 7, 3). A fully transparent bitmap gives an empty list.
        if (arrX.size > 0) {
            val startX = arrX[0]
            val startY = arrY[0]
            listPointBitmap.add(PointBitmap(startX, startY,
                (arrX[arrX.size - 1] - arrX[0]), (arrY[arrY.size - 1] - arrY[0])))
        }


        return listPointBitmap
    }
}
