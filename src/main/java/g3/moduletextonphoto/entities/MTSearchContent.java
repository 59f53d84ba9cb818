package g3.moduletextonphoto.entities;

/**
 * A status text taken out of its category for the search list. It keeps the category's
 * background folder and count with it.
 */
public class MTSearchContent extends MTContentOnline {
    private String folder = "";
    private int totalBg;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getTotalBg() {
        return totalBg;
    }

    public void setTotalBg(int totalBg) {
        this.totalBg = totalBg;
    }
}
