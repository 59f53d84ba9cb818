package g3.phototexteditor.utils.entities;

import java.io.Serializable;

/**
 * One set of collage backgrounds on the content server: picture n is
 * startLink + root_folder + prefix + n + "." + format, its thumbnail
 * startLink + root_folder + folder_thumb + prefix + n + "." + format.
 */
public class DataListBackgroundClassic implements Serializable {
    private String startLink;
    private String root_folder;
    private String folder_thumb;
    private String prefix;
    private String format;
    private int total;

    public String getStartLink() {
        return startLink;
    }

    public String getRoot_folder() {
        return root_folder;
    }

    public String getFolder_thumb() {
        return folder_thumb;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getFormat() {
        return format;
    }

    public int getTotal() {
        return total;
    }
}
