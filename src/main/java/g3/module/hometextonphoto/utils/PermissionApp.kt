/*
 * Asks for the UtilView.PERMISSIONS set and runs a success callback once all of them are granted.
 * requestPermission starts the system request with Constant.PERMISSION_ALL. The caller then hands
 * the result to onRequestPermissionsResult, which scans it and records refusals in shared state.
 */
package g3.module.hometextonphoto.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat

class PermissionApp(context: Context,
                    private var
                    permissionSuccessMenu: () -> Unit) {
    /**
     * Reset at the start of every matching result, so it only reflects the latest request.
     */
    private var mIsNotGranted = false
    /**
     * Results with any other request code are ignored entirely.
     */
    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray, context: Context
    ) {
        if (requestCode == Constant.PERMISSION_ALL) {
            mIsNotGranted = false
            // Reads grantResults by the same index as permissions, so both arrays must be the same
            // length. For example, [A, B] with [GRANTED, DENIED] sets the flag, and the callback
            // is skipped.
            for (i in 0..permissions.size - 1) {
                val permission: String = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    mIsNotGranted = true
                    // A denial for which the system would not show a rationale is taken as a
                    // "Don't ask again" refusal. The context here must be an Activity, or the cast
                    // throws.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity,
                            permission
                        )
                    ) { // User clicked on "Don't ask again"
                        mIsDoNotShowClicked = true
                    }
                } else {
                    Log.d("SSSSSSSSSSA", "mIsNotGranted=$mIsNotGranted")
                }
            }
            // Runs only when every entry was granted. Empty arrays mean the request was
            // cancelled, so the callback does not run.
            if (!mIsNotGranted && grantResults.isNotEmpty()) {
                Log.d("SSSSSSSSSSA", "mIsNotGranted=$mIsNotGranted")
                permissionSuccessMenu()
            }
        }
    }

    /**
     * Requests nothing if every permission is already granted. The success callback then does not
     * run from here either.
     */
    fun requestPermission(context: Context) {
        val permission = hasPermissions(
            context,
            *UtilView.PERMISSIONS
        )
        if (!permission) {
            ActivityCompat.requestPermissions(
                context as Activity,
                UtilView.PERMISSIONS,
                Constant.PERMISSION_ALL
            )
        }
    }

    /**
     * Returns true for a null context or an empty list, since no check fails.
     */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    companion object {
        /**
         * This flag lives in the companion, so all instances share it. Within this class it is
         * only ever set to true.
         */
        var mIsDoNotShowClicked = false
    }
}
