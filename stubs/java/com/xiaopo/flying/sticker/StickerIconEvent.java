// Stand-in for the sticker library's com.xiaopo.flying.sticker icon-event type (not served by any
// registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a handle does when the user presses, drags and lets go of it. */
public interface StickerIconEvent {
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
