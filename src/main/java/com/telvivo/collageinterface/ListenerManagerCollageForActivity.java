package com.telvivo.collageinterface;

import com.telvivo.customview.CollageItemContainer;

/**
 * How ManagerCollage talks to the screen that hosts it.
 */
public interface ListenerManagerCollageForActivity {
    void OnChangePhotoForImageViewCollage();

    /**
     * Alpha for the frame drawn over the collage: lowered while a finger is down.
     */
    void OnChangeAlphaLayoutFrame(float alpha);

    void OnRefreshToolsBottom();

    /**
     * A cell was selected; pos is its index in the layout.
     */
    void onItemImageSelect(CollageItemContainer collageItemContainer, int pos);

    void OnItemImageViewCollageTouch(boolean isIconAddShow);
}
