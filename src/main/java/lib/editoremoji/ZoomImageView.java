/*
 * Shows a bitmap in an image view whose matrix the user pans with one finger and scales and
 * rotates with two, while public methods flip or rotate the bitmap itself. Touch events go through
 * onTouch, or through updateWithMask when forwarded from elsewhere, and each move rebuilds the
 * shared matrix from savedMatrix and the gesture's start values before applying it with
 * setImageMatrix. Two bitmaps are kept: bitmapOrigin is the source that rotations and resizes
 * start from, and bitmapCurrent is whatever setImageBitmap last displayed. Because setImageBitmap
 * resets the matrix, flips save scale and translation first and restore them afterwards. onLayout
 * records the view size and arms autoFillBitmap, which enlarges bitmapOrigin so the shown image
 * covers the view.
 */
package lib.editoremoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import g3.module.border.ui.customview.ZoomImageUtil;

import lib.mylibutils.MyLog;

import zensaria.util.L;
import zensaria.util.UtilLib;

/**
 * Registers itself as its own touch listener; setUnTouch and setFreeTouch detach it when touches
 * should not move the image.
 */
public class ZoomImageView extends AppCompatImageView implements View.OnTouchListener {

    private final String TAG = "ImageViewCollage";

    private static final int NONE = 0;

    private static final int DRAG = 1;

    private static final int ZOOM = 2;

    /**
     * Smallest factor one pinch move may apply relative to the matrix saved at pinch start, so a
     * single pinch cannot shrink the image below a tenth of that size.
     */
    private final float LIMIT_ZOOM_OUT = 0.1f;

    /**
     * Source bitmap for rotateL and rotateR and for the resizes in autoFillBitmap and
     * autoScaleBitmapToFillView; it is set only by setBitmapOrigin and the transforms, never by
     * setImageBitmap.
     */
    private Bitmap bitmapOrigin;

    /**
     * The bitmap currently shown, kept in step by the setImageBitmap override; autoFillBitmap,
     * zoom and updateMatrix read its size, and updateMatrix needs it to be non-null.
     */
    private Bitmap bitmapCurrent;

    private OnZoomImageViewListener onZoomImageViewListener;

    /**
     * Rotation angle last applied by a pinch, measured from the angle at pinch start; it is only
     * written and logged here.
     */
    private float rotateOld;

    /**
     * Held for callers through the getter and setter; nothing in this class reads it.
     */
    public PointF[] listPointOfPath;

    private boolean isFreeTouch;

    private Matrix matrix;

    /**
     * Matrix captured at ACTION_DOWN or at pinch start; every move restarts from it, so offsets
     * and factors are totals for the gesture rather than sums of per-event steps.
     */
    private Matrix savedMatrix;

    /**
     * One of NONE, DRAG or ZOOM; decides what ACTION_MOVE does.
     */
    private int mode;

    /**
     * Touch point at ACTION_DOWN; drag offsets are measured from it.
     */
    private PointF start;

    /**
     * Midpoint between the two fingers at pinch start, used as the fixed point of the scale.
     */
    private PointF mid;

    /**
     * Finger spacing at pinch start; the divisor for the pinch scale factor.
     */
    private float oldDist;

    /**
     * Angle between the two fingers at pinch start; the rotation applied on a move is the current
     * angle minus this.
     */
    private float d;

    private float newRot;

    /**
     * Both pointers' coordinates at pinch start; only whether it is null is checked, which gates
     * rotation, and it is cleared on ACTION_DOWN and ACTION_POINTER_UP.
     */
    private float[] lastEvent;

    /**
     * View size recorded by onLayout; it stays 0 until the first layout with changed bounds.
     */
    private int widthImageView = 0;

    private int heightImageView = 0;

    /**
     * Armed by onLayout and by the rotations, and cleared by autoFillBitmap after one run.
     */
    private boolean isAutoFillBitmap = false;

    /**
     * Scale and translation stored by saveScaleAndTranslate and put back by
     * updateScaleAndTranslate around a flip.
     */
    private PointF pointScale;

    private PointF pointTranslate;

    /**
     * Each constructor sets the same starting state and then calls init, so the view takes touches
     * and uses the matrix scale type from creation.
     */
    public ZoomImageView(Context context) {
        super(context);
        listPointOfPath = null;
        isFreeTouch = false;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        mode = NONE;
        start = new PointF();
        mid = new PointF();
        oldDist = 1f;
        d = 0f;
        newRot = 0f;
        rotateOld = 0f;
        lastEvent = null;
        pointScale = new PointF();
        pointTranslate = new PointF();
        init();
    }

