package com.telvivo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telvivo.enums.TYPE_BORDER_DRAW;

import java.util.ArrayList;

/**
 * The collage's background, drawn over the cells with a hole for each cell. What shows of it is
 * the space between the cells, the frame around them and the rounded corners, in the background
 * colour or bitmap.
 * <p>
 * A rectangular cell's hole is its padded rectangle with the corner radius (ManagerCollage shrinks
 * the cell by the space). A cell with an inner outline (heart, circle, rect: pathDefineWithCorner,
 * shrunk by its own space) keeps a band of background between its outline and the inner one. A
 * polygon cell's hole is its outline; for layouts with slanted seams (any border type but NONE)
 * the polygon edges that don't lie on the cell's box get a band as wide as the space, centred on
 * the edge, which is the gap the padding cannot give. A single photo's hole is its outline
 * (pathOneShape), with a band of the space inside it.
 * <p>
 * updateScaleAndRotation mirrors or turns this view (ManagerCollage passes -1 for a layout that
 * reuses a border mirrored); the drawing undoes that transform so the holes stay over the cells,
 * and a capture of the view with the same scale applied, as the editor's save does, matches the
 * screen.
 */
public class ViewBorder extends View {
    private final String TAG = "ViewBorder";
    private int widthView = 0;
    private int heightView = 0;
    private int corner = 0;
    private int space = 0;
    /**
     * Scale percentage of the collage (ManagerCollage.sizeChange). The border is scaled with the
     * collage as its child, so the value only keeps the collage's current size.
     */
    private int size = 100;
    private ArrayList<CollageItemContainer> listItemCollage = new ArrayList<>();
    private TYPE_BORDER_DRAW typeBorderDraw = TYPE_BORDER_DRAW.NONE;
    private Path pathOneShape = null;
    private int backgroundColor = Color.WHITE;
    private Bitmap bitmapBackground = null;
    private Bitmap bitmapBackgroundCrop = null;

    private final Paint paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint paintClear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSeam = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewBorder(Context context) {
        super(context);
        initPaint();
    }

    public ViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ViewBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Clearing to transparent needs a software layer of its own on a hardware canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paintClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paintClear.setStyle(Paint.Style.FILL);
        paintSeam.setStyle(Paint.Style.STROKE);
        paintSeam.setStrokeJoin(Paint.Join.ROUND);
        paintSeam.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Size of the collage in pixels; the background bitmap is cropped to it.
     */
    public void init(int w, int h) {
        widthView = w;
        heightView = h;
        cropBitmapBackground();
        invalidate();
    }

    /**
     * The corner radius of rectangular holes, then the space applied again so both take effect
     * together.
     */
    public void setCorner(int corner) {
        setCornerNotCallSetSpace(corner);
        setSpace(space);
    }

    public void setCornerNotCallSetSpace(int corner) {
        this.corner = corner;
    }

