/*
 * Five blur levels, LEVEL_1 through LEVEL_5, in declaration order with no attached data.
 */
package g3.phototexteditor.enums;

public enum BlurLevel {
    LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5
}
