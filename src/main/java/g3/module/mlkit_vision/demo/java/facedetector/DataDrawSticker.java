package g3.module.mlkit_vision.demo.java.facedetector;

import android.graphics.Bitmap;

/**
 * One sticker on a face: the contour it sits on (typeFace, "FACE_OVAL", "NOSE_BRIDGE", ...), the contour
 * point it is placed at (pointFace), its size against the face's width (ratioWidth / ratioHeight, numbers as
 * text), the bitmap with its width, the mask area (withMask x heightMask) and its anchor (pointMask 1..8),
 * and on which side it is drawn (pointDraw contains "left" for the left side).
 */
public class DataDrawSticker {
    private final String typeFace;
    private final int pointFace;
    private final String ratioWidth;
    private final String ratioHeight;
    private final Bitmap bitmap;
    private final int widthBitmap;
    private final int withMask;
    private final int heightMask;
    private final int pointMask;
    private final String pointDraw;

    public DataDrawSticker(String typeFace, int pointFace, String ratioWidth, String ratioHeight, Bitmap bitmap,
                           int widthBitmap, int withMask, int heightMask, int pointMask, String pointDraw) {
        this.typeFace = typeFace;
        this.pointFace = pointFace;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.bitmap = bitmap;
        this.widthBitmap = widthBitmap;
        this.withMask = withMask;
        this.heightMask = heightMask;
        this.pointMask = pointMask;
        this.pointDraw = pointDraw;
    }

    public String getTypeFace() {
        return typeFace;
    }

    public int getPointFace() {
        return pointFace;
    }

    public String getRatioWidth() {
        return ratioWidth;
    }

    public String getRatioHeight() {
        return ratioHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidthBitmap() {
        return widthBitmap;
    }

    public int getWithMask() {
        return withMask;
    }

    public int getHeightMask() {
        return heightMask;
    }

    public int getPointMask() {
        return pointMask;
    }

    public String getPointDraw() {
        return pointDraw;
    }
}
