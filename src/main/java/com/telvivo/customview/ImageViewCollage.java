package com.telvivo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvivo.ConfigCollage;
import com.telvivo.ManagerCollage;
import com.telvivo.UtilityLibCollage;
import com.telvivo.enums.MODE;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;

/**
 * The photo of one collage cell. In collage mode without free touch it pans, pinch-zooms and
 * rotates its picture through its own image matrix, and reports touches to the ManagerCollage
 * through ConfigCollage. A touch that starts outside the cell's outline (listPointOfPath) is not
 * taken, so it reaches the cell underneath. In frame or free-touch mode the container moves this
 * view instead and this view takes no touch.
 */
public class ImageViewCollage extends AppCompatImageView implements View.OnTouchListener {
    private final String TAG = "ImageViewCollage";
    /**
     * A pinch never shrinks the picture below this share of its size at the gesture start.
     */
    private final float LIMIT_ZOOM_OUT = 0.1f;
    private PointF[] listPointOfPath = null;
    private boolean isFreeTouch = false;
    private CollageItemContainer collageItemContainer;
    private Bitmap bitmapOrigin = null;
    private Bitmap bitmapCurrent = null;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private MODE mode = MODE.NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float startRotation = 0f;

    public ImageViewCollage(Context context) {
        super(context);
        init();
    }

    public ImageViewCollage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewCollage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener(this);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * true hands every gesture to the container: no listener here and the picture fits the view.
     */
    public void setFreeTouch(boolean isFreeTouch) {
        this.isFreeTouch = isFreeTouch;
        if (isFreeTouch) {
            setOnTouchListener(null);
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setOnTouchListener(this);
            setScaleType(ScaleType.MATRIX);
        }
    }

