/*
 * Names three transform kinds, ROTATE, FLIP_V and FLIP_H, as plain constants.
 */
package g3.phototexteditor.enums;

public enum BitmapTransform {
    ROTATE, FLIP_V, FLIP_H
}
