/*
 * Callbacks from the story home screen to its host. Each click method gets the tapped View, each
 * onLoad method gets a ViewGroup to fill, and template choices arrive through onSelect and
 * onSelectShowAll.
 */
package com.g3.libstoryui.callback;

import android.view.View;
import android.view.ViewGroup;

import com.g3.libstoryui.network.DataPhotoObject;
import com.g3.libstoryui.network.PhotoObject;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface IStoryHomeContentListener {
    void onMyStoryClick(View view);

    void onLoadTopFeatureApp(ViewGroup viewGroup);

    void onLoadTopNativeAds(ViewGroup viewGroup);

    void onFramesClick(View view);

    void onPhotoEditorClick(View view);

    void onCreateStoryClick(View view);

    void onPIPClick(View view);

    void onCollageClick(View view);

    void onLoadTopApp(ViewGroup viewGroup);

    /**
     * Both story adapters pass an empty afterClick.
     */
    void onSelect(int position, DataPhotoObject dataObject, PhotoObject photoObject, Function0<Unit> afterClick);

    void onSelectShowAll(List<DataPhotoObject> listPhotoStory, String folderName, PhotoObject photoObject);
}
