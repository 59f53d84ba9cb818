// Stand-in for the sticker library's com.xiaopo.flying.sticker.ZoomIconEvent (not served by any
// registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Handle that scales and turns the selected sticker around its centre while dragged. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event.getX(), event.getY());
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.notifyZoomFinished();
    }
}
