/*
 * Three download kinds, filter, frame and background, with no attached data.
 */
package g3.phototexteditor.enums;

public enum  Download {
    FILTER,
    FRAME,
    BACKGROUND
}
