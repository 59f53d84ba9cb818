package com.telvivo.define;

import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Base of the N-photo layout tables. A subclass fills the shared list for a 1-based layout index
 * from the view size, using the scratch fields below for each cell, and returns null for an index
 * it does not define.
 */
public abstract class BaseShape {
    protected ArrayList<ItemCollage> list = new ArrayList<>();
    protected ItemCollage itemCollage;
    protected int order = 0;
    protected float tmpX = 0;
    protected float tmpY = 0;
    protected float tmpWidth = 0;
    protected float tmpHeight = 0;
    protected float percentWidth = 0;
    protected float percentHeight = 0;
    protected float widthView;
    protected float heightView;

    public BaseShape(float widthView, float heightView) {
        this.widthView = widthView;
        this.heightView = heightView;
    }

    public abstract ArrayList<ItemCollage> getDefine(int index);
}
