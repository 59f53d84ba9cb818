/*
 * Static helpers that read the first two pointers of a multi-touch MotionEvent and return their
 * distance, their midpoint, or the angle between them, so every call needs at least two pointers
 * down.
 */
package g3.modulefastdoubleexposure.customview;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

public class FDEZoomImageUtil {


    public static float spacing(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        Log.d("spacing", "x=" + x + "y=" + y);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * atan2 of pointer 0 minus pointer 1 gives a result in -180..180 degrees; e.g. pointer 0 at
     * (10,10) and pointer 1 at (0,0) give 45.
     */
    public static float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
