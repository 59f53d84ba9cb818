package g3.phototexteditor;

import java.util.HashMap;

/** Default values of the remote settings the editor's text dialog passes on to the font pack screen. */
public class FirebaseConstants {
    /** The same defaults as the text module's: the font list is not forced to reload. */
    public static HashMap<String, Object> getDefaultValues() {
        return g3.moduletextonphoto.utils.FirebaseConstants.getDefaultValues();
    }
}
