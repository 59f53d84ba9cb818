package lib.editoremoji

/** Which layer a touch on the spiral editor moves: the spiral overlay or the person mask. */
enum class TypeZoom {
    SPIRAL,
    MASK
}
