/*
 * Drives the style-transfer screen from launch to saved result. Before each test, setUp starts the
 * content server and initialises shared preferences. The test writes a flat-colour JPEG, creates
 * empty model files where the module looks for them, and lets the editor's entry point start
 * CartoonActivity for a result. It then rebuilds that activity from the captured intent.
 * Asynchronous steps such as loading the style list, laying out the photo and saving are awaited
 * with waitFor, which keeps advancing the main looper. layout gives each RecyclerView a size so
 * its view holders exist before they are clicked.
 */
package g3.module.cartoonmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import g3.module.cartoonmodule.module.CartoonMixStyleModule;
import g3.phototexteditor.activity.MainStyleTransfer;
import g3.phototexteditor.testutil.ContentServerForTest;
import zensaria.util.SharePrefUtils;

/**
 * Style transfer as the editor starts it (MainStyleTransfer, request 1996): the style list comes from the
 * content server, the user picks a style, a blend mode and an opacity and saves; the editor gets the path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonActivityTest {
    @Before
    public void setUp() throws Exception {
        // Called before each test so the style list has a server to fetch from.
        ContentServerForTest.ensureRunning();
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void styleBlendAndOpacityAreSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap src = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // The 120 by 80 size gives the 1.5 ratio checked on screen later, and the red value of 200
        // is the input to the blend arithmetic at the end.
        new Canvas(src).drawColor(Color.rgb(200, 180, 120));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG at quality 95 can shift colours slightly, which is why the final pixel check
            // allows a delta of 4.
            src.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        // the style models, as the editor downloads them (the TFLite stand-in does not read them)
        for (String name : new String[]{"style_predict_f16_256.tflite", "style_transfer_f16_384.tflite"}) {
            // The parent folders are created first because FileOutputStream cannot create a file
            // in a missing directory, and an empty file is enough for the files to exist.
            File model = CartoonMixStyleModule.Companion.getModelFile(name);
            model.getParentFile().mkdirs();
            new FileOutputStream(model).close();
        }

        Activity caller = Robolectric.setupActivity(Activity.class);
        // The entry point only records an intent for result on the caller's shadow, and no
        // activity runs yet. The test checks the request code and builds CartoonActivity from that
        // intent itself.
        MainStyleTransfer.startActivityIntent(caller, photo.getPath());
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CartoonActivity.RESULT_INTENT, started.requestCode);
        // visible() attaches the window so views are laid out, and the later width and height
        // checks depend on that.
        CartoonActivity screen = Robolectric.buildActivity(CartoonActivity.class, started.intent).setup().visible().get();
        RecyclerView styles = screen.findViewById(R.id.rvStyle);
        // The adapter is created asynchronously, so both a non-null adapter and all five styles
        // from the server are awaited.
        waitFor(() -> styles.getAdapter() != null && styles.getAdapter().getItemCount() == 5);
        // the photo is shown at its own ratio once it has loaded
        View mix = screen.findViewById(R.id.imgCustomMix);
        // With the 120 by 80 photo, the expected ratio is 120 / 80 = 1.5. A tolerance of 0.05
        // allows for view sizes rounded to whole pixels.
        waitFor(() -> mix.getHeight() > 0 && Math.abs(mix.getWidth() / (float) mix.getHeight() - 1.5f) < 0.05f);

        // Without an explicit measure and layout, findViewHolderForAdapterPosition returns null
        // and the click below would throw.
        layout(styles);
        // The pick marker appears asynchronously, so the test waits until position 0 shows
        // btnPickStyle before choosing a blend mode.
        styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemStyle).performClick();
        waitFor(() -> styles.findViewHolderForAdapterPosition(0) != null && styles.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.btnPickStyle).getVisibility() == View.VISIBLE);

        RecyclerView modes = screen.findViewById(R.id.rvMode);
        layout(modes);
        modes.findViewHolderForAdapterPosition(1).itemView.performClick(); // Multiply
        ((android.widget.SeekBar) screen.findViewById(R.id.sbAlphaStyle)).setProgress(60);
        // Saving finishes the activity when it is done, so isFinishing is the signal that the
        // result is ready.
        screen.findViewById(R.id.imgSave).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("KEY_RETURN_PHOTO_TRANSFERRED");
        assertTrue(path.endsWith("cartoonStyle.png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        assertEquals(120, saved.getWidth());
        assertEquals(80, saved.getHeight());
        // the photo multiplied by itself (200 * 200 / 255 = 157), laid over the photo at 60 %, opaque as the screen shows it
        int p = saved.getPixel(60, 40);
        assertEquals(255, Color.alpha(p));
        // The expected red is 200 × 0.4 + 157 × 0.6 ≈ 174.
        assertEquals(200 * 0.4 + 157 * 0.6, Color.red(p), 4);
    }

    private static void layout(View v) {
        // Exact specs of 1000 by 100 make the list lay out the same way regardless of the screen
        // qualifiers.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 100);
    }

    /**
     * Each round sleeps 20 ms of real time, which lets background threads progress, and then
     * advances the main looper by 100 ms. After 250 rounds, about 5 s of real time, the final
     * assertion fails with "timed out" if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
