package com.g3.libstoryui.network;

import java.io.Serializable;
import java.util.List;

/**
 * The story template list from the content server. A template file is reached at
 * linkStart + rootFolder + "%2F" + category + "%2F" + folderName + "%2F" + file + token.
 */
public class TemplateStoryObject implements Serializable {
    private String linkStart;
    private String rootFolder;
    private String token;
    private List<PhotoObject> listPhoto;

    public String getLinkStart() {
        return linkStart;
    }

    public void setLinkStart(String linkStart) {
        this.linkStart = linkStart;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<PhotoObject> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<PhotoObject> listPhoto) {
        this.listPhoto = listPhoto;
    }

    /** The address of one file of a template. */
    public String getLinkFile(DataPhotoObject data, String file) {
        return linkStart + rootFolder + "%2F" + data.getCategory() + "%2F" + data.getFolderName() + "%2F" + file + token;
    }
}
