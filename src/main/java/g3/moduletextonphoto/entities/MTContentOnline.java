package g3.moduletextonphoto.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One ready-made status text of a category, as the content server lists it.
 */
public class MTContentOnline {
    @SerializedName("text_status")
    private String textStatus = "";

    public String getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(String textStatus) {
        this.textStatus = textStatus;
    }
}
