package g3.module.backgroundchanger.ui.dialog.utils;

/**
 * Remembers which screen started the background changer ("START_PHOTO_EDIT" from the photo
 * editor), so the changer can tell whether its result goes back to the editor or is saved.
 * The value is read once and then cleared by the changer.
 */
public class UtilsBackground {

    private static String typeSave = "";

    public static void setType(String type) {
        setTypeSave(type);
    }

    public static String getTypeSave() {
        return typeSave;
    }

    public static void setTypeSave(String type) {
        typeSave = type == null ? "" : type;
    }
}
