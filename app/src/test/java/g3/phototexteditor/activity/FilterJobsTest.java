/*
 * Runs the filter-category flow from its static starter. The starter is given a three-filter
 * DataFilterFolder, and the model photo is replaced through the picker's answer to request 1097.
 * One filter tile is opened into MainFilterActivity, whose cut-background request and result the
 * test routes by hand before picking the background tab and saving with share. Saving goes on
 * after the filter screen finishes, so the test polls the main looper against a wall-clock
 * deadline until SavedPhotoActivity is started. It then checks the saved file's width and colours
 * against the input photo.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import g3.module.filterphoto.data.filtersky.DataFilterFolder;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;

/** A filter category from the content server, one filter applied to the background of the user's photo, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterJobsTest {

    @Test
    public void filterOnTheBackgroundIsSavedAndShown() throws Exception {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        ContentServerForTest.ensureRunning();
        // A bare Activity is the caller: it gives the starter a context, and its shadow records
        // the intent the starter sends.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String server = caller.getString(R.string.content_server);
        // The comma-separated string lists three filters, matching the 3 beside it and the three
        // filter tiles counted further down.
        CateDetailFilterActivity.startActivityCateFilter(caller, server, "",
                new DataFilterFolder("SCREEN,MULTIPLY-70,OVERLAY", 3, "Light", 80), "Light");
        Intent sent = shadowOf(caller).getNextStartedActivity();
        CateDetailFilterActivity grid = Robolectric.buildActivity(CateDetailFilterActivity.class, sent).setup().get();
        JobRun.idle(grid, 2000);

        // The user's own photo instead of the model (the picker's answer, request 1097).
        File photo = JobRun.personPhoto("filter.jpg");
        grid.findViewById(R.id.rlPickImageView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        // The request code proves the pick-image view started the picker used for the user's
        // photo, not some other screen.
        assertEquals(1097, pick.requestCode);
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", photo.getPath()));
        JobRun.idle(grid, 1000);
        RecyclerView tiles = grid.findViewById(R.id.rcViewCateFilter);
        assertEquals(4, tiles.getAdapter().getItemCount()); // three filters and an ad place at 2
        // With the ad in slot 2, position 1 is the second filter, MULTIPLY-70, which is what the
        // background check at the end expects.
        JobRun.clickItem(tiles, 1);

        MainFilterActivity filter = Robolectric.buildActivity(MainFilterActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        // MainFilterActivity starts the cut-background screen while it is set up, so the request
        // is already waiting here.
        ShadowActivity.IntentForResult cutRequest = shadowOf(filter).getNextStartedActivityForResult();
        Activity cut = Robolectric.buildActivity(CutBackgroundHuaweiActivity.class, cutRequest.intent).setup().get();
        JobRun.idle(cut, 4000);
        // The cut screen's own result code and intent are handed back, so a failed cut shows up as
        // a failing filter screen.
        shadowOf(filter).receiveResult(cutRequest.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        JobRun.idle(filter, 2000);
        JobRun.clickItem(filter.findViewById(R.id.rcViewItem), 2); // the background tab

        filter.findViewById(R.id.txtSaveFilter).performClick();
        JobRun.idle(filter, 300);
        // Save opens a dialog rather than a fragment, so the newest shown dialog is read from
        // ShadowDialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.txtShareSaveFilter).performClick();
        // The screen closes at once; the picture is read and written on background threads and the
        // saved-photo screen opens after them.
        Intent saved = null;
        // Loops for at most 15 seconds of real time. Each pass sleeps 10 ms so background threads
        // can work, then advances the main looper 20 ms so their posted callbacks run. It then
        // drains every started intent and keeps only the one for SavedPhotoActivity.
        for (long end = System.currentTimeMillis() + 15_000; saved == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent i; (i = shadowOf(filter).getNextStartedActivity()) != null; ) {
                if (SavedPhotoActivity.class.getName().equals(i.getComponent().getClassName())) saved = i;
            }
        }
        assertNotNull(saved);
        File file = new File(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        assertTrue(file.isFile());
        Bitmap result = BitmapFactory.decodeFile(file.getPath());
        Bitmap origin = BitmapFactory.decodeFile(photo.getPath());
        assertNotNull(result);
        // The saved picture keeps the input photo's width, which also makes the pixel coordinates
        // below valid in both bitmaps.
        assertEquals(origin.getWidth(), result.getWidth());
        // The person (red) keeps its colour, the blue background takes the MULTIPLY filter.
        assertTrue(Color.red(result.getPixel(60, 120)) > 150);
        int before = origin.getPixel(5, 150);
        int after = result.getPixel(5, 150);
        // The blue and red differences are summed; for example, blue moving from 200 to 160 with
        // red unchanged gives 40, which passes the limit of 30.
        assertTrue(Math.abs(Color.blue(before) - Color.blue(after)) + Math.abs(Color.red(before) - Color.red(after)) > 30);
        assertTrue(filter.isFinishing());
    }
}