    /**
     * Every non-null bitmap restarts the matrix with the picture centred in the cell, whose size
     * comes from the container's layout params (the view itself may not be measured yet).
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm == null) {
            bitmapCurrent = null;
        }
        if (bm == null || isFreeTouch) {
            return;
        }
        bitmapCurrent = bm;
        matrix.reset();
        float w = getCellWidth();
        float h = getCellHeight();
        if (w > 0 && h > 0) {
            matrix.setTranslate((w - bm.getWidth()) / 2f, (h - bm.getHeight()) / 2f);
        }
        setImageMatrix(matrix);
    }

    private float getCellWidth() {
        if (collageItemContainer != null && collageItemContainer.getLayoutParams() != null) {
            return collageItemContainer.getLayoutParams().width;
        }
        return getWidth();
    }

    private float getCellHeight() {
        if (collageItemContainer != null && collageItemContainer.getLayoutParams() != null) {
            return collageItemContainer.getLayoutParams().height;
        }
        return getHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ConfigCollage.typePhotoEditor != TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            // Frame mode: the container moves this view, so the touch goes to it.
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN
                && !ManagerCollage.isPointInPath(listPointOfPath, new PointF(event.getX(), event.getY()))) {
            // Outside the outline: the cell below (sharing these bounds) gets the touch.
            return false;
        }
        if (ConfigCollage.insideListenerManagerCollage != null) {
            ConfigCollage.insideListenerManagerCollage.OnTouchImageViewCollage(v, event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (ConfigCollage.insideListenerManagerCollage != null) {
                    ConfigCollage.insideListenerManagerCollage.OnTouchDownWithIconAdd(false);
                    if (collageItemContainer != null) {
                        ConfigCollage.insideListenerManagerCollage.OnViewItemCollageIsSelected(collageItemContainer);
                    }
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = MODE.DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = UtilityLibCollage.spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    UtilityLibCollage.midPoint(mid, event);
                    mode = MODE.ZOOM;
                }
                startRotation = UtilityLibCollage.rotation(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = MODE.NONE;
                if (bitmapCurrent == null) {
                    // An empty cell asks for a photo on release.
                    if (ConfigCollage.insideListenerManagerCollage != null) {
                        ConfigCollage.insideListenerManagerCollage.OnChangePhotoForImageViewCollage();
                    }
                } else {
                    updateMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE.DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == MODE.ZOOM && event.getPointerCount() >= 2) {
                    float newDist = UtilityLibCollage.spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = Math.max(newDist / oldDist, LIMIT_ZOOM_OUT);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                        matrix.postRotate(UtilityLibCollage.rotation(event) - startRotation, mid.x, mid.y);
                    }
                }
                break;
        }
        setImageMatrix(matrix);
        return true;
    }

    /**
     * Pulls the picture back so it covers the cell: offsets are clamped to the picture's scaled
     * size, and a picture scaled below the cell goes back to scale 1. Rotated pictures are left as
     * they are.
     */
    public void updateMatrix() {
        if (bitmapCurrent == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        if (values[Matrix.MSKEW_X] != 0 || values[Matrix.MSKEW_Y] != 0) {
            return;
        }
        float viewW = getWidth() > 0 ? getWidth() : getCellWidth();
        float viewH = getHeight() > 0 ? getHeight() : getCellHeight();
        float width = Math.abs(values[Matrix.MSCALE_X]) * bitmapCurrent.getWidth();
        float height = Math.abs(values[Matrix.MSCALE_Y]) * bitmapCurrent.getHeight();
        if (width < viewW || height < viewH) {
            values[Matrix.MSCALE_X] = Math.signum(values[Matrix.MSCALE_X]);
            values[Matrix.MSCALE_Y] = Math.signum(values[Matrix.MSCALE_Y]);
            width = bitmapCurrent.getWidth();
            height = bitmapCurrent.getHeight();
        }
        // A flipped axis has its picture to the left of (or above) its translation.
        float left = values[Matrix.MSCALE_X] < 0 ? values[Matrix.MTRANS_X] - width : values[Matrix.MTRANS_X];
        float top = values[Matrix.MSCALE_Y] < 0 ? values[Matrix.MTRANS_Y] - height : values[Matrix.MTRANS_Y];
        float newLeft = Math.min(0, Math.max(left, viewW - width));
        float newTop = Math.min(0, Math.max(top, viewH - height));
        values[Matrix.MTRANS_X] += newLeft - left;
        values[Matrix.MTRANS_Y] += newTop - top;
        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    public void rotateL() {
        rotate(-ManagerCollage.SPEED_ROTATE);
    }

    public void rotateR() {
        rotate(ManagerCollage.SPEED_ROTATE);
    }

    private void rotate(float degrees) {
        matrix.postRotate(degrees, getCellWidth() / 2f, getCellHeight() / 2f);
        setImageMatrix(matrix);
    }

    public void zoomIn() {
        zoom(1f + ManagerCollage.SPEED_ZOOM);
    }

    public void zoomOut() {
        zoom(1f - ManagerCollage.SPEED_ZOOM);
    }

    private void zoom(float factor) {
        matrix.postScale(factor, factor, getCellWidth() / 2f, getCellHeight() / 2f);
        setImageMatrix(matrix);
    }

    public void flipV() {
        matrix.postScale(1, -1, getCellWidth() / 2f, getCellHeight() / 2f);
        setImageMatrix(matrix);
    }

    public void flipH() {
        matrix.postScale(-1, 1, getCellWidth() / 2f, getCellHeight() / 2f);
        setImageMatrix(matrix);
    }

    public void setCollageItemContainer(CollageItemContainer collageItemContainer) {
        this.collageItemContainer = collageItemContainer;
    }

    public Bitmap getBitmapOrigin() {
        return bitmapOrigin;
    }

    public void setBitmapOrigin(Bitmap bitmapOrigin) {
        this.bitmapOrigin = bitmapOrigin;
    }

    /**
     * Vertices of the cell's outline in the cell's own pixels, or null for a cell that takes
     * every touch inside its bounds.
     */
    public void setListPointOfPath(PointF[] listPointOfPath) {
        this.listPointOfPath = listPointOfPath;
    }

    public PointF[] getListPointOfPath() {
        return listPointOfPath;
    }
}
