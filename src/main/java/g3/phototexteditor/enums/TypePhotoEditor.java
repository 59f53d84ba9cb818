package g3.phototexteditor.enums;

/**
 * Enum type mo photo editor
 *
 */

public enum TypePhotoEditor {
    /**
     * Selects the editor mode: plain editing, collage, frame or creative frame.
     */
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME, PHOTO_CREATIVE_FRAME
}
