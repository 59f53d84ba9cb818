// Stand-in for the sticker library's com.xiaopo.flying.sticker.DeleteIconEvent (not served by any
// registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Handle that removes the selected sticker when released. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
