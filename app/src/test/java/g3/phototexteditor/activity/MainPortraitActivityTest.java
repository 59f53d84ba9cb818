/*
 * Opens the portrait screen as the menu does, checks request code 10010, and then drives it
 * through two paths. In one, a gradient is picked and saved, and the returned file is checked. In
 * the other, the user backs out and declines, and a cancelled result with no uri is expected.
 * open() makes the caller start the screen, builds the activity from the recorded intent and polls
 * until getPortraitUtils is set, so no test taps before the cut-out tools exist.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import g3.module.libpotrait.ui.activity.PortraitActivity;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.JobRun;

/** The portrait screen as the menu starts it (request 10010): the person cut out and put on a gradient. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPortraitActivityTest {

    @Test
    public void personOnGradientIsSavedAndReturned() throws Exception {
        File photo = JobRun.personPhoto("portrait.jpg");
        MainPortraitActivity portrait = open(photo);
        portrait.findViewById(R.id.txtColorPortrait).performClick();
        // Picks the fourth entry (index 3) of the colour list that the colour tab shows.
        JobRun.clickItem(portrait.findViewById(R.id.rcImageColor), 3);
        portrait.findViewById(R.id.btnSavePortrait).performClick();
        JobRun.idle(portrait, 3000);

        assertEquals(Activity.RESULT_OK, shadowOf(portrait).getResultCode());
        Uri uri = PortraitActivity.getUri(shadowOf(portrait).getResultIntent());
        assertNotNull(uri);
        // The uri is read as a plain file path through getEncodedPath, so the test expects a
        // file-scheme uri.
        Bitmap result = BitmapFactory.decodeFile(uri.getEncodedPath());
        assertEquals(120, result.getWidth());
        // The photo's blue background has given way to the gradient; the person stays in the middle.
        int corner = result.getPixel(2, 2);
        assertTrue(Math.abs(Color.blue(corner) - 220) > 40 || Math.abs(Color.red(corner) - 120) > 40);
        // The centre column at half height must stay strongly red, showing the cut-out person was
        // kept in front of the new background.
        assertTrue(Color.red(result.getPixel(60, result.getHeight() / 2)) > 150);
    }

    @Test
    public void leavingWithoutSavingReturnsNothing() throws Exception {
        MainPortraitActivity portrait = open(JobRun.personPhoto("portrait_back.jpg"));
        // Back does not finish at once: it shows a confirm dialog, and its txtNo button is what
        // ends the screen without saving.
        portrait.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNo).performClick();
        assertTrue(portrait.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(portrait).getResultCode());
        assertNull(PortraitActivity.getUri(shadowOf(portrait).getResultIntent()));
    }

    private static MainPortraitActivity open(File photo) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainPortraitActivity.startActivity(photo.getPath(), caller, "START_MENU");
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(10010, started.requestCode);
        MainPortraitActivity portrait = Robolectric.buildActivity(MainPortraitActivity.class, started.intent).setup().get();
        // Polls at most 100 times with 40 ms of idle each, about 4 s, until the portrait tools are
        // ready; the assertion after it fails the test if they never are.
        for (int i = 0; i < 100 && portrait.getPortraitUtils() == null; i++) {
            JobRun.idle(portrait, 40);
        }
        assertNotNull(portrait.getPortraitUtils());
        // A further idle lets work that follows the tools becoming ready settle before the test
        // taps anything.
        JobRun.idle(portrait, 300);
        return portrait;
    }
}
