package g3.moduletextonphoto.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of ready-made status texts: its name, its background folder and count (as for the
 * "other" category), and its texts.
 */
public class MTListStatusText extends MTCateOther {
    @SerializedName("content")
    private List<MTContentOnline> contentOnline = new ArrayList<>();

    public List<MTContentOnline> getContentOnline() {
        return contentOnline;
    }
}
