package zensaria.util;

import android.app.Activity;

import java.io.File;

/**
 * Paths on the storage.
 */
public class FileUtils {

    /**
     * The app's own folder on the external storage (internal storage when there is none), with
     * subPath under it, created if missing. The returned path ends with a separator.
     */
    public static String getAbsolutePathOnExternalStorage(Activity activity, String subPath) {
        File root = activity.getExternalFilesDir(null);
        if (root == null) {
            root = activity.getFilesDir();
        }
        File folder = subPath == null || subPath.isEmpty() ? root : new File(root, subPath);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
