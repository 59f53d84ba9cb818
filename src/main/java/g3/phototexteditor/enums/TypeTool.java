/*
 * Two constants marking a tool as meant for the photo editor or the collage.
 */
package g3.phototexteditor.enums;

public enum TypeTool {
    FOR_PHOTO_EDITOR, FOR_PHOTO_COLLAGE
}
