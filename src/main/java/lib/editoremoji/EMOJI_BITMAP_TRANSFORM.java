package lib.editoremoji;

/**
 * The one-step changes ZoomImageView makes to its picture.
 */
public enum EMOJI_BITMAP_TRANSFORM {
    FLIP_V, FLIP_H, ROTATE_L, ROTATE_R, ZOOM_IN, ZOOM_OUT
}
