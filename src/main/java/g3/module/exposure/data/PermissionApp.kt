/*
 * Requests the permissions in UtilView.PERMISSIONS and records the outcome. requestPermission asks
 * only when at least one is missing, and the system then passes the answer to
 * onRequestPermissionsResult. Both sides use request code 1000. A denial after which the rationale
 * may no longer be shown sets a flag in the companion object, so every instance shares it.
 */
package g3.module.exposure.data

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import g3.module.exposure.utils.UtilView

class PermissionApp(context: Context) {
    private var mIsNotGranted = false

    /**
     * The context must be an Activity or the cast throws. grantResults is read at the same index
     * as permissions.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        context: Context
    ) {
        if (requestCode == 1000) {
            for (item in permissions.indices) {
                val permission = permissions[item]
                if (grantResults[item] == PackageManager.PERMISSION_DENIED) {
                    mIsNotGranted = true
                    // A false rationale after a denial is taken to mean the user has turned off
                    // further prompts.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity,
                            permission
                        )
                    ) {
                        mIsDoNotShowClicked = true
                    }
                }
            }
        }
    }

    fun requestPermission(context: Context) {
        if (!hasPermissions(context, *UtilView.PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                context as Activity,
                UtilView.PERMISSIONS,
                1000
            )
        }
    }

    /**
     * Returns true when context is null or no names are passed; otherwise it returns false at the
     * first permission not granted.
     */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            val len = permissions.size
            for (i in 0 until len) {
                val permissionName = permissions[i]
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permissionName
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    companion object {
        var mIsDoNotShowClicked = false
    }
}
