/*
 * Starts CameraActivity directly with extras naming the save folder, file prefix and extension.
 * The test selects the "Mono" filter by its label, takes a picture and waits for the save panel.
 * The shadowed camera device supplies a fixed frame, so one spot can be compared before and after
 * the filter. In the raw frame, red exceeds blue there by more than 100, and in the saved file
 * they differ by less than 8.
 */
package g3.module.module_camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import g3.module.module_camera.R;
import g3.phototexteditor.host.ShadowCameraDevice;

/** The camera with filters as the menu starts it: pick a filter, take a picture, the filtered photo is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCameraDevice.class)
public class CameraActivityTest {

    @Test
    public void pictureIsSavedThroughTheChosenFilter() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "G3TextArt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtra("NAME_PHOTO_SAVE", "image");
        intent.putExtra("FORMAT_FILE_SAVE", ".jpg");
        // The path ends with a slash, and the saved file's parent must equal the folder.
        intent.putExtra("PATH_FILE_SAVE_PHOTO", folder.getPath() + "/");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        LinearLayout filters = camera.findViewById(R.id.llCameraFilters);
        for (int i = 0; i < filters.getChildCount(); i++) {
            // The filter is matched by its label, so renaming "Mono" would leave the default
            // filter in place.
            if (((TextView) filters.getChildAt(i)).getText().toString().equals("Mono")) filters.getChildAt(i).performClick();
        }
        camera.findViewById(R.id.btnTakePicture).performClick();
        View saved = camera.findViewById(R.id.rlViewSave);
        // The save panel becomes visible once the picture is written. This polls up to 200 times
        // with 20 ms sleeps, idling the main looper each time.
        for (int i = 0; i < 200 && saved.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        File file = new File(camera.getPathSave());
        assertEquals(folder, file.getParentFile());
        // The saved name must be the prefix, then digits, then the extension, such as
        // image123.jpg.
        assertTrue(file.getName().matches("image\\d+\\.jpg"));
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        // The width equals the frame's width, so the photo is saved at the camera's size without
        // scaling.
        assertEquals(ShadowCameraDevice.FRAME_WIDTH, photo.getWidth());
        // the yellow sun comes out grey
        int sun = photo.getPixel(ShadowCameraDevice.FRAME_WIDTH * 3 / 4, ShadowCameraDevice.FRAME_HEIGHT * 3 / 10);
        assertTrue(Math.abs(Color.red(sun) - Color.blue(sun)) < 8);
        // The same spot in the unfiltered frame is strongly coloured, so the near-equal channels
        // above come from the filter.
        assertTrue(Color.red(ShadowCameraDevice.frame().getPixel(240, 72)) - Color.blue(ShadowCameraDevice.frame().getPixel(240, 72)) > 100);
    }
}
