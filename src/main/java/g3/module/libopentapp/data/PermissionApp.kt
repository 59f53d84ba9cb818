/*
 * Checks and requests the runtime permissions listed in UtilViewOpenApp.PERMISSIONS and reports
 * the outcome through two callbacks. If every permission is already granted, requestPermission
 * calls permissionAccept at once. Otherwise it asks the system using request code 1000, and the
 * host Activity must pass the result on to onRequestPermissionsResult. That method calls
 * permissionAccept once for each denied entry, and calls permissionSuccessMenu only when nothing
 * was denied. The companion flag mIsDoNotShowClicked is shared by all instances.
 */
package g3.module.libopentapp.data

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import g3.module.libopentapp.utils.UtilViewOpenApp

class PermissionApp(
    context: Context,
    private val permissionSuccessMenu: () -> Unit,
    private val permissionAccept: () -> Unit
) {
    private var mIsNotGranted = false

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        context: Context
    ) {
        run {
            when (requestCode) {
                // Only the code that requestPermission sends is handled; any other request code is
                // ignored.
                1000 -> {
                    run {
                        mIsNotGranted = false
                        var i = 0
                        val len = permissions.size
                        while (i < len) {
                            val permission = permissions[i]
                            // grantResults is read with the same index as permissions, so the two
                            // arrays must have the same length.
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                mIsNotGranted = true
                                //detect "do not show again"
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                        context as Activity,
                                        permission
                                    )
                                ) {
                                    //Never ask again was selected
                                    mIsDoNotShowClicked = true
                                    permissionAccept.invoke()
                                } else {
                                    // Both branches call permissionAccept, so it runs once for
                                    // each denied permission, e.g. twice when two of the three
                                    // entries are denied.
                                    permissionAccept.invoke()
                                }
                            }
                            i++
                        }
                    }
                    // mIsNotGranted is cleared before the loop and set by any denied entry. An empty
                    // result means the request was cancelled, so nothing counts as granted.
                    if (!mIsNotGranted && grantResults.isNotEmpty()) {
                        permissionSuccessMenu.invoke()
                    }
                }
            }
        }
    }

    fun requestPermission(context: Context) {
        if (!hasPermissions(context, *UtilViewOpenApp.PERMISSIONS)) {
            // The context is cast to Activity, so this needs an Activity context; the answer comes
            // back later in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                (context as Activity),
                UtilViewOpenApp.PERMISSIONS,
                1000
            )
            return
        } else {
            permissionAccept.invoke()
        }

    }

    /**
     * Returns false at the first permission that is not granted. A null context or an empty list
     * returns true, and a null entry throws through the !! operator.
     */
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission!!
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    companion object {
        /**
         * Global to all instances; it is set in onRequestPermissionsResult and never reset inside
         * this class.
         */
        var mIsDoNotShowClicked = false
    }
}
