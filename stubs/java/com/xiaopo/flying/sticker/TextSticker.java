// Stand-in for the sticker library's com.xiaopo.flying.sticker.TextSticker (not served by any
// registry), written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: its box is the background's size (or the text's own size when it has none), the
 * background is drawn first, then the text, laid out inside the background's margins. resizeText
 * picks the largest text size up to the maximum at which the text fits the box (and, when a line
 * count is set, takes no more lines than that); at the minimum size it gives up and says so.
 * An optional stroke is drawn under the fill; the shader, shadow and paint flags of getTextPaint
 * apply to the fill.
 */
public class TextSticker extends Sticker {
    private static final float MIN_TEXT_SIZE = 6f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Carries the sticker's opacity, so it reads and sets like a picture sticker's drawable. It is
     * never drawn; an opaque colour keeps its alpha readable (a transparent one always reads 0).
     */
    private Drawable drawable = new ColorDrawable(Color.WHITE);
    private BackgroundDrawable backgroundDrawable;
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize = 60f;
    private float realTextSize = 60f;
    private boolean minTextSize;
    private int line;
    private int textColor = Color.WHITE;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private StaticLayout layout;

    public TextSticker(Context context) {
        drawable.setAlpha(255);
        textPaint.setColor(textColor);
        textPaint.setTextSize(maxTextSize);
    }

    public TextSticker setBackgroundDrawable(BackgroundDrawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        layout = null;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        layout = null;
        return this;
    }

    public TextSticker setText(CharSequence text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        this.maxTextSize = Math.max(size, MIN_TEXT_SIZE);
        layout = null;
        return this;
    }

    /** The most lines the text may take; 0 sets no limit. */
    public void setLine(int line) {
        this.line = line;
        layout = null;
    }

    /** True when the last resizeText reached the minimum size (the text may not fit). */
    public boolean isMinTextSize() {
        return minTextSize;
    }

    /** The size the text is drawn at after the last resizeText. */
    public float getRealTextSize() {
        return realTextSize;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setShader(Shader shader) {
        textPaint.setShader(shader);
    }

    public void clearShader() {
        textPaint.setShader(null);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (radius <= 0 && dx == 0 && dy == 0) {
            textPaint.clearShadowLayer();
        } else {
            // A zero radius would drop the shadow, so an offset-only shadow gets a hard edge.
            textPaint.setShadowLayer(Math.max(radius, 0.01f), dx, dy, color);
        }
    }

    public void clearShadowLayer() {
        textPaint.clearShadowLayer();
    }

    /** An outline strokeWidth wide in strokeColor around text filled with textColor. */
    public void setStroke(int strokeWidth, int strokeColor, int textColor) {
        this.strokeWidth = Math.max(strokeWidth, 0);
        this.strokeColor = strokeColor;
        setTextColor(textColor);
    }

    public void clearStroke(int textColor) {
        this.strokeWidth = 0;
        setTextColor(textColor);
    }

    public TextSticker resizeText() {
        int availableWidth = Math.max(getWidth() - padLeft() - padRight(), 1);
        int availableHeight = Math.max(getHeight() - padTop() - padBottom(), 1);
        float size = maxTextSize;
        minTextSize = false;
        StaticLayout candidate = buildLayout(size, availableWidth);
        while (!fits(candidate, availableHeight)) {
            if (size <= MIN_TEXT_SIZE) {
                minTextSize = true;
                break;
            }
            size = Math.max(size - 1f, MIN_TEXT_SIZE);
            candidate = buildLayout(size, availableWidth);
        }
        realTextSize = size;
        layout = candidate;
        return this;
    }

    private boolean fits(StaticLayout l, int availableHeight) {
        return l.getHeight() <= availableHeight && (line <= 0 || l.getLineCount() <= line);
    }

    private StaticLayout buildLayout(float size, int width) {
        textPaint.setTextSize(size);
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build();
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            resizeText();
        }
        int w = getWidth();
        int h = getHeight();
        int save = canvas.saveLayerAlpha(0, 0, w, h, drawable.getAlpha());
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas, w, h);
        }
        int availableHeight = h - padTop() - padBottom();
        canvas.translate(padLeft(), padTop() + Math.max(0, (availableHeight - layout.getHeight()) / 2f));
        textPaint.setTextSize(realTextSize);
        if (strokeWidth > 0) {
            Shader shader = textPaint.getShader();
            textPaint.setShader(null);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(strokeColor);
            layout.draw(canvas);
            textPaint.setShader(shader);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(0);
        }
        textPaint.setColor(textColor);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getWidth() {
        if (backgroundDrawable != null && backgroundDrawable.getWidth() > 0) {
            return backgroundDrawable.getWidth();
        }
        return (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint)) + padLeft() + padRight() + 1;
    }

    @Override
    public int getHeight() {
        if (backgroundDrawable != null && backgroundDrawable.getHeight() > 0) {
            return backgroundDrawable.getHeight();
        }
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int lines = Math.max(1, text.toString().split("\n", -1).length);
        return (fm.descent - fm.ascent) * lines + padTop() + padBottom();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    private int padLeft() {
        return backgroundDrawable == null ? 0 : backgroundDrawable.getPaddingLeft();
    }

    private int padTop() {
        return backgroundDrawable == null ? 0 : backgroundDrawable.getPaddingTop();
    }

    private int padRight() {
        return backgroundDrawable == null ? 0 : backgroundDrawable.getPaddingRight();
    }

    private int padBottom() {
        return backgroundDrawable == null ? 0 : backgroundDrawable.getPaddingBottom();
    }
}
