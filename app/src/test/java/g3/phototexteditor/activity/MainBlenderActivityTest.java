/*
 * Tests MainBlenderActivity as started by its static starter with two solid-colour PNGs: a blue
 * 160×120 photo below and a green 120×160 photo above. start() writes both into the cache
 * directory and launches the blender with request 1995. It then waits through
 * BrushActivityTest.waitFor until loading has ended and the first shape tile is bound. The tests
 * check the saved shape result, leaving through the back dialog without saving, and
 * centerCropBitmap on its own.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static g3.module.brush.BrushActivityTest.decode;
import static g3.module.brush.BrushActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import g3.phototexteditor.R;
import java.io.File;
import java.io.FileOutputStream;
import com.bumptech.glide.Glide;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The blender as the menu starts it with two picked photos: the first shows through a shape cut in the second. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainBlenderActivityTest {

    /** Glide keeps its engine (and the main looper it posts to) across tests: start each test afresh. */
    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    @Test
    public void circleShowsFirstPhotoInsideSecondAndSaves() throws Exception {
        MainBlenderActivity blender = start();
        RecyclerView shapes = blender.findViewById(R.id.rvShape);
        // Picks the shape at position 0 and saves; saving is asynchronous, so the test waits for
        // the screen to finish.
        shapes.findViewHolderForAdapterPosition(0).itemView.performClick();
        blender.findViewById(R.id.btnSave).performClick();
        waitFor(blender::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(blender).getResultCode());
        String path = shadowOf(blender).getResultIntent().getStringExtra("INTERNAL_STORAGE_FILE_BLENDER");
        Bitmap saved = decode(new File(path));
        // the photos are cropped to squares; the circle sits a little right of and below the centre
        assertEquals(saved.getWidth(), saved.getHeight());
        int s = saved.getWidth();
        // For a 120-pixel square, this samples (72, 72), inside the shape where the blue photo
        // shows; the corner (2, 2) keeps the green photo above.
        assertEquals(Color.BLUE, saved.getPixel(s * 6 / 10, s * 6 / 10));
        assertEquals(Color.GREEN, saved.getPixel(2, 2));
    }

    @Test
    public void backThenDoNotSaveLeavesWithoutResult() throws Exception {
        MainBlenderActivity blender = start();
        // Back opens the save dialog. "Do not save" must finish the screen with RESULT_CANCELED
        // and no result intent.
        blender.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtDoNotSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, blender.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blender).getResultCode());
        assertNull(shadowOf(blender).getResultIntent());
    }

    @Test
    public void centerCropKeepsTheMiddleSquare() throws Exception {
        MainBlenderActivity blender = start();
        Bitmap wide = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // In a 400×300 picture, the middle 300 square runs from x 50 to 349, so the blue column at
        // x 50 lands at x 0 after cropping.
        for (int y = 0; y < 300; y++) wide.setPixel(50, y, Color.BLUE);
        Bitmap square = blender.centerCropBitmap(wide);
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        assertEquals(Color.BLUE, square.getPixel(0, 150));
    }

    /**
     * PNG is lossless, so every pixel of the written file keeps the exact colour and later checks
     * can use equality.
     */
    private static File photo(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns only after the picture has loaded and the first shape tile exists, so tests can
     * click and save at once.
     */
    private static MainBlenderActivity start() throws Exception {
        File below = photo("below.png", 160, 120, Color.BLUE);
        File above = photo("above.png", 120, 160, Color.GREEN);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainBlenderActivity.startActivityIntent(caller, below.getPath(), above.getPath());
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1995, started.requestCode);
        MainBlenderActivity blender = Robolectric.buildActivity(MainBlenderActivity.class, started.intent).setup().get();
        waitFor(() -> blender.findViewById(R.id.pbLoading).getVisibility() == View.GONE);
        RecyclerView shapes = blender.findViewById(R.id.rvShape);
        waitFor(() -> shapes.findViewHolderForAdapterPosition(0) != null);
        assertNotNull(blender.getBitmapAbove());
        return blender;
    }
}
