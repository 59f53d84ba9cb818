package com.telvivo.enums;

/**
 * Touch state of a collage cell: no gesture, one-finger drag, two-finger pinch and rotate.
 */
public enum MODE {
    NONE, DRAG, ZOOM
}
