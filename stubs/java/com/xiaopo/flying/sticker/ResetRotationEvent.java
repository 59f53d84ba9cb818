// Stand-in for the sticker library's com.xiaopo.flying.sticker.ResetRotationEvent (not served by
// any registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Handle that turns the selected sticker back upright, keeping its size and centre. */
public class ResetRotationEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.resetRotationCurrentSticker();
    }
}
