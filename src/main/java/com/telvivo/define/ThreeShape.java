/*
 * Builds the frame geometry for three-picture collage layouts. Given a view size, getDefine(type)
 * fills a shared list with three ItemCollage cells, ordered 0, 1 and 2, each holding an x, y,
 * width and height measured in the same units as the view size. Layouts 1 to 12 tile the view with
 * plain rectangles. Layouts 13 to 17 lay a centred cell tagged with a TYPE_PATH over two halves.
 * Layouts 18 to 38 place overlapping rectangles, each tagged with its own TYPE_PATH. Every branch
 * reuses the inherited scratch fields and rewrites each one before building a cell, and a type
 * outside 1 to 38 yields null.
 */
package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Every layout is a separate hard-coded branch of getDefine rather than an entry in a table.
 * Adding a layout means adding a branch with a new type number that always adds exactly three
 * cells and returns the list.
 */
public class ThreeShape extends BaseShape {

    /**
     * The size is only handed to BaseShape here. getDefine reads widthView and heightView at call
     * time, so each result is computed from whatever size those fields hold when it runs.
     */
    public ThreeShape(float widthView, float heightView) {
        super(widthView, heightView);
    }

    /**
     * Picks the layout by number and returns three cells whose order values run 0, 1, 2 in the
     * order they were added. Worked numbers in the comments below assume a 300 by 600 view, which
     * keeps every division exact.
     */
    @Override
    public ArrayList<ItemCollage> getDefine(int type) {
        // The same list object is cleared and returned on every call. A caller that kept an
        // earlier result will see it overwritten, and for an unknown type the list is left empty
        // while null is returned.
        list.clear();
        if (type == 1) {
            // Layout 1 is three equal full-height columns. For a width of 300 the third is 100,
            // giving x = 0, 100 and 200.
            percentWidth = widthView / 3;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            // Each column takes the full view height. percentHeight is set to 0 above only to
            // overwrite the value left by a previous call.
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // The third column starts at two thirds of the width. Together the three cells cover
            // the view exactly, with no overlap.
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 2) {
            // Layout 2 is the row version of layout 1: three full-width bands, each a third of the
            // height. For a height of 600 they start at y = 0, 200 and 400.
            percentWidth = 0;
            percentHeight = heightView / 3;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The last band starts at two thirds of the height and reaches the bottom edge.
            tmpY = percentHeight * 2;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 3) {
            // Layout 3 uses three columns that are each 90 percent of the view height. This leaves
            // a 10 percent gap that the cells step through from top to bottom. For a height of 600
            // the cell height is 6 × 90 = 540.
            percentWidth = widthView / 3;
            percentHeight = heightView / 100 * 90;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            // The middle column is centred vertically. With a height of 600 that is 300 − 270 =
            // 30.
            tmpY = heightView / 2 - percentHeight / 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth * 2;
            // The right column is pushed to the bottom edge, so its y is the full 10 percent gap.
            // With a height of 600 that is 600 − 540 = 60.
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 4) {
            // Layout 4 keeps percentHeight as one percent of the height, so later cells can be
            // scaled by a whole-number percentage. For a height of 600 that unit is 6.
            percentWidth = widthView / 3;
            percentHeight = heightView / 100;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            // The first column is full height. The next two shrink to 95 and 85 percent and are
            // bottom-aligned.
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpWidth = percentWidth;
            // The height is set before the position because y is derived from it. For a height of
            // 600: 6 × 95 = 570, so y = 30.
            tmpHeight = percentHeight * 95;
            tmpX = percentWidth;
            tmpY = heightView - tmpHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpWidth = percentWidth;
            // 85 percent of 600 is 510, which puts the top of the right column at y = 90. The tops
            // step down from left to right.
            tmpHeight = percentHeight * 85;
            tmpX = percentWidth * 2;
            tmpY = heightView - tmpHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 5) {
            // Layout 5 splits the left half into two stacked quarters and keeps the right half
            // whole. For a 300 by 600 view each quarter is 150 by 300.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            // The lower-left quarter starts at half the height, directly under cell 0.
            tmpY = heightView / 2;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // The right half spans the full height, so cell 2 is twice the size of each left cell.
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 6) {
            // Layout 6 mirrors layout 5: a full-height left half and two stacked quarters on the
            // right.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView / 2;
            // The lower-right quarter sits at the centre point (150, 300) for a 300 by 600 view.
            tmpY = heightView / 2;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 7) {
            // Layout 7 is a full-width top half over two side-by-side bottom quarters.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // The bottom-right quarter starts at the centre point of the view.
            tmpX = widthView / 2;
            tmpY = heightView / 2;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 8) {
            // Layout 8 flips layout 7: two quarters on top and a full-width bottom half.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = heightView / 2;
            // The bottom cell spans the whole width, so it lies under both top quarters.
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 9) {
            // Layout 9 is a wide left panel of two thirds of the width beside a right third split
            // in half. The panel width is computed as width / 3 × 2. For a width of 300 that is
            // 200.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 3 * 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            // Both right cells start at the same x where the panel ends. For a 300 by 600 view
            // they are 100 wide and 300 tall, at y = 0 and y = 300.
            tmpX = widthView / 3 * 2;
            tmpY = 0;
            tmpWidth = widthView / 3;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView / 3 * 2;
            tmpY = heightView / 2;
            tmpWidth = widthView / 3;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 10) {
            // Layout 10 mirrors layout 9: a left third split top and bottom, and a two-thirds
            // panel on the right.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 3;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = widthView / 3;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // The panel starts at one third of the width and runs to the right edge. For a width
            // of 300 that is x = 100 with width 200.
            tmpX = widthView / 3;
            tmpY = 0;
            tmpWidth = widthView / 3 * 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 11) {
            // Layout 11 is a full-height left half beside a right half split two to one. For a
            // height of 600 the upper-right cell is 400 tall and the lower-right cell 200.
            percentWidth = widthView / 2;
            percentHeight = heightView / 3;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            // The lower-right cell starts at two thirds of the height, where cell 1 ends.
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 12) {
            // Layout 12 has a left third split one to two, beside a two-thirds panel on the right.
            // For a 300 by 600 view the left cells are 100 by 200 and 100 by 400.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 3;
            tmpHeight = heightView / 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            // The lower-left cell begins at one third of the height and is twice as tall as the
            // cell above it.
            tmpY = heightView / 3;
            tmpWidth = widthView / 3;
            tmpHeight = heightView / 3 * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // The right panel is 200 wide and spans the full height for a 300 wide view.
            tmpX = widthView / 3;
            tmpY = 0;
            tmpWidth = widthView / 3 * 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 13) {
            // Layout 13 is two stacked halves with a third, centred cell laid over both.
            // percentWidth and percentHeight are not touched here, which is harmless because this
            // branch never reads them.
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // The overlay is 80 percent of each dimension and is centred by splitting the leftover
            // space evenly. For 300 by 600 it is 240 by 480 at (30, 60).
            tmpWidth = widthView / 5 * 4;
            tmpHeight = heightView / 5 * 4;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // Only this overlay cell gets a TYPE_PATH. The two halves keep whatever default
            // ItemCollage has.
            itemCollage.setTypePath(TYPE_PATH.HEART);
            list.add(itemCollage);
            return list;
        } else if (type == 14) {
            // Layout 14 has the same stacked halves as layout 13. Its overlay is smaller and
            // carries a different TYPE_PATH.
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // At 60 percent the centred overlay is 180 by 360 at (60, 120) for a 300 by 600 view.
            tmpWidth = widthView / 5 * 3;
            tmpHeight = heightView / 5 * 3;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.CIRCLE);
            list.add(itemCollage);
            return list;
        } else if (type == 15) {
            // Layout 15 is layout 14 with the halves placed side by side instead of stacked.
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // The overlay geometry matches layout 14 exactly: 60 percent of each side, centred.
            tmpWidth = widthView / 5 * 3;
            tmpHeight = heightView / 5 * 3;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.CIRCLE);
            list.add(itemCollage);
            return list;
        } else if (type == 16) {
            // Layout 16 is two stacked halves with a centred overlay of half the width and half
            // the height.
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = widthView;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            // A half-size cell centred this way always sits at a quarter of each dimension. For
            // 300 by 600 that is (75, 150), size 150 by 300.
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            list.add(itemCollage);
            return list;
        } else if (type == 17) {
            // Layout 17 is layout 16 with side-by-side halves. It has the same centred half-size
            // overlay tagged TYPE_PATH.RECT.
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            list.add(itemCollage);
            return list;
        } else if (type == 18) {
            // Layouts 18 to 36 use a half-width and half-height unit. Their rectangles overlap on
            // purpose, and each cell carries a distinct TYPE_PATH. Cell geometry alone does not
            // separate these layouts.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // Layout 18 has a left half and a right half, both full height, plus a full-width
            // bottom half (cell 2) that overlaps the lower part of both.
            itemCollage.setTypePath(TYPE_PATH.PATH_3_1);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_2);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The bottom band starts at half the height. For 300 by 600 that is y = 300, size 300
            // by 300.
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_3);
            list.add(itemCollage);
            return list;
        } else if (type == 19) {
            // Layout 19 has a full-width top half, then left and right full-height halves that
            // overlap it.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_4);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            // Cell 1 starts at the same origin as cell 0, so the two share the top-left quarter.
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_5);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_6);
            list.add(itemCollage);
            return list;
        } else if (type == 20) {
            // Layout 20 has stacked top and bottom halves, with a right full-height half
            // overlapping both.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_7);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_8);
            list.add(itemCollage);

            order = 2;
            // Cell 2 covers the right half from top to bottom. For 300 by 600 it is at (150, 0),
            // size 150 by 600.
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_9);
            list.add(itemCollage);
            return list;
        } else if (type == 21) {
            // Layout 21 has a left full-height half, then top and bottom full-width halves that
            // cross it.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_10);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_11);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_12);
            list.add(itemCollage);
            return list;
        } else if (type == 22) {
            // Layout 22 works on a six by six grid. For 300 by 600 each unit is 50 wide and 100
            // tall.
            percentWidth = widthView / 6;
            percentHeight = heightView / 6;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            // The top cell spans the full width and four sixths of the height, 300 by 400, so it
            // reaches below the middle.
            tmpHeight = percentHeight * 4;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_13);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            // Cell 1 starts at three sixths of the height, inside cell 0. It is four sixths wide
            // by three sixths tall: (0, 300), size 200 by 300.
            tmpY = percentHeight * 3;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_14);
            list.add(itemCollage);

            order = 2;
            // Cell 2 sits at three sixths across and two sixths down. At (150, 200), size 150 by
            // 400, it overlaps both earlier cells.
            tmpX = percentWidth * 3;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 4;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_15);
            list.add(itemCollage);
            return list;
        } else if (type == 23) {
            // Layout 23 has a left full-height half, a full-width top half, and a third cell
            // covering the whole view.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_16);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_17);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            // Cell 2 spans the entire view. It therefore contains both earlier rectangles, and
            // only its TYPE_PATH distinguishes it.
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_18);
            list.add(itemCollage);
            return list;
        } else if (type == 24) {
            // Layout 24 starts with a whole-view cell, followed by a full-width top half and a
            // right full-height half.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_19);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_20);
            list.add(itemCollage);

            order = 2;
            // For 300 by 600 the right half is at (150, 0), size 150 by 600. It lies inside cell 0
            // and overlaps cell 1 in the top-right quarter.
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_21);
            list.add(itemCollage);
            return list;
        } else if (type == 25) {
            // Layout 25 has a whole-view cell, a right full-height half, and a full-width bottom
            // half.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_22);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_23);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The bottom half crosses the right half, so cells 1 and 2 share the bottom-right
            // quarter.
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_24);
            list.add(itemCollage);
            return list;
        } else if (type == 26) {
            // Layout 26 has a left full-height half, a whole-view cell, and a full-width bottom
            // half.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_25);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_26);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // Cells 0 and 2 share the bottom-left quarter, and both lie inside cell 1.
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_27);
            list.add(itemCollage);
            return list;
        } else if (type == 27) {
            // Layout 27 has a left full-height half, a top-right quarter, and a full-width bottom
            // half.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_28);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            // This is the only cell here that is a quarter. It fits exactly in the top-right
            // corner beside cell 0.
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_29);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The bottom half overlaps cell 0 in the bottom-left quarter, but it never touches the
            // top-right quarter.
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_30);
            list.add(itemCollage);
            return list;
        } else if (type == 28) {
            // Layout 28 has a left full-height half, a full-width top half, and a bottom-right
            // quarter.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_31);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_32);
            list.add(itemCollage);

            order = 2;
            // The quarter sits at the centre point, (150, 300) for 300 by 600. It lies outside
            // both earlier cells, which overlap only in the top-left quarter.
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_33);
            list.add(itemCollage);
            return list;
        } else if (type == 29) {
            // Layout 29 has a full-width top half, a right full-height half, and a bottom-left
            // quarter.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_34);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_35);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The bottom-left quarter fills the one region not covered by cells 0 or 1.
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_36);
            list.add(itemCollage);
            return list;
        } else if (type == 30) {
            // Layout 30 has a top-left quarter, a right full-height half, and a full-width bottom
            // half.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_37);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_38);
            list.add(itemCollage);

            order = 2;
            // Cells 1 and 2 overlap in the bottom-right quarter. The top-left quarter belongs only
            // to cell 0.
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_39);
            list.add(itemCollage);
            return list;
        } else if (type == 31) {
            // Layouts 31 and 32 share the same rectangles: a top half, the whole view, and a
            // bottom half. Only their TYPE_PATH tags differ.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_40);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_41);
            list.add(itemCollage);

            order = 2;
            // The top and bottom halves meet at half the height without overlapping each other,
            // and both lie inside the whole-view cell 1.
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_42);
            list.add(itemCollage);
            return list;
        } else if (type == 32) {
            // This geometry is identical to layout 31. The tags PATH_3_43 to PATH_3_45 are the
            // only difference.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_43);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_44);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_45);
            list.add(itemCollage);
            return list;
        } else if (type == 33) {
            // Layouts 33 to 36 share the same rectangles: a left half, the whole view, and a right
            // half. Only the TYPE_PATH tags change between them.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_46);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_47);
            list.add(itemCollage);

            order = 2;
            // The right half starts where the left half ends. For 300 by 600 that is x = 150,
            // width 150.
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_48);
            list.add(itemCollage);
            return list;
        } else if (type == 34) {
            // Same rectangles as layout 33, tagged PATH_3_49 to PATH_3_51.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_49);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_50);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_51);
            list.add(itemCollage);
            return list;
        } else if (type == 35) {
            // Same rectangles as layout 33, tagged PATH_3_52 to PATH_3_54.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_52);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_53);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_54);
            list.add(itemCollage);
            return list;
        } else if (type == 36) {
            // Same rectangles as layout 33, tagged PATH_3_55 to PATH_3_57.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_55);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_56);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_57);
            list.add(itemCollage);
            return list;
        } else if (type == 37) {
            // Layout 37 uses fifths across and sixths down. For 300 by 600 that is 60 and 100.
            percentWidth = widthView / 5;
            percentHeight = heightView / 6;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            // The two upper cells are three fifths wide and five sixths tall, 180 by 500. Because
            // the view is only five fifths wide, they overlap.
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 5;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_58);
            list.add(itemCollage);

            order = 1;
            // Cell 1 starts at two fifths, x = 120, so it shares the strip from 120 to 180 with
            // cell 0.
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 5;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_59);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The bottom band starts at four sixths, y = 400, and is 200 tall. It overlaps the
            // lower 100 of both upper cells.
            tmpY = percentHeight * 4;
            tmpWidth = widthView;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_60);
            list.add(itemCollage);
            return list;
        } else if (type == 38) {
            // Layout 38 sets percentWidth to the full width, but no cell reads it. Each cell uses
            // widthView directly and only the sixth of the height is used as a unit.
            percentWidth = widthView;
            percentHeight = heightView / 6;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_61);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            // The middle band runs from one sixth to five sixths of the height. For 600 that is y
            // = 100, height 400.
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight * 4;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_62);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The bottom band starts at four sixths, y = 400, and reaches the bottom edge. It
            // overlaps the middle band by one sixth, mirroring how cell 0 overlaps it at the top.
            tmpY = percentHeight * 4;
            tmpWidth = widthView;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_3_63);
            list.add(itemCollage);
            return list;
        }
        // unknown layout index
        return null;
    }
}
