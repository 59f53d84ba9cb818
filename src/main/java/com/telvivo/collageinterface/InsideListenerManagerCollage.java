package com.telvivo.collageinterface;

import android.view.MotionEvent;
import android.view.View;

import com.telvivo.customview.CollageItemContainer;

/**
 * How a collage cell talks to its ManagerCollage (set in ConfigCollage).
 */
public interface InsideListenerManagerCollage {
    /**
     * The user asked for a new photo in the selected cell.
     */
    void OnChangePhotoForImageViewCollage();

    void OnTouchImageViewCollage(View view, MotionEvent event);

    void OnViewItemCollageIsSelected(CollageItemContainer collageItemContainer);

    /**
     * A touch went down on a cell; visible tells whether its add-photo icon shows.
     */
    void OnTouchDownWithIconAdd(boolean visible);
}
