/*
 * Builds android.graphics.Path outlines for collage cells from a cell's width and height, with the
 * origin at the cell's top-left corner and y growing downward. Most builders list a polygon's
 * vertices in drawing order, hand a copied PointF array of them to the container's image view
 * through setListPointOfPath, and then turn the same list into a closed path with genPath, so the
 * stored corners and the returned outline describe one shape. getHeart, getCircle and getRect draw
 * curves or rounded shapes directly and touch no container. Several builders only forward to
 * another one, such as getPath_5_20 to getPathRect or getPath_8_5 to getPath_8_3. The class holds
 * no state, and each call makes new lists, points and paths.
 */
package com.telvivo.define;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.telvivo.customview.CollageItemContainer;

import java.util.ArrayList;

/**
 * Holds only public static methods and no fields, so callers use it by class name and one call
 * never affects another.
 */
public class DefinePath {


    /**
     * Turns an ordered vertex list into one closed polygon: the first point starts a contour with
     * moveTo, each later point adds a straight edge with lineTo, and close adds the final edge
     * back to the first point, so the list need not repeat its start. The list needs at least one
     * element, since get(0) on an empty list throws IndexOutOfBoundsException. Example: (0,0),
     * (10,0), (0,10) gives a right triangle whose hypotenuse is the closing edge.
     */
    public static Path genPath(ArrayList<PointF> pointFs) {
        Path mPath = new Path();
        // Only the coordinates are read, because moveTo and lineTo take floats, so later changes
        // to these PointF objects do not alter the returned path.
        PointF startPoint = pointFs.get(0);
        mPath.moveTo(startPoint.x, startPoint.y);

        int size = pointFs.size();
        // Starts at index 1 because index 0 was used by moveTo; n points give n - 1 drawn edges
        // plus the closing one.
        for (int i = 1; i < size; i++) {
            PointF pointF = pointFs.get(i);
            mPath.lineTo(pointF.x, pointF.y);
        }
        mPath.close();
        return mPath;
    }

    /**
     * Copies the list into a new array of fresh PointF objects with the same coordinates, so the
     * array given to an image view shares no PointF instance with the list that genPath reads
     * afterwards. The array length equals the list size, and an empty list gives an empty array.
     */
    public static PointF[] genArrayPointF(ArrayList<PointF> pointFs) {
        PointF[] mPointF = new PointF[pointFs.size()];
        int size = pointFs.size();
        for (int i = 0; i < size; i++) {
            PointF p = pointFs.get(i);
            mPointF[i] = new PointF(p.x, p.y);
        }
        return mPointF;
    }


    /**
     * Draws a heart filling the tmpWidth by tmpHeight box with four cubic Bezier curves, each
     * given two control points and an end point as fractions of the box. The contour starts at the
     * notch (w/2, h/5), sweeps through the left lobe to (w/28, 2h/5), down to the tip (w/2, h),
     * then up through (27w/28, 2h/5) and back to the notch. Each right-half control point mirrors
     * a left one about x = w/2 (5/14 and 9/14, 1/14 and 13/14, 3/7 and 4/7), so the heart is
     * symmetric. No container receives points.
     */
    public static Path getHeart(float tmpWidth, float tmpHeight) {
        Path p = new Path();
        // Example with a 280 by 300 box: the start is (140, 60), the side points are (10, 120) and
        // (270, 120), and the tip is (140, 300).
        p.moveTo(tmpWidth / 2f, tmpHeight / 5f);
        p.cubicTo(5f * tmpWidth / 14f, 0, 0, tmpHeight / 15f, tmpWidth / 28f, 2f * tmpHeight / 5f);
        p.cubicTo(tmpWidth / 14f, 2f * tmpHeight / 3f, 3f * tmpWidth / 7f, 25f * tmpHeight / 30f, tmpWidth / 2f, tmpHeight);
        p.cubicTo(4f * tmpWidth / 7f, 25f * tmpHeight / 30f, 13f * tmpWidth / 14f, 2f * tmpHeight / 3f, 27f * tmpWidth / 28f, 2f * tmpHeight / 5f);
        p.cubicTo(tmpWidth, tmpHeight / 15f, 9f * tmpWidth / 14f, 0, tmpWidth / 2f, tmpHeight / 5f);
        p.close();
        return p;
    }

    /**
     * Adds one circle centred in the box with radius tmpWidth / 2, so the height sets only the
     * centre's y. With 200 by 300 the circle spans x 0 to 200 and y 50 to 250, leaving bands above
     * and below. direction goes straight to addCircle and sets the winding of the contour.
     */
    public static Path getCircle(float tmpWidth, float tmpHeight, Path.Direction direction) {
        Path p = new Path();
        p.addCircle(tmpWidth / 2f, tmpHeight / 2f, tmpWidth / 2f, direction);
        p.close();
        return p;
    }

    /**
     * Builds a rounded rectangle over the whole box with every corner rounded by r on both axes.
     * addRoundRect takes eight radii, an x and y pair for each of the four corners, which is why
     * the array holds eight copies of r; r = 0 gives square corners.
     */
    public static Path getRect(float tmpWidth, float tmpHeight, float r, Path.Direction direction) {
        RectF rect = new RectF(0, 0, tmpWidth, tmpHeight);
        float rad[] = new float[8];
        for (int i = 0; i < 8; i++)
            rad[i] = r;
        Path p = new Path();
        p.addRoundRect(rect, rad, direction);
        p.close();
        return p;
    }

    /**
     * Builds the full-box rectangle with corners in clockwise screen order from the top-left:
     * (0,0), (w,0), (w,h), (0,h). Like the other polygon builders it records those corners on the
     * container's image view before returning, so s and the image view it returns must be non-null
     * or a NullPointerException follows. getPath_5_20, getPath_5_55 and getPath_5_66 return
     * exactly this result.
     */
    public static Path getPathRect(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        // setListPointOfPath runs before genPath, but both read the same unchanged list and the
        // image view receives copies, so the stored points and the returned path always match.
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }


    /**
     * Keeps the full top edge and both sides but cuts the bottom into a zigzag: with dv = w/6 and
     * dh = h/4, the lower boundary alternates between half height (2 * dh) and full height (4 *
     * dh), giving three upward points. Example 600 by 400: dv = 100, dh = 100, bottom vertices
     * (100,200), (200,400), (300,200), (400,400), (500,200), (600,400). The last vertex (w,0)
     * closes back to (0,0) along the top.
     */
    public static Path getPath_2_1(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float dv = tmpWidth / 6f;
        float dh = tmpHeight / 4f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        // Bottom-left corner; from here the zigzag climbs to half height at x = dv.
        list.add(new PointF(0, 4 * dh));

        list.add(new PointF(1 * dv, 2 * dh));
        list.add(new PointF(2 * dv, 4 * dh));
        list.add(new PointF(3 * dv, 2 * dh));
        list.add(new PointF(4 * dv, 4 * dh));
        list.add(new PointF(5 * dv, 2 * dh));
        // 6 * dv equals tmpWidth, so this vertex is the bottom-right corner and the following
        // (w,0) makes the right side straight.
        list.add(new PointF(6 * dv, 4 * dh));

        list.add(new PointF(tmpWidth, 0));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Applies the zigzag to the top instead: the bottom and both sides stay straight while the top
     * alternates between y = h/2 and y = 0. With 600 by 400 the top vertices from left to right
     * are (0,200), (100,0), (200,200), (300,0), (400,200), (500,0), (600,200); the right side then
     * drops to (600,400) and the closing edge runs back to (0,400).
     */
    public static Path getPath_2_2(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        ArrayList list = new ArrayList();

        float dv = tmpWidth / 6f;
        float dh = tmpHeight / 4f;
        // The path starts at the bottom-left corner, so the closing edge from (w,h) back here
        // forms the straight bottom.
        list.add(new PointF(0, 4 * dh));
        list.add(new PointF(0, 2 * dh));
        list.add(new PointF(1 * dv, 0));
        list.add(new PointF(2 * dv, 2 * dh));
        list.add(new PointF(3 * dv, 0));
        list.add(new PointF(4 * dv, 2 * dh));
        list.add(new PointF(5 * dv, 0));
        list.add(new PointF(6 * dv, 2 * dh));
        list.add(new PointF(tmpWidth, 4 * dh));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Quadrilateral with a full left side and top, whose bottom slants from (0,h) up to the middle
     * of the right edge (w, h/2); the triangle below that slant is left out.
     */
    public static Path getPath_2_3(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, 0));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Quadrilateral with a full right side and bottom; its top slants from (0, h/2) up to the
     * top-right corner, so the top-left triangle above that line is excluded.
     */
    public static Path getPath_2_4(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));

