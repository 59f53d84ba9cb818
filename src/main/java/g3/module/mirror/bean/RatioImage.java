package g3.module.mirror.bean;

/**
 * One entry of the ratio list: the title shown on its tile and the width:height of the picture
 * area it asks for.
 */
public class RatioImage {

    private final String title;

    private final int ratioWidth;

    private final int ratioHeight;

    public RatioImage(String title, int ratioWidth, int ratioHeight) {
        this.title = title;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public String getTitle() {
        return title;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }
}
