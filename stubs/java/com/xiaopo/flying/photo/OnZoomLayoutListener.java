// Stand-in for com.xiaopo.flying.photo.OnZoomLayoutListener of the photo-view library that came
// with the sticker library (not served by any registry), written from the callers in src/main/java.
package com.xiaopo.flying.photo;

/** What a ZoomLayout reports while the user pinches and pans it. */
public interface OnZoomLayoutListener {
    /** A pinch step, with that step's factor. */
    void onScale(float scaleFactor);

    /** The pinch ended at this overall scale. */
    void onScaleFinished(float scaleFactor);

    /** A finger went down on the layout (on no view that took the touch). */
    void onTouchDown();

    /** The overall scale the content is shown at now. */
    void onZoomLayoutScale(float scale);

    void onTouchUp();
}
