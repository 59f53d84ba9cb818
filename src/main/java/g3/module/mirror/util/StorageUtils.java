package g3.module.mirror.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a finished picture as a JPEG into the app's cache, in a folder named after the category.
 * The caller copies it to the gallery, so the file is a hand-over only.
 */
public class StorageUtils {

    private static final String TAG = "StorageUtils";

    /**
     * Returns the path of the new file, or null when it could not be written.
     */
    public String saveImage(Activity activity, Bitmap bitmap, String category) {
        File folder = new File(activity.getCacheDir(), category);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
            return null;
        }
        File file = new File(folder, category + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
