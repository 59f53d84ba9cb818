/*
 * Opens the drip screen through its own start helper with a saved cut-out PNG and checks two
 * outcomes. In the first test, the cut-out has an opaque red rectangle on a transparent 120 by 160
 * canvas. The test waits for the drip list, picks drip 1 and colour 22, saves, and reads the saved
 * file through UtilViewDrip.getUri. In the second test, a fully transparent cut-out must leave a
 * fragment under a fixed tag while the screen stays open. open checks that the intent was sent
 * with request 1000 and builds the activity from it.
 */
package g3.module.dripphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import g3.module.dripphoto.utils.UtilViewDrip;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;

/** The drip screen as the menu starts it after the cut-out (request 1000): a drip style and a colour behind the person. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DripReskinActivityTest {

    @Test
    public void dripAndColourBehindThePersonAreSaved() throws Exception {
        ContentServerForTest.ensureRunning();
        Bitmap cut = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.TRANSPARENT);
        // The "person" covers x 35 to 84 and y 60 to 159, reaching the bottom edge. (60, 120) lies
        // inside the rectangle and (110, 155) lies outside it.
        for (int y = 60; y < 160; y++) {
            for (int x = 35; x < 85; x++) {
                cut.setPixel(x, y, Color.rgb(200, 40, 40));
            }
        }
        DripReskinActivity drip = open(JobRun.save(cut, "cut.png", Bitmap.CompressFormat.PNG));
        RecyclerView drips = drip.findViewById(R.id.rcDrip);
        // This waits until at least two drips have loaded, for up to 100 rounds of 50 ms, and then
        // requires exactly four.
        for (int i = 0; i < 100 && drips.getAdapter().getItemCount() < 2; i++) {
            JobRun.idle(drip, 50);
        }
        assertEquals(4, drips.getAdapter().getItemCount());
        JobRun.clickItem(drips, 1);
        JobRun.idle(drip, 1000);
        // The colour at index 22 is expected to be #DCE775, which the assertions below compare
        // against.
        JobRun.clickItem(drip.findViewById(R.id.rcColorDrip), 22);
        drip.findViewById(R.id.btnSaveDrip).performClick();
        // The save runs off the click, so 3000 ms of idling gives it time to write the file and
        // set the result.
        JobRun.idle(drip, 3000);

        assertEquals(Activity.RESULT_OK, shadowOf(drip).getResultCode());
        Uri uri = UtilViewDrip.getUri(shadowOf(drip).getResultIntent());
        assertNotNull(uri);
        Bitmap result = BitmapFactory.decodeFile(uri.getPath());
        // A pixel inside the rectangle keeps the cut-out's own red, so the person is drawn above
        // both drip and colour.
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(60, 120));
        // The top band of the drip style covers the transparent corner; below it, the chosen colour shows.
        assertEquals(255, Color.alpha(result.getPixel(2, 2)));
        assertTrue(result.getPixel(2, 2) != Color.parseColor("#DCE775"));
        assertEquals(Color.parseColor("#DCE775"), result.getPixel(110, 155));
    }

    @Test
    public void cutOutWithoutPersonIsReported() throws Exception {
        // All pixels are transparent, so the image contains no person at all.
        Bitmap empty = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        DripReskinActivity drip = open(JobRun.save(empty, "empty.png", Bitmap.CompressFormat.PNG));
        assertNotNull(drip.getSupportFragmentManager().findFragmentByTag("Ashwasni"));
        assertTrue(!drip.isFinishing());
        // getUri must return null when given no intent.
        assertNull(UtilViewDrip.getUri(null));
    }

    private static DripReskinActivity open(File cutOut) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DripReskinActivity.Companion.startActivity(cutOut.getPath(), caller, "START_MENU");
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        DripReskinActivity drip = Robolectric.buildActivity(DripReskinActivity.class, started.intent).setup().get();
        // The 200 ms idle lets work posted during creation run before the tests read views.
        JobRun.idle(drip, 200);
        return drip;
    }
}
