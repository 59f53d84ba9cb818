/*
 * Builds the cell rectangles for five-cell collage layouts: getDefine picks one of 24 fixed
 * arrangements by number and returns five ItemCollage entries, each holding an order from 0 to 4
 * and an x, y, width and height computed as fractions of widthView and heightView. Every branch
 * follows the same steps: set the inherited percentWidth and percentHeight step sizes, fill order,
 * tmpX, tmpY, tmpWidth and tmpHeight, build itemCollage, then append it to the inherited list.
 * Some layouts tile the view exactly. Others use overlapping boxes and tag cells with a TYPE_PATH
 * value and, in some cases, a false padding flag.
 */
package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Declares no fields of its own; list and all the scratch values used by getDefine come from
 * BaseShape, so successive calls on one instance reuse and overwrite the same state.
 */
public class FiveShape extends BaseShape{

    /**
     * Passes the size straight to BaseShape; getDefine scales every cell from the widthView and
     * heightView fields, so each layout changes with the view size.
     */
    public FiveShape(float widthView , float heightView){
        super(widthView, heightView);
    }

    /**
     * Valid indexes are 1 to 24; any other value returns null. For a valid index the branch always
     * adds five items with order 0, 1, 2, 3, 4 in that sequence, so the list size is 5. All
     * arithmetic is float, so thirds and sevenths are not rounded, and an expression such as
     * widthView / 3 * 2 evaluates left to right as (widthView / 3) * 2.
     */
    @Override
    public ArrayList<ItemCollage> getDefine(int index) {
        // Runs before the index is checked, so an unknown index still empties the list. The list
        // returned is this same field object on every call, so a caller still holding an earlier
        // result sees it cleared and refilled.
        list.clear();
        // Layout 1 has two rows of two half-width cells above one full-width strip, each a third
        // of the height. Example 600x900: percentWidth 300, percentHeight 300, giving 300x300
        // cells at (0,0), (300,0), (0,300), (300,300) and a 600x300 strip at (0,600).
        if (index == 1) {
            //first define
            percentWidth = widthView / 2;
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = percentHeight * 2;
            // Only this cell uses the full width; the strip starts at percentHeight * 2, so the
            // three rows together fill the height exactly.
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 2) {
            //define 2
            percentWidth = widthView / 3;
            // Layout 2 places two small cells across the top left, one large cell under them, and
            // a right column split in half. Example 600x900: cells 0 and 1 are 200x300 at (0,0)
            // and (200,0), cell 2 is 400x600 at (0,300), and cells 3 and 4 are 200x450 at (400,0)
            // and (400,450).
            percentHeight = heightView/ 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            // widthView / 3 * 2 equals percentWidth * 2, so cell 2 ends at the x where the right
            // column begins.
            tmpWidth = widthView / 3 * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            // The right column is split at half height instead of at thirds, so its two cells do
            // not line up with the rows on the left.
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth * 2;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

        }
        else if (index == 3) {
            //define 3
            percentWidth = widthView / 3;
            // Layout 3 has a large two-thirds square at the top left, two one-ninth cells stacked
            // to its right, and a bottom row of two halves. Example 900x900: cell 0 is 600x600 at
            // (0,0), cells 1 and 2 are 300x300 at (600,0) and (600,300), and cells 3 and 4 are
            // 450x300 at (0,600) and (450,600).
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth *2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth * 2;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight  * 2;
            // The bottom row switches from thirds to halves of widthView, so cells 3 and 4 do not
            // align with the column edge above them.
            tmpWidth = widthView /  2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 2;
            tmpY = percentHeight * 2;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

        }
        else if (index == 4) {
            //define 4
            percentWidth = widthView / 3;
            // Layout 4 has a left column of two half-height cells, a large two-thirds cell at the
            // top right, and two small cells under it. Example 900x900: cells 0 and 1 are 300x450
            // at (0,0) and (0,450), cell 2 is 600x600 at (300,0), and cells 3 and 4 are 300x300 at
            // (300,600) and (600,600).
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            // Uses heightView / 2 rather than thirds, so the left column splits at a different y
            // than the right side, which splits at 600 in the example.
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight  * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

        }
        else if (index == 5) {
            //define 5
            percentWidth = widthView / 3;
            // Layout 5 has a top row of two halves, a left column of two small cells, and a large
            // two-thirds cell at the bottom right. Example 900x900: cells 0 and 1 are 450x300 at
            // (0,0) and (450,0), cells 2 and 3 are 300x300 at (0,300) and (0,600), and cell 4 is
            // 600x600 at (300,300).
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = widthView / 2;
            tmpY = 0;
            tmpWidth = widthView / 2;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight  * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 6) {
            //define 6
            percentWidth = widthView / 2;
            // Layout 6 has a left half-width column cut into two halves and a right half-width
            // column cut into three thirds. Example 600x900: cells 0 and 1 are 300x450 at (0,0)
            // and (0,450), and cells 2 to 4 are 300x300 at x 300 with y 0, 300 and 600.
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 7) {
            //define 7
            percentWidth = widthView / 2;
            // Layout 7 mirrors layout 6. The two half-height cells now sit on the right and keep
            // orders 0 and 1, while the three thirds go to the left column as orders 2 to 4.
            percentHeight = heightView / 3;
            order = 0;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = heightView / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 8) {
            //define 8
            percentWidth = widthView / 2;
            // Layout 8 has a top row of two halves and a bottom row of three thirds, each row half
            // the height. Example 600x800: cells 0 and 1 are 300x400 at (0,0) and (300,0), and
            // cells 2 to 4 are 200x400 at x 0, 200 and 400 with y 400.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            // percentWidth still holds the half width here, so the thirds are computed directly
            // from widthView.
            tmpWidth = widthView / 3;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = widthView / 3;
            tmpY = percentHeight;
            tmpWidth = widthView / 3;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = widthView / 3 * 2;
            tmpY = percentHeight;
            tmpWidth = widthView / 3;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 9) {
            //define 9
            percentWidth = widthView / 2;
            // Layout 9 flips layout 8 vertically: the two halves come first, as orders 0 and 1, on
            // the bottom row, and the three thirds sit on the top row.
            percentHeight = heightView / 2;
            // A local is needed because percentWidth already holds the half width that cells 0 and
            // 1 use.
            float percent3Width = widthView / 3;
            order = 0;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percent3Width;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percent3Width;
            tmpY = 0;
            tmpWidth = percent3Width;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percent3Width * 2;
            tmpY = 0;
            tmpWidth = percent3Width;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 10) {
            //define 10
            percentWidth = widthView / 2;
            // Layout 10 has one full-height cell in the left half and four quarter-height cells
            // stacked in the right half. Example 600x800: cell 0 is 300x800 at (0,0), and cells 1
            // to 4 are 300x200 at x 300 with y 0, 200, 400 and 600.
            percentHeight = heightView / 4;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            // heightView / 2 equals percentHeight * 2, and heightView - percentHeight below equals
            // percentHeight * 3. Either way of writing it places the quarters edge to edge.
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 11) {
            //define 11
            percentWidth = widthView / 2;
            // Layout 11 mirrors layout 10. The four quarter-height cells fill the left half as
            // orders 0 to 3, and the full-height cell on the right comes last.
            percentHeight = heightView / 4;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = heightView / 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            // heightView - percentHeight puts the last quarter flush with the bottom edge; with
            // height 800 that is y 600.
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 12) {
            //define 12
            percentWidth = widthView / 2;
            // Layout 12 has a left half split into a one-third cell over a two-thirds cell, and a
            // right half cut into three equal thirds. Example 600x900: cell 0 is 300x300 at (0,0),
            // cell 1 is 300x600 at (0,300), and cells 2 to 4 are 300x300 at x 300 with y 0, 300
            // and 600.
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            // heightView - percentHeight equals percentHeight * 2, which is the bottom third.
            tmpY = heightView - percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
        }
        else if (index == 13) {
            //define 13
            percentWidth = widthView / 2;
            // Layout 13 fills the view with four quadrants in the order top-left, top-right,
            // bottom-left, bottom-right. A fifth cell is laid on top, centred and overlapping all
            // four.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            // The overlay is four fifths of each side and centred by splitting the leftover space
            // equally. Example 1000x1000: width and height 800, so x and y are (1000 - 800) / 2 =
            // 100. Size is set before position because the position depends on it.
            tmpWidth = widthView / 5 * 4;
            tmpHeight = heightView / 5 * 4;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            // Only the overlay gets the false padding flag and the HEART type path; the four
            // quadrants keep whatever ItemCollage sets by default.
            itemCollage.setCalculatePadding(false);
            itemCollage.setTypePath(TYPE_PATH.HEART);
            list.add(itemCollage);
        }
        else if (index == 14) {
            //define 14
            percentWidth = widthView / 2;
            // Layout 14 uses the same four quadrants as layout 13, with a smaller centred overlay
            // tagged RECT.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            // The overlay is half of each side. Example 1000x1000: 500x500 at (250,250), which
            // covers the inner quarter of every quadrant.
            tmpWidth = widthView / 2;
            tmpHeight = heightView / 2;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            list.add(itemCollage);
        }
        else if (index == 15) {
            //define 15
            percentWidth = widthView / 2;
            // Layout 15 uses the same quadrants again, with a centred overlay tagged CIRCLE.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 4;
            // Three fifths of each side. Example 1000x1000: 600x600 at ((1000 - 600) / 2, same) =
            // (200,200).
            tmpWidth = widthView / 5 * 3;
            tmpHeight = heightView / 5 * 3;
            tmpX = (widthView - tmpWidth) / 2;
            tmpY = (heightView - tmpHeight) / 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.CIRCLE);
            list.add(itemCollage);
        }

