/*
 * Drives BrushActivity through its companion starter. A caller activity records the intent with
 * request code 10101, the screen is built from it, and waitFor holds until the rlProgress loader
 * is gone. Strokes go to the brush view as down, move and up touch events, and then undo and save
 * are tapped. The result URI is read back with UtilsViewBrush and the file is decoded through a
 * stream. The second test checks that exitWithError sets result code 10102 and leaves no URI.
 * Glide is torn down after each test.
 */
package g3.module.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import g3.module.brush.utils.UtilsViewBrush;
import java.io.File;
import java.time.Duration;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import com.bumptech.glide.Glide;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The brush screen as the menu and the editor start it: paint on the photo, undo, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushActivityTest {

    /** Glide keeps its engine (and the main looper it posts to) across tests: start each test afresh. */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    @Test
    public void strokeKeptAndUndoneStrokeDroppedInSavedPhoto() throws Exception {
        BrushActivity brush = start(photo());
        View brushView = brush.findViewById(R.id.brushView);
        // The view's laid-out size is read, since strokes are given in view coordinates.
        int w = brushView.getWidth(), h = brushView.getHeight();
        // The first stroke is horizontal across mid-height, 2 px in from each side; the second is
        // vertical down mid-width.
        stroke(brushView, 2, h / 2f, w - 2, h / 2f);
        stroke(brushView, w / 2f, 2, w / 2f, h - 2);
        // Undo removes the latest stroke, which is the vertical one.
        brush.findViewById(R.id.imgUndo).performClick();
        brush.findViewById(R.id.imgSave).performClick();
        // Save writes the file and then finishes the screen.
        waitFor(brush::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(brush).getResultCode());
        Uri uri = UtilsViewBrush.getUri(shadowOf(brush).getResultIntent());
        assertNotNull(uri);
        // The result URI points to a file named brush_tmp.png.
        assertTrue(uri.getPath().endsWith("brush_tmp.png"));
        Bitmap saved = decode(new File(uri.getPath()));
        // The saved photo keeps the source's 200 by 100 size.
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // (150, 50) lies on the horizontal stroke's row, so it must be red. (100, 10) lies on the
        // undone vertical stroke, away from the horizontal one, so it must still show the blue
        // photo.
        assertEquals(Color.RED, saved.getPixel(150, 50));
        assertEquals(Color.BLUE, saved.getPixel(100, 10));
    }

    @Test
    public void errorResultCarriesNoUri() throws Exception {
        BrushActivity brush = start(photo());
        // exitWithError is called directly, not through the UI.
        brush.exitWithError(new IllegalStateException("disk full"));
        assertEquals(10102, shadowOf(brush).getResultCode());
        assertNull(UtilsViewBrush.getUri(shadowOf(brush).getResultIntent()));
    }

    private static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // A solid blue PNG, lossless, so exact colour checks hold after the round trip.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** decodeFile needs java.io opened to Robolectric on JDK 17; a stream does not. */
    public static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static BrushActivity start(File photo) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BrushActivity.Companion.startActivity(photo.getPath(), caller);
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The starter must use request code 10101.
        assertEquals(10101, started.requestCode);
        BrushActivity brush = Robolectric.buildActivity(BrushActivity.class, started.intent).setup().get();
        // The progress view going to GONE marks the photo as loaded.
        waitFor(() -> brush.findViewById(R.id.rlProgress).getVisibility() == View.GONE);
        return brush;
    }

    private static void stroke(View v, float x1, float y1, float x2, float y2) {
        // All three events share one timestamp and use meta state 0.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // A single move at the midpoint between the down and up points.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Runs the main looper (20 ms a step) while background work (Glide, the save) goes on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 250 rounds, each advancing the looper clock by 20 ms and then sleeping 20 ms of
        // real time. A last idle after the loop runs anything still due, and only then is the
        // condition asserted.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
