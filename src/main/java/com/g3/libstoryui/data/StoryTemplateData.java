/*
 * Fills TemplateStoryCacheData.templateStoryObject from the template JSON and tells the listener
 * whether a usable list is there. The listener is read only when the answer comes, so set it with
 * setIStoryResponseDataSuccess before calling checkDataExist; with none set, the answer is
 * dropped.
 */
package com.g3.libstoryui.data;

import android.content.Context;
import android.view.View;

import com.g3.libstoryui.network.TemplateStoryObject;
import com.g3.libstoryui.utils.TemplateStoryCacheData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;

/**
 * Loads the story template list (Story/story_template.json on the content server) into
 * TemplateStoryCacheData once; later checks answer from memory. The answer comes on the main
 * thread through iStoryResponseDataSuccess.
 */
public class StoryTemplateData {
    public static final String PATH_TEMPLATE = "Story/story_template.json";

    private IStoryResponseDataSuccess iStoryResponseDataSuccess;

    public IStoryResponseDataSuccess getIStoryResponseDataSuccess() {
        return iStoryResponseDataSuccess;
    }

    public void setIStoryResponseDataSuccess(IStoryResponseDataSuccess iStoryResponseDataSuccess) {
        this.iStoryResponseDataSuccess = iStoryResponseDataSuccess;
    }

    public void checkDataExist(Context context, View root) {
        TemplateStoryObject loaded = TemplateStoryCacheData.templateStoryObject;
        // A cached object with a null or empty list counts as not loaded and is downloaded again.
        if (loaded != null && loaded.getListPhoto() != null && !loaded.getListPhoto().isEmpty()) {
            // Even the cached answer is posted to root, so it always arrives after checkDataExist
            // returns.
            root.post(() -> {
                if (iStoryResponseDataSuccess != null) iStoryResponseDataSuccess.onSuccess();
            });
            return;
        }
        ManagerStorage.getStringFromUrl(context, PATH_TEMPLATE, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String data) {
                TemplateStoryObject object;
                try {
                    // Gson returns null for null input and throws JsonParseException for malformed
                    // JSON; both end as a failure.
                    object = new Gson().fromJson(data, TemplateStoryObject.class);
                } catch (JsonParseException e) {
                    object = null;
                }
                // A failed parse or a missing listPhoto leaves the existing cache untouched.
                if (object == null || object.getListPhoto() == null) {
                    OnFailListener();
                    return;
                }
                TemplateStoryCacheData.templateStoryObject = object;
                if (iStoryResponseDataSuccess != null) iStoryResponseDataSuccess.onSuccess();
            }

            @Override
            public void OnFailListener() {
                if (iStoryResponseDataSuccess != null) iStoryResponseDataSuccess.onFailed();
            }
        });
    }
}
