// Stand-in for the sticker library's com.xiaopo.flying.sticker.BitmapStickerIcon (not served by
// any registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the selected sticker. The gravity is one of the four corner
 * constants (0 to 3); the event says what a press on it does.
 */
public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    /** Centre of the handle in the sticker view, set each time the view draws it. */
    float x;
    float y;
    /** Drawn and touchable size, after the view's zoom compensation. */
    float size;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getWidth() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    int getHeight() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    int getGravity() {
        return gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        float half = size / 2f;
        drawable.setBounds(Math.round(x - half), Math.round(y - half), Math.round(x + half), Math.round(y + half));
        drawable.draw(canvas);
    }

    /** A press counts when it falls within the handle's square, with a few pixels to spare. */
    boolean contains(float px, float py) {
        float half = size / 2f + 4f;
        return Math.abs(px - x) <= half && Math.abs(py - y) <= half;
    }
}
