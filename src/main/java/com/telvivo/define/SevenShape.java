/*
 * Computes the cell rectangles of seven-cell collage layouts for a frame of widthView by
 * heightView. getDefine picks one of thirteen layouts by its type number. For each cell it writes
 * the order index, x, y, width and height into inherited working fields, builds an ItemCollage
 * from them and appends it to the inherited list. Types 1 to 12 tile the whole frame with
 * rectangles cut on thirds, halves or quarters. Type 13 packs seven cells tagged as hexagons into
 * three overlapping columns, and any other type yields null.
 */
package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Declares no fields of its own, so every value it produces comes from the inherited frame size
 * and is staged in inherited fields inside getDefine.
 */
public class SevenShape extends BaseShape {

    /**
     * Passes the frame width and height up to BaseShape and does nothing else.
     */
    public SevenShape(float widthView, float heightView) {
        super(widthView, heightView);
    }

    /**
     * Builds the seven cells for layout number type. Each branch first recomputes percentWidth and
     * percentHeight from widthView and heightView. It then sets order, tmpX, tmpY, tmpWidth and
     * tmpHeight in full before each ItemCollage, so values left in those fields by an earlier call
     * never leak into a cell. Cells are appended in order 0 to 6, so a cell's list index always
     * equals its order. The inherited list is returned as it is, not a copy.
     */
    @Override
    public ArrayList<ItemCollage> getDefine(int type) {
        // Emptied first so cells from a previous call are not kept; this happens before the type
        // is checked, so an unsupported type also leaves the list empty.
        list.clear();
        if (type == 1) {
            // Type 1: the left column holds three cells stacked in thirds (orders 0 to 2), and the
            // middle and right columns are each split into a top and a bottom half, orders 3 and 4
            // on top and 5 and 6 below. For a 300 by 300 frame the cells, as x, y, width, height,
            // are (0,0,100,100), (0,100,100,100), (0,200,100,100), (100,0,100,150),
            // (200,0,100,150), (100,150,100,150) and (200,150,100,150).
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
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            // The third row starts at heightView minus one third rather than at two thirds, so its
            // bottom edge meets the frame's bottom edge; right columns use widthView minus
            // percentWidth in the same way.
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            // The middle and right columns switch from thirds to halves of heightView, so cells 3
            // to 6 are taller than cells 0 to 2, 150 against 100 in a 300-high frame.
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView - percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = percentWidth;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - percentWidth;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 2) {
            // Type 2 mirrors type 1 left to right: the three small cells (orders 0 to 2) sit in
            // the right column, the middle column keeps order 3 above and 5 below, and the left
            // column takes order 4 above and 6 below. The half-height orders therefore do not run
            // left to right; in a 300 by 300 frame order 3 is at x 100 and order 4 at x 0.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = widthView - percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView - percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = percentWidth;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 3) {
            // Type 3 turns type 1 on its side: a top row of three cells a third wide and a third
            // high (orders 0 to 2), then two rows of two half-width cells, orders 3 and 4 at y =
            // heightView / 3 and orders 5 and 6 on the bottom row. In a 300 by 300 frame the top
            // cells are 100 by 100 and the others 150 by 100, the lower pair starting at y 200.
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
            tmpX = widthView - percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 2;
            tmpY = percentHeight;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = 0;
            tmpY = heightView - percentHeight;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView / 2;
            tmpY = heightView - percentHeight;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 4) {
            // Type 4 mirrors type 3 top to bottom: the three small cells (orders 0 to 2) take the
            // bottom row, orders 3 and 4 keep the middle row, and orders 5 and 6 become the top
            // row at y 0. Index 0 here is therefore the bottom-left cell, not the top-left one.
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 2;
            tmpY = percentHeight;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 5) {
            // Type 5 is a three-by-three grid whose middle row is merged into one band: orders 0
            // to 2 across the top, order 3 spanning the full widthView at y = heightView / 3, and
            // orders 4 to 6 across the bottom. For a 300 by 300 frame the band is (0,100,300,100)
            // and every other cell is 100 by 100.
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
            tmpX = widthView - percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 6) {
            // Type 6 keeps the top two rows of a three-by-three grid as six cells, orders 0 to 2
            // on the first row and 3 to 5 on the second. The bottom row is merged into one
            // full-width band, order 6, at y = heightView minus a third.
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
            tmpX = widthView - percentWidth;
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
            tmpX = widthView - percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = 0;
            tmpY = heightView - percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 7) {
            // Type 7 cuts the width into quarters and the height into halves: order 0 is a
            // full-height column in the left quarter, and the other three quarters hold a two-row
            // grid, orders 1 to 3 on top and 4 to 6 below. For a 400 by 200 frame both percent
            // values are 100, giving order 0 at (0,0,100,200), order 3 at (300,0,100,100) and
            // order 6 at (300,100,100,100).
            percentWidth = widthView / 4;
            percentHeight = heightView / 2;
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
            // Columns sit at whole multiples of percentWidth, so the last one, starting at three
            // quarters, ends exactly at widthView.
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth * 3;
            tmpY = 0;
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

            order = 6;
            tmpX = percentWidth * 3;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 8) {
            // Type 8 splits the frame into three columns: the left holds orders 0 to 2 stacked in
            // thirds, the middle is one full-height cell, order 3, and the right holds orders 4 to
            // 6 stacked the same way. For a 300 by 300 frame order 3 is (100,0,100,300).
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
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView - percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = widthView - percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 9) {
            // Type 9 puts one full-width band across the top third, order 0, and fills the two
            // thirds below with a three-by-two grid of equal cells. That grid is not numbered row
            // by row: orders 1 and 2 go down the left column, orders 3 and 4 take the middle and
            // right cells of the second row, and orders 5 and 6 those of the bottom row. In a 300
            // by 300 frame order 2 sits at (0,200) while order 3 sits at (100,100).
            percentWidth = widthView / 3;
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
            tmpX = 0;
            tmpY = heightView - percentHeight;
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
            tmpX = widthView - percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 10) {
            // Type 10 makes the right third one full-height cell, order 0, and fills the left two
            // thirds with a two-column, three-row grid numbered row by row: orders 1 and 2 on top,
            // 3 and 4 in the middle, 5 and 6 at the bottom. For a 300 by 300 frame order 0 is
            // (200,0,100,300) and order 6 is (100,200,100,100).
            percentWidth = widthView / 3;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = widthView - percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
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
            tmpX = 0;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 11) {
            // Type 11 mirrors type 10 left to right: order 0 is the full-height left third, and
            // orders 1 to 6 fill the two right columns row by row. Odd orders land in the middle
            // column at x = widthView / 3, and even orders in the right column at x = widthView
            // minus a third.
            percentWidth = widthView / 3;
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
            tmpX = widthView - percentWidth;
            tmpY = 0;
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
            tmpX = widthView - percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 5;
            tmpX = percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView - percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 12) {
            // Type 12 mirrors type 7 left to right, with quarters across and halves down. Three
            // cells run across the top at x 0, a quarter and a half (orders 0 to 2), a full-height
            // column fills the right quarter, and three cells run across the bottom (orders 4 to
            // 6).
            percentWidth = widthView / 4;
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
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            // The tall right column takes order 3, between the two rows, so index 3 is not a
            // top-row cell as it is in type 7. For a 400 by 200 frame it is (300,0,100,200).
            order = 3;
            tmpX = widthView - percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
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
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);

            order = 6;
            tmpX = widthView / 2;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            list.add(itemCollage);
            return list;
        } else if (type == 13) {
            // Type 13 lays out seven cells tagged TYPE_PATH.HEXAGON_SHAPE_7 as a centre column of
            // three stacked cells and two side columns of two. The side columns are shifted down
            // by half a cell and overlap the centre column sideways, so cell boxes overlap. The
            // pattern's size depends only on heightView, with widthView used just to centre it.
            percentHeight = heightView / 3; // tính chiều cao của mỗi cột
            percentWidth = percentHeight * 1000 / 866f; // tính chiều dài cạnh tỷ lệ với chiều cao

            float startX = widthView / 2 - percentWidth / 2; // canh vi tri hexagon o giua so voi chieu rong
            float startY = 0f;

            // overlap is a quarter of a cell's box width. For a 600 by 300 frame, percentHeight is
            // 100 and percentWidth is 100 * 1000 / 866, about 115.47. startX is then about 242.26,
            // overlap about 28.87 and stackedOverlap 50.
            float overlap = percentWidth / 4;
            // Half a cell height becomes the side columns' starting y, so their cells straddle the
            // seams of the centre column; in the example the side cells span y 50 to 150 and 150
            // to 250, inside the frame.
            float stackedOverlap = percentHeight / 2;

            order = 0;
            tmpX = startX;
            tmpY = startY;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            // Cells are also held in locals because later cells take their positions from item0,
            // item3, item4 and item5.
            ItemCollage item0 = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            item0.setTypePath(TYPE_PATH.HEXAGON_SHAPE_7);
            list.add(item0);

            order = 1;
            tmpX = startX;
            // Centre cells stack at whole multiples of percentHeight, so items 0 to 2 cover
            // exactly the frame's height, starting at 0, 100 and 200 in a 300-high frame.
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            ItemCollage item1 = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            item1.setTypePath(TYPE_PATH.HEXAGON_SHAPE_7);
            list.add(item1);

            order = 2;
            tmpX = startX;
            tmpY = 2 * percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            ItemCollage item2 = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            item2.setTypePath(TYPE_PATH.HEXAGON_SHAPE_7);
            list.add(item2);

            order = 3;
            // Three overlaps equal one box width minus one overlap, so item3 ends one overlap past
            // item0's left edge; in the example item3 runs from about 155.66 to 271.13, 28.87 past
            // 242.26.
            tmpX = item0.getStartX() - 3 * overlap;
            tmpY = stackedOverlap;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            ItemCollage item3 = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            item3.setTypePath(TYPE_PATH.HEXAGON_SHAPE_7);
            list.add(item3);

            order = 4;
            tmpX = item3.getStartX();
            // item4 keeps item3's x and sits one cell height lower, at y 150 in the example,
            // completing the left column.
            tmpY = item3.getStartY() + percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            ItemCollage item4 = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            item4.setTypePath(TYPE_PATH.HEXAGON_SHAPE_7);
            list.add(item4);

            order = 5;
            // item5 starts one overlap before item0's right edge, mirroring item3 about the centre
            // column. In the example it runs from about 328.86 to 444.33, so the whole pattern
            // spans 155.66 to 444.33 and is centred on widthView / 2 = 300.
            tmpX = item0.getStartX() + percentWidth - overlap;
            tmpY = item3.getStartY();
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            ItemCollage item5 = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            item5.setTypePath(TYPE_PATH.HEXAGON_SHAPE_7);
            list.add(item5);

            order = 6;
            // item6 takes item5's x and item4's y, completing the right column below item5.
            tmpX = item5.getStartX();
            tmpY = item4.getStartY();
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            ItemCollage item6 = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
            item6.setTypePath(TYPE_PATH.HEXAGON_SHAPE_7);
            list.add(item6);
            return list;
        } else {
            // Any type outside 1 to 13 yields null instead of a list, so a caller that iterates
            // the result has to check for null first.
            return null;
        }
    }
}
