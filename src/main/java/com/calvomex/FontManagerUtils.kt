package com.calvomex

import android.content.Context
import android.os.Build
import android.os.Environment
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * Folders of the font packs, shared by the font pack screens and the text tools: zips are kept in
 * getFolderDownloadZip(), their fonts are unpacked straight into getFolderUnZip().
 */
object FontManagerUtils {
    private const val FOLDER_ROOT = "G3TextArt"

    /** True from Android 10 (Q) on, where the zip is written by savingFunction. */
    @JvmStatic
    fun isTHanQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun getFolderUnZip(): String = folder(".Fonts")

    @JvmStatic
    fun getFolderDownloadZip(): String = folder(".Pack")

    private fun folder(name: String): String =
        File(Environment.getExternalStorageDirectory(), "$FOLDER_ROOT/$name").absolutePath + File.separator

    /**
     * Writes a downloaded zip to pathSaveZip/fileName (creating the folders) and hands its path to
     * onSaved; when writing fails, onFailed is called instead.
     */
    fun savingFunction(
        body: ResponseBody,
        fileName: String,
        context: Context,
        pathExtract: String,
        pathSaveZip: String,
        onSaved: (String) -> Unit,
        onFailed: () -> Unit
    ) {
        File(pathExtract).mkdirs()
        val folderZip = File(pathSaveZip)
        folderZip.mkdirs()
        val out = File(folderZip, fileName)
        try {
            body.byteStream().use { input ->
                FileOutputStream(out).use { output -> input.copyTo(output) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            out.delete()
            onFailed()
            return
        }
        onSaved(out.absolutePath)
    }
}
