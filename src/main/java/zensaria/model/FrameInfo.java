package zensaria.model;

import java.io.Serializable;

/**
 * One frame shown by GridMultiFramerScrollPager: the grid style of its page and its thumb.
 * Serializable because the pager passes the lists in fragment arguments.
 */
public class FrameInfo implements Serializable {
    private int gridStyle;
    private String thumbPath;

    public FrameInfo(int gridStyle, String thumbPath) {
        this.gridStyle = gridStyle;
        this.thumbPath = thumbPath;
    }

    public int getGridStyle() {
        return gridStyle;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
