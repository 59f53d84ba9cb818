package g3.phototexteditor.utils.photoeditor;

import java.io.File;

/** File helpers of the saved-photo screens. */
public class FileUpdate {
    /** Deletes the file at path, if there is one. */
    public static void deleteFile(String path) {
        if (path == null) return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
