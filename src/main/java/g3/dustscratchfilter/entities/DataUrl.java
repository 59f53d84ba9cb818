package g3.dustscratchfilter.entities;

import java.io.Serializable;

/** One overlay of an auto-filter group: its image link, and whether the user liked it. */
public class DataUrl implements Serializable {
    private String link_icon;
    private boolean isLiked;

    public DataUrl(String link_icon) {
        this.link_icon = link_icon;
    }

    public String getLink_icon() {
        return link_icon;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
}
