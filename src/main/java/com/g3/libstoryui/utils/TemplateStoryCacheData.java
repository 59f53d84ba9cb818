package com.g3.libstoryui.utils;

import android.content.Context;

import com.g3.libstoryui.network.DataPhotoObject;
import com.g3.libstoryui.network.PhotoObject;
import com.g3.libstoryui.network.TemplateStoryObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * The story templates in memory (templateStoryObject, filled by StoryTemplateData) and what the
 * user keeps between runs, in Hawk: the categories unlocked by a video or bought, and the
 * favourite templates.
 */
public class TemplateStoryCacheData {
    private static final String KEY_WATCHED_VIDEO = "STORY_TEMPLATE_WATCHED_VIDEO";
    private static final String KEY_IN_APP = "STORY_TEMPLATE_IN_APP";
    private static final String KEY_FAVOURITE = "STORY_TEMPLATE_FAVOURITE";

    public static TemplateStoryObject templateStoryObject = new TemplateStoryObject();
    public static List<PhotoObject> listWatchedVideo = new ArrayList<>();
    public static List<PhotoObject> listInApp = new ArrayList<>();
    public static List<DataPhotoObject> listFavourite = new ArrayList<>();

    /** Reads the saved lists; Hawk must be initialised (the story screens do it first). */
    public static void init(Context context) {
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }
        listWatchedVideo = new ArrayList<>(Hawk.get(KEY_WATCHED_VIDEO, new ArrayList<PhotoObject>()));
        listInApp = new ArrayList<>(Hawk.get(KEY_IN_APP, new ArrayList<PhotoObject>()));
        listFavourite = new ArrayList<>(Hawk.get(KEY_FAVOURITE, new ArrayList<DataPhotoObject>()));
    }

    public static TemplateStoryObject getTemplateStoryObject() {
        return templateStoryObject;
    }

    /** Keeps a category unlocked by a rewarded video (by folder name, once). */
    public static void saveToVideoWatched(PhotoObject photoObject) {
        add(listWatchedVideo, photoObject);
        Hawk.put(KEY_WATCHED_VIDEO, listWatchedVideo);
    }

    /** Keeps a category that was bought (by folder name, once). */
    public static void saveToInApp(PhotoObject photoObject) {
        add(listInApp, photoObject);
        Hawk.put(KEY_IN_APP, listInApp);
    }

    /** Adds the template to the favourites or takes it out of them, and saves the list. */
    public static void setFavourite(DataPhotoObject data, boolean favourite) {
        data.setFavourite(favourite);
        for (int i = listFavourite.size() - 1; i >= 0; i--) {
            if (same(listFavourite.get(i), data)) listFavourite.remove(i);
        }
        if (favourite) listFavourite.add(data);
        Hawk.put(KEY_FAVOURITE, listFavourite);
    }

    private static boolean same(DataPhotoObject a, DataPhotoObject b) {
        return a.getFolderName() != null && a.getFolderName().equals(b.getFolderName())
                && (a.getCategory() == null ? b.getCategory() == null : a.getCategory().equals(b.getCategory()));
    }

    private static void add(List<PhotoObject> list, PhotoObject photoObject) {
        for (PhotoObject item : list) {
            if (item.getFolderName() != null && item.getFolderName().equals(photoObject.getFolderName())) return;
        }
        PhotoObject copy = photoObject.cloneWithOutSku();
        copy.setListDataPhoto(null);
        list.add(copy);
    }
}
