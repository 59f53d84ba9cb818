/*
 * With ShadowCameraDevice supplying the camera frames, takes a picture in
 * MainCameraGlitchActivity, waits until the save view shows, and compares one pixel of the saved
 * JPEG with the same pixel in the shadow's frame.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import g3.phototexteditor.R;
import g3.phototexteditor.host.ShadowCameraDevice;

/** The glitch camera as the menu starts it: take a picture, the photo with the glitch look is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCameraDevice.class)
public class MainCameraGlitchActivityTest {

    @Test
    public void pictureIsSavedWithTheGlitch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCameraGlitchActivity.class);
        MainCameraGlitchActivity camera = Robolectric.buildActivity(MainCameraGlitchActivity.class, intent).setup().get();
        camera.findViewById(R.id.btnTakePicture).performClick();
        View saved = camera.findViewById(R.id.rlViewSave);
        // Waits at most 200 × 20 ms of real time; each sleep lets background work run before the
        // main looper is drained.
        for (int i = 0; i < 200 && saved.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        File file = new File(camera.getPathSave());
        // The saved file is named "glitch", then digits, then ".jpg".
        assertTrue(file.getName().matches("glitch\\d+\\.jpg"));
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        assertEquals(ShadowCameraDevice.FRAME_WIDTH, photo.getWidth());
        // RGB shift: the sun's left edge takes the red of the sun but keeps the sky's blue
        int x = ShadowCameraDevice.FRAME_WIDTH * 3 / 4 - ShadowCameraDevice.FRAME_HEIGHT * 12 / 100 - 2;
        int y = ShadowCameraDevice.FRAME_HEIGHT * 3 / 10;
        int edge = photo.getPixel(x, y);
        int before = ShadowCameraDevice.frame().getPixel(x, y);
        // Red must rise by more than 60 over the source pixel while blue stays above zero, which
        // shows a shift of red alone.
        assertTrue(Color.red(edge) > Color.red(before) + 60);
        assertNotEquals(0, Color.blue(edge));
    }
}
