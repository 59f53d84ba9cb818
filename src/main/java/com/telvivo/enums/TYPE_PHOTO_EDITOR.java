package com.telvivo.enums;

/**
 * PHOTO_COLLAGE lays several photos out in cells; PHOTO_FRAME puts photos under a frame image.
 */
public enum TYPE_PHOTO_EDITOR {
    PHOTO_COLLAGE, PHOTO_FRAME
}
