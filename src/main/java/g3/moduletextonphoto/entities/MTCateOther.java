package g3.moduletextonphoto.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The "other" category that closes the category list: a name and the background folder and count
 * used when a category has no backgrounds of its own.
 */
public class MTCateOther {
    @SerializedName("name")
    private String name = "";
    @SerializedName("folder")
    private String folder = "";
    @SerializedName("total_bg")
    private int totalBg;

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public int getTotalBg() {
        return totalBg;
    }
}
