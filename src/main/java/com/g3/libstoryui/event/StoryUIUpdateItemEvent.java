/*
 * Carries a picked template, its category and the unlock kind. All three are set once in the
 * constructor and have no setters.
 */
package com.g3.libstoryui.event;

import com.g3.libstoryui.network.DataPhotoObject;
import com.g3.libstoryui.network.PhotoObject;

/** Unlocks a category: type 1 after a rewarded video, 2 after a purchase. */
public class StoryUIUpdateItemEvent {
    private DataPhotoObject dataPhotoObject;
    private PhotoObject photoObject;
    /**
     * Only 1 and 2 are given meaning; the constructor stores any int as given.
     */
    private int type;

    public StoryUIUpdateItemEvent(DataPhotoObject dataPhotoObject, PhotoObject photoObject, int type) {
        this.dataPhotoObject = dataPhotoObject;
        this.photoObject = photoObject;
        this.type = type;
    }

    public DataPhotoObject getDataPhotoObject() {
        return dataPhotoObject;
    }

    public PhotoObject getPhotoObject() {
        return photoObject;
    }

    public int getType() {
        return type;
    }
}
