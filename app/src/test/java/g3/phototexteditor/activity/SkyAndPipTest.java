/*
 * Runs the sky and PIP editors the way the menu launches them. A plain Activity calls each
 * editor's static startActivity, and the for-result intent is replayed into a new editor instance.
 * The test then taps a list row, saves, and checks the result. Because the looper is paused, each
 * test drives the main looper itself, and clickWhenLoaded polls with real sleeps while list data
 * arrives over HTTP from ContentServerForTest. landscape() builds the shared input, a blue top
 * over green ground, so pixel checks can tell sky from ground. One test calls the segmentation
 * analyzer directly on a flat red bitmap.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import g3.module.muduleskyhuawei.ui.activity.SkyAppActivity;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;

/** The sky editor and the PIP editor as the menu starts them, with the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SkyAndPipTest {

    @Test
    public void skyIsReplacedAndSaved() throws Exception {
        // The editors fetch their lists over HTTP, so the server must be up before the editor is
        // created.
        ContentServerForTest.ensureRunning();
        File photo = landscape();
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        MainSkyEditorActivity.startActivity(photo.getPath(), menu, "START_MENU");
        // The editor is started for a result, so its intent comes from the for-result queue, not
        // getNextStartedActivity.
        Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
        MainSkyEditorActivity sky = Robolectric.buildActivity(MainSkyEditorActivity.class, started).setup().get();
        clickWhenLoaded(sky.findViewById(R.id.sky_list_sky), 1);
        sky.findViewById(R.id.sky_btn_save).performClick();
        // Saving runs posted work; idling lets it set the result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(sky).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(SkyAppActivity.getUri(shadowOf(sky).getResultIntent()).getPath());
        // The blue sky became the first (orange) sky of the list; the ground is kept.
        assertTrue(Color.red(out.getPixel(60, 5)) > 200);
        // Point (60,5) lies in the old sky at the top, and (60,85) lies inside the ground
        // rectangle drawn from y 50 to 90, where green must still beat red.
        assertTrue(Color.green(out.getPixel(60, 85)) > Color.red(out.getPixel(60, 85)));
    }

    @Test
    public void aRowFirstShownAsAFolderStartLosesItsMarginWhenReused() throws Exception {
        ContentServerForTest.ensureRunning();
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        MainSkyEditorActivity.startActivity(landscape().getPath(), menu, "START_MENU");
        Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
        MainSkyEditorActivity sky = Robolectric.buildActivity(MainSkyEditorActivity.class, started).setup().get();
        // Both lists are checked the same way, and each adapter arrives asynchronously, hence the
        // poll of up to 10 seconds per list.
        for (int id : new int[]{R.id.sky_list_overlay, R.id.sky_list_element}) {
            RecyclerView list = sky.findViewById(id);
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end && list.getAdapter() == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            RecyclerView.Adapter adapter = list.getAdapter();
            // The holders are created and bound by hand, with no layout, so the same holder can be
            // rebound. Bound to row 1 it gets a left margin; rebound to row 2, the margin must be
            // reset to 0 instead of kept.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
            adapter.bindViewHolder(row, 1);
            assertTrue(((ViewGroup.MarginLayoutParams) row.itemView.getLayoutParams()).leftMargin > 0);
            adapter.bindViewHolder(row, 2);
            assertEquals(0, ((ViewGroup.MarginLayoutParams) row.itemView.getLayoutParams()).leftMargin);
        }
    }

    @Test
    public void photoWithoutSkyKeepsItsTop() {
        // A uniform red image has no sky region, so the mask computed from it should report no
        // sky.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.rgb(200, 40, 40));
        com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting setting = new com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting.Factory()
                .setAnalyzerType(com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting.SKY_SEG).create();
        // analyseFrame returns a list of results; the first result's foreground bitmap is used as
        // the sky mask.
        Bitmap mask = com.huawei.hms.mlsdk.MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
                .analyseFrame(com.huawei.hms.mlsdk.common.MLFrame.fromBitmap(red)).get(0).getForeground();
        assertFalse(SkyAppActivity.hasSky(mask));
    }

    @Test
    public void pipFrameIsAppliedAndSaved() throws Exception {
        ContentServerForTest.ensureRunning();
        File photo = landscape();
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // The same file is passed as both path arguments.
        MainPIPActivity.startActivity(photo.getPath(), photo.getPath(), menu, "START_MENU");
        Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
        MainPIPActivity pip = Robolectric.buildActivity(MainPIPActivity.class, started).setup().get();
        // Row 0 is the random tile; row 1 is the first frame of the list.
        clickWhenLoaded(pip.findViewById(R.id.pip_list_pip), 1);
        pip.findViewById(R.id.pip_btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(pip).getResultCode());
        // The PIP editor returns its saved file as a string path extra, while the sky editor's
        // result is read as a URI.
        String path = shadowOf(pip).getResultIntent().getStringExtra("MPIP_PATH_SUCCESS");
        Bitmap out = BitmapFactory.decodeFile(path);
        assertNotNull(out);
        // The frame and the blurred background change a good part of the picture.
        Bitmap in = BitmapFactory.decodeFile(photo.getPath());
        int changed = 0;
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                // Only the red channel is compared, and the threshold of 30 ignores small JPEG
                // differences.
                if (Math.abs(Color.red(in.getPixel(x, y)) - Color.red(out.getPixel(x, y))) > 30) changed++;
            }
        }
        // More than a twentieth of the pixels must change: for the 120x90 photo, that is more than
        // 540 of 10,800.
        assertTrue(changed > in.getWidth() * in.getHeight() / 20);
    }

    /**
     * Waits up to 10 seconds for an adapter and enough laid-out children, clicks the child at
     * index, then keeps idling for 3 seconds so the click's background work and posted results
     * complete.
     */
    private static void clickWhenLoaded(RecyclerView list, int index) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // getChildCount() <= index means the wanted child is not laid out yet; index 1 needs at
        // least two children.
        while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getChildCount() <= index)) {
            shadowOf(Looper.getMainLooper()).idle();
            // measure takes raw MeasureSpec ints; 1080 and 200 carry no mode bits, so they act as
            // UNSPECIFIED specs with those sizes.
            list.measure(1080, 200);
            list.layout(0, 0, 1080, 200);
            Thread.sleep(50);
        }
        // If the wait times out without the child, getChildAt returns null and the click throws,
        // which fails the test.
        list.getChildAt(index).performClick();
        // This second wait has no exit condition, so it always runs its full 3 seconds.
        end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Writes a 120x90 JPEG into the cache dir, overwritten on each call: rows 0 to 49 are blue
     * sky, rows 50 to 89 green ground.
     */
    private static File landscape() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "landscape.jpg");
        Bitmap src = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.rgb(70, 140, 235));
        android.graphics.Paint ground = new android.graphics.Paint();
        ground.setColor(Color.rgb(60, 140, 50));
        canvas.drawRect(0, 50, 120, 90, ground);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 95 keeps the decoded colours close to the drawn ones, which the threshold
            // checks depend on.
            src.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return photo;
    }
}
