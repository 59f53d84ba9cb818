package g3.module.module_camera.utils;

/** The app's photo folder name, set by the app at start, which the camera saves under when no path is given. */
public class AppConstCamera {
    private static String folderName = "Camera";

    public static void setFolderName(String name) {
        folderName = name;
    }

    public static String getFolderName() {
        return folderName;
    }
}