        else if (index == 16) {
            //define 16
            percentWidth = widthView / 3;
            // Layout 16 gives each cell a bounding box that overlaps its neighbours: a full-width
            // top strip, a full-height right column, a full-width bottom strip, a full-height left
            // column and a centre ninth. Each corner ninth lies inside two boxes, and each box
            // carries its own PATH_5_1 to PATH_5_5 type. Example 900x900: the boxes are
            // (0,0,900,300), (600,0,300,900), (0,600,900,300), (0,0,300,900) and
            // (300,300,300,300).
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_1);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_2);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_3);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_4);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_5);
            list.add(itemCollage);
        }

        else if (index == 17) {
            //define 17
            percentWidth = widthView / 3;
            // Layout 17 overlaps two large two-thirds boxes, one at the top left and one at the
            // bottom right, which share the centre ninth. It adds small cells at the top-right and
            // bottom-left corners, and the centre ninth itself as order 4 with PATH_5_55. All five
            // cells get the false padding flag. Example 900x900: the boxes are (0,0,600,600),
            // (600,0,300,300), (300,300,600,600), (0,600,300,300) and (300,300,300,300).
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setCalculatePadding(false);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setCalculatePadding(false);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setCalculatePadding(false);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setCalculatePadding(false);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setCalculatePadding(false);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_55);
            list.add(itemCollage);
        }
        else if (index == 18) {
            //define 18
            percentWidth = widthView / 3;
            // Layout 18 mirrors layout 17 across the vertical axis. The large boxes sit at the top
            // right (300,0) and bottom left (0,300) in a 900x900 view, the small cells sit at the
            // top-left and bottom-right corners, and the centre ninth uses PATH_5_66. Every cell
            // again gets the false padding flag.
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth * 2;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_66);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);
        }
        else if (index == 19) {
            //define 19
            percentWidth = widthView / 2;
            // Layout 19 takes the four quadrants clockwise: top-left, top-right, bottom-right,
            // bottom-left. This differs from layouts 13 to 15, where bottom-left comes before
            // bottom-right. Every cell gets the false padding flag.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            // Only this quadrant uses PATH_RECT instead of RECT.
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = 0;
            // The fifth box covers the whole view, so it overlaps all four quadrants; its shape
            // comes only from PATH_5_6.
            tmpWidth = widthView;
            tmpHeight = heightView;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_6);
            itemCollage.setCalculatePadding(false);
            list.add(itemCollage);
        }

        else if (index == 20) {
            //define 20
            percentWidth = widthView / 2;
            // Layout 20 uses the same clockwise quadrants as layout 19, all tagged RECT, with no
            // padding flag set.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            list.add(itemCollage);


            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.RECT);
            list.add(itemCollage);

            // percentWidth and percentHeight are reassigned to quarters only after the quadrants
            // are built, so the first four cells keep their half sizes. Example 800x800: the
            // overlay is 400x400 at (200,200), centred over the quadrant corners.
            percentWidth = widthView / 4;
            percentHeight = heightView / 4;
            order = 4;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth =  percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_7);
            list.add(itemCollage);
        }
        else if (index == 21) {
            //define 21
            percentWidth = widthView / 4;
            // Layout 21 works on a grid of quarters. Its four outer boxes each span parts of two
            // sides and overlap like a pinwheel around a centre box, and each box has its own
            // PATH_5_8 to PATH_5_12 type. Example 800x800: (0,0,600,400), (400,0,400,600),
            // (200,400,600,400), (0,200,400,600) and the centre (200,200,400,400).
            percentHeight = heightView / 4;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_8);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth * 2;
            tmpY = 0;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_9);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 3;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_10);
            list.add(itemCollage);

            order = 3;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 3;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_11);
            list.add(itemCollage);

            order = 4;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 2;
            tmpHeight = percentHeight * 2;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_12);
            list.add(itemCollage);
        }
        else if (index == 22) {
            //define 22
            percentWidth = widthView / 12;
            // Layout 22 divides the width into twelfths and the height into halves. Both rows are
            // made of boxes that overlap their neighbours by one twelfth. Example 1200x800: the
            // top row spans x 0-700 and 600-1200. The bottom row, at y 400, spans x 800-1200,
            // 300-900 and 0-400.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 7;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_13);
            list.add(itemCollage);

            order = 1;
            // Starts at six twelfths while cell 0 ends at seven, so these two boxes share a
            // one-twelfth strip.
            tmpX = percentWidth * 6;
            tmpY = 0;
            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_14);
            list.add(itemCollage);

            order = 2;
            tmpX = percentWidth * 8;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_15);
            list.add(itemCollage);

            order = 3;
            // This middle bottom box spans twelfths 3 to 9, overlapping cell 4 (0 to 4) and cell 2
            // (8 to 12) by one twelfth each.
            tmpX = percentWidth * 3;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 6;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_16);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_17);
            list.add(itemCollage);
        }
        else if (index == 23) {
            //define 23
            percentWidth = widthView / 12;
            // Layout 23 divides the width into twelfths and the height into thirds. The top and
            // bottom rows are each two boxes overlapping by one twelfth, with a plain full-width
            // middle strip between them. Example 1200x900: the top row spans x 0-500 and 400-1200,
            // the middle strip is (0,300,1200,300), and the bottom row spans x 700-1200 and 0-800
            // at y 600.
            percentHeight = heightView / 3;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_18);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth * 4;
            tmpY = 0;
            tmpWidth = percentWidth * 8;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_19);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = widthView;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            // The middle strip is the one cell here that uses PATH_RECT and does not overlap
            // another box.
            itemCollage.setTypePath(TYPE_PATH.PATH_RECT);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth * 7;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 5;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_21);
            list.add(itemCollage);

            order = 4;
            tmpX = 0;
            tmpY = percentHeight * 2;
            tmpWidth = percentWidth * 8;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_22);
            list.add(itemCollage);
        }
        else if (index == 24) {
            //define 24
            percentWidth = widthView / 2;
            // Layout 24 uses four quadrants in the order top-left, top-right, bottom-left,
            // bottom-right, then a centred overlay sized in sevenths.
            percentHeight = heightView / 2;
            order = 0;
            tmpX = 0;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 1;
            tmpX = percentWidth;
            tmpY = 0;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 2;
            tmpX = 0;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);

            order = 3;
            tmpX = percentWidth;
            tmpY = percentHeight;
            tmpWidth = percentWidth;
            tmpHeight = percentHeight;
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            list.add(itemCollage);
             // The step sizes change to sevenths only after the quadrants are built. The overlay
             // is four sevenths of each side, centred by subtracting half its size from the view
             // centre. Example 700x700: percentWidth 100, size 400x400, x = 350 - 200 = 150 and y
             // = 150.
             percentWidth = widthView / 7;
             percentHeight = heightView / 7;
             order = 4;
            tmpWidth = percentWidth * 4;
            tmpHeight = percentHeight * 4;
             tmpX = (widthView / 2) - (tmpWidth / 2);
             tmpY = (heightView / 2) - (tmpHeight / 2);
            itemCollage = new ItemCollage(order,tmpX,tmpY,tmpWidth,tmpHeight);
            itemCollage.setTypePath(TYPE_PATH.PATH_5_23);
            list.add(itemCollage);
        }
        else return null;
        // Returns the shared list field, not a copy. Indexes outside 1 to 24 never reach this line
        // and yield null instead.
        return list;
    }
}
