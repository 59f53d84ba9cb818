package g3.phototexteditor.utils.photoeditor;

import java.io.File;

/** File chores of the saved-photo gallery. */
public class FileUpdate {
    /** Deletes the file at path; false when it is missing or cannot be deleted. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
