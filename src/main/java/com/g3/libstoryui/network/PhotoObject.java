package com.g3.libstoryui.network;

import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One category of story templates. type: 0 free, 1 unlocked by a rewarded video, 2 in-app
 * purchase of the SKU idInapp. skuDetail (the store's price) is filled in when the store answers;
 * it is not serializable, so it is left out of saved copies and of Intents (cloneWithOutSku).
 */
public class PhotoObject implements Serializable {
    private List<DataPhotoObject> listDataPhoto;
    private String nameEn;
    private String nameVi;
    private String folderName;
    private Integer total;
    private int type;
    private String colorTypeList;
    private String idInapp;
    private transient SkuDetails skuDetail;

    public PhotoObject() {
    }

    public List<DataPhotoObject> getListDataPhoto() {
        return listDataPhoto;
    }

    public void setListDataPhoto(List<DataPhotoObject> listDataPhoto) {
        this.listDataPhoto = listDataPhoto;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public void setNameVi(String nameVi) {
        this.nameVi = nameVi;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getColorTypeList() {
        return colorTypeList;
    }

    public void setColorTypeList(String colorTypeList) {
        this.colorTypeList = colorTypeList;
    }

    /** The category's in-app SKU, "" when it has none. */
    public String getIdInapp() {
        return idInapp == null ? "" : idInapp;
    }

    public void setIdInapp(String idInapp) {
        this.idInapp = idInapp;
    }

    public SkuDetails getSkuDetail() {
        return skuDetail;
    }

    public void setSkuDetail(SkuDetails skuDetail) {
        this.skuDetail = skuDetail;
    }

    /** A copy without the store's SkuDetails, safe to put in an Intent. */
    public PhotoObject cloneWithOutSku() {
        PhotoObject copy = new PhotoObject();
        copy.listDataPhoto = listDataPhoto == null ? null : new ArrayList<>(listDataPhoto);
        copy.nameEn = nameEn;
        copy.nameVi = nameVi;
        copy.folderName = folderName;
        copy.total = total;
        copy.type = type;
        copy.colorTypeList = colorTypeList;
        copy.idInapp = idInapp;
        return copy;
    }
}
