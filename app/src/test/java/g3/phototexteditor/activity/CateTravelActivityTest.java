/*
 * Drives the travel-template flow end to end with native graphics. The category screen fills its
 * thumbnail list from the local content server, and a click hands the chosen picture's address to
 * EditTravelActivity. That editor asks the picker for a photo, passes it to the cut-background
 * screen and takes back the cut-out person. Robolectric does not run started activities by itself,
 * so the test builds each started intent into its activity and feeds every result back with
 * receiveResult. After an overlay of 80 and save-and-share, the shared file is decoded and its
 * pixels are compared with the server's source picture, which findServerFiles locates on disk.
 */
package g3.phototexteditor.activity;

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
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import g3.module.loaderphoto.PickImageActivity;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;

/**
 * Travel templates: a travel picture from the content server, the person cut out of a photo put on
 * it and blended (overlay), saved into the app's photo folder and offered for sharing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CateTravelActivityTest {

    @Test
    public void personBlendedIntoTravelPictureIsSavedAndShared() throws Exception {
        // The server is started before any screen is built so that the category list's request has
        // something to answer.
        ContentServerForTest.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        Hawk.init(app).build();
        // Granting storage permissions on the shadow application means saving into the photo
        // folder does not stop at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        CateTravelActivity cate = Robolectric.buildActivity(CateTravelActivity.class).setup().get();
        RecyclerView pictures = cate.findViewById(R.id.uiCateRvThumb);
        // Polls at most 100 times at 50 ms each (about 5 seconds) and stops as soon as the adapter
        // holds an item, because the list fills asynchronously.
        for (int i = 0; i < 100 && pictures.getAdapter().getItemCount() == 0; i++) {
            JobRun.idle(cate, 50);
        }
        JobRun.clickItem(pictures, 0);
        Intent start = shadowOf(cate).getNextStartedActivity();
        // The extra holds the picture's address with its slashes percent-encoded as %2F, so the
        // check looks for the encoded path of beach_1.png.
        String travel = start.getStringExtra("KEY_IMAGE_SELECT");
        assertTrue(travel.contains("Travel%2Fbeach%2Fbeach_1.png"));

        // The same intent the category screen started is built into the editor, as the system
        // would do.
        EditTravelActivity edit = Robolectric.buildActivity(EditTravelActivity.class, start).setup().get();
        View loading = edit.findViewById(R.id.layoutLoadingOptimizeTravel);
        // Waits at most 100 × 50 ms for the loading overlay to hide; the assertion below fails if
        // it is still visible after that.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            JobRun.idle(edit, 50);
        }
        assertEquals(View.GONE, loading.getVisibility());

        edit.findViewById(R.id.uiEditAddPeople).performClick();
        // The add-people button is expected to start the photo picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = JobRun.personPhoto("travel_person.jpg");
        // The picker's answer is written by hand: RESULT_OK with the test photo's path under the
        // picker's own result key.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT, photo.getPath()));
        // Receiving the picked path makes the editor start the cut-background screen, whose intent
        // is taken here.
        ShadowActivity.IntentForResult cutStart = shadowOf(edit).getNextStartedActivityForResult();
        CutBackgroundHuaweiActivity cut = Robolectric.buildActivity(CutBackgroundHuaweiActivity.class, cutStart.intent).setup().get();
        JobRun.idle(cut, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // The cut screen's result intent is passed back unchanged, as the system would deliver it.
        shadowOf(edit).receiveResult(cutStart.intent, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        JobRun.idle(edit, 300);

        edit.findViewById(R.id.uiEditOverLay).performClick();
        ((SeekBar) edit.findViewById(R.id.uiEditSeekBar)).setProgress(80);
        // Moving the seek bar to 80 must show the same number in the overlay label.
        assertEquals("80", ((android.widget.TextView) edit.findViewById(R.id.uiEditTvNumberOverLay)).getText().toString());
        edit.findViewById(R.id.uiEditSave).performClick();
        JobRun.idle(edit, 300);
        // Save shows a sheet added under the tag "save"; its share button leads to the chooser
        // checked below.
        Fragment sheet = edit.getSupportFragmentManager().findFragmentByTag("save");
        assertNotNull(sheet);
        sheet.getView().findViewById(R.id.travelSaveShare).performClick();
        JobRun.idle(edit, 500);

        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose EXTRA_STREAM URI points at the saved file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File saved = new File(uri.getPath());
        assertTrue(saved.isFile());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        Bitmap background = BitmapFactory.decodeFile(new File(findServerFiles(), "Travel/beach/beach_1.png").getPath());
        // Scales result coordinates to background coordinates; for example, a 1000-pixel-wide
        // background and a 500-pixel-wide result give 2.0, so result pixel (250, 300) maps to
        // (500, 600).
        float toBackground = background.getWidth() / (float) result.getWidth();
        // The person stands in the middle; the corners keep the travel picture.
        int cx = result.getWidth() / 2;
        int cy = result.getHeight() / 2;
        // The 0xF0F0F0 mask drops alpha and the low four bits of each channel, so small rounding
        // changes are ignored and only a real colour change at the centre counts.
        assertNotEquals(background.getPixel((int) (cx * toBackground), (int) (cy * toBackground)) & 0xF0F0F0,
                result.getPixel(cx, cy) & 0xF0F0F0);
        // The corner uses the coarser 0xE0E0E0 mask, which keeps only the top three bits of each
        // channel and so tolerates larger shifts from scaling and the overlay.
        assertEquals(background.getPixel(5, (int) (5 * toBackground)) & 0xE0E0E0, result.getPixel(5, 5) & 0xE0E0E0);
    }

    /**
     * Walks up from the working directory until a parent holds stubs/server/files. If none does,
     * dir ends as null and the path comes back relative.
     */
    private static File findServerFiles() {
        File dir = new File("").getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/server/files").isDirectory()) {
            dir = dir.getParentFile();
        }
        return new File(dir, "stubs/server/files");
    }
}
