/*
 * An image view whose picture is dragged by one finger and scaled and rotated by two, all through
 * one Matrix applied with setImageMatrix. A touch-down snapshots the matrix into savedMatrix, and
 * each move rebuilds the matrix from that snapshot, so changes don't pile up per event. Two
 * bitmaps are kept: bitmapOrigin is the source that rotations, flips and fills work from, and
 * bitmapCurrent is whatever setImageBitmap last showed, which scale checks measure. onLayout
 * records the view size and arms autoFillBitmap, while setSizeHeight supplies the frame size used
 * for centring.
 */
package g3.module.border.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView implements OnTouchListener {
    private final String TAG = "ImageViewCollage";
    /**
     * False until the first non-null setImageBitmap; after that each new bitmap is centred in the
     * sizeWith by sizeHeight frame instead of placed at the origin.
     */
    private Boolean isFormat = false;
    /**
     * Frame size given by setSizeHeight and used only for centring; both stay 0 until it is
     * called.
     */
    private int sizeHeight = 0;
    private int sizeWith = 0;
    /**
     * Absolute scale from updateScale: 1 minus the percent over 100.
     */
    private float sizeDefault = 0f;
    /**
     * Bitmap size on screen, worked out on the touch-down that follows a seek-bar change.
     */
    private float displayedWidth = 0f;
    private float displayedHeight = 0f;
    /**
     * Smallest factor a pinch may apply relative to its start, so one gesture shrinks the picture
     * to a tenth at most.
     */
    private final float LIMIT_ZOOM_OUT = 0.1f;
    private float rotateOld = 0f;
    public PointF listPointOfPath[] = null;
    private boolean isFreeTouch = false;
    /**
     * Set by updateMatrixSeekBar or setSeekBarFormat; the next ACTION_DOWN recentres the image and
     * clears it.
     */
    private boolean isSeekBar = false;

    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    public ZoomImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor ends here, so each instance starts as its own touch listener with MATRIX
     * scale type, which setImageMatrix needs in order to take effect.
     */
    private void init() {

        allowTouchAndScaleMatrix();

    }

    private void allowTouchAndScaleMatrix() {
        setOnTouchListener(this);
        setScaleType(ScaleType.MATRIX);
    }


    /**
     * True hands the view to FIT_CENTER with no touch listener, so the matrix stops driving the
     * drawing; false restores this view as listener and MATRIX scaling.
     */
    public void setFreeTouch(boolean isFreeTouch) {
        this.isFreeTouch = isFreeTouch;
        if (isFreeTouch) {
            setOnTouchListener(null);
            setScaleType(ScaleType.FIT_CENTER);
            setUnTouch();
        } else {
            setTouch();
            allowTouchAndScaleMatrix();
        }
    }

    //==============================Matrix===============================//
    public void updateMatrixSeekBar() {

        // Only a flag: the recentring itself happens in onTouch on the next ACTION_DOWN.
        isSeekBar = true;
    }

    public void setUnTouch() {
        setOnTouchListener(null);
    }

    public void setTouch() {
        setOnTouchListener(this);
    }

    // These matrices will be used to scale points of the image
    private Matrix matrix = new Matrix();
    /**
     * Snapshot taken when a drag or pinch starts; each move resets matrix to it and then applies
     * the total change since the start.
     */
    private Matrix savedMatrix = new Matrix();

    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * DRAG after the first finger goes down, ZOOM only when two fingers start more than 10 px
     * apart, and NONE once any secondary finger lifts.
     */
    private int mode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing when the pinch began; the divisor for the scale factor.
     */
    private float oldDist = 1f;

    /**
     * Angle of the two-finger line at pinch start; moves rotate by the change from it.
     */
    private float startRotation = 0f;
    private float newRot = 0f;
    /**
     * Both pointer positions at pinch start as x0, x1, y0, y1; only whether it is null is checked,
     * which gates rotation.
     */
    private float[] lastEvent = null;
    /**
     * View size from the last layout that changed it; the target for autoFillBitmap and
     * autoScaleBitmapToFillView.
     */
    private int widthImageView = 0;
    private int heightImageView = 0;
    /**
     * Arms autoFillBitmap; set by a layout size change or a rotation, and cleared once the fill
     * runs.
     */
    private boolean isAutoFillBitmap = false;

    /**
     * The listener sees every event first, including those the switch ignores. Masking the action
     * drops the pointer index so secondary-finger down and up events reach their cases. The matrix
     * is reapplied and true is returned for every event, so the view keeps getting the rest of the
     * gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {

        if (onZoomImageViewListener != null) {

            onZoomImageViewListener.onTouch(v, rawEvent);
        }

        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (onZoomImageViewListener != null) {
                    onZoomImageViewListener.onTouchDown();
                }
                // Snapshot before the drag so each move translates from the state at touch-down.
                savedMatrix.set(matrix);
                start.set(rawEvent.getX(), rawEvent.getY());
                mode = DRAG;
                lastEvent = null;

                // Pending seek-bar recentre: reads the scale now shown, then rebuilds the matrix
                // as that scale plus a translation that centres the scaled bitmap in the frame;
                // any rotation in the old matrix is dropped.
                if (isSeekBar) {
                    float[] values = new float[9];
                    getImageMatrix().getValues(values);
                    displayedWidth = bitmapCurrent.getWidth() * values[Matrix.MSCALE_X];
                    displayedHeight = bitmapCurrent.getHeight() * values[Matrix.MSCALE_Y];

                    // Equals the Y scale of the shown matrix, since displayedHeight is the bitmap
                    // height times it, so both axes take the Y scale.
                    float ratio = displayedHeight / bitmapCurrent.getHeight();
                    Log.d("updateMatrixSeekBar", "matrix=" + sizeWith + "height = " + sizeHeight);

                    matrix.reset();
                    float x = (sizeWith - displayedWidth) / 2;
                    float y = (sizeHeight - displayedHeight) / 2;
                    savedMatrix.set(matrix);
                    // Scaling about the origin and then shifting by x and y centres the image.
                    // Example: sizeWith 1000, bitmap 800 wide at 0.5 gives x 300 and offset 300.
                    matrix.postScale(ratio, ratio);
                    matrix.postTranslate(x, y);
                    // Re-snapshot after the rebuild so a drag that follows starts from the centred
                    // state.
                    savedMatrix.set(matrix);
                    isSeekBar = false;

                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Closer starts stay in DRAG mode, though the rotation start below is still
                // recorded.
                oldDist = ZoomImageUtil.spacing(rawEvent);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    // Scaling pivots on this midpoint taken at pinch start, so the spot first
                    // between the fingers stays fixed.
                    ZoomImageUtil.midPoint(mid, rawEvent);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = rawEvent.getX(0);
                lastEvent[1] = rawEvent.getX(1);
                lastEvent[2] = rawEvent.getY(0);
                lastEvent[3] = rawEvent.getY(1);
                startRotation = ZoomImageUtil.rotation(rawEvent);
                break;
            // The last finger up only notifies; mode stays as it was until the next ACTION_DOWN
            // resets it.
            case MotionEvent.ACTION_UP:
                if (onZoomImageViewListener != null) {
                    onZoomImageViewListener.onTouchUp();
                }
                break;
            // Lifting any one finger ends both drag and pinch; moves of the remaining finger do
            // nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {

                    // Rebuilds from the snapshot with the total offset since touch-down rather
                    // than adding a delta for each event.
                    matrix.set(savedMatrix);
                    float xDiff = rawEvent.getX() - start.x;
                    float yDiff = rawEvent.getY() - start.y;
                    matrix.postTranslate(xDiff, yDiff);
                } else if (mode == ZOOM) {
                    float newDist = ZoomImageUtil.spacing(rawEvent);
                    // Spacing of 10 px or less skips the rescale, so the ratio can't approach
                    // zero.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers starting 200 px apart and now 300 apart give 1.5; 10 px
                        // over 200 would give 0.05 and is raised to 0.1.
                        float scale = (newDist / oldDist);
                        if (scale < LIMIT_ZOOM_OUT) {
                            scale = LIMIT_ZOOM_OUT;
                        }
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // Rotation comes after scaling, about a pivot made of the current translation
                    // plus half the view size times the X scale on both axes; getWidth() / 2 is
                    // integer division. Example: tx 50, ty 20, sx 2 in a 400 by 300 view gives
                    // pivot (450, 320).
                    if (lastEvent != null && rawEvent.getPointerCount() >= 2) {
                        newRot = ZoomImageUtil.rotation(rawEvent);
                        // Total angle since pinch start, not per event, which matches the rebuild
                        // from savedMatrix.
                        float r = newRot - startRotation;

                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float sx = values[Matrix.MSCALE_X];
                        float xc = (getWidth() / 2) * sx;
                        float yc = (getHeight() / 2) * sx;

                        matrix.postRotate(r, tx + xc, ty + yc);
                        rotateOld = r;
                    }
                }
                break;
        }

        setImageMatrix(matrix);
        return true;

    }


    /**
     * Same drag, pinch and rotate handling as onTouch for events a caller passes in, without
     * listener callbacks, seek-bar recentring or an ACTION_UP case. It shares matrix, savedMatrix
     * and mode with onTouch.
     */
    public boolean updateWithMask(View v, MotionEvent rawEvent) {
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);
                start.set(rawEvent.getX(), rawEvent.getY());
                mode = DRAG;
                lastEvent = null;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = ZoomImageUtil.spacing(rawEvent);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    ZoomImageUtil.midPoint(mid, rawEvent);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = rawEvent.getX(0);
                lastEvent[1] = rawEvent.getX(1);
                lastEvent[2] = rawEvent.getY(0);
                lastEvent[3] = rawEvent.getY(1);
                startRotation = ZoomImageUtil.rotation(rawEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {

                    matrix.set(savedMatrix);
                    float xDiff = rawEvent.getX() - start.x;
                    float yDiff = rawEvent.getY() - start.y;
                    matrix.postTranslate(xDiff, yDiff);
                } else if (mode == ZOOM) {


                    float newDist = ZoomImageUtil.spacing(rawEvent);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = (newDist / oldDist);
                        if (scale < LIMIT_ZOOM_OUT) {
                            scale = LIMIT_ZOOM_OUT;
                        }
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (lastEvent != null && rawEvent.getPointerCount() >= 2) {
                        newRot = ZoomImageUtil.rotation(rawEvent);
                        float r = newRot - startRotation;

                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float sx = values[Matrix.MSCALE_X];
                        float xc = (getWidth() / 2) * sx;
                        float yc = (getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                        rotateOld = r;
                    }
                }
                break;
        }

        setImageMatrix(matrix);
        return true;

    }


    private boolean isAreaTouch(MotionEvent rawEvent) {
        PointF pointF = new PointF(rawEvent.getX(), rawEvent.getY());

        return true;
    }


    /**
     * Clamps the translation so the scaled bitmap covers the view: X is held between minus the
     * overhang and 0, and Y likewise. Example: scaled width 1200 in a 1000 view allows X from -200
     * to 0, so -350 becomes -200 and 30 becomes 0. If the scaled bitmap is smaller than the view
     * on either axis, the scale resets to 1 and the clamped translation stays. Requires
     * bitmapCurrent to be set.
     */
    public void updateMatrix() {
        float[] values = new float[9];
        matrix.getValues(values);


        float width = values[Matrix.MSCALE_X] * bitmapCurrent.getWidth();
        float height = values[Matrix.MSCALE_Y] * bitmapCurrent.getHeight();

        float widthWithout = width - getWidth();
        float heightWithout = height - getHeight();
        //order alignment on X
        if ((values[Matrix.MTRANS_X] < 0) && Math.abs(values[Matrix.MTRANS_X]) > widthWithout)
            values[Matrix.MTRANS_X] = -widthWithout;
        if (values[Matrix.MTRANS_X] > 0)
            values[Matrix.MTRANS_X] = 0;

        //order alignment in Y
        if ((values[Matrix.MTRANS_Y] < 0) && Math.abs(values[Matrix.MTRANS_Y]) > heightWithout)
            values[Matrix.MTRANS_Y] = -heightWithout;
        if (values[Matrix.MTRANS_Y] > 0)
            values[Matrix.MTRANS_Y] = 0;

        if (width < getWidth() || height < getHeight()) {
            values[Matrix.MSCALE_X] = 1;
            values[Matrix.MSCALE_Y] = 1;
        }
        matrix.setValues(values);
        setImageMatrix(matrix);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // right and bottom are parent coordinates, so the view size is taken from the differences.
        if (changed) {
            // Only a size change arms the fill, so repeated layouts at the same size don't rescale
            // again.
            isAutoFillBitmap = true;
            widthImageView = right - left;
            heightImageView = bottom - top;
        }
    }

    /**
     * Runs once per arming: if the shown bitmap at the current matrix scale is narrower or shorter
     * than the view, bitmapOrigin is resized to cover the view with its aspect ratio kept, and
     * setImageBitmap then resets the matrix. Example: view 1000 by 800 with origin 400 by 600 fits
     * width to 1000 by 1500, tall enough; origin 600 by 300 gives 1000 by 500, too short, so it
     * becomes 1600 by 800.
     */
    public void autoFillBitmap() {
        if (!isAutoFillBitmap) {
            return;
        }

        float[] values = new float[9];
        matrix.getValues(values);
        if (bitmapCurrent != null) {
            float width = values[Matrix.MSCALE_X] * bitmapCurrent.getWidth();
            float height = values[Matrix.MSCALE_Y] * bitmapCurrent.getHeight();

            if (width < widthImageView || height < heightImageView) {
                float targetW = widthImageView;
                float targetH = targetW * bitmapOrigin.getHeight() / bitmapOrigin.getWidth();
                if (targetH < heightImageView) {
                    targetH = heightImageView;
                    targetW = targetH * bitmapOrigin.getWidth() / bitmapOrigin.getHeight();

                }
                setImageBitmap(getResizedBitmap(bitmapOrigin, (int) targetH, (int) targetW));

            }
        }
        // Cleared even with no bitmap, so a later bitmap needs a new size change or
        // setAutoFillBitmap(true) to be filled.
        isAutoFillBitmap = false;
    }


    //=====================================================================//

    public void flipV() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.FLIP_V);
    }

    public void flipH() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.FLIP_H);
    }

    public void rotateL() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ROTATE_L);
    }

    public void rotateR() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ROTATE_R);
    }

    public void zoomIn() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ZOOM_IN);
    }

    public void zoomOut() {
        setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM.ZOOM_OUT);
    }

    /**
     * Rotations replace bitmapOrigin and refit it to the view, and setImageBitmap resets the
     * user's pan and zoom. Flips mirror both bitmaps and put the matrix's scale and translation
     * back around the setImageBitmap call, so the picture keeps its place.
     */
    private void setBITMAP_TRANSFORM(EMOJI_BITMAP_TRANSFORM bitmap_transform) {
        switch (bitmap_transform) {
            case ROTATE_L:

                bitmapOrigin = rotateBitmap(bitmapOrigin, EMOJI_BITMAP_TRANSFORM.ROTATE_L);
                autoScaleBitmapToFillView();

                // Re-arm and run the fill check, since the turned bitmap's new aspect ratio may
                // not cover the view.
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
                // Must run before setImageBitmap resets the matrix; updateScaleAndTranslate then
                // writes the saved values back.
                saveScaleAndTranslate();

                bitmapCurrent = flipBitmap(bitmapCurrent, EMOJI_BITMAP_TRANSFORM.FLIP_H);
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
            case ZOOM_IN:
                break;
            case ZOOM_OUT:
                break;
        }
    }

    /**
     * Shows bitmapOrigin unchanged if it fits within the view on both axes; if it is larger on
     * either axis, it is resized to cover the view with its aspect ratio kept, by the same
     * width-first, then height rule as autoFillBitmap. A null bitmapOrigin does nothing.
     */
    private void autoScaleBitmapToFillView() {
        if (bitmapOrigin != null) {

            float bitmapWidth = bitmapOrigin.getWidth();
            float bitmapHeight = bitmapOrigin.getHeight();

            if (bitmapWidth > widthImageView
                    || bitmapHeight > heightImageView) {

                float targetW = widthImageView;
                float targetH = targetW * bitmapOrigin.getHeight() / bitmapOrigin.getWidth();
                if (targetH < heightImageView) {
                    targetH = heightImageView;
                    targetW = targetH * bitmapOrigin.getWidth() / bitmapOrigin.getHeight();

                }
                setImageBitmap(getResizedBitmap(bitmapOrigin, (int) targetH, (int) targetW));

            } else {
                setImageBitmap(bitmapOrigin);

            }

        }

    }


    //=====================================================================//
    private void zoom(float f) {

        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MSCALE_X] = values[Matrix.MSCALE_X] + f;
        values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_Y] + f;
        if (bitmapCurrent != null) {
            float width = values[Matrix.MSCALE_X] * bitmapCurrent.getWidth();
            float height = values[Matrix.MSCALE_Y] * bitmapCurrent.getHeight();
            if (width < widthImageView
                    || height < heightImageView) {
                values[Matrix.MSCALE_X] = 1;
                values[Matrix.MSCALE_Y] = 1;
            }

        }
        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    /**
     * Returns a new bitmap turned a quarter turn, so width and height swap, for example 400 by 600
     * becomes 600 by 400; filtering is off.
     */
    private Bitmap rotateBitmap(Bitmap bitmapResource, EMOJI_BITMAP_TRANSFORM emoji_bitmap_transform) {
        Matrix matrix2 = new Matrix();
        if (emoji_bitmap_transform == EMOJI_BITMAP_TRANSFORM.ROTATE_R) {
            matrix2.postRotate(90);
        }
        if (emoji_bitmap_transform == EMOJI_BITMAP_TRANSFORM.ROTATE_L) {
            matrix2.postRotate(-90);
        }
        return Bitmap.createBitmap(bitmapResource, 0, 0,
                bitmapResource.getWidth(), bitmapResource.getHeight(), matrix2,
                false);
    }

    /**
     * Mirrors by scaling one axis by -1; createBitmap returns a bitmap of the same size.
     */
    private Bitmap flipBitmap(Bitmap bitmapResource, EMOJI_BITMAP_TRANSFORM flipDiection) {
        Matrix matrix = new Matrix();
        if (flipDiection == EMOJI_BITMAP_TRANSFORM.FLIP_V) {
            matrix.postScale(1, -1);
        }
        if (flipDiection == EMOJI_BITMAP_TRANSFORM.FLIP_H) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmapResource, 0, 0,
                bitmapResource.getWidth(), bitmapResource.getHeight(), matrix,
                false);
    }

    /**
     * Holds the matrix's scale and translation across a flip, from saveScaleAndTranslate to
     * updateScaleAndTranslate.
     */
    private PointF pointScale = new PointF();
    private PointF pointTranslate = new PointF();

    private void saveScaleAndTranslate() {
        float[] values = new float[9];
        matrix.getValues(values);
        pointScale.set(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
        pointTranslate.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * Writes back only scale and translation; the skew entries come from the matrix that
     * setImageBitmap just reset, so any earlier rotation is not restored.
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
     * Takes height first, then width; sets the frame that setImageBitmap, updateScale and seek-bar
     * recentring centre the image in.
     */
    public void setSizeHeight(int sizeHeight2, int sizeWith2) {
        sizeHeight = sizeHeight2;
        sizeWith = sizeWith2;
    }

    /**
     * Same effect as updateMatrixSeekBar.
     */
    public void setSeekBarFormat() {
        isSeekBar = true;
    }


    private Bitmap bitmapCurrent = null;
    private Bitmap bitmapOrigin = null;
    private OnZoomImageViewListener onZoomImageViewListener;

    /**
     * Each non-null bitmap replaces bitmapCurrent and resets the matrix, dropping pan, zoom and
     * rotation. The first is placed at the origin; later ones are centred in the frame in whole
     * pixels. Example: a 600 by 400 bitmap in a 1000 by 800 frame gets offset (200, 200). A null
     * bitmap still reaches the superclass but leaves bitmapCurrent and the matrix unchanged.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {


        super.setImageBitmap(bm);
        if (bm == null) {
            Log.e("ZoomImageView", "ZoomImageView setImageBitmap bm = null");
            return;
        } else {
            bitmapCurrent = null;
            bitmapCurrent = bm;

            matrix.reset();
            if (isFormat) {
                int myAppXM = sizeWith / 2 - bitmapCurrent.getWidth() / 2;
                int myAppYM = sizeHeight / 2 - bitmapCurrent.getHeight() / 2;
                matrix.setTranslate(myAppXM, myAppYM);
            }

            setImageMatrix(matrix);
            isFormat = true;
        }


    }


    /**
     * Sets an absolute scale of 1 minus percent/100 and centres the scaled bitmap in the frame,
     * replacing any pan or rotation. Example: percent 20 gives 0.8, so a 500 px wide bitmap in a
     * 1000 frame is 400 wide at offset 300. preScale after setTranslate scales the bitmap before
     * moving it, so the offset itself is not scaled; percent 100 gives scale 0. Requires
     * bitmapCurrent.
     */
    public void updateScale(int percent) {
        sizeDefault = 1f - ((float) percent / 100f);
        float myAppXM = sizeWith / 2f - (bitmapCurrent.getWidth() * sizeDefault) / 2;
        float myAppYM = sizeHeight / 2f - (bitmapCurrent.getHeight() * sizeDefault) / 2;
        matrix.setTranslate(myAppXM, myAppYM);
        matrix.preScale(sizeDefault, sizeDefault);
        setImageMatrix(matrix);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    public Bitmap getBitmapOrigin() {
        return bitmapOrigin;
    }

    /**
     * Rotations, flips and fills all read bitmapOrigin, and setImageBitmap never sets it, so it
     * must be supplied here first.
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

    public void setAutoFillBitmap(boolean isAutoFillBitmap) {
        this.isAutoFillBitmap = isAutoFillBitmap;
    }

    public OnZoomImageViewListener getOnZoomImageViewListener() {
        return onZoomImageViewListener;
    }

    public void setOnZoomImageViewListener(
            OnZoomImageViewListener onZoomImageViewListener) {
        this.onZoomImageViewListener = onZoomImageViewListener;
    }

    /**
     * Stretches bm to exactly newWidth by newHeight with filtering on, taking height as the first
     * size argument; aspect ratio is kept only if the caller's sizes keep it. A null bm comes back
     * as null.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        if (bm == null) {
            return bm;
        }

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
// CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
// RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

// "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }

    //=====================================================================//
}
