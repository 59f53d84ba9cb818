package g3.module.cameraglitch.util;

/**
 * The glitch module's settings: the name of the folder its photos are saved in, set from the app's
 * menu (the app's own photo folder).
 */
public class Utils {
    private static String folderGlitch = "";

    public static void setFolderGlitch(String folder) {
        folderGlitch = folder;
    }
}
