package g3.module.motion.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {

    /**
     * The file path behind a Uri: a file Uri's own path, or for a content Uri the media store's
     * file column, falling back to the Uri's path when the provider has none.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            @Suppress("DEPRECATION")
            val column = MediaStore.MediaColumns.DATA
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(column)
                if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) {
                    return cursor.getString(index)
                }
            }
        }
        return uri.path
    }
}
