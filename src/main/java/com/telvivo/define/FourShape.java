/*
 * Computes the rectangles of a four-photo collage for one of 22 numbered layout templates, scaled
 * to a view size fixed at construction. getDefine picks a branch by template number and cuts the
 * view into equal units: halves, thirds, and so on. For each of the four cells it loads the
 * inherited working fields (order, tmpX, tmpY, tmpWidth, tmpHeight), builds an ItemCollage from
 * them and appends it to the inherited list. Templates 1 to 12 cut the view into plain rectangles
 * that do not overlap. Templates 13 to 22 use boxes that overlap, and tag some or all cells with a
 * TYPE_PATH value. The list and working fields belong to the instance, so each call overwrites
 * what the previous call left there.
 */
package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Every template branch adds exactly four cells, with order 0, 1, 2, 3 in that sequence, so a
 * cell's list index equals its order. Callers can index the result by order. Any new branch should
 * keep this pattern.
 */
public class FourShape extends BaseShape {

    /**
     * The view size passed here is the only input to the geometry besides the template number. A
     * view of 800 by 600, for example, gives the same proportions at every call, and no later call
     * can change that size.
     */
    public FourShape(float widthView, float heightView) {
        super(widthView, heightView);
    }

    // Builds the four cells of the given layout template; unknown templates yield null.
    @Override
    public ArrayList<ItemCollage> getDefine(int type) {
        // The same inherited list instance is emptied and refilled on every call, then returned
        // itself. A caller that kept the list from an earlier call will see it replaced by the
        // cells of the newest template.
        list.clear();
        // Four equal vertical strips, each the full view height. For an 800 by 600 view the unit
        // is 200, so the cells are at x = 0, 200, 400 and 600, each 200 by 600. percentHeight is
        // set here but no cell of this template reads it.
        if (type == 1) {
            percentWidth = widthView / 4;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            // Each cell is built from the current values of the shared working fields. All five
            // must be reassigned before every new ItemCollage, or a value from the previous cell
            // carries over.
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
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth * 3;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            // Each branch returns straight away, so at most one template's cells ever reach the
            // list.
            return list;
        } else if (type == 2) {
            // A two by two grid, filled row by row: top-left, top-right, bottom-left,
            // bottom-right. For 800 by 600, each cell is 400 by 300, and cell 3 starts at (400,
            // 300).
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
            return list;
        } else if (type == 3) {
            // The left half holds three cells stacked top to bottom, each one third of the height.
            // The right half is a single cell added last. For 800 by 600, cells 0 to 2 are 400 by
            // 200 at y = 0, 200 and 400.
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
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 2;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            // Only this last cell uses the full view height instead of the third-height unit, so
            // it matches the three stacked cells on the left.
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 4) {
            // Mirror of template 3. The full-height cell is now first and sits on the left, and
            // the three stacked third-height cells fill the right half at x = widthView / 2.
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
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 5) {
            // A full-width top half, with the bottom half cut into three equal columns. For 900 by
            // 600, cell 0 is 900 by 300 at the origin, and cells 1 to 3 are 300 by 300 at x = 0,
            // 300 and 600, with y = 300.
            percentWidth = widthView / 3;
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            // The top cell spans the whole width instead of one column unit, which is what sets it
            // apart from the three cells below it.
            tmpWidth = widthView;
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
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth * 2;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 6) {
            // Template 5 turned upside down, but order 0 is still the full-width strip. It now
            // sits in the bottom half at y = percentHeight, and the three columns fill the top
            // half. Callers that pair orders with images get the wide slot first in both
            // templates.
            percentWidth = widthView / 3;
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            // The wide cell starts halfway down, not at the origin. This is the only change to its
            // box compared with template 5.
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 7) {
            // Three horizontal bands of one third each. The top and bottom bands are single
            // full-width cells (orders 0 and 3), and the middle band is split into two halves
            // (orders 1 and 2). For 800 by 600, the bands start at y = 0, 200 and 400.
            percentWidth = widthView / 2;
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
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 8) {
            // The top two thirds of the height are split into a tall left half and a right half
            // holding two stacked cells. A full-width strip fills the bottom third. For 800 by
            // 600, cell 0 is 400 by 400, cells 1 and 2 are 400 by 200, and cell 3 is 800 by 200 at
            // y = 400.
            percentWidth = widthView / 2;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            // Twice the third-height unit, so the left cell ends at the same line as the two right
            // cells, where the bottom strip begins.
            tmpHeight = percentHeight * 2;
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
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 9) {
            // Two columns split at different heights. On the left, a one-third cell sits above a
            // two-thirds cell. On the right, a two-thirds cell sits above a one-third cell. For
            // 600 tall, the left split is at y = 200 and the right split at y = 400.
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
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 10) {
            // Two rows whose column split moves. The top row is two thirds then one third, and the
            // bottom row is one third then two thirds. For 900 by 600, the top split is at x =
            // 600, the bottom split at x = 300, and each cell is 300 tall.
            percentWidth = widthView / 3;
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 1;
            tmpX = percentWidth * 2;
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
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 11) {
            // A grid in thirds both ways. The left two thirds of the width holds a one-third-tall
            // cell above a two-thirds-tall cell. The right third holds a two-thirds-tall cell
            // above a one-third-tall cell. For 900 by 900, cell 1 is 600 by 600 at (0, 300), and
            // cell 3 is 300 by 300 at (600, 600).
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 1;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 12) {
            // Also in thirds both ways. A small corner cell sits at top-left, with a large
            // two-by-two-unit cell beside it. Below the corner is a tall one-by-two-unit cell, and
            // under the large cell is a wide two-by-one-unit strip. Together the four boxes cover
            // the nine units exactly once.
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
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 13) {
            // Eighth-of-view units, with each box five units long on one side and four on the
            // other. Neighbouring boxes overlap by one unit. For 800 by 800, cell 0 spans x 0 to
            // 400 and cell 1 starts at x = 300, so the rectangles alone do not separate the cells.
            // That is why each one gets its own path type.
            percentWidth = widthView / 8;
            percentHeight = heightView / 8;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight * 5;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // From this template on, setTypePath attaches a TYPE_PATH value to the cell. Each
            // value is used once per template, and cells built without a call keep whatever
            // default ItemCollage gives them.
            itemCollage.setTypePath(TYPE_PATH.PATH_4_1);
            list.add(itemCollage);
            order = 1;
            // Cell 1 starts at three eighths while cell 0 ends at four eighths. This one-unit
            // overlap repeats around the view: cell 2 starts at three eighths down, and cell 3 at
            // four eighths down.
            tmpX = percentWidth * 3;
            tmpY = 0;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight * 4;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_2);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth * 4;
            tmpY = percentHeight * 3;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight * 5;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_3);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 4;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight * 4;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_4);
            list.add(itemCollage);
            return list;
        } else if (type == 14) {
            // Sixth-of-view units, with four boxes of four by three or three by four units
            // arranged around the view. For 600 by 600, cell 0 is 400 by 300 at the origin, cell 1
            // is 300 by 400 at x = 300, cell 2 is 400 by 300 at (200, 300), and cell 3 is 300 by
            // 400 at y = 200.
            percentWidth = widthView / 6;
            percentHeight = heightView / 6;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_5);
            list.add(itemCollage);
            order = 1;
            // Cell 1 starts at x = 3 units while cell 0 runs to 4 units, so the two boxes share a
            // one-unit band. The other neighbouring pairs overlap in the same way.
            tmpX = percentWidth * 3;
            tmpY = 0;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 4;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_6);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth * 2;
            tmpY = percentHeight * 3;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_7);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 4;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_8);
            list.add(itemCollage);
            return list;
        } else if (type == 15) {
            // Fifth-of-view units. Two large three-by-three boxes sit on the diagonal, top-left
            // and bottom-right, and two small two-by-two boxes fill the other corners. The large
            // boxes share the centre unit at x and y from 2 to 3. Only those two large cells get
            // path types.
            percentWidth = widthView / 5;
            percentHeight = heightView / 5;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // One of only two cells in this template with a path type. The large boxes at orders 0
            // and 2 are the pair that overlap.
            itemCollage.setTypePath(TYPE_PATH.PATH_4_9);
            list.add(itemCollage);
            order = 1;
            tmpX = percentWidth * 3;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // The small corner cells overlap no other box, so this branch leaves them without a
            // path type. The same holds for order 3 below.
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_11);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 3;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 16) {
            // Template 15 mirrored left to right. The small two-by-two boxes are now top-left and
            // bottom-right. The large three-by-three boxes, at orders 1 and 3, overlap on the
            // centre unit and are the only ones given path types.
            percentWidth = widthView / 5;
            percentHeight = heightView / 5;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 1;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // Starts at x = 2 units and runs to 5. Order 3 covers x from 0 to 3 and y from 2 to 5,
            // so the two boxes share the unit from 2 to 3 on both axes.
            itemCollage.setTypePath(TYPE_PATH.PATH_4_14);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth * 3;
            tmpY = percentHeight * 3;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_16);
            list.add(itemCollage);
            return list;
        } else if (type == 17) {
            // Four half-view boxes that all overlap: left half, top half, right half and bottom
            // half, in that order. Each point of the view falls inside two of the boxes. For 800
            // by 600, these are 400 by 600 at x = 0, 800 by 300 at y = 0, 400 by 600 at x = 400,
            // and 800 by 300 at y = 300.
            percentWidth = widthView / 2;
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            // Every cell of this template is tagged with a path type, because each box covers a
            // full half of the view.
            itemCollage.setTypePath(TYPE_PATH.PATH_4_17);
            list.add(itemCollage);
            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_18);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_19);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_20);
            list.add(itemCollage);
            return list;
        } else if (type == 18) {
            // Thirds both ways, with boxes of two by two or two by one units placed around the
            // view. Cell 0 is two by two at the origin, cell 1 is two by one at the top right,
            // cell 2 is two by two at the bottom right, and cell 3 is two by one at the bottom
            // left. The large boxes share the centre unit.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_21);
            list.add(itemCollage);
            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_22);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_23);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_24);
            list.add(itemCollage);
            return list;
        } else if (type == 19) {
            // Thirds of the width, with two full-height boxes two units wide: cell 0 on the left
            // and cell 2 on the right. They overlap in the middle third. Cells 1 and 3 are
            // two-by-one-unit strips across the top-left and bottom-right. For 900 by 900, cell 2
            // is 600 by 900 at x = 300.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_25);
            list.add(itemCollage);
            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_26);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_27);
            list.add(itemCollage);
            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_28);
            list.add(itemCollage);
            return list;
        } else if (type == 20) {
            // Tenths of the width and halves of the height. Each row holds two boxes, five and six
            // tenths wide, that overlap by one tenth. In the top row the seam is at x from 4 to 5
            // tenths, and in the bottom row from 5 to 6 tenths. For 1000 by 600, the top boxes are
            // 0 to 500 and 400 to 1000.
            percentWidth = widthView / 10;
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_29);
            list.add(itemCollage);
            order = 1;
            // Starts one unit before cell 0 ends. The extra tenth is added to this cell's width of
            // 6 units so that it still reaches the right edge: 4 + 6 = 10.
            tmpX = percentWidth * 4;
            tmpY = 0;
            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_30);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth * 5;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_31);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_32);
            list.add(itemCollage);
            return list;
        } else if (type == 21) {
            // Thirds of the width and halves of the height. Every box is two thirds wide and half
            // the view tall, so in both rows the boxes overlap across the middle third. Orders go
            // top-left, top-right, bottom-right, bottom-left. For 900 by 600, each cell is 600 by
            // 300.
            percentWidth = widthView / 3;
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_33);
            list.add(itemCollage);
            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_34);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_35);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_36);
            list.add(itemCollage);
            return list;
        } else if (type == 22) {
            // Tenths of the width and elevenths of the height. In each unit count, the edge
            // lengths add to 10 across and 11 down. For 1000 by 1100, the unit is 100 by 100. Cell
            // 0 spans x 0 to 500 and y 0 to 700. Cell 1 spans x 400 to 1000 and y 0 to 600. Cell 2
            // spans x 500 to 1000 and y 400 to 1100. Cell 3 spans x 0 to 600 and y 600 to 1100.
            percentWidth = widthView / 10;
            percentHeight = heightView / 11;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight * 7;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_37);
            // This template is the only one that calls setCalculatePadding, and it passes false
            // for all four cells. Cells of every other template keep the ItemCollage default.
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);
            order = 1;
            tmpX = percentWidth * 4;
            tmpY = 0;
            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight * 6;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_38);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);
            order = 2;
            tmpX = percentWidth * 5;
            tmpY = percentHeight * 4;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight * 7;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_39);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);
            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 6;
            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight * 5;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_4_40);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);
            return list;
        }
        // Any template number outside 1 to 22, including zero and negatives, reaches this line
        // after the list has already been cleared. The caller gets null, not an empty list, and
        // must check for it.
        return null;
    }
}
