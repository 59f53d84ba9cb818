package lib.mylibutils.model;

import java.io.Serializable;

/**
 * For the frames start..end (inclusive) of a PhotoFrames category: how many photos the frame's
 * collage holds and which collage layout it uses.
 */
public class Define implements Serializable {
    private int start;
    private int end;
    private int totalCollageItemContainer;
    private int indexDefineCollage;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getTotalCollageItemContainer() {
        return totalCollageItemContainer;
    }

    public int getIndexDefineCollage() {
        return indexDefineCollage;
    }
}
