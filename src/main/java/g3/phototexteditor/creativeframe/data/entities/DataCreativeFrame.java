package g3.phototexteditor.creativeframe.data.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The creative frame list as the content server gives it: the link every file path is appended to
 * and the categories.
 */
public class DataCreativeFrame implements Serializable {
    private String startLink;
    private List<ListPhotoFrame> listPhotoFrames;

    public String getStartLink() {
        return startLink;
    }

    public List<ListPhotoFrame> getListPhotoFrames() {
        return listPhotoFrames;
    }
}
