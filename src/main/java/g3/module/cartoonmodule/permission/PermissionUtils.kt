/*
 * The two storage permissions asked for together, and the code that matches the answer to that
 * request.
 */
package g3.module.cartoonmodule.permission

import android.Manifest

object PermissionUtils {
    val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    const val REQUEST_CODE_PERMISSION = 1997
}
