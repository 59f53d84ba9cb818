package lib.editoremoji

/** What the spiral editor shows behind the person: the photo itself or a picked/remote photo. */
enum class TypeBackground {
    BG_ORIGIN,
    BG_PHOTO
}
