/*
 * Geometry helpers for two-finger touch gestures. Each one reads only pointers 0 and 1 of the
 * MotionEvent, so every call needs an event that carries at least two pointers.
 */
package g3.module.filterphoto.ui.customview;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

public class ZoomImageUtil {
	
	public static float spacing(MotionEvent event) {
	    double x = event.getX(0) - event.getX(1);
	    double y = event.getY(0) - event.getY(1);
	    Log.d("spacing","x="+x+"y="+y);
	    return (float)Math.sqrt(x * x + y * y);
	}
	
	public static void midPoint(PointF point, MotionEvent event) {
	    float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
	
	//Calculate the degree to be rotated by.
	public static float rotation(MotionEvent event) {
	    double delta_x = (event.getX(0) - event.getX(1));
	    double delta_y = (event.getY(0) - event.getY(1));
	    // atan2 returns -180 to 180 degrees. For example, pointers at (0,0) and (10,10) give
	    // deltas of (-10,-10), so the result is -135.
	    double radians = Math.atan2(delta_y, delta_x);
	    return (float)Math.toDegrees(radians);
	}
	
}
