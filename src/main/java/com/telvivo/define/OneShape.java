package com.telvivo.define;

import android.graphics.Path;
import android.graphics.RectF;

import com.telvivo.ManagerCollage;

import java.util.ArrayList;

/**
 * Outlines for a single-photo collage, drawn in a square of ManagerCollage.RATIO_SCALE_ONE_SHAPE
 * (10000) units per side. ManagerCollage scales them onto the view in place, so every call builds
 * new Path objects. The layout index picks one of them, 1-based: index 1 is the first entry.
 */
public class OneShape {
    private static final float S = ManagerCollage.RATIO_SCALE_ONE_SHAPE;

    public static ArrayList<Path> getListPath() {
        ArrayList<Path> list = new ArrayList<>();
        // 1: the whole square.
        list.add(polygon(0, 0, S, 0, S, S, 0, S));
        // 2: circle touching the four sides.
        Path circle = new Path();
        circle.addCircle(S / 2f, S / 2f, S / 2f, Path.Direction.CW);
        list.add(circle);
        // 3: heart, the same curves as DefinePath.getHeart.
        list.add(DefinePath.getHeart(S, S));
        // 4: rounded square, corner radius a tenth of the side.
        Path round = new Path();
        round.addRoundRect(new RectF(0, 0, S, S), S / 10f, S / 10f, Path.Direction.CW);
        list.add(round);
        // 5: diamond through the side midpoints.
        list.add(polygon(S / 2f, 0, S, S / 2f, S / 2f, S, 0, S / 2f));
        // 6: hexagon with flat top and bottom.
        list.add(polygon(S / 4f, 0, 3 * S / 4f, 0, S, S / 2f, 3 * S / 4f, S, S / 4f, S, 0, S / 2f));
        // 7: octagon cut at 30 and 70 percent of each side, like DefinePath.getPath_9_29.
        list.add(polygon(3 * S / 10f, 0, 7 * S / 10f, 0, S, 3 * S / 10f, S, 7 * S / 10f,
                7 * S / 10f, S, 3 * S / 10f, S, 0, 7 * S / 10f, 0, 3 * S / 10f));
        // 8: five-pointed star, outer radius S/2, inner radius S/5.
        list.add(star(5, S / 2f, S / 5f));
        // 9: triangle pointing up.
        list.add(polygon(S / 2f, 0, S, S, 0, S));
        // 10: ellipse, as wide as the square and 70 percent as high.
        Path oval = new Path();
        oval.addOval(new RectF(0, 3 * S / 20f, S, 17 * S / 20f), Path.Direction.CW);
        list.add(oval);
        // 11: cross (plus sign) with arms a third of the side wide.
        float a = S / 3f;
        list.add(polygon(a, 0, 2 * a, 0, 2 * a, a, S, a, S, 2 * a, 2 * a, 2 * a, 2 * a, S,
                a, S, a, 2 * a, 0, 2 * a, 0, a, a, a));
        // 12: arch: a half circle on top of a rectangle.
        Path arch = new Path();
        arch.moveTo(0, S);
        arch.lineTo(0, S / 2f);
        arch.arcTo(new RectF(0, 0, S, S), 180, 180);
        arch.lineTo(S, S);
        arch.close();
        list.add(arch);
        return list;
    }

    /**
     * Closed polygon through the x, y pairs in order.
     */
    private static Path polygon(float... xy) {
        Path path = new Path();
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i + 1 < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();
        return path;
    }

    /**
     * Star centred in the square with its first point straight up.
     */
    private static Path star(int points, float outer, float inner) {
        Path path = new Path();
        for (int i = 0; i < points * 2; i++) {
            double angle = Math.PI * i / points - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (S / 2f + r * Math.cos(angle));
            float y = (float) (S / 2f + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
