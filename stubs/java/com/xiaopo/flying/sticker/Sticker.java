// Stand-in for the sticker library's com.xiaopo.flying.sticker.Sticker (not served by any
// registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * One item on a StickerView. A subclass draws itself in its own box (0,0)-(width,height); the
 * view places that box with the sticker's matrix (move, scale, turn) and mirrors it when flipped.
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean flippedHorizontally;
    /** The box size the matrix was set for, so a changed size can keep the sticker's centre. */
    float placedWidth = -1;
    float placedHeight = -1;

    private Type type;
    private String typeTab = "";
    private String keyManager = "";

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract Sticker setAlpha(int alpha);

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(String typeTab) {
        this.typeTab = typeTab;
    }

    public String getKeyManager() {
        return keyManager;
    }

    public void setKeyManager(String keyManager) {
        this.keyManager = keyManager;
    }

    /** Maps a point of the sticker's own box to the view. */
    PointF mapPoint(float x, float y) {
        float[] pts = {x, y};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    PointF getMappedCenter() {
        return mapPoint(getWidth() / 2f, getHeight() / 2f);
    }

    /** True when the view point (x, y) falls inside the sticker's box. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return pts[0] >= 0 && pts[1] >= 0 && pts[0] <= getWidth() && pts[1] <= getHeight();
    }

    /** The scale the matrix applies (the same on both axes here). */
    float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The turn the matrix applies, in degrees. */
    float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    void drawPlaced(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
