// Stand-in for the sticker library's com.xiaopo.flying.sticker.FlipHorizontallyEvent (not served
// by any registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Handle that mirrors the selected sticker left to right when released. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
