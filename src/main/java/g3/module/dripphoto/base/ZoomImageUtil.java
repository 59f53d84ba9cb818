/*
 * Measures a two-finger gesture from pointers 0 and 1 of a MotionEvent, which must hold at least
 * two pointers. It gives their distance, their midpoint written into a caller's PointF, and the
 * angle of the line between them in degrees.
 */
package g3.module.dripphoto.base;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

public class ZoomImageUtil {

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

    public static float rotation(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
}
