package com.telvivo.model;

import com.telvivo.enums.TYPE_PATH;

/**
 * One cell of a collage layout in view pixels: its order in the layout, top-left corner and size,
 * the outline type, and the share of the space taken on each side (1 on the frame's edge, 0.5
 * between two cells; set by ManagerCollage.calculatePadding).
 * A cell that opts out of padding (setCalculatePadding(false)) keeps its size whatever the space.
 */
public class ItemCollage {
    private int order;
    private float startX;
    private float startY;
    private float width;
    private float height;
    /**
     * NONE until a shape sets one; calculatePath switches on it, so it is never null.
     */
    private TYPE_PATH typePath = TYPE_PATH.NONE;
    private boolean isCalculatePadding = true;
    private float paddingLeft = 0;
    private float paddingTop = 0;
    private float paddingRight = 0;
    private float paddingBottom = 0;

    public ItemCollage(int order, float startX, float startY, float width, float height) {
        this.order = order;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }


    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public TYPE_PATH getTypePath() {
        return typePath;
    }

    public void setTypePath(TYPE_PATH typePath) {
        this.typePath = typePath == null ? TYPE_PATH.NONE : typePath;
    }

    public boolean isCalculatePadding() {
        return isCalculatePadding;
    }

    public void setCalculatePadding(boolean calculatePadding) {
        isCalculatePadding = calculatePadding;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
