package g3.module.cartoonmodule.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/** Asks for the storage permissions and calls onGranted once the user allows them (a refusal leaves the screen empty). */
class ListPermissionApp(context: Context, private val onGranted: () -> Unit) {

    fun requestPermission(context: Context) {
        ActivityCompat.requestPermissions(context as Activity, PermissionUtils.PERMISSIONS, PermissionUtils.REQUEST_CODE_PERMISSION)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, activity: Activity) {
        if (requestCode != PermissionUtils.REQUEST_CODE_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        }
    }
}
