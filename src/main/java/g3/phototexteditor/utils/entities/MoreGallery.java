package g3.phototexteditor.utils.entities;

import java.io.File;

/** One selected photo of the saved-photo gallery: its position in the grid and its file. */
public class MoreGallery {
    private final int position;
    private final File file;

    public MoreGallery(int position, File file) {
        this.position = position;
        this.file = file;
    }

    public int getPosition() {
        return position;
    }

    public File getFile() {
        return file;
    }
}
