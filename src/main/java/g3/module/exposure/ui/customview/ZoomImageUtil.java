package g3.module.exposure.ui.customview;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Hàm utils để hỗ trợ hàm zoom image
 */
public class ZoomImageUtil {
    //Tính khoảng cách 2 điểm( 2 ngón tay tạo ra)
    public static float spacing(MotionEvent event) {
        // Needs at least two pointers. Pointer indices 0 and 1 are the first two fingers.
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        Log.d("spacing", "x=" + x + "y=" + y);
        return (float) Math.sqrt(x * x + y * y);
    }

    //Tính tâm giữa 2 điểm( 2 ngón tay tạo ra)
    public static void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    //Tính góc hợp bởi đường thẳng nối 2 điểm( 2 ngón tay tạo ra) và trục hoành
    public static float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // Result is in -180..180 degrees. Screen y grows downward, so positive angles turn
        // clockwise. Finger 0 at (100,100) and finger 1 at (0,0) give 45.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
