package lib.mylibutils.model;

/**
 * An item of a background list; a header item starts a group.
 */
public class Background {
    private boolean header;

    public void setHeader(boolean header) {
        this.header = header;
    }
}
