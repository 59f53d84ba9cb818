/*
 * Event tags sent to the activity, such as the frame item click the fragments send.
 */
package g3.phototexteditor.enums;

public enum Redirect {
    NONE,
    FRAME_CATEGORY_CLICK,
    PHOTO_FRAME_ITEM_CLICK
}
