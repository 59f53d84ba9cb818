/*
 * Builds a photo, opens the motion screen through its own start method, taps save and checks that
 * the saved picture holds more red than the photo. A 150x200 sky-blue bitmap gets a red 40x150 bar
 * and is written as a PNG to the cache dir. A plain caller activity starts the screen for a
 * result, and the recorded intent is used to build the real activity. The test then waits for
 * loading to end, taps save and reads the saved file from the result extra. redShare measures how
 * much of each bitmap is red.
 */
package g3.phototexteditor.activity;

import static g3.module.brush.BrushActivityTest.decode;
import static g3.module.brush.BrushActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.bumptech.glide.Glide;
import g3.phototexteditor.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The motion screen as the menu starts it: the cut-out person is repeated as a trail beside itself and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMotionActivityTest {

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide singleton, so tearing it down after each test keeps one
        // test's loads and caches out of the next.
        Glide.tearDown();
    }

    @Test
    public void trailOfThePersonIsSaved() throws Exception {
        // The red bar covers 40x150 = 6000 of the 150x200 = 30000 pixels, which gives the red
        // share of a fifth that the closing assertion starts from.
        Bitmap photo = Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(170, 210, 235));
        Paint red = new Paint();
        red.setColor(Color.rgb(200, 60, 40));
        new Canvas(photo).drawRect(55, 40, 95, 190, red);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The caller only records what it starts, so the motion screen is built by hand from the
        // intent that startActivityIntent recorded.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainMotionActivity.startActivityIntent(caller, file.getPath());
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1996, started.requestCode);
        MainMotionActivity motion = Robolectric.buildActivity(MainMotionActivity.class, started.intent).setup().get();
        // The progress view going to GONE is the sign the test uses that the photo has been loaded
        // and cut out.
        waitFor(() -> motion.findViewById(R.id.pgMotion).getVisibility() == View.GONE);
        View image = motion.findViewById(R.id.layoutImage);
        // The width set in the layout params is only the real width once the screen has sized the
        // image area and a layout pass has run, so saving before that could capture an unsized
        // view.
        waitFor(() -> image.getWidth() == image.getLayoutParams().width);

        View save = motion.findViewById(R.id.btnSave);
        long t = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) with the same timestamps are sent as a real touch, so the
        // button's touch handling runs and not just its click listener.
        save.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(motion::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(motion).getResultCode());
        // The result intent carries the saved file's path under INTERNAL_STORAGE_FILE_MOTION.
        Bitmap saved = decode(new File(shadowOf(motion).getResultIntent().getStringExtra("INTERNAL_STORAGE_FILE_MOTION")));
        // the photo is a fifth red; the copies on either side of the person add more
        assertTrue(redShare(saved) > redShare(photo) * 1.5);
    }

    /**
     * Returns the fraction of pixels, from 0 to 1, whose red channel beats blue by more than 40.
     */
    private static double redShare(Bitmap bitmap) {
        int red = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // The bar colour (200, 60, 40) counts because 200 > 40 + 40. The background (170,
                // 210, 235) does not, because 170 is not above 275, so the original photo scores
                // 0.2 and the saved one must pass 0.3.
                if (Color.red(c) > Color.blue(c) + 40) red++;
            }
        }
        return red / (double) (bitmap.getWidth() * bitmap.getHeight());
    }
}
