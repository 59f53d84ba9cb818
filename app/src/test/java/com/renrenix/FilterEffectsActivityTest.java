/*
 * Tests FilterEffectsActivity the way a caller starts it for a result. setUp writes a 90 by 60
 * JPEG with a red rectangle on blue into the cache. The static starter records its intent on a
 * caller activity, and the test builds the screen from that intent. One test taps the Sepia tile
 * and then Apply; the other passes an effect index, so the screen applies it and finishes with no
 * tap. Both read the path extra from the result, decode the saved JPEG and compare one background
 * pixel with the source.
 */
package com.renrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/** The effects screen as the editor starts it (request 112): pick an effect, apply, get the saved JPEG's path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEffectsActivityTest {
    /**
     * The source JPEG, written again before each test.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePrefUtils.init(app);
        T.init(app);
        // Granted before the screen is started, since the screen writes its result file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap src = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.rgb(40, 110, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(220, 60, 40));
        // The rectangle spans (10, 10) to (50, 40), so the pixel sampled later at (70, 50) lies in
        // the blue background.
        canvas.drawRect(10, 10, 50, 40, paint);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG at quality 95 is lossy, so the tests compare colour channels against each other
            // rather than exact pixel values.
            src.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void chosenEffectIsSavedAndItsPathReturned() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The starter is given the caller and request code 112; getNextStartedActivityForResult
        // hands back the intent it recorded.
        FilterEffectsActivity.startEffectActivityForResult(caller, photo.getPath(), 112, "UA-00000000-0");
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        FilterEffectsActivity screen = Robolectric.buildActivity(FilterEffectsActivity.class, started).setup().get();
        LinearLayout list = screen.findViewById(R.id.listEffect);
        // The effect tiles are added after the screen is set up, so the test waits for at least
        // one.
        waitFor(() -> list.getChildCount() > 0);

        LayoutEffects sepia = null;
        // Finds the tile by its title, keeping the last match; if no tile is titled Sepia, the
        // click below fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            LayoutEffects tile = (LayoutEffects) list.getChildAt(i);
            if (tile.getTitle().equals("Sepia")) sepia = tile;
        }
        sepia.findViewById(R.id.relative_root_item_effects).performClick();
        screen.findViewById(R.id.effectApply).performClick();
        // Apply saves the photo and then finishes, and isFinishing becomes true only after
        // finish().
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved photo keeps the source width of 90.
        assertEquals(90, saved.getWidth());
        int before = BitmapFactory.decodeFile(photo.getPath()).getPixel(70, 50);
        int after = saved.getPixel(70, 50);
        // sepia turns the blue background warm
        assertTrue(Color.blue(before) > Color.red(before));
        assertTrue(Color.red(after) > Color.blue(after));
    }

    @Test
    public void indexFilterAppliesThatEffectWithoutATap() throws Exception {
        // The index is looked up by name, so the test does not depend on the order of the filter
        // list.
        int gray = GPUImageFilterTools.initFilterType().names.indexOf("Grayscale");
        Activity caller = Robolectric.setupActivity(Activity.class);
        // This overload adds an empty string and the filter index, and with it the screen applies
        // that filter and finishes by itself.
        FilterEffectsActivity.startEffectActivityForResult(caller, photo.getPath(), "", gray, 112, "UA-00000000-0");
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        FilterEffectsActivity screen = Robolectric.buildActivity(FilterEffectsActivity.class, started).setup().get();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent()
                .getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH));
        int p = saved.getPixel(70, 50);
        // Grayscale leaves red and blue nearly equal; the margin of 6 allows for JPEG rounding.
        assertTrue(Math.abs(Color.red(p) - Color.blue(p)) < 6);
        // The pixel must differ from the source, which rules out a copy that was never filtered.
        assertNotEquals(BitmapFactory.decodeFile(photo.getPath()).getPixel(70, 50), p);
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds: sleep 20 ms of real time, then advance the looper clock by 100 ms and
        // run whatever falls due. Delayed posts of up to about 30 seconds can therefore fire, and
        // the condition is checked once more after the loop.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
