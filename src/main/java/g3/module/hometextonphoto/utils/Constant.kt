/*
 * Holds shared keys and numbers. PERMISSION_ALL is the request code that PermissionApp sends with
 * its permission request and checks for in the result.
 */
package g3.module.hometextonphoto.utils

object Constant {
    const val KEY_FOLDER_FEATURE = "folder_key_feature"
    const val FOLDER_INTRO = "FOLDER_INTRO"
    const val FIREBASE_FOLDER_TAG="SetGetTag"
    const val FIREBASE_FOLDER_SEARCH="Search"
    const val FIREBASE_LIST_KEY="listKey"
    const val FIREBASE_KEY_LANGUAGE="key"

    const val FIREBASE_TITLE_LANGUAGE="title"
    const val FIREBASE_NUMBER="number"
    const val FIREBASE_TITLE="title"
    const val FIREBASE_NAME="name"
    const val FIREBASE_ID="id"
    const val PERMISSION_ALL = 1000
    /**
     * These are fractions, for example of a screen dimension, not pixel values.
     */
    const val RATIO_CAMERA_ICON: Double = 0.19 // chieu cao icon crop khung ca
    const val RATIO_VIEW_BOTTOM: Double = 0.079  // chieu cao khung menu
    //Permission
    const val SCHEME_PACKAGE = "package"
    const val N_PERMISSION = "notify_permission"
}
