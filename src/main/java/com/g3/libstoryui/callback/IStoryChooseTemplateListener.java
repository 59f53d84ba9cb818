/*
 * The template grid reports its current list here, for the title count and the empty label.
 */
package com.g3.libstoryui.callback;

import com.g3.libstoryui.network.DataPhotoObject;

import java.util.List;

public interface IStoryChooseTemplateListener {
    void showEmptyListFavourite(List<DataPhotoObject> listTemplateStory);

    void onTitleChange(List<DataPhotoObject> listTemplateStory);
}