    public void setSpace(int space) {
        this.space = space;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void postRequestLayoutAndInvalidate() {
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    /**
     * The list is kept, not copied, so cells added to it later are drawn too.
     */
    public void setListItemCollage(ArrayList<CollageItemContainer> listItemCollage) {
        this.listItemCollage = listItemCollage == null ? new ArrayList<CollageItemContainer>() : listItemCollage;
        invalidate();
    }

    public void setTypeBorderDraw(TYPE_BORDER_DRAW typeBorderDraw) {
        this.typeBorderDraw = typeBorderDraw == null ? TYPE_BORDER_DRAW.NONE : typeBorderDraw;
        invalidate();
    }

    public void updateScaleAndRotation(float scaleX, float scaleY, float rotation) {
        setScaleX(scaleX);
        setScaleY(scaleY);
        setRotation(rotation);
        invalidate();
    }

    /**
     * Outline of a single photo in view pixels; null goes back to the cells' holes.
     */
    public void setPathOneShape(Path pathOneShape) {
        this.pathOneShape = pathOneShape;
        invalidate();
    }

    /**
     * Scales the background bitmap to cover the view and cuts the centre out of it. Nothing
     * happens before init gives a size or while the background is a colour.
     */
    public void cropBitmapBackground() {
        if (bitmapBackground == null || widthView <= 0 || heightView <= 0) {
            bitmapBackgroundCrop = null;
            return;
        }
        float scale = Math.max((float) widthView / bitmapBackground.getWidth(),
                (float) heightView / bitmapBackground.getHeight());
        Bitmap crop = Bitmap.createBitmap(widthView, heightView, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(crop);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((widthView - bitmapBackground.getWidth() * scale) / 2f,
                (heightView - bitmapBackground.getHeight() * scale) / 2f);
        canvas.drawBitmap(bitmapBackground, matrix, paintBackground);
        bitmapBackgroundCrop = crop;
    }

    /**
     * A colour replaces any background bitmap.
     */
    public void changeBackgroundColor(int color) {
        backgroundColor = color;
        bitmapBackground = null;
        bitmapBackgroundCrop = null;
        invalidate();
    }

    /**
     * A null bitmap goes back to the colour.
     */
    public void changeBackground(Bitmap bitmap) {
        bitmapBackground = bitmap;
        cropBitmapBackground();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = widthView > 0 ? widthView : getWidth();
        int h = heightView > 0 ? heightView : getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // Undo this view's own mirror or turn so the holes land on the cells.
        Matrix matrix = getMatrix();
        if (!matrix.isIdentity()) {
            Matrix inverse = new Matrix();
            Matrix own = new Matrix();
            own.setScale(getScaleX(), getScaleY(), getPivotX(), getPivotY());
            own.postRotate(getRotation(), getPivotX(), getPivotY());
            if (own.invert(inverse)) {
                canvas.concat(inverse);
            }
        }
        drawBackground(canvas, null, w, h);
        if (listItemCollage.size() == 1 && pathOneShape != null) {
            canvas.drawPath(pathOneShape, paintClear);
            if (space > 0) {
                // Stroke centred on the outline, clipped to its inside: a band of the space.
                canvas.save();
                canvas.clipPath(pathOneShape);
                paintSeam.setStrokeWidth(space * 2f);
                drawBackground(canvas, pathOneShape, w, h);
                canvas.restore();
            }
        } else {
            for (CollageItemContainer item : listItemCollage) {
                punchHole(canvas, item, w, h);
            }
            if (typeBorderDraw != TYPE_BORDER_DRAW.NONE && space > 0) {
                paintSeam.setStrokeWidth(space);
                for (CollageItemContainer item : listItemCollage) {
                    drawSeams(canvas, item, w, h);
                }
            }
        }
        canvas.restoreToCount(save);
    }

    /**
     * Fills the whole view, or strokes strokePath with paintSeam, in the background.
     */
    private void drawBackground(Canvas canvas, Path strokePath, int w, int h) {
        if (bitmapBackgroundCrop != null) {
            if (strokePath == null) {
                canvas.drawBitmap(bitmapBackgroundCrop, 0, 0, paintBackground);
            } else {
                // The band takes the bitmap's pixels: clip to the stroke's outline and draw it.
                Path outline = new Path();
                paintSeam.getFillPath(strokePath, outline);
                canvas.save();
                canvas.clipPath(outline);
                canvas.drawBitmap(bitmapBackgroundCrop, 0, 0, paintBackground);
                canvas.restore();
            }
        } else {
            if (strokePath == null) {
                paintBackground.setStyle(Paint.Style.FILL);
                paintBackground.setColor(backgroundColor);
                canvas.drawRect(0, 0, w, h, paintBackground);
                paintBackground.setAlpha(255);
            } else {
                paintSeam.setColor(backgroundColor);
                canvas.drawPath(strokePath, paintSeam);
            }
        }
    }

    private void punchHole(Canvas canvas, CollageItemContainer item, int w, int h) {
        if (item.getLayoutParams() == null || item.getVisibility() != View.VISIBLE) {
            return;
        }
        float x = item.getRealPx();
        float y = item.getRealPy();
        float cw = item.getLayoutParams().width;
        float ch = item.getLayoutParams().height;
        Path pathDefine = item.getPathDefine();
        Path pathInner = item.getPathDefineWithCorner();
        canvas.save();
        canvas.translate(x, y);
        if (pathDefine != null && pathInner != null) {
            // Background inside the outline again (an earlier hole may lie under it), then the
            // inner outline, shrunk by the cell's space, is cleared.
            canvas.save();
            canvas.clipPath(pathDefine);
            canvas.translate(-x, -y);
            drawBackground(canvas, null, w, h);
            canvas.restore();
            float inset = item.getSpace() / 2f;
            canvas.translate(inset, inset);
            canvas.drawPath(pathInner, paintClear);
        } else if (pathDefine != null) {
            canvas.drawPath(pathDefine, paintClear);
        } else {
            float radius = item.getRadius();
            canvas.drawRoundRect(new RectF(0, 0, cw, ch), radius, radius, paintClear);
        }
        canvas.restore();
    }

    /**
     * Strokes the polygon edges of one cell that don't lie on its box.
     */
    private void drawSeams(Canvas canvas, CollageItemContainer item, int w, int h) {
        if (item.getLayoutParams() == null || item.getImageViewCollage() == null
                || item.getVisibility() != View.VISIBLE) {
            return;
        }
        PointF[] points = item.getImageViewCollage().getListPointOfPath();
        if (points == null || points.length < 2) {
            return;
        }
        float x = item.getRealPx();
        float y = item.getRealPy();
        float cw = item.getLayoutParams().width;
        float ch = item.getLayoutParams().height;
        Path seams = new Path();
        for (int i = 0; i < points.length; i++) {
            PointF a = points[i];
            PointF b = points[(i + 1) % points.length];
            if (onSameSide(a, b, cw, ch)) {
                continue;
            }
            seams.moveTo(x + a.x, y + a.y);
            seams.lineTo(x + b.x, y + b.y);
        }
        if (!seams.isEmpty()) {
            drawBackground(canvas, seams, w, h);
        }
    }

    /**
     * True when both ends lie on the same side of the box (0, 0, w, h), within half a pixel.
     */
    private static boolean onSameSide(PointF a, PointF b, float w, float h) {
        final float e = 0.5f;
        return (Math.abs(a.x) < e && Math.abs(b.x) < e)
                || (Math.abs(a.y) < e && Math.abs(b.y) < e)
                || (Math.abs(a.x - w) < e && Math.abs(b.x - w) < e)
                || (Math.abs(a.y - h) < e && Math.abs(b.y - h) < e);
    }
}
