/*
 * Enum with two constants, ZOOM_IN and ZOOM_OUT, for picking a zoom.
 */
package com.telvivo.enums;

public enum TYPE_ZOOM {
    ZOOM_IN, ZOOM_OUT
}
