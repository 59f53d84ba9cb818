package g3.dustscratchfilter.entities;

import java.io.Serializable;
import java.util.List;

/** An auto-filter group (dust, scratches, light leaks...) as the remote list gives it. */
public class DataSuccess implements Serializable {
    private List<DataUrl> array_url;
    private String name_vi;
    private String name_en;
    private boolean watch_video;

    public List<DataUrl> getArray_url() {
        return array_url;
    }

    public String getName_vi() {
        return name_vi;
    }

    public String getName_en() {
        return name_en;
    }

    public boolean getWatch_video() {
        return watch_video;
    }
}
