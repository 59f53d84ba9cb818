/*
 * Enum with two constants, ROTATE_L and ROTATE_R, for picking a rotation.
 */
package com.telvivo.enums;

public enum TYPE_ROTATE {
    ROTATE_L, ROTATE_R
}
