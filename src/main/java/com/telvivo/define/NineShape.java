package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Nine-cell collage layouts. Each layout index yields nine ItemCollage cells in view coordinates,
 * with order 0 to 8 added in that sequence. Where cells overlap, the later one lies on top, and
 * the part of an earlier cell outside the later cell's outline stays visible.
 */
public class NineShape extends BaseShape {

    public NineShape(float widthView, float heightView) {
        super(widthView, heightView);
    }

    /**
     * Fills and returns the shared list for layout indices 1 to 11; any other index clears the
     * list and returns null.
     */
    @Override
    public ArrayList<ItemCollage> getDefine(int index) {
        list.clear();
        if (index == 1) {
            // Three by three equal cells, row by row.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    add(percentWidth * col, percentHeight * row, percentWidth, percentHeight, null);
                }
            }
            return list;
        } else if (index == 2) {
            // Three rows of three cells whose seams slant: PATH_9_1 to PATH_9_9. Each row's
            // bottom seams meet the next row's top seams. Row 1 runs from 1/6, 2/3, 1/6 of the
            // width at the top to 1/4, 1/2, 1/4 at the bottom; row 2 from those to thirds; row 3
            // from thirds to 5/12, 1/6, 5/12.
            percentHeight = heightView / 3;
            tmpY = 0;
            add(0, tmpY, widthView / 4, percentHeight, TYPE_PATH.PATH_9_1);
            add(widthView / 6, tmpY, widthView * 2 / 3, percentHeight, TYPE_PATH.PATH_9_2);
            add(widthView * 3 / 4, tmpY, widthView / 4, percentHeight, TYPE_PATH.PATH_9_3);
            tmpY = percentHeight;
            add(0, tmpY, widthView / 3, percentHeight, TYPE_PATH.PATH_9_4);
            add(widthView / 4, tmpY, widthView / 2, percentHeight, TYPE_PATH.PATH_9_5);
            add(widthView * 2 / 3, tmpY, widthView / 3, percentHeight, TYPE_PATH.PATH_9_6);
            tmpY = percentHeight * 2;
            add(0, tmpY, widthView * 5 / 12, percentHeight, TYPE_PATH.PATH_9_7);
            add(widthView / 3, tmpY, widthView / 3, percentHeight, TYPE_PATH.PATH_9_8);
            add(widthView * 7 / 12, tmpY, widthView * 5 / 12, percentHeight, TYPE_PATH.PATH_9_9);
            return list;
        } else if (index == 3) {
            // An octagon (PATH_9_29) in the middle third, four trapezoids whose narrow sides meet
            // its straight sides, and four corner cells reaching to the centre lines underneath,
            // which fill the wedges the slanted sides leave.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            float halfW = widthView / 2;
            float halfH = heightView / 2;
            add(0, 0, halfW, halfH, TYPE_PATH.PATH_9_11);
            add(halfW, 0, halfW, halfH, TYPE_PATH.PATH_9_11);
            add(0, halfH, halfW, halfH, TYPE_PATH.PATH_9_11);
            add(halfW, halfH, halfW, halfH, TYPE_PATH.PATH_9_11);
            add(percentWidth, 0, percentWidth, percentHeight, TYPE_PATH.PATH_9_22);
            add(0, percentHeight, percentWidth, percentHeight, TYPE_PATH.PATH_9_28);
            add(percentWidth * 2, percentHeight, percentWidth, percentHeight, TYPE_PATH.PATH_9_24);
            add(percentWidth, percentHeight * 2, percentWidth, percentHeight, TYPE_PATH.PATH_9_26);
            add(percentWidth, percentHeight, percentWidth, percentHeight, TYPE_PATH.PATH_9_29);
            return list;
        } else if (index == 4) {
            // A four-pointed star (PATH_9_39) in the middle third over four corner cells and four
            // side cells; each side cell reaches a quarter of a third into the middle, under the
            // star's notch on that side.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            float reachW = percentWidth / 4;
            float reachH = percentHeight / 4;
            add(0, 0, percentWidth, percentHeight, TYPE_PATH.PATH_9_11);
            add(percentWidth * 2, 0, percentWidth, percentHeight, TYPE_PATH.PATH_9_11);
            add(0, percentHeight * 2, percentWidth, percentHeight, TYPE_PATH.PATH_9_11);
            add(percentWidth * 2, percentHeight * 2, percentWidth, percentHeight, TYPE_PATH.PATH_9_11);
            add(percentWidth, 0, percentWidth, percentHeight + reachH, TYPE_PATH.PATH_9_11);
            add(0, percentHeight, percentWidth + reachW, percentHeight, TYPE_PATH.PATH_9_11);
            add(percentWidth * 2 - reachW, percentHeight, percentWidth + reachW, percentHeight, TYPE_PATH.PATH_9_11);
            add(percentWidth, percentHeight * 2 - reachH, percentWidth, percentHeight + reachH, TYPE_PATH.PATH_9_11);
            add(percentWidth, percentHeight, percentWidth, percentHeight, TYPE_PATH.PATH_9_39);
            return list;
        } else if (index == 5) {
            // Three full-width bands, each with a triangle (PATH_9_10, lower-left half of its
            // box) over its left third and one over its right third.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            for (int row = 0; row < 3; row++) {
                add(0, percentHeight * row, widthView, percentHeight, TYPE_PATH.PATH_9_11);
            }
            for (int row = 0; row < 3; row++) {
                add(0, percentHeight * row, percentWidth, percentHeight, TYPE_PATH.PATH_9_10);
                add(percentWidth * 2, percentHeight * row, percentWidth, percentHeight, TYPE_PATH.PATH_9_10);
            }
            return list;
        } else if (index == 6) {
            // Rows of two, three and four cells, each row a third of the height.
            percentHeight = heightView / 3;
            addRow(0, percentHeight, 2);
            addRow(percentHeight, percentHeight, 3);
            addRow(percentHeight * 2, percentHeight, 4);
            return list;
        } else if (index == 7) {
            // Columns of four, three and two cells, each column a third of the width.
            percentWidth = widthView / 3;
            addColumn(0, percentWidth, 4);
            addColumn(percentWidth, percentWidth, 3);
            addColumn(percentWidth * 2, percentWidth, 2);
            return list;
        } else if (index == 8) {
            // One wide cell over the top half, then two rows of four.
            percentHeight = heightView / 4;
            add(0, 0, widthView, percentHeight * 2, null);
            addRow(percentHeight * 2, percentHeight, 4);
            addRow(percentHeight * 3, percentHeight, 4);
            return list;
        } else if (index == 9) {
            // A large centre cell half the width and height, three cells down each side and a
            // cell above and below the centre.
            percentWidth = widthView / 4;
            percentHeight = heightView / 4;
            addColumn(0, percentWidth, 3);
            add(percentWidth, 0, percentWidth * 2, percentHeight, null);
            add(percentWidth, percentHeight, percentWidth * 2, percentHeight * 2, null);
            add(percentWidth, percentHeight * 3, percentWidth * 2, percentHeight, null);
            addColumn(percentWidth * 3, percentWidth, 3);
            return list;
        } else if (index == 10 || index == 11) {
            // The eight outer cells of a three by three grid, and a circle (10) or heart (11)
            // over the middle reaching half a cell into its neighbours. The heart keeps its size
            // whatever the space, as the five-photo heart does.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    if (row != 1 || col != 1) {
                        add(percentWidth * col, percentHeight * row, percentWidth, percentHeight, null);
                    }
                }
            }
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            add((widthView - tmpWidth) / 2, (heightView - tmpHeight) / 2, tmpWidth, tmpHeight,
                    index == 10 ? TYPE_PATH.CIRCLE : TYPE_PATH.HEART);
            if (index == 11) {
                itemCollage.setCalculatePadding(false);
            }
            return list;
        }
        return null;
    }

    /**
     * Adds the next cell in order; a null type leaves the cell a plain rectangle.
     */
    private void add(float x, float y, float width, float height, TYPE_PATH typePath) {
        order = list.size();
        tmpX = x;
        tmpY = y;
        tmpWidth = width;
        tmpHeight = height;
        itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
        if (typePath != null) {
            itemCollage.setTypePath(typePath);
        }
        list.add(itemCollage);
    }

    /**
     * count equal cells across the full width at y.
     */
    private void addRow(float y, float height, int count) {
        float width = widthView / count;
        for (int i = 0; i < count; i++) {
            add(width * i, y, width, height, null);
        }
    }

    /**
     * count equal cells down the full height at x.
     */
    private void addColumn(float x, float width, int count) {
        float height = heightView / count;
        for (int i = 0; i < count; i++) {
            add(x, height * i, width, height, null);
        }
    }
}
