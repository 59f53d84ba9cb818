package g3.moduletextonphoto.entities;

/**
 * Horizontal alignment of a text sticker's lines.
 */
public enum MTAlignText {
    LEFT, CENTER, RIGHT
}
