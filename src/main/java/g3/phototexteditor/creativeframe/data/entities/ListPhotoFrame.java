package g3.phototexteditor.creativeframe.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One creative frame category of the remote list: its covers are startLink + folder + "%2FCover%2F"
 * + cover, its themes Theme_1..totalImage, each a zip under folder + "%2FFolder%2F". A locked
 * category belongs to another app (openPackageName). photoFramePosition is the theme the user
 * picked. Callers read it back as Serializable and also pass it as Parcelable, so it is both.
 */
public class ListPhotoFrame implements Serializable, Parcelable {
    private String startLink;
    private String folder;
    private String cover;
    private String name;
    private int totalImage;
    private boolean lock;
    private String openPackageName;
    private int photoFramePosition;

    public ListPhotoFrame() {
    }

    protected ListPhotoFrame(Parcel in) {
        startLink = in.readString();
        folder = in.readString();
        cover = in.readString();
        name = in.readString();
        totalImage = in.readInt();
        lock = in.readByte() != 0;
        openPackageName = in.readString();
        photoFramePosition = in.readInt();
    }

    public static final Creator<ListPhotoFrame> CREATOR = new Creator<ListPhotoFrame>() {
        @Override
        public ListPhotoFrame createFromParcel(Parcel in) {
            return new ListPhotoFrame(in);
        }

        @Override
        public ListPhotoFrame[] newArray(int size) {
            return new ListPhotoFrame[size];
        }
    };

    public String getStartLink() {
        return startLink;
    }

    public void setStartLink(String startLink) {
        this.startLink = startLink;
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

    public boolean getLock() {
        return lock;
    }

    public String getOpenPackageName() {
        return openPackageName;
    }

    public int getPhotoFramePosition() {
        return photoFramePosition;
    }

    public void setPhotoFramePosition(int photoFramePosition) {
        this.photoFramePosition = photoFramePosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startLink);
        dest.writeString(folder);
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeInt(totalImage);
        dest.writeByte((byte) (lock ? 1 : 0));
        dest.writeString(openPackageName);
        dest.writeInt(photoFramePosition);
    }

    @Override
    public String toString() {
        return "ListPhotoFrame{folder='" + folder + "', name='" + name + "', totalImage=" + totalImage
                + ", lock=" + lock + ", photoFramePosition=" + photoFramePosition + "}";
    }
}
