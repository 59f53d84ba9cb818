/*
 * Shows a photo scaled to fit the view with a crop window over it, and lets the user move or
 * resize that window by touch. The window lives in the bitmap's own pixels (cropRect). onDraw
 * works out where the bitmap sits on screen (imageRect), and touch events are mapped back into
 * bitmap pixels through that same rectangle. Every change of the window goes through changed(),
 * which redraws and runs the onCropRectChanged callback. getCroppedImageAsync reads the bitmap,
 * the window and the preset at call time, cuts on a worker thread and delivers the result on the
 * main looper.
 */
package g3.phototexteditor.components.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo with a crop window over it. Dragging inside the window moves it, dragging near a
 * corner resizes it (keeping the aspect ratio when it is fixed). getCroppedImageAsync cuts the
 * window out of the full-size photo off the main thread and hands it to the listener.
 */
public class CropView extends View {
    /**
     * Smallest side a resize can leave, in bitmap pixels rather than view pixels.
     */
    private static final float MIN_SIZE = 24f;

    private final Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint paintShade = new Paint();
    private final Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Bitmap bitmap;
    private CropPreset preset = CropPreset.RECT;
    private boolean fixAspectRatio = false;
    private int aspectX = 1;
    private int aspectY = 1;
    /** The crop window in the bitmap's pixels. */
    private final RectF cropRect = new RectF();
    /** Where the bitmap is drawn on the view. */
    private final RectF imageRect = new RectF();
    private OnCropListener onCropListener;
    private Runnable onCropRectChanged;

    /**
     * 0 no drag, 1 moving the window, 2 resizing from corner; set on ACTION_DOWN and kept for the
     * rest of the gesture.
     */
    private int touchMode;
    private float lastX;
    private float lastY;
    private int corner;

    public CropView(Context context) {
        super(context);
        // Alpha 140 of 255 darkens the photo outside the window but keeps it visible.
        paintShade.setColor(Color.argb(140, 0, 0, 0));
        paintBorder.setColor(Color.WHITE);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(3f);
    }

    public void setOnCropListener(OnCropListener onCropListener) {
        this.onCropListener = onCropListener;
    }

    /** Runs after each change of the window (the size labels of the cartoon crop follow it). */
    public void setOnCropRectChanged(Runnable onCropRectChanged) {
        this.onCropRectChanged = onCropRectChanged;
    }

