/*
 * Downloads a file with PRDownloader into a folder under the external Pictures directory, named by
 * ConstantCreativeFrame.FOLDER_CACHE_THEME_ZIP. It then reports the saved path or a failure
 * through the constructor callbacks.
 */
package g3.phototexteditor.creativeframe.utils

import android.content.Context
import android.os.Environment
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File

class DownloadFile(
    private val context: Context,
    private val downloadSuccess: (String) -> Unit,
    private val progressDown: (Int) -> Unit,
    private val downloadFaile: () -> Unit
) {


    fun download(downloadUri: String, vidName: String, type: String) {
        PRDownloader.download(
            downloadUri,
            "" + Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + ConstantCreativeFrame.FOLDER_CACHE_THEME_ZIP + File.separator,
            vidName + type
        ).build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // getPathFolder always appends ".zip", so the reported path names the saved
                    // file only when type is ".zip".
                    downloadSuccess(getPathFolder(vidName))
                }

                // No detail of the error reaches the caller.
                override fun onError(error: com.downloader.Error) {
                    downloadFaile()
                }
            })
    }
    fun getPathFolder(nameZip : String):String{
        return "" + Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + ConstantCreativeFrame.FOLDER_CACHE_THEME_ZIP + File.separator + nameZip+".zip"
    }
}
