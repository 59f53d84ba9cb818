/*
 * Holds an untouched copy of the given mask and a working copy. Each finished touch becomes a
 * Stroke, which is drawn into the working copy and appended to the list of strokes in force. Undo
 * moves the last stroke to the redo list and rebuilds the working copy from the untouched one by
 * replaying the rest. Redo draws just that stroke back on. While a finger is down, onDraw shows a
 * throwaway copy with the live stroke on top, so the working bitmap changes only when the finger
 * lifts. Touches are ignored until setBitmap has run.
 */
package lib.m.cutpaste;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The mask of a cut-out, shown half see-through over its photo. With the finger the user paints more of
 * the mask (draw) or rubs it away (eraser); each stroke can be undone and redone. The stroke lands
 * distancePy below the finger (negative: above) so the finger does not hide it. In ZOOM the view leaves
 * touches to the gesture view around it.
 */
public class DrawView extends View {

    public enum DrawViewAction {
        MANUAL_CLEAR,
        ZOOM
    }

    /**
     * A stroke keeps its own width and mode, so a replay redraws it as it was, even after
     * setStrokeWidth, setDraw or setEraser changed the current settings.
     */
    private static final class Stroke {
        final Path path;
        final float width;
        final boolean erase;

        Stroke(Path path, float width, boolean erase) {
            this.path = path;
            this.width = width;
            this.erase = erase;
        }
    }

    /**
     * The alpha applies only on screen: strokes go into the bitmaps at full strength.
     */
    private final Paint showPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Strokes in force, oldest first. replay draws them in this order.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Redo stack: the most recently undone stroke is at the end.
     */
    private final List<Stroke> undone = new ArrayList<>();

    /**
     * Never drawn on after setBitmap; it is the base every replay starts from.
     */
    private Bitmap original;
    private Bitmap current;
    private Path livePath;
    private float strokeWidth = 20;
    private boolean erase = true;
    private int distancePy;
    /**
     * The finger's own y, without distancePy, from the latest touch.
     */
    private int pathY;
    private DrawViewAction action = DrawViewAction.MANUAL_CLEAR;
    private OnUpdate onUpdate;
    private FrameLayout loadingModal;
    private View undoButton;
    private View redoButton;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPaint.setAlpha(CutOutActivity.ALPHA);
    }

    public void setOnUpdate(OnUpdate onUpdate) {
        this.onUpdate = onUpdate;
    }

    public void setStrokeWidth(int width) {
        // Zero or negative widths become 1 pixel.
        strokeWidth = Math.max(1, width);
    }

    public void setLoadingModal(FrameLayout loadingModal) {
        this.loadingModal = loadingModal;
    }

    public void setImageViews(View undo, View redo) {
        undoButton = undo;
        redoButton = redo;
        updateButtons();
    }

    public void setAction(DrawViewAction action) {
        this.action = action;
    }

    public int getPathY() {
        return pathY;
    }

    public void setDistancePy(int distancePy) {
        this.distancePy = distancePy;
    }

    public void setEraser() {
        erase = true;
        action = DrawViewAction.MANUAL_CLEAR;
    }

    public void setDraw() {
        erase = false;
        action = DrawViewAction.MANUAL_CLEAR;
    }

    /** The mask to refine; it is copied, strokes and undo history start anew. */
    public void setBitmap(Bitmap bitmap) {
        // The copy is mutable ARGB_8888, so a Canvas can draw on it even if the given bitmap is
        // immutable.
        original = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        current = original.copy(Bitmap.Config.ARGB_8888, true);
        strokes.clear();
        undone.clear();
        updateButtons();
        invalidate();
    }

    /** The mask as the user has left it (null before setBitmap). */
    public Bitmap getBitmapCurrent() {
        return current;
    }

    public void undo() {
        if (strokes.isEmpty()) return;
        // The stroke cannot be taken off the current bitmap, because CLEAR and SRC overwrite
        // pixels. The whole mask is therefore rebuilt from the original.
        undone.add(strokes.remove(strokes.size() - 1));
        replay();
    }

    public void redo() {
        if (undone.isEmpty()) return;
        Stroke stroke = undone.remove(undone.size() - 1);
        strokes.add(stroke);
        // current already holds every earlier stroke in force, so drawing this single stroke is
        // enough.
        apply(new Canvas(current), stroke);
        updateButtons();
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN makes Android send the rest of that gesture elsewhere, to
        // the views around this one.
        if (current == null || action != DrawViewAction.MANUAL_CLEAR) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // For example, y 300 with distancePy -80 draws at 220.
        float drawY = y + distancePy;
        pathY = y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                livePath = new Path();
                livePath.moveTo(x, drawY);
                // A 0.1 px segment, so a tap with no movement still leaves a round-capped dot.
                livePath.lineTo(x + 0.1f, drawY);
                if (onUpdate != null) onUpdate.OnStart(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE without a path started by DOWN is refused.
                if (livePath == null) return false;
                livePath.lineTo(x, drawY);
                if (onUpdate != null) onUpdate.OnMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL commits the stroke just as UP does.
            case MotionEvent.ACTION_CANCEL:
                if (livePath == null) return false;
                Stroke stroke = new Stroke(livePath, strokeWidth, erase);
                livePath = null;
                strokes.add(stroke);
                // A new stroke starts a new branch, so the redo history is dropped.
                undone.clear();
                apply(new Canvas(current), stroke);
                updateButtons();
                if (onUpdate != null) onUpdate.OnEnd();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current == null) return;
        if (livePath == null) {
            canvas.drawBitmap(current, 0, 0, showPaint);
            return;
        }
        // The preview is made on every frame during a drag. This lets an erasing live stroke show
        // without touching current until the finger lifts.
        Bitmap preview = current.copy(Bitmap.Config.ARGB_8888, true);
        apply(new Canvas(preview), new Stroke(livePath, strokeWidth, erase));
        canvas.drawBitmap(preview, 0, 0, showPaint);
    }

    /** Redraws the mask from the original through the strokes still in force. */
    private void replay() {
        if (loadingModal != null) loadingModal.setVisibility(VISIBLE);
        // Starts from a fresh copy, so strokes that were undone leave no trace.
        current = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(current);
        for (Stroke stroke : strokes) apply(canvas, stroke);
        if (loadingModal != null) loadingModal.setVisibility(INVISIBLE);
        updateButtons();
        invalidate();
    }

    private static void apply(Canvas canvas, Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.width);
        if (stroke.erase) {
            // CLEAR makes the pixels under the stroke transparent. SRC replaces them with opaque
            // red, whatever was there before.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(Color.RED);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        canvas.drawPath(stroke.path, paint);
    }

    private void updateButtons() {
        if (undoButton != null) {
            // Each button is enabled and selected exactly while its list is non-empty.
            undoButton.setEnabled(!strokes.isEmpty());
            undoButton.setSelected(!strokes.isEmpty());
        }
        if (redoButton != null) {
            redoButton.setEnabled(!undone.isEmpty());
            redoButton.setSelected(!undone.isEmpty());
        }
    }
}
