package g3.phototexteditor.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import java.io.ByteArrayOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone's camera for the run and the tests: a back and a front camera (both upright), and a picture
 * taken is always the same frame, FRAME_WIDTH x FRAME_HEIGHT: a sky over green ground with a yellow sun.
 */
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    public static final int FRAME_WIDTH = 320;
    public static final int FRAME_HEIGHT = 240;

    @RealObject
    private Camera camera;

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId;
        info.orientation = 0;
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(frameJpeg(), camera);
    }

    /** The frame the camera sees. */
    public static Bitmap frame() {
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(110, 170, 230));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(60, 150, 70));
        canvas.drawRect(0, FRAME_HEIGHT * 0.6f, FRAME_WIDTH, FRAME_HEIGHT, paint);
        paint.setColor(Color.rgb(250, 210, 60));
        canvas.drawCircle(FRAME_WIDTH * 0.75f, FRAME_HEIGHT * 0.3f, FRAME_HEIGHT * 0.12f, paint);
        return frame;
    }

    private static byte[] frameJpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame().compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
