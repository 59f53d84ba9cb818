/*
 * Shared string constants for the open-app module: keys for title, app-name, email and folder-hint
 * values, three folder names plus a location key, and two save-mode values.
 */
package g3.movepic.module.openapp.utils

object ConstantOpenApp {
    const val KEY_TITLE_HINT_SETTING = "KEY_TITLE_HINT_SETTING"
    const val KEY_TITLE_APP_NAME = "KEY_TITLE_APP_NAME"
    const val KEY_TITLE_EMAIL_SUPPORT = "KEY_TITLE_EMAIL_SUPPORT"
    const val KEY_TITLE_HINT_FOLDER_SETTING = "KEY_TITLE_HINT_FOLDER_SETTING"
    const val FOLDER_1 = "folder1"
    const val FOLDER_2 = "folder2"
    const val FOLDER_3 = "folder3"
    const val FOLDER_LOCATION = "folder_location"
    const val SAVE_ALWAYS = "SAVE_ALWAYS"
    const val SAVE_MAYBE = "SAVE_MAYBE"
}
