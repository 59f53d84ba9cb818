package com.telvivo;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Two-finger gesture measures. Each reads pointers 0 and 1, so the event must carry two.
 */
public class UtilityLibCollage {

    /**
     * Distance in pixels between the first two pointers.
     */
    public static float spacing(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180.
     */
    public static float rotation(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
