package com.g3.libstoryui.network;

import java.io.Serializable;

/**
 * One story template of a category: its files live under
 * rootFolder/category/folderName/ on the content server (thumbnailImage is the preview there).
 * type: 0 free, 1 unlocked by a rewarded video, 2 in-app purchase.
 */
public class DataPhotoObject implements Serializable {
    private String category;
    private String folderName;
    private String thumbnailImage;
    private int type;
    private boolean favourite;
    private String colorType;

    public DataPhotoObject() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }
}
