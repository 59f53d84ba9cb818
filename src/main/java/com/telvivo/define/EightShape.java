/*
 * Builds thirteen eight-tile collage layouts, each as eight ItemCollage rectangles whose positions
 * and sizes are fractions of widthView and heightView. For the chosen layout, getDefine repeats
 * one step eight times: it writes order, tmpX, tmpY, tmpWidth and tmpHeight into fields inherited
 * from BaseShape, builds an ItemCollage from those five values and appends it, so the list holds
 * orders 0 to 7 in that order. The list, these scratch fields and the view size all belong to the
 * superclass instance, so calls on one instance must not overlap. Layouts 1 to 12 fill the view
 * with eight rectangles that do not overlap. Layout 13 gives four quadrants, each shared by two
 * items that differ only in their TYPE_PATH.
 */
package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

public class EightShape extends BaseShape {

    /**
     * Passes the view size to BaseShape. Every rectangle getDefine builds is computed from the
     * widthView and heightView fields it reads from the superclass, so the sizes given here fix
     * the scale of all thirteen layouts.
     */
    public EightShape(float widthView, float heightView) {
        super(widthView, heightView);
    }

    /**
     * Returns layout number index, 1 to 13, as eight ItemCollage entries with order 0 to 7. Each
     * entry gets the current order, tmpX, tmpY, tmpWidth and tmpHeight values, read as the
     * rectangle's left, top, width and height. Any other index, including 0 and negative numbers,
     * returns null after the list has been emptied. The returned object is the inherited list
     * field itself, not a new list, so a caller that keeps a result and calls again sees its
     * contents replaced.
     */
    public ArrayList<ItemCollage> getDefine(int index) {
        // Emptying the shared list first is what keeps each result at exactly eight entries.
        // Without it, every call would append eight more items after those of the previous layout.
        list.clear();
        // Layout 1 has three rows, each a third of the height: three third-width tiles on top, two
        // half-width tiles in the middle and three third-width tiles at the bottom. For a 900 by
        // 600 view, percentWidth is 300 and percentHeight is 200. The top row then starts at x 0,
        // 300 and 600, and the bottom row starts at y 400.
        if (index == 1) {
            // percentWidth and percentHeight are inherited fields, so whatever this branch stores
            // stays set after it returns. Other branches overwrite them before use.
            percentWidth = widthView / 3f;
            percentHeight = heightView / 3f;
            order = 0;
            tmpX = 0f;
            tmpY = 0f;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0f;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            // Placing the right-hand tile at widthView minus its own width puts its right edge on
            // the view edge. For 900 wide, x is 600 and the tile ends at 900.
            tmpX = widthView - percentWidth;
            tmpY = 0f;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // The middle row splits the width in halves rather than thirds, so these two tiles are
            // wider than the third-width tiles above and below them. For a 900 wide view each is
            // 450 wide, starting at 0 and 450.
            order = 3;
            tmpX = 0f;
            tmpY = percentHeight;
            tmpWidth = widthView / 2f;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 2f;
            tmpY = percentHeight;
            tmpWidth = widthView / 2f;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = 0f;
            // heightView minus percentHeight puts the bottom row two thirds of the way down. For a
            // 600 high view that is y 400, so the row ends on the bottom edge at 600.
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 2) {
            // Layout 2 has four quadrants. The top-left and bottom-right quadrants each hold two
            // quarter-width, half-height tiles side by side. The top-right and bottom-left
            // quadrants each hold two half-width, quarter-height tiles stacked. percentWidth and
            // percentHeight are set to zero so they do not keep the last layout's values, since no
            // tile here reads them.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 4f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 2 and 3 stack in the top-right quadrant. For an 800 by 800 view, both sit at
            // x 400 and are 400 by 200, at y 0 and y 200.
            order = 2;
            tmpX = widthView / 2f;
            tmpY = 0;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = widthView / 2f;
            tmpY = heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 4 and 5 stack in the bottom-left quadrant in the same way, at y heightView /
            // 2 and three quarters of the height. For 800 high these are 400 and 600.
            order = 4;
            tmpX = 0f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = 0f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 6 and 7 split the bottom-right quadrant into two quarter-width columns, the
            // second placed at widthView minus a quarter so it ends on the right edge.
            order = 6;
            tmpX = widthView / 2f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 4f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 3) {
            // Layout 3 has three columns, each a third of the width. The left column, orders 0 to
            // 2, and the right column, orders 5 to 7, are each cut into three thirds of the
            // height. The middle column, orders 3 and 4, is cut into two halves. For a 900 by 900
            // view, the outer tiles are 300 by 300 and the middle tiles are 300 by 450.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // The middle column starts at widthView / 3 and uses half-height tiles. Its break at
            // heightView / 2 does not line up with the outer columns' breaks at one and two
            // thirds.
            order = 3;
            tmpX = widthView / 3f;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 3f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = widthView - widthView / 3f;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 4) {
            // Layout 4 has three bands. The top band is a quarter of the height, with a half-width
            // tile and then two quarter-width tiles. The middle band is half the height, split
            // into two halves. The bottom band is a quarter of the height, with two quarter-width
            // tiles and then a half-width tile. The bottom band is the top band mirrored left to
            // right.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView - widthView / 4f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 3 and 4 fill the middle band, from heightView / 4 down to three quarters of
            // the height. For 800 high that is y 200 to 600, with each tile 400 high.
            order = 3;
            tmpX = 0;
            tmpY = heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 2f;
            tmpY = heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // The bottom band starts at heightView minus a quarter. Orders 5 and 6 take the left
            // two quarter-widths, and order 7, added below, takes the right half.
            order = 5;
            tmpX = 0;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView / 4f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView / 2f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 5) {
            // Layout 5 has three columns: a quarter-width left column, a half-width middle column
            // split into top and bottom halves, and a quarter-width right column. The left column
            // is numbered from the bottom up: order 0 is the lower half, then two quarter-height
            // tiles above it. The right column also runs bottom up, ending with a half-height tile
            // at the top, so the two outer columns mirror each other through the centre.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 4f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            // Orders 3 and 4 form the middle column, from widthView / 4 to three quarters of the
            // width. For an 800 wide view that is x 200 to 600, with each tile 400 wide and half
            // the height.
            tmpX = widthView / 4f;
            tmpY = 0;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 4f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // The right column, numbered from the bottom: order 5 is the bottom quarter, order 6
            // the quarter above it and order 7 the top half. For 800 by 800 these are at y 600,
            // 400 and 0, all at x 600.
            order = 5;
            tmpX = widthView - widthView / 4f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - widthView / 4f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 4f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 6) {
            // Layout 6 splits the width into a left block two thirds wide and a right column one
            // third wide. percentWidth holds the left block's width. The left block has a two by
            // two grid of quarter-height tiles on top and one full-width tile over its lower half.
            // For a 900 by 800 view, percentWidth is 600, the grid tiles are 300 by 200, order 4
            // is 600 by 400 at y 400, and the right column starts at x 600.
            percentWidth = 2f * widthView / 3f;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth / 2f;
            tmpY = 0;
            tmpWidth = percentWidth / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = heightView / 4f;
            tmpWidth = percentWidth / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth / 2f;
            tmpY = heightView / 4f;
            tmpWidth = percentWidth / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Order 4 spans the whole left block, using percentWidth as its width, and covers the
            // lower half of the height under the four grid tiles.
            order = 4;
            tmpX = 0;
            tmpY = heightView / 2f;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 5 to 7 fill the right column in thirds of the height. widthView minus a third
            // gives the same x as percentWidth, so this column starts where the left block ends.
            order = 5;
            tmpX = widthView - widthView / 3f;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 7) {
            // Layout 7 is a regular grid of two columns and four rows: every tile is half the
            // width and a quarter of the height. Orders run left to right, then top to bottom. For
            // an 800 by 800 view, order 5 is at 400, 400 and all tiles are 400 by 200.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2f;
            tmpY = 0;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = widthView / 2f;
            tmpY = heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = widthView / 2f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = 0;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView / 2f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 8) {
            // Layout 8 is the transposed grid of four columns and two rows: every tile is a
            // quarter of the width and half the height. Orders 0 to 3 fill the top row from left
            // to right and orders 4 to 7 the bottom row. The last column starts at widthView minus
            // a quarter, so it ends on the right edge.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 4f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView / 2f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = widthView - widthView / 4f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = widthView / 4f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView / 2f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 4f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 9) {
            // Layout 9 puts one large tile in the left half over the top two thirds of the height.
            // Beside it are four quarter-width tiles in a two by two grid, and a bottom row of
            // three third-width tiles spans the full width.
            percentWidth = 0;
            percentHeight = 0;

            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2f;
            // Java evaluates this from left to right, as (heightView / 3) * 2, which is two thirds
            // of the height. For 900 high it gives 600, matching the bottom row's start at
            // heightView minus a third.
            tmpHeight = heightView / 3f * 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView - widthView / 4f;
            tmpY = 0;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = widthView / 2f;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView - widthView / 4f;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // The bottom row uses thirds of the width while the rows above use halves and
            // quarters, so its tile edges at one and two thirds do not line up with the vertical
            // edges above.
            order = 5;
            tmpX = 0;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView / 3f;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 10) {
            // Layout 10 has a left column of three third-height tiles. To its right, order 3 spans
            // the remaining two thirds of the width over the top half. Below order 3, four tiles a
            // third wide and a quarter high fill a two by two grid.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = widthView / 3f;
            tmpY = 0;
            // widthView / 3f * 2f is two thirds of the width, so order 3 runs from x = widthView /
            // 3 to the right edge. For 900 wide that is 300 to 900.
            tmpWidth = widthView / 3f * 2f;
            tmpHeight = heightView / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 4 to 7 fill the lower half of the right block: orders 4 and 5 at heightView /
            // 2, and orders 6 and 7 at heightView minus a quarter. For 800 high these are y 400
            // and 600, each tile 200 high.
            order = 4;
            tmpX = widthView / 3f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView / 3f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 11) {
            // Layout 11 has a top row of three third-width tiles, each a third of the height.
            // Under that row, order 3 fills the right half for the remaining two thirds of the
            // height. The lower left quarter-width tiles form a two by two grid of four.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 3f;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView - widthView / 3f;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // heightView / 3f * 2f is evaluated left to right as two thirds of the height, so
            // order 3 runs from y = heightView / 3 to the bottom edge. For 900 high that is 300 to
            // 900.
            order = 3;
            tmpX = widthView / 2f;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 2f;
            tmpHeight = heightView / 3f * 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 4 to 7 form the lower-left grid: quarter-width columns at x 0 and widthView /
            // 4, and rows at heightView / 3 and heightView minus a third. For 800 by 900 these are
            // x 0 and 200 and y 300 and 600.
            order = 4;
            tmpX = 0;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = widthView / 4f;
            tmpY = heightView / 3f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = 0;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView / 4f;
            tmpY = heightView - heightView / 3f;
            tmpWidth = widthView / 4f;
            tmpHeight = heightView / 3f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 12) {
            // Layout 12 has a left block two thirds wide and a right column one third wide. In the
            // left block, two stacked tiles sit above a bottom row of two third-width tiles a
            // quarter high. The right column holds four quarter-height tiles. Here percentHeight
            // starts at zero and is set only after tile 0 has been built.
            percentWidth = 0;
            percentHeight = 0;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 3f * 2f;
            // Tile 0's height comes from heightView: heightView / 4 * 3 / 2 is three eighths of
            // the height. Tiles 0 and 1 together are 3 * heightView / 4 high. That meets the
            // bottom row at 3 * heightView / 4 for any view size. For an 800 by 800 view, each is
            // 300 high and tile 1 ends at 600, where tiles 2 and 3 begin.
            tmpHeight = heightView / 4f * 3f / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // percentHeight gets the same heightView / 4 used above for tile 0, so tile 1 starts
            // where tile 0 ends and has the same height.
            percentHeight = heightView / 4f;
            order = 1;
            tmpX = 0;
            tmpY = percentHeight * 3f / 2f;
            tmpWidth = widthView / 3f * 2f;
            tmpHeight = percentHeight * 3f / 2f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 2 and 3 form the bottom row of the left block at heightView minus a quarter,
            // where tile 1 ends, and together are two thirds of the width.
            order = 2;
            tmpX = 0;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = widthView / 3f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            // Orders 4 to 7 fill the right column from the top at y 0, a quarter, a half and three
            // quarters of the height. Their breaks at quarters do not line up with the left
            // block's break at three eighths.
            order = 4;
            tmpX = widthView - widthView / 3f;
            tmpY = 0;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView / 4f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView / 2f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            order = 7;
            tmpX = widthView - widthView / 3f;
            tmpY = heightView - heightView / 4f;
            tmpWidth = widthView / 3f;
            tmpHeight = heightView / 4f;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            list.add(itemCollage);

            return list;
        } else if (index == 13) {
            // Layout 13 uses percentWidth and percentHeight as half the view. It builds two items
            // for each quadrant with the same position and size: orders 0 and 1 top-left, 2 and 3
            // top-right, 4 and 5 bottom-left, and 6 and 7 bottom-right. So unlike the other
            // layouts, its rectangles overlap in pairs. For 800 by 800, each pair is 400 by 400 at
            // 0,0 or 400,0 or 0,400 or 400,400.
            percentWidth = widthView / 2f;
            percentHeight = heightView / 2f;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            // The type path is the only field that differs between the two items sharing a
            // quadrant. Each of the eight items gets its own PATH_8 constant, numbered one above
            // its order.
            itemCollage.setTypePath(TYPE_PATH.PATH_8_1);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_8_2);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_8_3);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_8_4);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_8_5);
            list.add(itemCollage);

            order = 5;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_8_6);
            list.add(itemCollage);

            order = 6;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_8_7);
            list.add(itemCollage);

            order = 7;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth,
                    tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_8_8);
            list.add(itemCollage);

            return list;
        } else {
            // Any index other than 1 to 13 gives null rather than an empty list, so callers must
            // check for null. The shared list has already been emptied by this point.
            return null;
        }

    }

}