        list.add(new PointF(0, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Keeps the top and right side; the lower boundary runs from (0, h/2) down to the bottom-right
     * corner, cutting away the bottom-left triangle.
     */
    public static Path getPath_2_5(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(0, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Keeps the left side and bottom; the top runs from the top-left corner down to (w, h/2),
     * cutting away the top-right triangle.
     */
    public static Path getPath_2_6(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Left side and bottom are full; the top covers x 0 to w/2, and the right boundary slants from
     * (w/2, 0) down to (w,h). With width 600 the top edge covers x 0 to 300.
     */
    public static Path getPath_2_7(float tmpWidth, float tmpHeight, CollageItemContainer s) {

//        (0,0)         (3,0)
//        (0,6)
//                (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Hangs from the full top edge: the left boundary slants from (0,0) to the bottom midpoint,
     * the right side is full, and the bottom covers only x from w/2 to w.
     */
    public static Path getPath_2_8(float tmpWidth, float tmpHeight, CollageItemContainer s) {

//         (3,6)
//        (0,0)         (6,0)
//
//                (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 2f, tmpHeight));

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Full top and left side; the bottom covers x 0 to w/2 and the right boundary slants from
     * (w/2, h) up to the top-right corner.
     */
    public static Path getPath_2_9(float tmpWidth, float tmpHeight, CollageItemContainer s) {

//        (0,0)             (6,0)
//        (0,6)
//
//                (3,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        list.add(new PointF(tmpWidth, 0));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Full right side and bottom; the top covers x from w/2 to w, and the closing edge slants from
     * (0,h) up to (w/2, 0).
     */
    public static Path getPath_2_10(float tmpWidth, float tmpHeight, CollageItemContainer s) {

//          (3,0)         (6,0)
//         (0,6)         (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 2f, 0));

        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Zigzags the right edge: dv = w/4 and dh = h/6, and the vertices alternate between x = w at
     * even sixths of the height and x = 2 * dv = w/2 at odd sixths. Example 400 by 600: (400,0),
     * (200,100), (400,200), (200,300), (400,400), (200,500), (400,600), then (0,600) and (0,0) for
     * the straight bottom and left side. dv appears only doubled, so every inward point lies on
     * the half-width line.
     */
    public static Path getPath_2_11(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float dv = tmpWidth / 4f;
        float dh = tmpHeight / 6f;
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(2 * dv, 1 * dh));
        list.add(new PointF(tmpWidth, 2 * dh));
        list.add(new PointF(2 * dv, 3 * dh));
        list.add(new PointF(tmpWidth, 4 * dh));
        list.add(new PointF(2 * dv, 5 * dh));
        list.add(new PointF(tmpWidth, 6 * dh));
        // Bottom-left corner; the edge from (w,h) to here is the straight bottom.
        list.add(new PointF(0, tmpHeight));

        // The list ends at (0,0) and starts at (w,0), so close draws the top edge between them.
        list.add(new PointF(0, 0));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Zigzags the left edge: vertices alternate between x = w/2 at even sixths of the height and x
     * = 0 at odd sixths, from (w/2, 0) down to (w/2, h), then the bottom-right and top-right
     * corners complete the right side, the bottom from w/2 and the top from w/2. With 400 by 600
     * the left-edge points are (200,0), (0,100), (200,200), (0,300), (200,400), (0,500),
     * (200,600).
     */
    public static Path getPath_2_12(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float dv = tmpWidth / 4f;
        float dh = tmpHeight / 6f;
        ArrayList list = new ArrayList();
        list.add(new PointF(2 * dv, 0));
        list.add(new PointF(0, dh));
        list.add(new PointF(2 * dv, 2 * dh));
        list.add(new PointF(0, 3 * dh));
        list.add(new PointF(2 * dv, 4 * dh));
        list.add(new PointF(0, 5 * dh));
        list.add(new PointF(2 * dv, 6 * dh));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }


    /**
     * Six-vertex hexagon with flat top and bottom: those edges run from x = w/4 to 3w/4 and the
     * side points sit at mid-height on x = 0 and x = w. Here midX is a quarter of the width and
     * midY half the height. Example 400 by 200: (100,0), (300,0), (400,100), (300,200), (100,200),
     * (0,100).
     */
    public static Path getHexagon_SHAPE_2(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float midX = tmpWidth / 4f;
        float midY = tmpHeight / 2f;
        ArrayList list = new ArrayList();
        list.add(new PointF(midX, 0));
        list.add(new PointF(3 * midX, 0));
        list.add(new PointF(4 * midX, midY));

        list.add(new PointF(3 * midX, 2 * midY));
        list.add(new PointF(midX, 2 * midY));
        list.add(new PointF(0, midY));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Builds the same six vertices in the same order as getHexagon_SHAPE_2, so both return
     * identical outlines and store identical points for equal sizes.
     */
    public static Path getHexagon_SHAPE_7(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float midX = tmpWidth / 4f;
        float midY = tmpHeight / 2f;
        ArrayList list = new ArrayList();
        list.add(new PointF(midX, 0));
        list.add(new PointF(3 * midX, 0));
        list.add(new PointF(4 * midX, midY));

        list.add(new PointF(3 * midX, 2 * midY));
        list.add(new PointF(midX, 2 * midY));
        list.add(new PointF(0, midY));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Keeps the top and left side; the right edge stops at mid-height and the lower boundary
     * slants from (w, h/2) to the bottom-left corner. getPath_3_13 and getPath_3_28 give the same
     * vertices.
     */
    public static Path getPath_3_1(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//        (0,0)  ( 6,0)
//         (0,6)  ( 6,3)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Keeps the top and right side; the lower boundary slants from the bottom-right corner to (0,
     * h/2), and the closing edge covers only the upper half of the left side.
     */
    public static Path getPath_3_2(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//        (0,0)  ( 6,0)
//     (0,3)    (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight / 2f));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Isosceles triangle with its base on the bottom edge and apex at the top midpoint; the two
     * listed slants are drawn and close adds the base.
     */
    public static Path getPath_3_3(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//  (0,6)   (3,0)   (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Inverted triangle: base along the full top edge and apex at the bottom midpoint (w/2, h).
     */
    public static Path getPath_3_4(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0)  (6,0)   (3,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Keeps the left side and bottom; the top slants from the top-left corner down to (w, h/2), so
     * the right side covers only y from h/2 to h.
     */
    public static Path getPath_3_5(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0),(6,3),(6,6),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the right side and bottom; the top slants from (0, h/2) up to the top-right corner,
     * and the closing edge covers the left side from y = h to h/2.
     */
    public static Path getPath_3_6(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 2.0f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top and left side; the bottom covers x 0 to w/2 and the right boundary slants from
     * the top-right corner down to (w/2, h).
     */
    public static Path getPath_3_7(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        // tmpWidth / 2 divides a float by an int literal, so it is float division and gives the
        // same value as tmpWidth / 2f.
        list.add(new PointF(tmpWidth / 2, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the left side and bottom; the top covers x 0 to w/2 and the right boundary slants from
     * (w/2, 0) down to the bottom-right corner.
     */
    public static Path getPath_3_8(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0),(3,0),(6,6),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Triangle with its vertical side on the right edge and its apex at mid-height on the left
     * edge; with 600 by 400 the vertices are (0,200), (600,0), (600,400).
     */
    public static Path getPath_3_9(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 2.0f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Triangle with its vertical side on the left edge and its apex at (w, h/2); with 600 by 400
     * the apex is (600, 200).
     */
    public static Path getPath_3_10(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0),(6,3),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Keeps the right side and full top; the bottom covers x from w/2 to w, and the first edge
     * slants from (0,0) down to (w/2, h).
     */
    public static Path getPath_3_11(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0),(3,6),(6,6), (6,0)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }

    /**
     * Keeps the right side and bottom; the top covers x from w/2 to w, and the first edge slants
     * from (0,h) up to (w/2, 0).
     */
    public static Path getPath_3_12(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,6),(3,0),(6,0), (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same outline as getPath_3_1: 2f * tmpHeight / 4f equals h/2, so the right edge again stops
     * at mid-height.
     */
    public static Path getPath_3_13(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0),(6,0),(6,3),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, 2f * tmpHeight / 4f));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the bottom; the left side rises only to h/3, the top slants from (0, h/3) to (3w/4,
     * 0), and the right boundary slants from (3w/4, 0) to the bottom-right corner. Example 600 by
     * 600: (0,200), (450,0), (600,600), (0,600).
     */
    public static Path getPath_3_14(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,2)  (4.5,0), (6,6), (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 3f));
        list.add(new PointF(3f * tmpWidth / 4f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the right side; the top slants from (0, h/4) up to the top-right corner, the bottom
     * covers x from w/3 to w, and the closing edge slants from (w/3, h) back up to (0, h/4). With
     * 600 by 400: (0,100), (600,0), (600,400), (200,400).
     */
    public static Path getPath_3_15(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,1.5),(6,0), (6,6), (2,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 4f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 3f, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Same triangle as getPath_3_10 and getPath_3_25: vertical side on the left edge, apex at (w,
     * h/2).
     */
    public static Path getPath_3_16(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,3), (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same inverted triangle as getPath_3_4, getPath_3_20, getPath_3_53, getPath_4_18 and
     * getPath_4_26.
     */
    public static Path getPath_3_17(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,0), (3,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Right triangle covering the lower-right half; its hypotenuse is the diagonal from (0,h) to
     * (w,0). getPath_3_42, getPath_3_54, getPath_6_4 and getPath_8_4 list the same vertices.
     */
    public static Path getPath_3_18(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//  (0,6),(6,0),(6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Right triangle covering the lower-left half, bounded by the left side, the bottom and the
     * diagonal from (0,0) to (w,h).
     */
    public static Path getPath_3_19(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,6), (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Identical vertices to getPath_3_17.
     */
    public static Path getPath_3_20(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,0), (3,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Same triangle as getPath_3_9: vertical side on the right edge, apex at mid-height on the
     * left.
     */
    public static Path getPath_3_21(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,3),(6,0), (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Right triangle covering the upper-left half, bounded by the top, the left side and the
     * diagonal from (w,0) to (0,h).
     */
    public static Path getPath_3_22(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,0),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Identical vertices to getPath_3_21.
     */
    public static Path getPath_3_23(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,3),(6,0),(6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Same upright triangle as getPath_3_3.
     */
    public static Path getPath_3_24(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,6),(3,0), (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Identical vertices to getPath_3_16.
     */
    public static Path getPath_3_25(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,3), (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Right triangle covering the upper-right half, bounded by the top, the right side and the
     * closing diagonal from (w,h) back to (0,0).
     */
    public static Path getPath_3_26(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,0),(6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Identical vertices to getPath_3_24.
     */
    public static Path getPath_3_27(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,6),(3,0), (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Identical vertices to getPath_3_1.
     */
    public static Path getPath_3_28(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//(0,0),(6,0),(6,3),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Full-box rectangle built inline; its corners and their order match getPathRect, so the
     * stored points and the path are the same.
     */
    public static Path getPath_3_29(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//  (0,0)  (6,0) (6,6) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same outline as getPath_3_12.
     */
    public static Path getPath_3_30(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//  (0,6)  (3,0) (6,0) (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same outline as getPath_3_5.
     */
    public static Path getPath_3_31(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//  (0,0)  (6,3) (6,6) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top and right side; the bottom covers x from w/2 to w and the closing edge slants
     * from (w/2, h) up to the top-left corner.
     */
    public static Path getPath_3_32(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//  (0,0)  (6,0) (6,6) (3,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Full-box rectangle with the same corners and order as getPathRect.
     */
    public static Path getPath_3_33(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//  (0,0)  (6,0) (6,6) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same outline as getPath_3_7, with the bottom midpoint written as tmpWidth / 2f.
     */
    public static Path getPath_3_34(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0) (6,0) (3,6) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));

        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same outline as getPath_3_6.
     */
    public static Path getPath_3_35(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,3) (6,0) (6,6) (0,6)
        ArrayList list = new ArrayList();

        list.add(new PointF(0, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Full-box rectangle with the same corners and order as getPathRect.
     */
    public static Path getPath_3_36(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//         (0,0) (6,0) (6,6) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Full-box rectangle, identical to getPath_3_36.
     */
    public static Path getPath_3_37(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//         (0,0) (6,0) (6,6) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Same outline as getPath_3_2.
     */
    public static Path getPath_3_38(float tmpWidth, float tmpHeight, CollageItemContainer s) {
//         (0,0) (6,0) (6,6) (0,3)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight / 2f));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Same outline as getPath_3_8.
     */
    public static Path getPath_3_39(float tmpWidth, float tmpHeight, CollageItemContainer s) {
// (0,0) (3,0) (6,6) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));

        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same upper-left triangle as getPath_3_22.
     */
    public static Path getPath_3_40(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        //         (0,0) (6,0) (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Parallelogram: the right side spans y 0 to h/2, the left side spans h/2 to h, and the two
     * slanted edges are parallel, each falling h/2 across the width from right to left. With 600
     * by 400: (0,200), (600,0), (600,200), (0,400).
     */
    public static Path getPath_3_41(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//   (0,3)  (6,0)  (6,3)  (0,6)
        float midY = tmpHeight / 2f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, midY));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, midY));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Lower-right triangle, same vertices as getPath_3_18.
     */
    public static Path getPath_3_42(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,6)
//   (6,0)             (6,6)

        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Covers the same upper-right triangle as getPath_3_26, but lists (w,h) before (w,0), so the
     * contour winds the other way.
     */
    public static Path getPath_3_43(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,0)
//   (6,6)             (6,0)

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth, 0));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Parallelogram with slants falling to the right: the left side spans y 0 to h/2 and the right
     * side h/2 to h. With 600 by 400: (0,0), (600,200), (600,400), (0,200).
     */
    public static Path getPath_3_44(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,0)     (6,3)
//   (0,3)             (6,6)

        float midY = tmpHeight / 2f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, midY));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Lower-left triangle, same vertices as getPath_3_19.
     */
    public static Path getPath_3_45(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,0)
//   ( 6,6)             (0,6)

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Identical vertices to getPath_3_45.
     */
    public static Path getPath_3_46(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,0)
//   ( 6,6)             (0,6)

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }


    /**
     * Parallelogram leaning right: the top covers x 0 to w/2, the bottom x w/2 to w, and both
     * slanted edges run from upper-left to lower-right. With width 600: (0,0), (300,0), (600,h),
     * (300,h).
     */
    public static Path getPath_3_47(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

//   (0,0)   (3,0)        (6,6)
//               (3,6)

        float midX = tmpWidth / 2f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(midX, 0));

        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(midX, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }


    /**
     * Upper-right triangle, same vertices as getPath_3_26.
     */
    public static Path getPath_3_48(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//         (0,0) (6,0) (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }


    /**
     * Upper-left triangle, same vertices as getPath_3_22.
     */
    public static Path getPath_3_49(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//         (0,0) (6,0)  (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }


    /**
     * Parallelogram leaning left: the top covers x w/2 to w and the bottom x 0 to w/2, so both
     * slanted edges run from upper-right to lower-left.
     */
    public static Path getPath_3_50(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (3,0) (6,0)  (3,6) (0,6)
        float midX = tmpWidth / 2f;

        ArrayList list = new ArrayList();
        list.add(new PointF(midX, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(midX, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }

    /**
     * Lower-right triangle; the list starts at the top-right corner but follows the same cycle as
     * getPath_3_18.
     */
    public static Path getPath_3_51(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (6,0)         (6,6)  (0,6)

        ArrayList list = new ArrayList();

        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }

    /**
     * Lower-left triangle, same vertices as getPath_3_19.
     */
    public static Path getPath_3_52(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (0,0)         (6,6)  (0,6)

        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }

    /**
     * Inverted triangle, same vertices as getPath_3_4.
     */
    public static Path getPath_3_53(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (0,0) (6,0)       (3,6)

        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }


    /**
     * Lower-right triangle, same vertices as getPath_3_18.
     */
    public static Path getPath_3_54(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (0 ,6)     (6,0) (6,6)

        ArrayList list = new ArrayList();

        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }

    /**
     * Upper-left triangle, same vertices as getPath_3_22.
     */
    public static Path getPath_3_55(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (0,0) (6,0)       (0,6)

        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }

    /**
     * Upright triangle with the same vertices as getPath_3_3, listed starting from the apex.
     */
    public static Path getPath_3_56(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (3,0)    (6,6)       (0,6)

        ArrayList list = new ArrayList();

        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));


        return genPath(list);
    }


    /**
     * Upper-right triangle, same vertices as getPath_3_26.
     */
    public static Path getPath_3_57(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (0,0)    (6,0)       (6,6)

        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Keeps the top-left area: the top covers x 0 to 2w/3, the left side is full, the right edge
     * is touched only at y = 4h/5, and the lower boundary slants from there to the bottom-left
     * corner. In the six-unit grid that right vertex sits at 4.8. Example 600 by 500: (0,0),
     * (400,0), (600,400), (0,500).
     */
    public static Path getPath_3_58(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//                (0,0)    (4,0)       (6,5)  (0,6)
        float midX = 2f * tmpWidth / 3f;
        float midY = 4f * tmpHeight / 5f;

        float maxX = tmpWidth;
        float maxY = tmpHeight;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(midX, 0));
        list.add(new PointF(maxX, midY));
        list.add(new PointF(0, maxY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Full top edge and a right side ending at 9h/10; a vertex at (w/3, 4h/5) follows, and the
     * closing edge runs from there straight back to the top-left corner, so the left side has no
     * vertical edge. midY is h/5 and maxY subtracts half of it. Example 600 by 500: midY = 100,
     * maxY = 450, vertices (0,0), (600,0), (600,450), (200,400).
     */
    public static Path getPath_3_59(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midY = tmpHeight / 5f;

        float minX = 0;
        float minY = 0;
        // maxY = h - h/10 = 0.9h, so the right side stops one tenth short of the bottom.
        float maxY = tmpHeight - midY / 2f;

        float midX = tmpWidth / 3f;
        float maxX = tmpWidth;

        ArrayList list = new ArrayList();
        list.add(new PointF(minX, minY));
        list.add(new PointF(maxX, minY));
        list.add(new PointF(maxX, maxY));
        // 4 * midY is 4h/5, above maxY on screen, so the lower boundary rises slightly from (w,
        // 0.9h) to this point before the closing edge climbs to (0,0).
        list.add(new PointF(midX, 4 * midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Pentagon with full bottom and right side below h/4: the left side rises to h/2, the top
     * peaks at (3w/5, 0), and the right side starts at h/4. In the six-unit grid these vertices
     * fall at (0,3), (3.6,0), (6,1.5), (6,6), (0,6). Example 500 by 400: midX = 300, midY = 100,
     * vertices (0,200), (300,0), (500,100), (500,400), (0,400).
     */
    public static Path getPath_3_60(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,2)    (3,0)       (6,1)  (6,6) (0,6)
        float minX = 0;
        float minY = 0;
        // The division runs first, so for width 500 this is 100 then 300, i.e. 3w/5.
        float midX = tmpWidth / 5f * 3f;
        float midY = tmpHeight / 4f;
        float maxX = tmpWidth;
        float maxY = tmpHeight;


        ArrayList list = new ArrayList();
        list.add(new PointF(minX, 2 * midY));
        list.add(new PointF(midX, minY));
        list.add(new PointF(maxX, midY));
        list.add(new PointF(maxX, maxY));
        list.add(new PointF(minX, maxY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }


    /**
     * Same outline as getPath_3_2 and getPath_3_38, with the mid-height taken from midY.
     */
    public static Path getPath_3_61(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,0) (6,0) (6,6)  (0,3)

        float midY = tmpHeight / 2f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, midY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);

    }

    /**
     * Narrows to the right: the left side is full, the right side spans y h/4 to 3h/4, and the top
     * and bottom slant toward it symmetrically. With 600 by 400: (0,0), (600,100), (600,300),
     * (0,400).
     */
    public static Path getPath_3_62(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,0)   (6,1.5) (6,4.5)  (0,6)

        float midY = tmpHeight / 4f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, midY));
        list.add(new PointF(tmpWidth, 3f * midY));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);

    }

    /**
     * Same outline as getPath_3_6.
     */
    public static Path getPath_3_63(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,3) (6,0) (6,6)  (0,6)

        float midY = tmpHeight / 2f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, midY));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);

    }

    /**
     * Hexagon with a V notch in the right edge and a pointed bottom, using midX = w/4 and midY =
     * h/5. The right boundary dips from the top-right corner in to (3w/4, 2h/5) and back out to
     * (w, 4h/5), the bottom runs to the point (w/2, h), and the left side ends at 4h/5. Example
     * 400 by 500: (0,0), (400,0), (300,200), (400,400), (200,500), (0,400).
     */
    public static Path getPath_4_1(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 4f;
        float midY = tmpHeight / 5f;
        float maxX = tmpWidth;
        float maxY = tmpHeight;
        float minY = 0;
        float minX = 0;

        ArrayList list = new ArrayList();
        list.add(new PointF(minX, minY));
        list.add(new PointF(maxX, minY));
        // Inward dip of the right boundary; 3 * midX keeps it a quarter width in from the right
        // edge.
        list.add(new PointF(3 * midX, 2 * midY));
        list.add(new PointF(maxX, 4 * midY));
        list.add(new PointF(2 * midX, maxY));
        list.add(new PointF(minX, 4f * midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Hexagon with a notch in the bottom and a point on the left, using midX = w/5 and midY = h/4.
     * The top runs from (w/5, 0) to the top-right corner, the right side is full, the bottom rises
     * to (3w/5, 3h/4) and drops to (w/5, h), and the left boundary meets x = 0 only at mid-height.
     * Example 500 by 400: (100,0), (500,0), (500,400), (300,300), (100,400), (0,200).
     */
    public static Path getPath_4_2(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 5f;
        float midY = tmpHeight / 4f;
        float maxX = tmpWidth;
        float maxY = tmpHeight;
        float minY = 0;
        float minX = 0;

        ArrayList list = new ArrayList();
        list.add(new PointF(midX, minY));
        list.add(new PointF(maxX, minY));
        list.add(new PointF(maxX, maxY));
        // Upward dip in the bottom boundary, a quarter height above the bottom at x = 3w/5.
        list.add(new PointF(3 * midX, 3 * midY));
        list.add(new PointF(midX, maxY));
        list.add(new PointF(minX, 2 * midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Hexagon with a gabled top and a notch in the left side, using midX = w/4 and midY = h/5. The
     * top rises from (0, h/5) to (w/2, 0) and falls to (w, h/5), the right side and bottom are
     * full, and the left boundary goes in from (0,h) to (w/4, 3h/5) before closing up to (0, h/5).
     * Example 400 by 500: (0,100), (200,0), (400,100), (400,500), (0,500), (100,300).
     */
    public static Path getPath_4_3(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 4f;
        float midY = tmpHeight / 5f;
        float maxX = tmpWidth;
        float maxY = tmpHeight;
        float minY = 0;
        float minX = 0;

        ArrayList list = new ArrayList();
        list.add(new PointF(minX, midY));
        list.add(new PointF(minX + 2 * midX, minY));
        list.add(new PointF(maxX, midY));
        list.add(new PointF(maxX, maxY));
        list.add(new PointF(minX, maxY));
        // Inward dip of the left boundary, a quarter width in at y = 3h/5.
        list.add(new PointF(midX, 3 * midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Hexagon with a V notch in the top and a point on the right, using midX = w/5 and midY = h/4.
     * The top dips from (0,0) to (2w/5, h/4) and rises to (4w/5, 0), the right boundary points out
     * to (w, h/2) and returns to (4w/5, h), and the bottom and left side are full. Example 500 by
     * 400: (0,0), (200,100), (400,0), (500,200), (400,400), (0,400).
     */
    public static Path getPath_4_4(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 5f;
        float midY = tmpHeight / 4f;
        float maxX = tmpWidth;
        float maxY = tmpHeight;
        float minX = 0;

        ArrayList list = new ArrayList();
        list.add(new PointF(minX, 0));
        // Downward dip of the top boundary at (2w/5, h/4).
        list.add(new PointF(2 * midX, midY));
        list.add(new PointF(4 * midX, 0));
        list.add(new PointF(maxX, 2 * midY));
        list.add(new PointF(4 * midX, maxY));
        list.add(new PointF(0, maxY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top edge; the right boundary slants in to (3w/4, h), the lower boundary slants
     * from there up to (0, 2h/3), and the closing edge covers the left side only from 2h/3 to 0.
     */
    public static Path getPath_4_5(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
// (0,0),(6,0),(4.5,6),(0,4)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(3 * tmpWidth / 4f, tmpHeight));
        list.add(new PointF(0, 2 * tmpHeight / 3f));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Keeps the right side; the top covers x w/3 to w, the lower boundary slants from the
     * bottom-right corner up to (0, 3h/4), and the closing edge slants from there up to (w/3, 0).
     */
    public static Path getPath_4_6(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
// (2,0),(6,0),(6,6),(0,4.5)
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 3f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, 3 * tmpHeight / 4f));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Keeps the bottom; the top slants from (w/4, 0) down to (w, h/3), the right side runs from
     * there to the bottom, and the closing edge slants from the bottom-left corner up to (w/4, 0).
     */
    public static Path getPath_4_7(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        // (1.5,0),(6,2),(6,6),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 4f, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 3f));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Keeps the left side; the top slants down to (w, h/4), the right boundary slants in to (2w/3,
     * h), and the bottom covers x 0 to 2w/3. tmpWidth / 3f * 2 gives the same 2w/3 as 2 * tmpWidth
     * / 3f elsewhere.
     */
    public static Path getPath_4_8(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
// (0,0),(6,1.5),(4,6),(0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 4f));
        list.add(new PointF(tmpWidth / 3f * 2, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Rectangle with the bottom-right corner cut off: the right side ends at 2h/3, the bottom ends
     * at 2w/3, and a diagonal joins them. With 600 by 600 the cut runs from (600,400) to
     * (400,600).
     */
    public static Path getPath_4_9(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//(0,0),(6,0),(6,4),(4,6), (0,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, 2 * tmpHeight / 3f));
        list.add(new PointF(2 * tmpWidth / 3f, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }


    /**
     * Rectangle with the top-left corner cut along the line from (0, h/3) to (w/3, 0); the other
     * three corners are kept, giving five vertices.
     */
    public static Path getPath_4_11(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//0,2   2,0   6,0   6,6   0,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 3f));
        list.add(new PointF(tmpWidth / 3f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Rectangle with the bottom-left corner cut along the line from (w/3, h) to (0, 2h/3).
     */
    public static Path getPath_4_14(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//0,0   6,0   6,6   2,6   0,4
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 3f, tmpHeight));
        list.add(new PointF(0, 2 * tmpHeight / 3f));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Rectangle with the top-right corner cut along the line from (2w/3, 0) to (w, h/3).
     */
    public static Path getPath_4_16(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//0,0   4,0   6,2   6,6   0,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(2 * tmpWidth / 3f, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 3f));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Same triangle as getPath_3_10: vertical side on the left, apex at (w, h/2).
     */
    public static Path getPath_4_17(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Same inverted triangle as getPath_3_4.
     */
    public static Path getPath_4_18(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Same triangle as getPath_3_9: vertical side on the right, apex at (0, h/2).
     */
    public static Path getPath_4_19(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Same upright triangle as getPath_3_3.
     */
    public static Path getPath_4_20(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
// (0,6),(3,0),(6,6)

        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Pentagon keeping the top-left area: t is 30 percent of half the width, i.e. 0.15w, so the
     * top ends at 0.65w; the right edge is touched only at (w, h/2), and the bottom covers x 0 to
     * w/2. Example 400 by 300: midX = 200, t = 60, vertices (0,0), (260,0), (400,150), (200,300),
     * (0,300).
     */
    public static Path getPath_4_21(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 2f;
        // A percentage of midX: 30f puts the top-right vertex 0.15w right of centre, and values up
        // to 100f keep midX + t within the width.
        float t = midX / 100f * 30f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(midX + t, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(midX, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the right side: the top runs from (0.15w, 0) to the top-right corner, the bottom
     * covers x w/2 to w, and the closing edge slants from (w/2, h) up to (0.15w, 0). With width
     * 400: t = 60, vertices (60,0), (400,0), (400,h), (200,h).
     */
    public static Path getPath_4_22(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 2f;
        float t = midX / 100f * 30f;
        ArrayList list = new ArrayList();
        // The same 0.15w offset as getPath_4_21, used here as the top-left x.
        list.add(new PointF(t, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(midX, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Pentagon keeping the right side: the top covers x w/2 to w, the bottom covers x 0.35w to w,
     * and the left boundary runs from (0.35w, h) up to (0, h/2) and on to (w/2, 0). With 400 by
     * 300: t = 60, vertices (0,150), (200,0), (400,0), (400,300), (140,300).
     */
    public static Path getPath_4_23(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 2f;
        float midY = tmpHeight / 2f;
        float t = midX / 100f * 30f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, midY));
        list.add(new PointF(midX, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        // t = 0.15w shifts this bottom-left vertex left of centre to 0.35w.
        list.add(new PointF(midX - t, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the left side: the top covers x 0 to w/2, the bottom covers x 0 to 0.85w, and the
     * right boundary slants between them. With width 400: t = 60, bottom-right vertex at (340, h).
     */
    public static Path getPath_4_24(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 2f;
        float t = midX / 100f * 30f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(midX, 0));
        list.add(new PointF(tmpWidth - t, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the left side; the top slants from (0,0) to (w, 2h/3), a second slant runs to (w/2,
     * h), and the bottom covers x 0 to w/2. getPath_5_11 lists the same vertices.
     */
    public static Path getPath_4_25(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//        (0,0)      (6,4)
//          (3,6)
//   (0,6)

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 2 * tmpHeight / 3f));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same inverted triangle as getPath_3_4.
     */
    public static Path getPath_4_26(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//   (0,0)    (6,0)      (3,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));

        list.add(new PointF(tmpWidth / 2f, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Keeps the top from x = w/2 and the full right side; the first edge slants from (0, h/3) to
     * (w/2, 0), and the closing edge is one diagonal from the bottom-right corner back to (0,
     * h/3), leaving out the bottom-left area. getPath_5_9 lists the same vertices.
     */
    public static Path getPath_4_27(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
// (0,2) (3,0)   (6,0) (6,6)
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 3f));

        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Upright triangle with the same vertices as getPath_3_56, listed from the apex.
     */
    public static Path getPath_4_28(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
// (0,6) (3,0)   (6,6)
        ArrayList list = new ArrayList();


        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the left side and bottom; the top covers x 0 to 4w/5 and the right boundary slants
     * from there to the bottom-right corner. In the six-unit grid that vertex sits at 4.8; for
     * width 500 it is x = 400.
     */
    public static Path getPath_4_29(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//(0, 0) (5,0)   (6,6) (0,6)
        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth / 5f * 4, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top and right side; the bottom covers x w/6 to w and the closing edge slants from
     * (w/6, h) up to the top-left corner.
     */
    public static Path getPath_4_30(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//(0, 0) (6,0)   (6,6) (1,6)
        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 6f, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Like getPath_4_30, but the bottom starts at w/5, 1.2 in the six-unit grid; with width 500
     * the vertex is (100, h).
     */
    public static Path getPath_4_31(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//(0, 0) (6,0)   (6,6) (1,6)
        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 5f, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Like getPath_4_29, but the top ends at 5w/6; with width 600 that is x = 500.
     */
    public static Path getPath_4_32(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//(0, 0) (5,0)   (6,6) (0,6)
        ArrayList list = new ArrayList();

        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth / 6f * 5f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }


    /**
     * Same outline as getPath_3_7: full top and left side, bottom covering x 0 to w/2.
     */
    public static Path getPath_4_33(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//       0,0 , 6,0    ,3,6,0, 6,
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same outline as getPath_3_12.
     */
    public static Path getPath_4_34(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//       0,6 , 3,0    ,6,0, 6,6,
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Identical vertices to getPath_4_34.
     */
    public static Path getPath_4_35(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//( 0,6 ),(3,0) ,(6,0)   ,(6,6),
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Identical vertices to getPath_4_33.
     */
    public static Path getPath_4_36(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//       0,0 , 6,0    ,3,6,0, 6,
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the left side; the top covers x 0 to 4w/5, the right boundary slants out to (w, 6h/7),
     * and the lower boundary slants from there down to the bottom-left corner. Example 500 by 700:
     * (0,0), (400,0), (500,600), (0,700).
     */
    public static Path getPath_4_37(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth / 5f * 4f, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 7f * 6f));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top; the right side ends at 2h/3, the lower boundary slants to (w/6, h), and the
     * closing edge slants from there up to the top-left corner, so the left side has no vertical
     * edge.
     */
    public static Path getPath_4_38(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//       0,0 , 6,0    ,6,4,1, 6,
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 6f * 4f));
        list.add(new PointF(tmpWidth / 6f, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the right side; the top slants from (0, 2h/7) up to the top-right corner, the bottom
     * covers x w/5 to w, and the closing edge slants from (w/5, h) up to (0, 2h/7). Example 500 by
     * 700: (0,200), (500,0), (500,700), (100,700).
     */
    public static Path getPath_4_39(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//       0,2 , 6,0    ,6,6,1, 6,
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 2 * tmpHeight / 7f));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 5f, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the bottom; the left side rises to h/5, the top slants to (5w/6, 0), and the right
     * boundary slants from there down to the bottom-right corner. Example 600 by 500: (0,100),
     * (500,0), (600,500), (0,500).
     */
    public static Path getPath_4_40(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
//       0,1 ,5, 0    ,6,6,0, 6,
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 5f));
        list.add(new PointF(tmpWidth / 6f * 5f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Trapezoid narrowing downward: the top is full and the bottom covers the middle third; with
     * width 600 the bottom runs from x = 200 to 400.
     */
    public static Path getPath_5_1(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        //0,0
        // 6,0
        // 4,6
        // 2,6
        float midX = tmpWidth / 3f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(2 * midX, tmpHeight));
        list.add(new PointF(midX, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Trapezoid narrowing to the left: the right side is full and the left side covers the middle
     * third of the height, y h/3 to 2h/3.
     */
    public static Path getPath_5_2(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        //0,2
        // 6,0
        // 6,6
        // 0,4
        float midY = tmpHeight / 3f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, midY));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, 2 * midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Trapezoid narrowing upward: the bottom is full and the top covers the middle third of the
     * width.
     */
    public static Path getPath_5_3(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        //2,0
        // 4,0
        // 6,6
        // 0,6
        float midX = tmpWidth / 3f;

        ArrayList list = new ArrayList();
        list.add(new PointF(midX, 0));
        list.add(new PointF(2 * midX, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Trapezoid narrowing to the right: the left side is full and the right side covers y h/3 to
     * 2h/3; with height 300 that is 100 to 200.
     */
    public static Path getPath_5_4(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        //0 0
        // 6 2
        // 6 4
        // 0 6
        float midY = tmpHeight / 3f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, midY));
        list.add(new PointF(tmpWidth, 2 * midY));
        list.add(new PointF(0, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Full-box rectangle with the same corners and order as getPathRect.
     */
    public static Path getPath_5_5(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        //0 0
        // 6 0
        // 6 6
        // 0 6

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Diamond with its four vertices at the edge midpoints, filling half the box area; with 400 by
     * 300: (200,0), (400,150), (200,300), (0,150).
     */
    public static Path getPath_5_6(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 2f;
        float midY = tmpHeight / 2f;

        ArrayList list = new ArrayList();
        list.add(new PointF(midX, 0));
        list.add(new PointF(tmpWidth, midY));
        list.add(new PointF(midX, tmpHeight));
        list.add(new PointF(0, midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top; the right boundary slants from the top-right corner all the way to (w/3, h),
     * the next edge slants from there up to (0, h/2), and the closing edge covers the left side
     * from h/2 to 0.
     */
    public static Path getPath_5_8(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth / 3f, tmpHeight));
        list.add(new PointF(0, tmpHeight / 2f));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same vertices as getPath_4_27.
     */
    public static Path getPath_5_9(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight / 3f));
        list.add(new PointF(tmpWidth / 2f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the bottom; the right side starts at h/2, a short edge slants from (2w/3, 0) to (w,
     * h/2), and the closing edge slants from the bottom-left corner up to (2w/3, 0).
     */
    public static Path getPath_5_10(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(2 * tmpWidth / 3f, 0));
        list.add(new PointF(tmpWidth, tmpHeight / 2f));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same vertices as getPath_4_25.
     */
    public static Path getPath_5_11(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 2f * tmpHeight / 3f));
        list.add(new PointF(tmpWidth / 2f, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top and left side; the bottom ends at 6w/7 and the right boundary slants from the
     * top-right corner to it. With width 700 the bottom-right vertex is (600, h).
     */
    public static Path getPath_5_13(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth - tmpWidth / 7f, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the right side and bottom; the top starts at w/6 and the closing edge slants from the
     * bottom-left corner up to it.
     */
    public static Path getPath_5_14(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 6f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Like getPath_5_14 with the top starting at w/4; getPath_9_6 lists the same vertices.
     */
    public static Path getPath_5_15(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 4f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Trapezoid narrowing downward by p = w/6 on each side; with width 600 the bottom runs from
     * 100 to 500. getPath_9_5 gives the same vertices.
     */
    public static Path getPath_5_16(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float p = tmpWidth / 6f;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth - p, tmpHeight));
        list.add(new PointF(p, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the left side and bottom; the top ends at 3w/4 and the right boundary slants from
     * there to the bottom-right corner. getPath_9_4 gives the same vertices.
     */
    public static Path getPath_5_17(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth - tmpWidth / 4f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Like getPath_5_17 but the top ends at 4w/5; getPath_9_7 gives the same vertices.
     */
    public static Path getPath_5_18(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth - tmpWidth / 5f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the top and right side; the bottom starts at w/8 and the closing edge slants from
     * there up to the top-left corner.
     */
    public static Path getPath_5_19(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 8f, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Delegates to getPathRect, so it also stores the four box corners on s.
     */
    public static Path getPath_5_20(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        return getPathRect(tmpWidth, tmpHeight, s);
    }

    /**
     * Same vertices as getPath_5_19.
     */
    public static Path getPath_5_21(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth / 8f, tmpHeight));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the left side and bottom; the top ends at maxX = 7w/8 and the right boundary slants
     * from there to the bottom-right corner. minX feeds only maxX, while the left vertices use 0.
     * With width 800: minX = 100, maxX = 700.
     */
    public static Path getPath_5_22(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float minX, maxX;
        float minY, maxY;
        minX = tmpWidth / 8f;
        maxX = tmpWidth - minX;
        minY = 0;
        maxY = tmpHeight;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, minY));
        list.add(new PointF(maxX, minY));
        list.add(new PointF(tmpWidth, maxY));
        list.add(new PointF(0, maxY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Eight vertices alternate between outer tips at the four edge midpoints and inner corners set
     * in from the quarter lines, giving a four-pointed star. Example 480 by 480: minX = minY =
     * 120, maxX = maxY = 360, midX = midY = 40, vertices (240,0), (320,160), (480,240), (320,320),
     * (240,480), (160,320), (0,240), (160,160). Since midY is taken from the width, 480 by 240
     * gives minY = 60, maxY = 180 and inner corners at y = 100 and 140, closer together than in
     * the square case.
     */
    public static Path getPath_5_23(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        // eight-point star; the inner corners are pulled in by a third of a quarter width on both axes
        float midX, midY;
        float minX, maxX;
        float minY, maxY;
        // A larger k shrinks midX and moves the inner corners out toward the quarter-line
        // crossings, making the star fuller; with k = 1 on a square box all four inner corners
        // meet at the centre.
        float k = 3;
        minX = tmpWidth / 4f;
        maxX = tmpWidth / 4f * 3f;
        minY = tmpHeight / 4f;
        maxY = tmpHeight / 4f * 3f;
        midX = minX / k;
        midY = midX;

        ArrayList list = new ArrayList();
        list.add(new PointF(minX * 2f, 0));
        list.add(new PointF(maxX - midX, minY + midY));
        list.add(new PointF(tmpWidth, minY * 2f));
        list.add(new PointF(maxX - midX, maxY - midY));
        list.add(new PointF(minX * 2f, tmpHeight));
        list.add(new PointF(minX + midX, maxY - midY));
        list.add(new PointF(0, minY * 2f));
        list.add(new PointF(minX + midX, minY + midY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Delegates to getPathRect.
     */
    public static Path getPath_5_55(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        return getPathRect(tmpWidth, tmpHeight, s);
    }

    /**
     * Delegates to getPathRect.
     */
    public static Path getPath_5_66(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        return getPathRect(tmpWidth, tmpHeight, s);
    }


    /**
     * Upper-left triangle, same vertices as getPath_3_22; minY only names 0.
     */
    public static Path getPath_6_1(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        //0,0  6,0  0,6
        float minY;
        minY = 0;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, minY));
        list.add(new PointF(tmpWidth, minY));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Quadrilateral with midX = w/8: the top covers x w/4 to w, a long slant runs from the
     * top-right corner down to (3w/8, h), and the left part is bounded by slants through (0,
     * 2h/5). Example 800 by 500: (0,200), (200,0), (800,0), (300,500).
     */
    public static Path getPath_6_2(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        float midX;
        float minY;
        midX = tmpWidth / 8f;
        minY = 0;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 2f * tmpHeight / 5f));
        list.add(new PointF(midX * 2f, minY));
        list.add(new PointF(tmpWidth, minY));
        list.add(new PointF(midX * 3f, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Quadrilateral whose right side spans y 0 to 0.6h; the other three edges are slants that
     * touch the left edge only at (0, 0.7h) and the bottom only at (3w/7, h). Example 700 by 500:
     * midX = 100, maxY = 350, vertices (0,350), (700,0), (700,300), (300,500).
     */
    public static Path getPath_6_3(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float midX;
        float minY, maxY;
        maxY = tmpHeight / 10f * 7f;
        midX = tmpWidth / 7f;
        minY = 0;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, maxY));
        list.add(new PointF(tmpWidth, minY));
        list.add(new PointF(tmpWidth, tmpHeight / 10f * 6f));
        list.add(new PointF(midX * 3f, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Lower-right triangle, same vertices as getPath_3_18.
     */
    public static Path getPath_6_4(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        //0,6
        //6,0
        //6,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Quadrilateral with midX = w/8: the bottom covers x 0 to 3w/4, and the shape touches the top
     * only at (5w/8, 0) and the right edge only at (w, 3h/5). Example 800 by 500: (0,500),
     * (500,0), (800,300), (600,500).
     */
    public static Path getPath_6_5(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float midX;
        float minY;
        midX = tmpWidth / 8f;
        minY = 0;
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(midX * 5f, minY));
        list.add(new PointF(tmpWidth, tmpHeight / 5f * 3f));
        list.add(new PointF(tmpWidth - midX * 2f, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Quadrilateral with midY = h/10: the left side spans y 0.4h to h, the top is touched only at
     * (4w/7, 0), the right edge only at (w, 0.3h), and a long slant runs from there down to the
     * bottom-left corner. Example 700 by 500: (0,200), (400,0), (700,150), (0,500).
     */
    public static Path getPath_6_6(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        float midY = tmpHeight / 10f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, midY * 4f));
        list.add(new PointF(4f * (tmpWidth / 7f), 0));
        list.add(new PointF(tmpWidth, midY * 3f));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Staircase filling the lower-left with two steps of one third each way; every edge is
     * horizontal or vertical. Example 300 by 300: (0,0), (100,0), (100,100), (200,100), (200,200),
     * (300,200), (300,300), (0,300).
     */
    public static Path getPath_6_7(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        //0 0
        //2 0
        //2 2
        //4 2
        //4 4
        //6 4
        //6 6
        //0 6
        float midX, midY;
        float minY, maxY;
        midX = tmpWidth / 3f;
        midY = tmpHeight / 3f;
        minY = 0;
        maxY = tmpHeight;


        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(midX, minY));
        list.add(new PointF(midX, midY));
        list.add(new PointF(midX * 2f, midY));
        list.add(new PointF(midX * 2f, midY * 2f));
        list.add(new PointF(tmpWidth, midY * 2f));
        list.add(new PointF(tmpWidth, maxY));
        list.add(new PointF(0, maxY));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * The 180-degree rotation of getPath_6_7's staircase: with the same 300 by 300 box the steps
     * pass (200,300), (200,200), (100,200), (100,100), (0,100), and the full edges are the top and
     * right side.
     */
    public static Path getPath_6_8(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        //0 0
        //6 0
        //6 6
        //4 6
        //4 4
        //2 4
        //2 2
        //0 2
        float midX, midY;
        float maxX;
        float minY, maxY;
        midX = tmpWidth / 3f;
        midY = tmpHeight / 3f;
        maxX = tmpWidth;
        minY = 0;
        maxY = tmpHeight;


        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(maxX, minY));
        list.add(new PointF(maxX, maxY));
        list.add(new PointF(midX * 2f, maxY));
        list.add(new PointF(midX * 2f, midY * 2f));
        list.add(new PointF(midX, midY * 2f));
        list.add(new PointF(midX, midY));
        list.add(new PointF(0, midY));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Staircase filling the upper-left, stepping down and to the left by thirds; 300 by 300 gives
     * (0,0), (300,0), (300,100), (200,100), (200,200), (100,200), (100,300), (0,300).
     */
    public static Path getPath_6_13(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        float midX, midY;
        float maxX;
        float maxY;
        midX = tmpWidth / 3f;
        midY = tmpHeight / 3f;
        maxX = tmpWidth;
        maxY = tmpHeight;


        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(maxX, 0));
        list.add(new PointF(maxX, midY));
        list.add(new PointF(midX * 2f, midY));
        list.add(new PointF(midX * 2f, midY * 2f));
        list.add(new PointF(midX, midY * 2f));
        list.add(new PointF(midX, maxY));
        list.add(new PointF(0, maxY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * The 180-degree rotation of getPath_6_13: the steps rise from (0, 2h/3) to (2w/3, 0), and the
     * right side and bottom are full.
     */
    public static Path getPath_6_14(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        float midX, midY;
        float minX, maxX;
        float maxY;
        midX = tmpWidth / 3f;
        midY = tmpHeight / 3f;
        minX = 0;
        maxX = tmpWidth;
        maxY = tmpHeight;


        ArrayList list = new ArrayList();
        list.add(new PointF(minX, midY * 2f));
        list.add(new PointF(midX, midY * 2f));
        list.add(new PointF(midX, midY));
        list.add(new PointF(midX * 2f, midY));
        list.add(new PointF(midX * 2f, 0));
        list.add(new PointF(maxX, 0));
        list.add(new PointF(maxX, maxY));
        list.add(new PointF(0, maxY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Lower-left triangle, same vertices as getPath_3_19.
     */
    public static Path getPath_8_1(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        // 0,0 6,6 0,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Upper-right triangle listed in the same order as getPath_3_43.
     */
    public static Path getPath_8_2(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        // 0,0 6,6 6,0
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(tmpWidth, 0));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Upper-left triangle, same vertices as getPath_3_22.
     */
    public static Path getPath_8_3(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        // 0,0 6,0 0,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Lower-right triangle, same vertices as getPath_3_18.
     */
    public static Path getPath_8_4(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        // 0,6 6,0 6,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, tmpHeight));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Delegates to getPath_8_3, the upper-left triangle, including its setListPointOfPath call.
     */
    public static Path getPath_8_5(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        return getPath_8_3(tmpWidth, tmpHeight, s);
    }

    /**
     * Delegates to getPath_8_4, the lower-right triangle.
     */
    public static Path getPath_8_6(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        return getPath_8_4(tmpWidth, tmpHeight, s);
    }

    /**
     * Delegates to getPath_8_1, the lower-left triangle.
     */
    public static Path getPath_8_7(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        return getPath_8_1(tmpWidth, tmpHeight, s);
    }

    /**
     * Delegates to getPath_8_2, the upper-right triangle.
     */
    public static Path getPath_8_8(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        return getPath_8_2(tmpWidth, tmpHeight, s);
    }

    /**
     * Keeps the left side and bottom; the top ends at 2w/3 and the right boundary slants from
     * there to the bottom-right corner.
     */
    public static Path getPath_9_1(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth - tmpWidth / 3f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Trapezoid narrowing downward by w/8 on each side; with width 800 the bottom spans 100 to
     * 700.
     */
    public static Path getPath_9_2(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float midX;
        midX = tmpWidth / 8f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth - midX, tmpHeight));
        list.add(new PointF(midX, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Keeps the right side and bottom; the top starts at w/3 and the closing edge slants from the
     * bottom-left corner up to it.
     */
    public static Path getPath_9_3(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 3f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Same vertices as getPath_5_17.
     */
    public static Path getPath_9_4(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        // 0,0 4.5,0 6,6 0,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth - tmpWidth / 4f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Same vertices as getPath_5_16.
     */
    public static Path getPath_9_5(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        float midX;
        midX = tmpWidth / 6f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth - midX, tmpHeight));
        list.add(new PointF(midX, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Same vertices as getPath_5_15.
     */
    public static Path getPath_9_6(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        // 1.5,0 6,0 6,6 0,6
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 4f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Same vertices as getPath_5_18.
     */
    public static Path getPath_9_7(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        //0,0  6_1,0  6,6   0,6
        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth - tmpWidth / 5f, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Trapezoid narrowing downward by w/4 on each side, so the bottom covers the middle half; with
     * width 600 it spans 150 to 450.
     */
    public static Path getPath_9_8(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        //0,0  6,0   6_1.5,6  1.5,6
        float midX;
        midX = tmpWidth / 4f;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth - midX, tmpHeight));
        list.add(new PointF(midX, tmpHeight));

        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);
    }

    /**
     * Keeps the right side and bottom; the top starts at w/5 and the closing edge slants up to it
     * from the bottom-left corner.
     */
    public static Path getPath_9_9(float tmpWidth, float tmpHeight, CollageItemContainer s) {
        ArrayList list = new ArrayList();
        list.add(new PointF(tmpWidth / 5f, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Full-box rectangle with the same corners and order as getPathRect.
     */
    public static Path getPath_9_11(float tmpWidth, float tmpHeight, CollageItemContainer s) {

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, tmpHeight));
        list.add(new PointF(0, tmpHeight));
        s.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Octagon cut from the box: each edge keeps its middle 40 percent and the corners are cut by
     * diagonals. Example 200 by 100: midX = 20, midY = 10, vertices (60,0), (140,0), (200,30),
     * (200,70), (140,100), (60,100), (0,70), (0,30).
     */
    public static Path getPath_9_29(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 10f;
        float midY = tmpHeight / 10f;
        float maxX = tmpWidth;
        float maxY = tmpHeight;
        float minX = 0;
        float minY = 0;

        ArrayList list = new ArrayList();
        // 3 * midX and 7 * midX put the top edge between 30 and 70 percent of the width; the side
        // edges use the same fractions of the height.
        list.add(new PointF(3 * midX, minY));
        list.add(new PointF(7 * midX, minY));
        list.add(new PointF(maxX, 3 * midY));
        list.add(new PointF(maxX, 7 * midY));
        list.add(new PointF(7 * midX, maxY));
        list.add(new PointF(3 * midX, maxY));
        list.add(new PointF(minX, 7 * midY));
        list.add(new PointF(minX, 3 * midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }


    public static Path getPath_9_21(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Trapezoid narrowing downward to the middle 40 percent: with midX = w/10 the bottom spans
     * 3w/10 to 7w/10, e.g. 300 to 700 for width 1000.
     */
    public static Path getPath_9_22(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 10f;
        float maxX = tmpWidth;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(maxX, 0));
        list.add(new PointF(7 * midX, tmpHeight));
        list.add(new PointF(3 * midX, tmpHeight));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }


    public static Path getPath_9_23(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Trapezoid narrowing to the left: the right side is full and the left side spans y 3h/10 to
     * 7h/10.
     */
    public static Path getPath_9_24(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midY = tmpHeight / 10f;
        float maxY = tmpHeight;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 3 * midY));
        list.add(new PointF(tmpWidth, 0));
        list.add(new PointF(tmpWidth, maxY));
        list.add(new PointF(0, 7 * midY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }


    public static Path getPath_9_25(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        ArrayList list = new ArrayList();

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));

        return genPath(list);

    }

    /**
     * Trapezoid narrowing upward: the bottom is full and the top spans 3w/10 to 7w/10.
     */
    public static Path getPath_9_26(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midX = tmpWidth / 10f;
        float maxX = tmpWidth;
        float maxY = tmpHeight;

        ArrayList list = new ArrayList();
        list.add(new PointF(3 * midX, 0));
        list.add(new PointF(7 * midX, 0));
        list.add(new PointF(maxX, maxY));
        list.add(new PointF(0, maxY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }


    /**
     * Trapezoid narrowing to the right: the left side is full and the right side spans y 3h/10 to
     * 7h/10.
     */
    public static Path getPath_9_28(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        float midY = tmpHeight / 10f;
        float maxY = tmpHeight;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, 0));
        list.add(new PointF(tmpWidth, 3 * midY));
        list.add(new PointF(tmpWidth, 7 * midY));
        list.add(new PointF(0, maxY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);
    }

    /**
     * Seven-vertex outline with a straight right side from h/6 to 5h/6, a top point at (2w/3, 0),
     * a bottom point at (2w/3, h), and a left point at (w/6, h/2). Example 300 by 600: midX = 100,
     * midY = 100, vertices (50,300), (100,100), (200,0), (300,100), (300,500), (200,600),
     * (100,500).
     */
    public static Path getPath_9_34(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        //0.5,3     1,1     2,0    3,1   3,5   2,6    1,5
        float midX = tmpWidth / 3f;
        float midY = tmpHeight / 6f;
        float maxX = tmpWidth;
        float minY = 0;
        float maxY = tmpHeight;

        ArrayList list = new ArrayList();
        // midX / 2f is w/6, the smallest x any vertex reaches, so the left sixth of the box holds
        // only this point.
        list.add(new PointF(midX / 2f, 3f * midY));
        list.add(new PointF(midX, midY));
        list.add(new PointF(midX * 2, 0));
        list.add(new PointF(maxX, minY + midY));
        list.add(new PointF(maxX, maxY - midY));
        list.add(new PointF(midX * 2f, maxY));
        list.add(new PointF(midX, maxY - midY));

        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);

    }


    /**
     * Horizontal mirror of getPath_9_34 with the straight side on the left: the left edge spans
     * h/6 to 5h/6, points sit at (w/3, 0) and (w/3, h), and the rightmost vertex is (5w/6, h/2),
     * so the outline never reaches x = w. Example 300 by 600: (0,100), (100,0), (200,100),
     * (250,300), (200,500), (100,600), (0,500).
     */
    public static Path getPath_9_38(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {
        //0,1     1,0   2,1   2.5,3   2,5     1,6     0,5
        float midX = tmpWidth / 3f;
        float midY = tmpHeight / 6f;
        float minY = 0;
        float maxY = tmpHeight;

        ArrayList list = new ArrayList();
        list.add(new PointF(0, minY + midY));
        list.add(new PointF(midX, 0));
        list.add(new PointF(midX * 2f, minY + midY));
        // midX / 2f + 2f * midX is 5w/6, the same inset from the right as getPath_9_34's first
        // vertex has from the left.
        list.add(new PointF(midX / 2f + 2f * midX, 3 * midY));
        list.add(new PointF(2 * midX, maxY - midY));
        list.add(new PointF(midX, maxY));
        list.add(new PointF(0, maxY - midY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);

    }

    /**
     * Keeps the four box corners and pinches each edge inward at its midpoint: the sides to x =
     * w/4 and 3w/4 at mid-height, the top and bottom to y = h/4 and 3h/4 at mid-width. maxX_ holds
     * w/4 and midY holds h/4. Example 400 by 400: (100,200), (0,0), (200,100), (400,0), (300,200),
     * (400,400), (200,300), (0,400).
     */
    public static Path getPath_9_39(float tmpWidth, float tmpHeight, CollageItemContainer collageItemContainer) {

        //(1.5,3) (0,0) (3,1.5) (6,0) (4.5,3) (6,6) (3,4.5) (0,6)
        float midX = tmpWidth / 2f;
        float maxX = tmpWidth;

        float midY = tmpHeight / 4f;
        float minY = 0;
        float maxY = tmpHeight;

        float minX = 0;
        float maxX_ = midX / 2f;

        ArrayList list = new ArrayList();
        // The list starts at the left pinch and then walks clockwise on screen, alternating a
        // corner and the next edge's pinch.
        list.add(new PointF(minX + maxX_, minY + 2 * midY));
        list.add(new PointF(minX, minY));
        list.add(new PointF(midX, minY + midY));
        list.add(new PointF(maxX, minY));
        list.add(new PointF(maxX - maxX_, minY + 2 * midY));
        list.add(new PointF(maxX, maxY));
        list.add(new PointF(midX, maxY - midY));
        list.add(new PointF(minX, maxY));
        collageItemContainer.getImageViewCollage().setListPointOfPath(genArrayPointF(list));
        return genPath(list);

    }
}
