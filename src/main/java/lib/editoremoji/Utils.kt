package lib.editoremoji

/**
 * The key of the screen that opens the spiral editor next. The photo editor sets "START_PHOTO_EDIT"
 * so the editor shows a single tick instead of the save bar; the editor clears it once read.
 */
object Utils {
    var typeKey: String = ""

    @JvmStatic
    fun setKey(key: String) {
        typeKey = key
    }
}
