/*
 * Declares string constants whose values equal their own names, so two constants can only collide
 * if their names match; nothing in this file reads or changes them.
 */
package g3.phototexteditor.utils

object ConstantApp {
    const val START_PHOTO_EDIT = "START_PHOTO_EDIT"

    const val KEY_SELECT_CATE_CREATIVE_FRAME ="KEY_SELECT_CATE_CREATIVE_FRAME"
    const val KEY_SELECT_CATE_CREATIVE_STORY ="KEY_SELECT_CATE_CREATIVE_STORY"

    const val KEY_CHECK_BUTTON_SAVE = "KEY_CHECK_BUTTON_SAVE"


    const val START_MENU = "START_MENU"

    const val FOLDER_CACHE_COLLAGE_CLASSIC_BG = "FOLDER_CACHE_COLLAGE_CLASSIC_BG"
    const val FOLDER_CACHE_COLLAGE_CLASSIC_BG_TIME = "FOLDER_CACHE_COLLAGE_CLASSIC_BG_TIME"

    const val FOLDER_CACHE_ADS_ShowAppOpen ="FOLDER_CACHE_ADS_ShowAppOpen"

}
