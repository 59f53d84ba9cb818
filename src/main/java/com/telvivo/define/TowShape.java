/*
 * Builds two-frame collage layouts. getDefine turns a template number from 1 to 22 into two
 * ItemCollage rectangles sized from the view's width and height, and returns null for any other
 * number. Each branch fills the inherited scratch fields order, tmpX, tmpY, tmpWidth and
 * tmpHeight, builds an item from them, then reuses the same fields for the second item, so the
 * order of assignments inside a branch matters. In templates 5 to 15 and 22, frame 0 covers the
 * whole view and frame 1 lies inside it with a shape set through setTypePath. The returned list is
 * the inherited list field itself, not a copy.
 */
package com.telvivo.define;

import com.telvivo.enums.TYPE_PATH;
import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

public class TowShape extends BaseShape {
	/**
	 * getDefine divides the view size given here into frames, reading it through widthView and
	 * heightView.
	 */
	public TowShape(float widthView, float heightView) {
		super(widthView, heightView);
	}

	/**
	 * Each branch adds frame 0 and then frame 1, so index and order agree in the returned list.
	 * Fields such as percentWidth keep whatever value an earlier call left, unless the branch sets
	 * them before use.
	 */
	@Override
	public ArrayList<ItemCollage> getDefine(int position) {
		// Clearing first is needed because the same list object is returned on every call. A
		// caller that kept an earlier result will see it emptied and refilled here.
		list.clear();
		// Side-by-side halves. On a 1000 x 600 view, frame 0 is (0,0,500,600) and frame 1 starts
		// at x 500 with the same size.
		if (position == 1) {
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
			return list;
		} else if (position == 2) {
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
			return list;
		} else if (position == 3) {
			// The width is split 2:1 in thirds. With width 900, percentWidth is 300, so frame 0 is
			// 600 wide and frame 1 starts at x 600 and is 300 wide.
			percentWidth = widthView / 3;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = percentWidth * 2;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			tmpX = percentWidth * 2;
			tmpY = 0;
			tmpWidth = percentWidth;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			return list;
		} else if (position == 4) {
			// The height is split 1:2 in thirds. With height 600, frame 0 is 200 tall and frame 1
			// starts at y 200 and is 400 tall.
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
			tmpHeight = percentHeight * 2;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			return list;
		} else if (position == 5) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			// The inset square is sized from the width alone. With width 1000, percentWidth is 500
			// and the margin is 50, so frame 1 is 450 x 450 at (50,50), whatever the height.
			percentWidth = widthView / 2;
			tmpX = percentWidth / 10;
			tmpY = percentWidth / 10;
			tmpWidth = percentWidth - tmpX;
			tmpHeight = percentWidth - tmpX;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 6) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			percentWidth = widthView / 2;
			tmpX = percentWidth / 10;
			tmpY = percentWidth / 10;
			tmpWidth = percentWidth - tmpX;
			tmpHeight = percentWidth - tmpX;
			// tmpX is overwritten only after the size has been taken from the margin. With width
			// 1000, this moves the same 450 square to x 500 while y stays at the 50 margin.
			tmpX = percentWidth;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 7) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			percentWidth = widthView / 2;
			tmpX = percentWidth / 10;
			tmpY = percentWidth / 10;
			tmpWidth = percentWidth - tmpX;
			tmpHeight = percentWidth - tmpX;
			// Here y moves instead. With width 1000 the square sits at (50,500), so its vertical
			// position also depends on the width, not the height.
			tmpY = percentWidth;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 8) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			// This branch uses a local half rather than percentWidth, so percentWidth stays 0 from
			// the reset above. With width 1000 the 450 square ends up at (500,500).
			float half = widthView / 2;
			tmpX = half / 10;
			tmpY = half / 10;
			tmpWidth = half - tmpX;
			tmpHeight = half - tmpX;
			tmpX = half;
			tmpY = half;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 9) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			// A tenth of the width is the margin on both axes. For 1000 x 800 the margin is 100,
			// so frame 1 is (100,100,800,300) and ends at the vertical middle, 400.
			tmpX = widthView / 10;
			tmpY = widthView / 10;
			tmpWidth = widthView - tmpX * 2;
			tmpHeight = heightView / 2 - tmpY;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 10) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			// For 1000 x 800, frame 1 is (100,100,400,600), running from the left margin to the
			// horizontal middle.
			tmpX = widthView / 10;
			tmpY = widthView / 10;
			tmpWidth = widthView / 2 - tmpX;
			tmpHeight = heightView - tmpY * 2;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 11) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			tmpX = widthView / 10;
			tmpY = heightView / 2;
			tmpWidth = widthView - tmpX * 2;
			// The height subtracts tmpX, the width-based margin. For 1000 x 800, frame 1 is
			// (100,400,800,300), so its bottom is 100 above the view's bottom.
			tmpHeight = heightView / 2 - tmpX;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 12) {
			percentWidth = percentHeight = 0;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			tmpX = widthView / 10;
			tmpY = widthView / 10;
			tmpWidth = widthView / 2 - tmpX;
			tmpHeight = heightView - tmpY * 2;
			// The size is computed with the margin before x moves to the middle. For 1000 x 800
			// this gives (500,100,400,600).
			tmpX = widthView / 2;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.RECT);
			list.add(itemCollage);
			return list;
		} else if (position == 13) {
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			// Four fifths of each side, centred. For 1000 x 800, frame 1 is 800 x 640 at (100,80).
			tmpWidth = (widthView / 5) * 4f;
			tmpHeight = (heightView / 5) * 4f;
			tmpX = (widthView - tmpWidth) / 2;
			tmpY = (heightView - tmpHeight) / 2;
			ItemCollage collage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			collage.setTypePath(TYPE_PATH.HEART);
			list.add(collage);
			return list;
		} else if (position == 14) {
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			// Three fifths of each side, centred. For 1000 x 800 the bounds are 600 x 480 at
			// (200,160), so they are square only when the view is.
			tmpWidth = (widthView / 5) * 3f;
			tmpHeight = (heightView / 5) * 3f;
			tmpX = (widthView - tmpWidth) / 2;
			tmpY = (heightView - tmpHeight) / 2;
			ItemCollage collage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			collage.setTypePath(TYPE_PATH.CIRCLE);
			collage.setCalculatePadding(false);
			list.add(collage);
			return list;
		} else if (position == 15) {
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			order = 1;
			// Half of each side, centred. For 1000 x 800, frame 1 is 500 x 400 at (250,200).
			tmpWidth = widthView / 2;
			tmpHeight = heightView / 2;
			tmpX = (widthView - tmpWidth) / 2;
			tmpY = (heightView - tmpHeight) / 2;
			ItemCollage collage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			collage.setTypePath(TYPE_PATH.RECT);
			list.add(collage);
			return list;

		} else if (position == 16) {
			// Both frames are full width and four sixths tall, and the second starts at two
			// sixths. For height 600 they cover 0 to 400 and 200 to 600, overlapping in the middle
			// third.
			percentWidth = widthView / 6;
			percentHeight = heightView / 6;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = percentHeight * 4;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_1);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			order = 1;
			tmpX = 0;
			tmpY = percentHeight * 2;
			tmpWidth = widthView;
			tmpHeight = percentHeight * 4;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_2);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			return list;
		} else if (position == 17) {
			// Both frames are two thirds tall and overlap in the middle third. For height 600,
			// frame 0 spans 0 to 400 and frame 1 spans 200 to 600.
			percentHeight = heightView / 3;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = percentHeight * 2;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_3);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			order = 1;
			tmpX = 0;
			tmpY = percentHeight;
			tmpWidth = widthView;
			tmpHeight = percentHeight * 2;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_4);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			return list;
		} else if (position == 18) {
			// The geometry is the same as template 17; only the two path types differ.
			percentHeight = heightView / 3;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = percentHeight * 2;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_5);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			order = 1;
			tmpX = 0;
			tmpY = percentHeight;
			tmpWidth = widthView;
			tmpHeight = percentHeight * 2;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_6);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			return list;
		} else if (position == 19) {
			// Both frames are two thirds wide and overlap in the middle third. For width 900,
			// frame 0 spans 0 to 600 and frame 1 spans 300 to 900.
			percentWidth = widthView / 3;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = percentWidth * 2;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_7);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			order = 1;
			tmpX = percentWidth;
			tmpY = 0;
			tmpWidth = percentWidth * 2;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_8);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			return list;
		} else if (position == 20) {
			// The geometry is the same as template 19; only the two path types differ.
			percentWidth = widthView / 3;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = percentWidth * 2;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_9);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			order = 1;
			tmpX = percentWidth;
			tmpY = 0;
			tmpWidth = percentWidth * 2;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_10);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			return list;
		} else if (position == 21) {
			// Four sixths equals two thirds, so the rectangles match template 19. For width 1200
			// they span 0 to 800 and 400 to 1200.
			percentWidth = widthView / 6;
			percentHeight = heightView / 6;
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = percentWidth * 4;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_11);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			order = 1;
			tmpX = percentWidth * 2;
			tmpY = 0;
			tmpWidth = percentWidth * 4;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			itemCollage.setTypePath(TYPE_PATH.PATH_2_12);
			itemCollage.setCalculatePadding(false);
			list.add(itemCollage);
			return list;
		} else if (position == 22) {
			order = 0;
			tmpX = 0;
			tmpY = 0;
			tmpWidth = widthView;
			tmpHeight = heightView;
			itemCollage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			list.add(itemCollage);
			// For 1000 x 800, percentHeight is 400 and percentWidth about 461.9, so the centred
			// frame sits at about (269.05,200).
			percentHeight = heightView / 2;
			// hexagon width from its height (ratio 1 : 0.866)
			percentWidth = (percentHeight * 1000) / 866;
			order = 1;
			tmpWidth = percentWidth;
			tmpHeight = percentHeight;
			tmpX = (widthView - tmpWidth) / 2;
			tmpY = (heightView - tmpHeight) / 2;
			ItemCollage collage = new ItemCollage(order, tmpX, tmpY, tmpWidth, tmpHeight);
			collage.setTypePath(TYPE_PATH.HEXAGON_SHAPE_2);
			collage.setCalculatePadding(false);
			list.add(collage);
			return list;
		}

		// Any position outside 1 to 22, including 0 and negatives, gives null rather than an empty
		// list, so callers must check for it. The shared list has still been cleared by that
		// point.
		return null;
	}
}
