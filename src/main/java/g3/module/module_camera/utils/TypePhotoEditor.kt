package g3.module.module_camera.utils

/** What the photo taken goes on to: the editor on the photo alone, in a frame, or in a collage. */
enum class TypePhotoEditor {
    PHOTO_EDITOR, PHOTO_FRAME, PHOTO_COLLAGE
}