    public void setPreset(CropPreset preset) {
        this.preset = preset;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // A new photo resets the window to the whole image before the aspect rule is applied,
            // so the old photo's window is not carried over.
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            applyAspect();
        }
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixAspectRatio = fixed;
        applyAspect();
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        // Non-positive values are ignored, which keeps the ratio used by applyAspect and resize
        // finite and positive.
        if (x <= 0 || y <= 0) return;
        aspectX = x;
        aspectY = y;
        applyAspect();
        invalidate();
    }

    /** The window in the bitmap's pixels. */
    public Rect getCropRect() {
        Rect r = new Rect();
        cropRect.round(r);
        return r;
    }

    /** Sets the window (bitmap pixels); it is kept inside the bitmap. */
    public void setCropRect(RectF rect) {
        if (bitmap == null) return;
        cropRect.set(rect);
        clampInside();
        changed();
    }

    /** The largest window of the aspect ratio (when fixed) centred in the photo. */
    private void applyAspect() {
        if (bitmap == null) return;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Without a fixed ratio the current window is kept; it is reset to the full photo only
        // when it is empty.
        if (!fixAspectRatio) {
            if (cropRect.isEmpty()) cropRect.set(0, 0, w, h);
            changed();
            return;
        }
        // Fits the widest window of the ratio and shrinks to the height if needed, e.g. 1:1 on a
        // 2000x1000 photo gives ch 2000 > 1000, so ch = 1000, cw = 1000, window (500, 0, 1500,
        // 1000).
        float ratio = aspectX / (float) aspectY;
        float cw = w;
        float ch = cw / ratio;
        if (ch > h) {
            ch = h;
            cw = ch * ratio;
        }
        cropRect.set((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f);
        changed();
    }

    private void changed() {
        invalidate();
        if (onCropRectChanged != null) onCropRectChanged.run();
    }

    private void clampInside() {
        if (bitmap == null) return;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Size is trimmed first so the shift below can always bring the whole window inside; e.g.
        // on a 1000-wide photo, left -50 and right 300 gives dx 50 and a window from 0 to 350.
        if (cropRect.width() > w) cropRect.right = cropRect.left + w;
        if (cropRect.height() > h) cropRect.bottom = cropRect.top + h;
        float dx = cropRect.left < 0 ? -cropRect.left : (cropRect.right > w ? w - cropRect.right : 0);
        float dy = cropRect.top < 0 ? -cropRect.top : (cropRect.bottom > h ? h - cropRect.bottom : 0);
        cropRect.offset(dx, dy);
    }

    private float scale() {
        // imageRect is only set in onDraw, so before the first draw this falls back to 1 rather
        // than dividing by zero.
        return bitmap == null || imageRect.width() == 0 ? 1f : imageRect.width() / bitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // Fit-centre scale, e.g. a 2000x1000 photo in a 1000x800 view gives s = 0.5, drawn
        // 1000x500 with its top at 150.
        float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float dw = bitmap.getWidth() * s;
        float dh = bitmap.getHeight() * s;
        imageRect.set((getWidth() - dw) / 2f, (getHeight() - dh) / 2f, (getWidth() + dw) / 2f, (getHeight() + dh) / 2f);
        canvas.drawBitmap(bitmap, null, imageRect, paintBitmap);
        RectF window = new RectF(imageRect.left + cropRect.left * s, imageRect.top + cropRect.top * s,
                imageRect.left + cropRect.right * s, imageRect.top + cropRect.bottom * s);
        Path shade = new Path();
        // With even-odd filling, the window inside the image rectangle is left out, so only the
        // area around the window is shaded.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        if (preset == CropPreset.CIRCULAR) {
            shade.addOval(window, Path.Direction.CW);
        } else {
            shade.addRect(window, Path.Direction.CW);
        }
        canvas.drawPath(shade, paintShade);
        if (preset == CropPreset.CIRCULAR) {
            canvas.drawOval(window, paintBorder);
        } else {
            canvas.drawRect(window, paintBorder);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float s = scale();
        // Touch points are converted into bitmap pixels so they can be compared with cropRect
        // directly.
        float x = (event.getX() - imageRect.left) / s;
        float y = (event.getY() - imageRect.top) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The 40-pixel grab distance is in view pixels, so dividing by s keeps it the same
                // size on screen whatever the zoom.
                corner = nearCorner(x, y, 40f / s);
                touchMode = corner >= 0 ? 2 : (cropRect.contains(x, y) ? 1 : 0);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the window and away from its corners means
                // the view gets no further events of that gesture.
                return touchMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    cropRect.offset(x - lastX, y - lastY);
                    clampInside();
                } else if (touchMode == 2) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                // The callback runs on every move event, so it should stay cheap.
                changed();
                return true;
            case MotionEvent.ACTION_UP:
                // Routed through performClick so accessibility services see the tap.
                performClick();
                touchMode = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int nearCorner(float x, float y, float slop) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            // Corners are checked in order, so when the window is smaller than twice the grab
            // distance the first matching corner wins.
            if (Math.abs(corners[i][0] - x) < slop && Math.abs(corners[i][1] - y) < slop) return i;
        }
        return -1;
    }

    private void resize(float x, float y) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The finger is clamped to the photo so a drag off the edge cannot make the window larger
        // than the bitmap.
        x = Math.max(0, Math.min(w, x));
        y = Math.max(0, Math.min(h, y));
        // The corner opposite the dragged one stays fixed; only the distance from it is used, so
        // the window stays on the same side of that corner even if the finger crosses it.
        float fixedX = (corner == 0 || corner == 3) ? cropRect.right : cropRect.left;
        float fixedY = (corner == 0 || corner == 1) ? cropRect.bottom : cropRect.top;
        float nw = Math.max(MIN_SIZE, Math.abs(x - fixedX));
        float nh = Math.max(MIN_SIZE, Math.abs(y - fixedY));
        if (fixAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            // The side that is too long for the ratio is shortened, e.g. ratio 1 with nw 300 and
            // nh 200 gives nw 200.
            if (nw / nh > ratio) nw = nh * ratio; else nh = nw / ratio;
        }
        float left = (corner == 0 || corner == 3) ? fixedX - nw : fixedX;
        float top = (corner == 0 || corner == 1) ? fixedY - nh : fixedY;
        cropRect.set(left, top, left + nw, top + nh);
        // MIN_SIZE can push the window past a photo edge, and this shifts it back inside.
        clampInside();
    }

    /** Cuts the window out of the photo off the main thread; the listener gets it on the main thread. */
    public void getCroppedImageAsync() {
        // The fields are copied before the thread starts, so later changes to the view do not
        // affect a crop that is already running.
        final Bitmap source = bitmap;
        final Rect rect = getCropRect();
        final CropPreset shape = preset;
        new Thread(() -> {
            Bitmap result = null;
            try {
                if (source != null && rect.width() > 0 && rect.height() > 0) {
                    result = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                    if (shape == CropPreset.CIRCULAR) result = toOval(result);
                }
            } catch (RuntimeException | OutOfMemoryError e) {
                result = null;
            }
            final Bitmap cropped = result;
            // The listener is read when the posted task runs, so the listener set at that moment
            // gets the result.
            mainHandler.post(() -> {
                if (onCropListener != null) onCropListener.OnCropComplete(cropped);
            });
        }).start();
    }

    private static Bitmap toOval(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, src.getWidth(), src.getHeight()), paint);
        // SRC_IN keeps the photo's pixels only where the oval was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }
}
