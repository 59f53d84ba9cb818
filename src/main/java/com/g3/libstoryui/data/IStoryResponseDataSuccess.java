/*
 * Answer of StoryTemplateData.checkDataExist: onSuccess once the list is cached, else onFailed.
 */
package com.g3.libstoryui.data;

public interface IStoryResponseDataSuccess {
    void onSuccess();

    void onFailed();
}
