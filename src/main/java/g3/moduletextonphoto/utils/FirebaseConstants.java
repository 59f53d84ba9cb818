package g3.moduletextonphoto.utils;

import java.util.HashMap;

/**
 * Default values of the remote settings the text tools pass on to the font pack screen.
 */
public class FirebaseConstants {
    public static final String ALL_REQUEST_RELOAD_FONTS = "ALL_REQUEST_RELOAD_FONTS";

    /** Setting name to default value: the font list is not forced to reload (0). */
    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put(ALL_REQUEST_RELOAD_FONTS, 0);
        return defaults;
    }
}
