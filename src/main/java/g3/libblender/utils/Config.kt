package g3.libblender.utils

/**
 * Names of the blender's preferences file and of its keys (see Prefs): the centre that the free
 * shape was last placed at.
 */
class Config {
    val PREFS_FILENAME = "g3_libblender_prefs"
    val centerWidth = "center_width"
    val centerHeight = "center_height"
}
