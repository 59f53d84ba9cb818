/*
 * Shared helpers for the open-app module: the permission list used by PermissionApp, a dp-to-pixel
 * conversion, boolean flags kept in Hawk storage and an in-memory list of location strings.
 */
package g3.module.libopentapp.utils

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import com.orhanobut.hawk.Hawk

object UtilViewOpenApp {
    // Runtime permissions requested by the app

    val PERMISSIONS =
        arrayOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )

    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        // densityDpi divided by DENSITY_DEFAULT (160) is the scale factor; e.g. 16dp on a 480 dpi
        // screen gives 16 * 3 = 48px.
        val px = dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        return px
    }

    /**
     * Stores b under the key given as folder. The readers below use the keys folder1, folder2,
     * folder3 and folder_location, and return false when nothing has been stored.
     */
    fun pushFolder(b: Boolean, folder: String) {
        Hawk.put(folder, b)
    }

    fun isPolicyFolder1(): Boolean {
        return Hawk.get("folder1", false)
    }

    fun isPolicyFolder2(): Boolean {
        return Hawk.get("folder2", false)
    }

    fun isPolicyFolder3(): Boolean {
        return Hawk.get("folder3", false)
    }
    fun isPolicyFolderLocation(): Boolean {
        return Hawk.get("folder_location", false)
    }
    // Location list

    private val listLocation = ArrayList<String>()

    @JvmStatic
    fun addListLocation(list: ArrayList<String>) {
        // Clearing first replaces the contents instead of appending to them, while the list object
        // itself stays the same.
        listLocation.clear()
        listLocation.addAll(list)
    }

    /**
     * Returns the internal list itself, so callers share it and can change it.
     */
    fun getLisLocation(): ArrayList<String> {
        return listLocation
    }


}
