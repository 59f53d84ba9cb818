/*
 * Covers three editing screens, each launched through its static start helper. Each test writes
 * flat-colour JPEGs with photo and lets the helper send an intent from a shared caller activity.
 * started then checks the request code and builds the target activity from that intent, so the
 * launch path and the screen are tested together. setUp initialises Hawk and creates a fresh
 * caller before each test.
 */
package g3.module.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import g3.module.exposure.ui.DoubleExposureActivity;
import g3.module.exposure.utils.ExposureUtils;
import g3.modulefastdoubleexposure.ui.G3FastDoubleExposure;
import g3.phototexteditor.activity.MainAutoFilter;

/** Double exposure, fast double exposure and auto filter, each started the way the menu starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExposureJobsTest {
    /**
     * The caller's shadow records intents for result in order, and started takes the next one.
     */
    private Activity caller;

    @Before
    public void setUp() {
        // Hawk is initialised before any screen is built.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes a 40 by 60 JPEG of one colour to the cache directory and returns its absolute path.
     * The tests use distinct names so that two photos from the same test do not overwrite each
     * other.
     */
    private String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** Starts the intent the caller sent with that request code; gives the started activity. */
    private <T extends Activity> T started(Class<T> type, int requestCode) {
        // This consumes the recorded intent, so a second call to started would read the intent
        // sent after it.
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, sent.requestCode);
        return Robolectric.buildActivity(type, sent.intent).setup().get();
    }

    @Test
    public void doubleExposureSavesAndReturnsUri() throws Exception {
        ExposureUtils.startDoubleExposure(photo("a.jpg", Color.DKGRAY), caller);
        DoubleExposureActivity screen = started(DoubleExposureActivity.class, 2002);
        screen.findViewById(R.id.imgSaveExposure).performClick();
        // The save finishes asynchronously. This polls up to 200 times, draining the main looper
        // and sleeping 10 ms so background work can post back, which is about 2 s at most.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Uri uri = ExposureUtils.getUri(shadowOf(screen).getResultIntent());
        assertNotNull(uri);
        // A non-empty file at the returned path shows the image was actually written, not just
        // named.
        assertTrue(new File(uri.getPath()).length() > 0);
    }

    @Test
    public void fastDoubleExposureBlendsTheTwoPhotos() throws Exception {
        G3FastDoubleExposure.startActivity(photo("b.jpg", Color.rgb(40, 40, 40)), photo("c.jpg", Color.rgb(0, 0, 220)), caller);
        G3FastDoubleExposure screen = started(G3FastDoubleExposure.class, 1001);
        screen.findViewById(g3.modulefastdoubleexposure.R.id.txtFdeSave).performClick();
        // The result is read right after the click with no waiting, so this screen must set its
        // result synchronously.
        Intent result = shadowOf(screen).getResultIntent();
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(result.getStringExtra("MDSF_PATH_SHARE"));
        // screen blend of dark grey and blue at the default opacity: blue rises, red stays dark
        int pixel = saved.getPixel(20, 30);
        // At full opacity, a screen blend of 220 blue over 40 gives 255 − 215 × 215 / 255 ≈ 74
        // less than 255, about 226, while red stays at 40. The default opacity lands between the
        // two photos, hence the loose bounds of over 120 and under 80.
        assertTrue(Color.blue(pixel) > 120);
        assertTrue(Color.red(pixel) < 80);
    }

    @Test
    public void autoFilterSaveGoesToSavingNotEditor() throws Exception {
        MainAutoFilter.startActivity(photo("d.jpg", Color.GRAY), caller);
        MainAutoFilter screen = started(MainAutoFilter.class, 1002);
        screen.findViewById(g3.dustscratchfilter.R.id.txtMsdfSave).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(new File(result.getStringExtra("MDSF_PATH_SHARE")).isFile());
        // The default of 0 is chosen so that a missing extra fails the check against −1.
        assertEquals(-1, result.getIntExtra("MDSF_DATA_SUCCESS_POSITION", 0));
    }
}
