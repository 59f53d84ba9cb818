package lib.mylibutils.model;

import java.io.Serializable;
import java.util.List;

/**
 * A category of photo frames from the content server: the images are
 * startLink + folder + "%2F" + ... and there are totalImage of them. A locked category belongs to
 * another app (openPackageName). photoFramePosition is the frame the user picked; defines give the
 * collage layout of each range of frames.
 */
public class PhotoFrames implements Serializable {
    private String startLink;
    private String folder;
    private String cover;
    private String name;
    private int totalImage;
    private boolean lock;
    private String openPackageName;
    private List<Define> defines;
    private int photoFramePosition;

    public String getStartLink() {
        return startLink;
    }

    public String getFolder() {
        return folder;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public boolean isLock() {
        return lock;
    }

    public String getOpenPackageName() {
        return openPackageName;
    }

    public List<Define> getDefines() {
        return defines;
    }

    public int getPhotoFramePosition() {
        return photoFramePosition;
    }

    public void setPhotoFramePosition(int photoFramePosition) {
        this.photoFramePosition = photoFramePosition;
    }

    @Override
    public String toString() {
        return "PhotoFrames{folder='" + folder + "', name='" + name + "', totalImage=" + totalImage
                + ", lock=" + lock + ", photoFramePosition=" + photoFramePosition + "}";
    }
}
