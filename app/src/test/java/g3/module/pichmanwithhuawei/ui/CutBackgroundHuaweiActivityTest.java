/*
 * Starts the cut-out activity with an intent carrying path_intent, pumps the main looper until it
 * finishes, then reads its result code and data. One test writes a person photo to the cache and
 * checks that the saved result keeps the 120 by 160 size, clears the background to alpha 0 and
 * keeps the person opaque and red. The other passes a path that does not exist and expects
 * RESULT_CANCELED. The helper run owns the timing: it alternates short sleeps, so work off the
 * main thread can progress, with looper drains that deliver what that work posts back.
 */
package g3.module.pichmanwithhuawei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import g3.phototexteditor.testutil.PersonPhoto;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import g3.module.pichmanwithhuawei.util.UtilView;

/** The cut-out screen as its callers start it: extra path_intent in, a transparent-background PNG out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutBackgroundHuaweiActivityTest {

    @Test
    public void personOnPlainBackgroundIsCutOut() throws Exception {
        // The assertions below treat (5,5) and (114,20) as background and (60,100) as part of the
        // person in this photo.
        File photo = PersonPhoto.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.jpg"));

        Activity result = run(photo.getPath());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // UtilView.getUri reads the Uri out of the result intent; its path is then decoded
        // directly as a file.
        Uri uri = UtilView.getUri(shadowOf(result).getResultIntent());
        assertNotNull(uri);
        Bitmap cut = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(120, cut.getWidth());
        assertEquals(160, cut.getHeight());
        // Alpha 0 means the pixel was removed with the background, and 255 means it was kept fully
        // opaque.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(0, Color.alpha(cut.getPixel(114, 20)));
        assertEquals(255, Color.alpha(cut.getPixel(60, 100)));
        // A red channel above 150 shows the kept pixel still carries the person's colour instead
        // of being blanked.
        assertTrue(Color.red(cut.getPixel(60, 100)) > 150);
    }

    @Test
    public void unreadablePhotoIsCancelled() throws Exception {
        Activity result = run("/nowhere/missing.jpg");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(result).getResultCode());
        // isFinishing shows the activity closed itself, not only that it set a result code.
        assertTrue(result.isFinishing());
    }

    private static Activity run(String path) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutBackgroundHuaweiActivity.class);
        intent.putExtra("path_intent", path);
        ActivityController<CutBackgroundHuaweiActivity> controller =
                Robolectric.buildActivity(CutBackgroundHuaweiActivity.class, intent).setup();
        Activity activity = controller.get();
        // At most 200 rounds of 20 ms, about 4 seconds; the activity is returned whether or not it
        // finished, and the callers' asserts catch a timeout.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
