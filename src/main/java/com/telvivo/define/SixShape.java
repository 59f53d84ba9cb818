/*
 * Builds six-cell collage layouts. getDefine(type) picks one of fifteen fixed arrangements and
 * fills the inherited list with six ItemCollage entries. Each entry carries an order index plus an
 * x, y, width and height derived from widthView and heightView as given to the constructor. Every
 * branch rewrites the shared inherited fields percentWidth, percentHeight, order, tmpX, tmpY,
 * tmpWidth, tmpHeight and itemCollage step by step before each ItemCollage is built. Types 1 to 12
 * split the view into grids, types 13 to 15 also attach a TYPE_PATH value to every item, and any
 * other type yields null.
 */
package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Holds no state of its own; every value it produces comes from the view size stored through the
 * superclass and the type number passed to getDefine.
 */
public class SixShape extends BaseShape {

    /**
     * Both sizes go straight to BaseShape; getDefine reads them back as widthView and heightView,
     * so every rectangle it returns is in the same units as these arguments.
     */
    public SixShape(float widthView, float heightView) {
        super(widthView, heightView);
    }

    /**
     * Returns six cells for types 1 to 15 and null otherwise. In every branch the order values run
     * 0 to 5 in the same sequence the items are added, so an item's order always equals its index
     * in the returned list. The returned object is the list field itself, not a new list, so a
     * second call clears and refills whatever an earlier caller still holds.
     */
    public ArrayList<ItemCollage> getDefine(int type) {
        // Clearing first keeps the cells of an earlier call from piling up ahead of the new ones.
        // It also runs for an unknown type, so the list is left empty even though null is
        // returned.
        list.clear();

        // Type 1 uses a 3 by 3 grid. Row 0 holds three single cells, one 2 by 2 block fills
        // columns 0 and 1 of rows 1 and 2, and two single cells stack in column 2 below row 0, so
        // each of the nine grid squares is covered exactly once.
        if (type == 1) {

            // Each branch recomputes the unit sizes because they are shared fields. A value left
            // over from another type, such as the halves of type 7, would otherwise misplace every
            // cell. For a 900 by 600 view a unit here is 300 by 200.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            // A new ItemCollage is built for every cell, so each list entry is its own object even
            // though the itemCollage field is reused.
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = percentWidth * 2;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = 0;
            tmpY = percentHeight;

            // Cell 3 spans two units each way. For 900 by 600 it sits at (0, 200) with size 600 by
            // 400 and ends where column 2 begins, at x = 600.
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth * 2;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            // Each branch returns as soon as its six items are in, so no later branch adds to the
            // list.
            return list;
        } else if (type == 2) {
            // Type 2 moves the 2 by 2 block to columns 0 and 1 of rows 0 and 1. Cells 0 and 1 go
            // under it in row 2, and cells 2, 4 and 5 run down column 2. The order no longer
            // follows reading order, since cell 0 sits at (0, 2 units) rather than at the origin.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;

            order = 0;

            tmpX = 0;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = percentWidth * 2;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            // Cell 3 is the 2 by 2 block at the origin. For 900 by 600 it covers (0, 0) to (600,
            // 400).
            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth * 2;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 3) {
            // Type 3 places the 2 by 2 block at columns 1 and 2 of rows 0 and 1. Column 0 holds
            // cells 2, 4 and 5 from row 0 down. Row 2 holds cell 1 in column 1 and cell 0 in
            // column 2, so numbering starts in the corner farthest from the origin.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;

            order = 0;

            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            // Cell 3 starts one unit in, at (percentWidth, 0), and spans two units each way, so it
            // reaches x = 3 units, the full width.
            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = 0;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 4) {
            // Type 4 keeps the row of three at y = 0 as in type 1, but puts the 2 by 2 block in
            // columns 1 and 2 of rows 1 and 2, with cells 4 and 5 stacked in column 0.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = percentWidth * 2;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            // Cell 3 starts at one unit on both axes. For 900 by 600 it covers (300, 200) to (900,
            // 600), the four ninths in the corner farthest from the origin.
            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = 0;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 5) {
            // Type 5 divides the width by 2 and the height by 3, giving two columns and three rows
            // filled in reading order: cells 0 and 1 in row 0, cells 2 and 3 in row 1, and cells 4
            // and 5 in row 2. For 900 by 600 each cell is 450 by 200.
            percentWidth = widthView / 2;
            percentHeight = heightView / 3;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = 0;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = percentWidth;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 6) {
            // Type 6 swaps the counts: three columns and two rows, with cells 0 to 2 in row 0 and
            // cells 3 to 5 in row 1. Each cell is a third of the width and half of the height.
            percentWidth = widthView / 3;
            percentHeight = heightView / 2;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = percentWidth * 2;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = percentWidth * 2;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 7) {
            // Type 7 splits the view into halves. Cells 0 and 1 take the two halves of row 0, and
            // row 1 is cut into four strips, each a quarter of the width.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = 0;
            tmpY = percentHeight;

            // The strips use widthView / 4 directly instead of percentWidth, which here is a half.
            // For an 800 wide view the four strips start at x = 0, 200, 400 and 600; the last
            // comes from percentWidth + widthView / 4 = 400 + 200.
            tmpWidth = widthView / 4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = widthView / 4;
            tmpY = percentHeight;

            tmpWidth = widthView / 4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = widthView / 4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = percentWidth + widthView / 4;
            tmpY = percentHeight;

            tmpWidth = widthView / 4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 8) {
            // Type 8 turns type 7 on its side. Cells 0 and 1 stack in the half at x = widthView /
            // 2, while the half at x = 0 is cut into four bands, each a quarter of the height.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;

            // Numbering starts in the second column here, so order 0 is at (widthView / 2, 0)
            // rather than at the origin.
            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = 0;
            tmpY = heightView / 4;

            tmpWidth = percentWidth;
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = 0;
            // The last band starts at a half plus a quarter of the height. For an 800 tall view
            // the bands start at y = 0, 200, 400 and 600 and are each 200 tall, so the last one
            // ends at 800.
            tmpY = percentHeight + heightView / 4;

            tmpWidth = percentWidth;
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 9) {
            // Type 9 mirrors type 8 along x. Cells 0 and 1 stack in the half at x = 0, and cells 2
            // to 5 are four quarter-height bands starting at x = percentWidth.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            // Band height is heightView / 4 while the width stays a half, so the four bands
            // exactly fill the second column.
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = percentWidth;
            tmpY = heightView / 4;

            tmpWidth = percentWidth;
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = percentWidth;
            tmpY = percentHeight + heightView / 4;

            tmpWidth = percentWidth;
            tmpHeight = heightView / 4;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 10) {
            // Type 10 mirrors type 7 along y. Cells 0 and 1 share row 1 at y = heightView / 2, and
            // the four quarter-width strips, cells 2 to 5, fill row 0.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;
            // width4 holds the quarter width once, so the four strip positions 0, width4,
            // percentWidth and percentWidth + width4 are all built from it and the half.
            float width4 = widthView / 4;

            order = 0;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = width4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = width4;
            tmpY = 0;

            tmpWidth = width4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = width4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            // Cell 5 starts three quarters across. For width 800 that is 400 + 200 = 600, so it
            // ends at the full width of 800.
            tmpX = percentWidth + width4;
            tmpY = 0;

            tmpWidth = width4;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 11) {

            // Type 11 arranges cells in rows of one, two and three, each cell a third by a third,
            // centred on the vertical midline. The six cells cover two thirds of the view's area
            // and leave the rest outside every cell.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;

            order = 0;

            // x = widthView / 2 - percentWidth / 2 centres cell 0. For a 900 wide view that is 450
            // - 150 = 300, the same as column 1.
            tmpX = widthView / 2 - percentWidth / 2;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            // Cells 1 and 2 meet at the midline. For width 900, cell 1 runs from 150 to 450 and
            // cell 2 from 450 to 750, so row 1 is offset half a unit from the grid columns.
            tmpX = widthView / 2 - percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = widthView / 2;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = 0;
            // heightView - percentHeight equals two units, so the row of three sits in the last
            // third. Its cells start at 0, percentWidth and widthView - percentWidth, which for
            // width 900 are 0, 300 and 600.
            tmpY = heightView - percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth;
            tmpY = heightView - percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 12) {

            // Type 12 is type 11 flipped along y. The single centred cell 0 moves to the last
            // third, cells 1 and 2 keep their middle-row positions, and cells 3 to 5 fill the
            // first third.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;

            order = 0;

            // Cell 0 keeps the centring of type 11 but sits at y = heightView - percentHeight, two
            // units down.
            tmpX = widthView / 2 - percentWidth / 2;
            tmpY = heightView - percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;

            tmpX = widthView / 2 - percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;

            tmpX = widthView / 2;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;

            // widthView - percentWidth makes cell 5 end exactly at the full width. With thirds
            // that equals two units, which is 600 for a 900 wide view.
            tmpX = widthView - percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (type == 13) {

            // Types 13 to 15 differ from the grids in two ways: each item is also given a
            // TYPE_PATH through setTypePath, and the rectangles overlap, so they do not tile the
            // view. Type 13 measures in twelfths of the view.
            percentWidth = widthView / 12;
            percentHeight = heightView / 12;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            // Measured in twelfths: cell 0 is 6 by 6 at the origin, cell 1 is 8 by 5 at (4, 0),
            // cell 2 is 7 by 10 at (5, 0), cell 3 is 6 by 6 at (6, 6), cell 4 is 8 by 5 at (0, 7)
            // and cell 5 is 7 by 10 at (0, 2). With a 1200 by 1200 view a unit is 100, and every
            // rectangle stays inside the view.
            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight * 6;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // Each of the six cells gets its own constant: PATH_6_1 to PATH_6_6 go with orders 0
            // to 5.
            itemCollage.setTypePath(TYPE_PATH.PATH_6_1);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth * 4;
            tmpY = 0;

            tmpWidth = percentWidth * 8;
            tmpHeight = percentHeight * 5;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_2);
            list.add(itemCollage);

            order = 2;

            tmpX = percentWidth * 5;
            tmpY = 0;

            tmpWidth = percentWidth * 7;
            tmpHeight = percentHeight * 10;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_3);
            list.add(itemCollage);

            order = 3;

            // Cells 3, 4 and 5 are cells 0, 1 and 2 turned half a turn about the point (6, 6). For
            // example, cell 1 spans x 4 to 12 and y 0 to 5, and cell 4 spans x 0 to 8 and y 7 to
            // 12.
            tmpX = percentWidth * 6;
            tmpY = percentHeight * 6;

            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight * 6;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_4);
            list.add(itemCollage);

