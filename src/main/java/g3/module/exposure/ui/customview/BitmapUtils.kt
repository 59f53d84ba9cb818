/*
 * Bitmap helpers for scaling, for compositing a mask over an image and for writing the result to
 * external storage. Each compositing method works on a mutable copy of its input. It draws through
 * a Paint with a PorterDuff mode or an alpha and returns the copy, leaving the input untouched.
 */
package g3.module.exposure.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.MediaScannerConnection
import android.os.Environment

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

object BitmapUtils {
    /**
     * Height comes before width. Non-positive sizes or a null bitmap return the input unchanged.
     * Scaling 200x100 to width 100 and height 100 uses factors 0.5 and 1.0.
     */
    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        var bitmap = bm
        if (newWidth > 0 && newHeight > 0) {
            if (bitmap == null) {
                return bitmap
            }
            val width = bitmap.width
            val height = bitmap.height
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
        return bitmap
    }

    fun maskBitmapDefault(bitmapDefault: Bitmap, bitmapMask: Bitmap, matrix: Matrix, modeDraw: PorterDuff.Mode, size:Int): Bitmap {
        val paint = Paint()
        val bitmap = bitmapDefault.copy(bitmapDefault.config, true)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(modeDraw)
        // Paint alpha takes 0..255 and scales how strongly the mask is applied.
        paint.alpha = size
        canvas.drawBitmap(bitmapMask, matrix, paint)
        return bitmap
    }

    fun adjustOpacity(bitmap: Bitmap, opacity: Int): Bitmap {
        val mutableBitmap = bitmap.copy(bitmap.config, true)
        val paint = Paint()
        val canvas = Canvas(mutableBitmap)
        paint.alpha = opacity
        canvas.drawBitmap(mutableBitmap, 0f, 0f, paint)
        return mutableBitmap
    }

    fun applyFilter(bitmapSrc: Bitmap, bitmapMask: Bitmap): Bitmap {
        val paint = Paint()
        val bitmapFinal = bitmapSrc.copy(bitmapSrc.config, true)
        val canvas = Canvas(bitmapFinal)
        canvas.drawBitmap(bitmapFinal, 0f, 0f, paint)
        // DST_IN keeps the image only where the mask has alpha, scaled by that alpha; applyMode
        // does the same.
        val mode = PorterDuff.Mode.DST_IN
        paint.xfermode = PorterDuffXfermode(mode)
        canvas.drawBitmap(bitmapMask, 0f, 0f, paint)
        return bitmapFinal
    }

    fun applyMode(bitmapSrc: Bitmap, bitmapMask: Bitmap): Bitmap {
        val paint = Paint()
        val bitmapFinal = bitmapSrc.copy(bitmapSrc.config, true)
        val canvas = Canvas(bitmapFinal)
        canvas.drawBitmap(bitmapFinal, 0f, 0f, paint)
        val mode = PorterDuff.Mode.DST_IN
        paint.xfermode = PorterDuffXfermode(mode)
        canvas.drawBitmap(bitmapMask, 0f, 0f, paint)
        return bitmapFinal
    }

    /**
     * Writes JPEG at quality 60 to one fixed path, replacing any earlier file, and then asks the
     * media scanner to index it. Only FileNotFoundException is caught.
     */
    fun saveImage(image: Bitmap, context: Context) {
        val sdcard = Environment.getExternalStorageDirectory()
        val file = File(sdcard, ".g3Background/g3_filter.png")
        try {
            file.parentFile.mkdirs()
            FileOutputStream(file).use { out ->
                image.compress(
                    Bitmap.CompressFormat.JPEG, 60, out
                )
            }
            MediaScannerConnection.scanFile(
                context, arrayOf(
                    file.toString()
                ), null
            ) { path, uri -> }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }
}