    public ZoomImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        listPointOfPath = null;
        isFreeTouch = false;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        mode = NONE;
        start = new PointF();
        mid = new PointF();
        oldDist = 1f;
        d = 0f;
        newRot = 0f;
        rotateOld = 0f;
        lastEvent = null;
        pointScale = new PointF();
        pointTranslate = new PointF();
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listPointOfPath = null;
        isFreeTouch = false;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        mode = NONE;
        start = new PointF();
        mid = new PointF();
        oldDist = 1f;
        d = 0f;
        newRot = 0f;
        rotateOld = 0f;
        lastEvent = null;
        pointScale = new PointF();
        pointTranslate = new PointF();
        init();
    }

    private void init() {

        // set scroll picture
        allowTouchAndScaleMatrix();
    }

    /**
     * ImageView applies setImageMatrix only under ScaleType.MATRIX, so both the listener and this
     * scale type are needed for gestures to show.
     */
    private void allowTouchAndScaleMatrix() {
        setOnTouchListener(this);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * With free touch on, the listener is removed and the image is fitted and centred, so the
     * matrix is ignored; turning it off restores the listener and the matrix scale type.
     */
    public void setFreeTouch(boolean isFreeTouch) {
        this.isFreeTouch = isFreeTouch;
        if (isFreeTouch) {

            // remove touch view
            setOnTouchListener(null);
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            allowTouchAndScaleMatrix();
        }
    }

    /**
     * Only detaches the listener; the scale type and current matrix stay as they are.
     */
    public void setUnTouch() {
        setOnTouchListener(null);
    }

    public void setTouch() {
        setOnTouchListener(this);
    }

    /**
     * The listener sees every raw event before the gesture is handled; returning true consumes the
     * whole gesture so later moves keep arriving here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (onZoomImageViewListener != null) {
            onZoomImageViewListener.onTouch(v, event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                MyLog.d(TAG, "ACTION_DOWN");
                if (onZoomImageViewListener != null) {
                    onZoomImageViewListener.onTouchDown();
                }
                // A drag starts from a snapshot of the current matrix.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            // Lifting one of two fingers ends the gesture; the remaining finger does not drag
            // until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_UP:
                if (onZoomImageViewListener != null) {
                    onZoomImageViewListener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing of 10 pixels or less is treated as too close for a stable factor, so the
                // mode stays DRAG, although lastEvent and d are still recorded.
                oldDist = ZoomImageUtil.spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    ZoomImageUtil.midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                d = ZoomImageUtil.rotation(event);
                MyLog.d(TAG, "ACTION_POINTER_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {    //movement
                    // Example: down at (100, 200) and now at (130, 180) shifts the saved matrix by
                    // (30, -20) in total, not by the step since the previous event.
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = ZoomImageUtil.spacing(event);
                    MyLog.d(TAG, "newDist = " + newDist);

                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 200 apart at pinch start and 300 now gives 1.5 around
                        // mid; squeezed to 15 apart gives 0.075, which is raised to 0.1.
                        float scale = newDist / oldDist;
                        MyLog.d(TAG, " scale = " + scale);

                        if (scale < LIMIT_ZOOM_OUT) {
                            scale = LIMIT_ZOOM_OUT;
                        }
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }

                    // Rotation is added after the scale, by the angle change since pinch start,
                    // around the matrix translation plus half the view size times the x scale; the
                    // y offset also uses the x scale.
                    if (lastEvent != null && event.getPointerCount() >= 2) {
                        newRot = ZoomImageUtil.rotation(event);
                        float r = newRot - d;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float sx = values[Matrix.MSCALE_X];
                        float xc = (getWidth() / 2) * sx;
                        float yc = (getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                        rotateOld = r;
                        MyLog.d(TAG, "rotateOld : " + rotateOld);
                    }

                }
                break;
        }

        setImageMatrix(matrix);
        return true;
    }

    /**
     * Same gesture handling as onTouch for events forwarded from another view, but without
     * notifying the listener and without an ACTION_UP branch.
     */
    public boolean updateWithMask(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = ZoomImageUtil.spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    ZoomImageUtil.midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                d = ZoomImageUtil.rotation(event);
                MyLog.d(TAG, "ACTION_POINTER_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {    //movement
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = ZoomImageUtil.spacing(event);
                    MyLog.d(TAG, "newDist = " + newDist);

                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        MyLog.d(TAG, " scale = " + scale);

                        if (scale < LIMIT_ZOOM_OUT) {
                            scale = LIMIT_ZOOM_OUT;
                        }
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }

                    if (lastEvent != null && event.getPointerCount() >= 2) {
                        newRot = ZoomImageUtil.rotation(event);
                        float r = newRot - d;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float sx = values[Matrix.MSCALE_X];
                        float xc = (getWidth() / 2) * sx;
                        float yc = (getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                        rotateOld = r;
                        MyLog.d(TAG, "rotateOld : " + rotateOld);
                    }

                }
                break;
        }

        setImageMatrix(matrix);
        return true;
    }

    private boolean isAreaTouch(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        return true;
    }

    /**
     * Clamps the translation so the scaled image's edges cannot move inside the view's edges, and
     * resets both scales to 1 when the scaled image is narrower or shorter than the view, keeping
     * the clamped translation.
     */
    public void updateMatrix() {
        float[] values = new float[9];
        matrix.getValues(values);
        float globalX = values[Matrix.MTRANS_X];
        float globalY = values[Matrix.MTRANS_Y];

        float width = bitmapCurrent.getWidth() * values[Matrix.MSCALE_X];
        float height = bitmapCurrent.getHeight() * values[Matrix.MSCALE_Y];

        // Example: a view 1000 wide and a bitmap 500 wide at scale 3 give width 1500 and slack
        // 500; a translation of -700 becomes -500, and one of 40 becomes 0.
        float scaleXValue = width - this.getWidth();
        float scaleYValue = height - this.getHeight();
        if (globalX < 0 && Math.abs(globalX) > scaleXValue) {
            values[Matrix.MTRANS_X] = -scaleXValue;
        }
        if (values[Matrix.MTRANS_X] > 0) {
            values[Matrix.MTRANS_X] = 0;
        }
        if (globalY < 0 && Math.abs(globalY) > scaleYValue) {
            values[Matrix.MTRANS_Y] = -scaleYValue;
        }
        if (values[Matrix.MTRANS_Y] > 0) {
            values[Matrix.MTRANS_Y] = 0;
        }

        // when scale under view ,dont allow image under view
        if (width < this.getWidth() || height < this.getHeight()) {
            values[Matrix.MSCALE_X] = 1;
            values[Matrix.MSCALE_Y] = 1;
        }

        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a real bounds change records the new size and arms autoFillBitmap; the fill itself
        // waits until a caller runs it.
        if (changed) {
            isAutoFillBitmap = true;
            widthImageView = right - left;
            heightImageView = bottom - top;
            L.e(TAG, "ImageViewCollage onLayout widthImageView = " + widthImageView);
            L.e(TAG, "ImageViewCollage onLayout heightImageView = " + heightImageView);
            L.e(TAG, " ");
        }
    }

    /**
     * Runs once per arming. If the shown bitmap at its current matrix scale is smaller than the
     * view in either dimension, bitmapOrigin is rescaled to cover the view with its aspect ratio
     * kept and then displayed, which also resets the matrix.
     */
    public void autoFillBitmap() {
        if (!isAutoFillBitmap) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);

        if (bitmapCurrent != null) {
            final float width = bitmapCurrent.getWidth() * values[Matrix.MSCALE_X];
            final float height = bitmapCurrent.getHeight() * values[Matrix.MSCALE_Y];
            L.e(TAG, "autoFillBitmap width = " + width);
            L.e(TAG, "autoFillBitmap height = " + height);
            L.e(TAG, " ");

            if (width < widthImageView || height < heightImageView) {
                // fit the view width, or the view height if that leaves the height short
                float w = widthImageView;
                float h = bitmapOrigin.getHeight() * w / bitmapOrigin.getWidth();
                if (h < heightImageView) {
                    h = heightImageView;
                    w = bitmapOrigin.getWidth() * h / bitmapOrigin.getHeight();
                }
                L.e(TAG, "autoFillBitmap w = " + w);
                L.e(TAG, "autoFillBitmap h = " + h);
                L.e(TAG, " ");
                // Height is passed before width; setImageBitmap makes the result the new
                // bitmapCurrent.
                Bitmap scaledBitmap = UtilLib.getInstance().getResizedBitmap(bitmapOrigin, (int) h, (int) w);
                setImageBitmap(scaledBitmap);
            }
        }

        // Cleared even when nothing was resized or no bitmap is shown, so later calls return at
        // once until onLayout or a rotation arms it again.
        isAutoFillBitmap = false;
    }

    // flip
    public void flipV() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.FLIP_V);
    }

    public void flipH() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.FLIP_H);
    }

    // rotate
    public void rotateL() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ROTATE_L);
    }

    public void rotateR() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ROTATE_R);
    }

    // zoom
    public void zoomIn() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ZOOM_IN);
    }

    public void zoomOut() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ZOOM_OUT);
    }

    /**
     * Rotations rebuild the shown bitmap from the rotated origin and drop the matrix; flips
     * transform both bitmaps and carry over pan and scale.
     */
    private void setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM type) {
        switch (type) {
            case ROTATE_L:
                // A quarter turn swaps width and height, so the display is resized first and then
                // forced through autoFillBitmap to cover the view.
                bitmapOrigin = rotateBitmap(bitmapOrigin, EMOJI_BITMAP_TRANSFORM.ROTATE_L);
                autoScaleBitmapToFillView();
                isAutoFillBitmap = true;
                autoFillBitmap();
                break;
            case ROTATE_R:
                bitmapOrigin = rotateBitmap(bitmapOrigin, EMOJI_BITMAP_TRANSFORM.ROTATE_R);
                autoScaleBitmapToFillView();
                isAutoFillBitmap = true;
                autoFillBitmap();
                break;
            case FLIP_H:
                // setImageBitmap resets the matrix, so the two scale and two translation entries
                // are saved before and written back after; other matrix entries are not carried
                // over.
                saveScaleAndTranslate();
                bitmapCurrent = flipBitmap(bitmapCurrent, EMOJI_BITMAP_TRANSFORM.FLIP_H);
                // Both bitmaps are flipped so that a later rotation or fill starts from the
                // flipped image.
                bitmapOrigin = flipBitmap(bitmapOrigin, EMOJI_BITMAP_TRANSFORM.FLIP_H);
                setImageBitmap(bitmapCurrent);
                updateScaleAndTranslate();
                break;
            case FLIP_V:
                saveScaleAndTranslate();
                bitmapCurrent = flipBitmap(bitmapCurrent, EMOJI_BITMAP_TRANSFORM.FLIP_V);
                bitmapOrigin = flipBitmap(bitmapOrigin, EMOJI_BITMAP_TRANSFORM.FLIP_V);
                setImageBitmap(bitmapCurrent);
                updateScaleAndTranslate();
                break;
        }
    }

    /**
     * If bitmapOrigin is larger than the view in either dimension, it is scaled so one side
     * matches the view and the other is at least as large; otherwise it is shown unscaled.
     * Example: view 1000x800 and origin 1200x600: width 1000 gives height 500, below 800, so
     * height becomes 800 and width 1600.
     */
    private void autoScaleBitmapToFillView() {
        if (bitmapOrigin != null) {
            float width = bitmapOrigin.getWidth();
            float height = bitmapOrigin.getHeight();
            if (width > widthImageView || height > heightImageView) {
                // fit the view width, or the view height if that leaves the height short
                float w = widthImageView;
                float h = bitmapOrigin.getHeight() * w / bitmapOrigin.getWidth();
                if (h < heightImageView) {
                    h = heightImageView;
                    w = bitmapOrigin.getWidth() * h / bitmapOrigin.getHeight();
                }
                Bitmap scaledBitmap = UtilLib.getInstance().getResizedBitmap(bitmapOrigin, (int) h, (int) w);
                setImageBitmap(scaledBitmap);
            } else {
                setImageBitmap(bitmapOrigin);
            }
        }
    }

    /**
     * Adds value directly to both scale entries; if the bitmap at the new scale would be smaller
     * than the view in either dimension, both scales go back to 1. Example: a bitmap 1000x800 in a
     * 900x700 view at scale 1, minus 0.2, gives 800x640, so the scale returns to 1.
     */
    private void zoom(float value) {
        float[] p = new float[9];
        matrix.getValues(p);

        p[Matrix.MSCALE_X] = p[Matrix.MSCALE_X] + value;
        p[Matrix.MSCALE_Y] = p[Matrix.MSCALE_Y] + value;

        if (bitmapCurrent != null) {
            final float width = bitmapCurrent.getWidth() * p[Matrix.MSCALE_X];
            final float height = bitmapCurrent.getHeight() * p[Matrix.MSCALE_Y];
            if (width < widthImageView || height < heightImageView) {
                p[Matrix.MSCALE_X] = 1;
                p[Matrix.MSCALE_Y] = 1;
            }
        }

        L.e("TEST_ZOOM", "values[Matrix.MSCALE_X]   = " + p[Matrix.MSCALE_X]);
        matrix.setValues(p);
        setImageMatrix(matrix);
    }

    /**
     * Returns a new bitmap turned 90 degrees clockwise for ROTATE_R or counterclockwise for
     * ROTATE_L; createBitmap sizes the result to the rotated bounds, so width and height swap.
     */
    private Bitmap rotateBitmap(Bitmap bitmapResource, EMOJI_BITMAP_TRANSFORM transform) {
        Matrix matrix = new Matrix();
        if (transform == EMOJI_BITMAP_TRANSFORM.ROTATE_R) {
            matrix.postRotate(90);
        }

        if (transform == EMOJI_BITMAP_TRANSFORM.ROTATE_L) {
            matrix.postRotate(-90);
        }

        return Bitmap.createBitmap(bitmapResource, 0, 0, bitmapResource.getWidth(), bitmapResource.getHeight(), matrix, false);
    }

    /**
     * Mirrors across the vertical axis for FLIP_H (x scaled by -1) or the horizontal axis for
     * FLIP_V; the size is unchanged.
     */
    private Bitmap flipBitmap(Bitmap bitmapResource, EMOJI_BITMAP_TRANSFORM transform) {
        Matrix matrix = new Matrix();
        if (transform == EMOJI_BITMAP_TRANSFORM.FLIP_V) {
            matrix.postScale(1, -1);
        }

        if (transform == EMOJI_BITMAP_TRANSFORM.FLIP_H) {
            matrix.postScale(-1, 1);
        }

        return Bitmap.createBitmap(bitmapResource, 0, 0, bitmapResource.getWidth(), bitmapResource.getHeight(), matrix, false);
    }

    /**
     * Reads only the two scale and two translation entries and keeps them in pointScale and
     * pointTranslate until updateScaleAndTranslate.
     */
    private void saveScaleAndTranslate() {
        float[] values = new float[9];
        matrix.getValues(values);

        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        pointScale.set(scaleX, scaleY);

        float translateX = values[Matrix.MTRANS_X];
        float translateY = values[Matrix.MTRANS_Y];
        pointTranslate.set(translateX, translateY);
    }

    /**
     * Writes the saved entries onto the current matrix, which has just been reset; the other
     * entries keep their reset values.
     */
    private void updateScaleAndTranslate() {
        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MTRANS_X] = pointTranslate.x;
        values[Matrix.MTRANS_Y] = pointTranslate.y;
        values[Matrix.MSCALE_X] = pointScale.x;
        values[Matrix.MSCALE_Y] = pointScale.y;
        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    /**
     * Every bitmap change, from callers or from the transforms, becomes bitmapCurrent and clears
     * the matrix, so pan, zoom and rotation start over unless restored afterwards.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmapCurrent = null;
        bitmapCurrent = bm;
        matrix.reset();
        setImageMatrix(matrix);
        L.e(TAG, "setImageBitmap");
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    public Bitmap getBitmapOrigin() {
        return bitmapOrigin;
    }

    /**
     * Only stores the source bitmap; it does not change what is displayed.
     */
    public void setBitmapOrigin(Bitmap bitmapOrigin) {
        this.bitmapOrigin = bitmapOrigin;
    }

    public PointF[] getListPointOfPath() {
        return listPointOfPath;
    }

    public void setListPointOfPath(PointF[] listPointOfPath) {
        this.listPointOfPath = listPointOfPath;
    }

    public boolean isAutoFillBitmap() {
        return isAutoFillBitmap;
    }

    public void setAutoFillBitmap(boolean autoFillBitmap) {
        isAutoFillBitmap = autoFillBitmap;
    }

    public OnZoomImageViewListener getOnZoomImageViewListener() {
        return onZoomImageViewListener;
    }

    public void setOnZoomImageViewListener(OnZoomImageViewListener onZoomImageViewListener) {
        this.onZoomImageViewListener = onZoomImageViewListener;
    }

}
