package g3.phototexteditor.creativeframe.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import lib.mylibutils.UtilLibKotlin

/** Bitmap steps of the creative frame's hand-offs and save. */
object BitmapUtils {

    /** The bitmap flattened onto white, so its transparent parts turn white. */
    fun getBitmapWhite(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return result
    }

    /** Saves the bitmap as a JPEG in internal storage and gives its path (null if it failed). */
    fun saveFileInternalMain(context: Context, bitmap: Bitmap, onSaved: (String?) -> Unit) {
        onSaved(UtilLibKotlin.saveToInternalStorage(context, bitmap, NAME_FILE_MAIN, true, Bitmap.CompressFormat.JPEG))
    }

    /**
     * The frame with the content drawn over it only where the frame is not transparent, so the
     * content takes the frame's outline. Both bitmaps have the same size.
     */
    fun maskBitmapIn(frame: Bitmap, content: Bitmap): Bitmap {
        val result = frame.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        canvas.drawBitmap(content, 0f, 0f, paint)
        return result
    }

    private const val NAME_FILE_MAIN = "creative_frame_main.jpg"
}