            order = 4;

            tmpX = 0;
            tmpY = percentHeight * 7;

            tmpWidth = percentWidth * 8;
            tmpHeight = percentHeight * 5;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_5);
            list.add(itemCollage);

            order = 5;

            tmpX = 0;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth * 7;
            tmpHeight = percentHeight * 10;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_6);
            list.add(itemCollage);

            return list;
        } else if (type == 14) {

            // Type 14 uses quarters. Cells 0 and 1 are 3 by 3 unit squares, cell 0 at (0, 1) and
            // cell 1 at (1, 0), so they share the 2 by 2 units from (1, 1) to (3, 3).
            percentWidth = widthView / 4;
            percentHeight = heightView / 4;

            order = 0;

            tmpX = 0;
            tmpY = percentHeight;

            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_7);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = 0;

            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_8);
            list.add(itemCollage);

            order = 2;

            // Cells 2 to 5 are single units stepping along the diagonal from the origin, at (0,
            // 0), (1, 1), (2, 2) and (3, 3). For an 800 by 800 view they start at 0, 200, 400 and
            // 600 on both axes, and the middle two lie inside the area cells 0 and 1 share.
            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_9);
            list.add(itemCollage);

            order = 3;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_10);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_11);
            list.add(itemCollage);

            order = 5;

            tmpX = percentWidth * 3;
            tmpY = percentHeight * 3;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_12);
            list.add(itemCollage);

            return list;
        } else if (type == 15) {

            // Type 15 pairs its squares the other way. Cell 0 is the 3 by 3 square at the origin,
            // and cell 1 is the same square shifted one unit on both axes, so they overlap over
            // the 2 by 2 units from (1, 1) to (3, 3).
            percentWidth = widthView / 4;
            percentHeight = heightView / 4;

            order = 0;

            tmpX = 0;
            tmpY = 0;

            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_13);
            list.add(itemCollage);

            order = 1;

            tmpX = percentWidth;
            tmpY = percentHeight;

            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_14);
            list.add(itemCollage);

            order = 2;

            // Cells 2 to 5 step along the other diagonal, from (3, 0) through (2, 1) and (1, 2) to
            // (0, 3). Cells 2 and 5 sit in the two corners that neither 3 by 3 square reaches.
            tmpX = percentWidth * 3;
            tmpY = 0;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_15);
            list.add(itemCollage);

            order = 3;

            tmpX = percentWidth * 2;
            tmpY = percentHeight;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_16);
            list.add(itemCollage);

            order = 4;

            tmpX = percentWidth;
            tmpY = percentHeight * 2;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_17);
            list.add(itemCollage);

            order = 5;

            tmpX = 0;
            tmpY = percentHeight * 3;

            tmpWidth = percentWidth;
            tmpHeight = percentHeight;

            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_6_18);
            list.add(itemCollage);

            return list;
        }

        // Reached for every type outside 1 to 15, including 0 and negative values. Callers get
        // null rather than an empty list, although the list field has already been cleared.
        return null;
    }
}
