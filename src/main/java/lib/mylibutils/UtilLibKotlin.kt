package lib.mylibutils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * Small helpers of the maker's libraries: bitmaps saved to the app's internal storage, screen
 * metrics, and work handed to the main thread.
 */
class UtilLibKotlin {
    companion object {
        private const val FOLDER_INTERNAL = "imageDir"

        /**
         * Saves the bitmap as [name] in the app's internal image folder and returns its path, or null
         * when it could not be written. The format follows the name (.png, .webp, else JPEG).
         */
        @JvmStatic
        fun saveToInternalStorage(context: Context, bitmap: Bitmap?, name: String, isReplace: Boolean): String? {
            val lower = name.lowercase()
            val format = when {
                lower.endsWith(".png") -> Bitmap.CompressFormat.PNG
                lower.endsWith(".webp") -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            return saveToInternalStorage(context, bitmap, name, isReplace, format)
        }

        /**
         * Saves the bitmap as [name] in the given format. With [isReplace] false an existing file of
         * that name is kept and its path returned. A null bitmap gives null.
         */
        @JvmStatic
        fun saveToInternalStorage(
            context: Context, bitmap: Bitmap?, name: String, isReplace: Boolean,
            format: Bitmap.CompressFormat
        ): String? {
            if (bitmap == null) return null
            val file = File(getPathFile(context, name))
            if (file.exists() && !isReplace) return file.absolutePath
            return try {
                FileOutputStream(file).use { out ->
                    if (!bitmap.compress(format, 100, out)) return null
                }
                file.absolutePath
            } catch (e: Exception) {
                MyLog.e("UtilLibKotlin", "saveToInternalStorage failed: $e")
                null
            }
        }

        /** The path that [saveToInternalStorage] gives a file of this name. */
        @JvmStatic
        fun getPathFile(context: Context, name: String): String {
            val folder = context.getDir(FOLDER_INTERNAL, Context.MODE_PRIVATE)
            return File(folder, name).absolutePath
        }

        @JvmStatic
        fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

        @JvmStatic
        fun convertDpToPixel(dp: Float, context: Context): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

        /** The bitmap scaled to [newWidth] x [newHeight], or null when a size is not positive. */
        @JvmStatic
        fun getResizedBitmap(bitmap: Bitmap, newHeight: Int, newWidth: Int): Bitmap? {
            if (newHeight <= 0 || newWidth <= 0) return null
            val matrix = Matrix()
            matrix.postScale(newWidth.toFloat() / bitmap.width, newHeight.toFloat() / bitmap.height)
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /** Runs the work on the main thread, after what is already queued there. */
        @JvmStatic
        fun handlerDoWork(handler: UtiLibThreadKotlin.IHandler) {
            Handler(Looper.getMainLooper()).post { handler.onWork() }
        }

        /**
         * Runs [first] on the main thread, then [next] in a later pass of the main loop, so that what
         * the first step shows is drawn before the second step runs.
         */
        @JvmStatic
        fun showNextBetweenView(activity: Activity, first: () -> Unit, next: () -> Unit) {
            activity.runOnUiThread {
                first()
                Handler(Looper.getMainLooper()).post {
                    if (!activity.isFinishing) next()
                }
            }
        }

        /** Fades the view out over [duration] ms, hides it, then runs [onEnd]. */
        @JvmStatic
        fun hideViewWithAnimationAlpha(view: View?, duration: Int, onEnd: Runnable?) {
            if (view == null) {
                onEnd?.run()
                return
            }
            view.animate().alpha(0f).setDuration(duration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.animate().setListener(null)
                        view.visibility = View.GONE
                        view.alpha = 1f
                        onEnd?.run()
                    }
                }).start()
        }
    }
}
