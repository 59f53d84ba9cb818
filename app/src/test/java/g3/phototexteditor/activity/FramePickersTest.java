/*
 * Tests the two frame pickers as a plain menu activity starts them for a result:
 * PhotoFrameActivity with request 106 and PhotoCreativeActivity with 1101. start() launches a
 * picker and waits for its category list, a test clicks a category, and pickFrame clicks a frame
 * in the grid and waits for the picker to finish. Each result intent carries the chosen category
 * object and a path: a PNG for a photo frame and a folder of layers for a creative frame. One test
 * feeds a photo-frame result into PhotoEditorActivity and checks that the saved picture carries
 * the frame's bars.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.orhanobut.hawk.Hawk;

import g3.phototexteditor.R;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;
import lib.mylibutils.model.PhotoFrames;
import zensaria.util.SCREEN;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/** The frame pickers as the menu starts them: a category, then a frame, handed back for the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePickersTest {

    /**
     * Runs before each test: the content server that lists categories and frames, and Hawk
     * storage.
     */
    @Before
    public void setUp() throws Exception {
        ContentServerForTest.ensureRunning();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
    }

    @Test
    public void photoFrameIsDownloadedAndReturned() throws Exception {
        Activity picker = start(PhotoFrameActivity.class, 106);
        JobRun.clickItem(picker.findViewById(R.id.list_frame_category), 1);
        pickFrame(picker, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Grid index 1 was clicked and the stored position is 2; in the creative test, index 0
        // gives 1.
        PhotoFrames category = (PhotoFrames) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals("party", category.getFolder());
        assertEquals(2, category.getPhotoFramePosition());
        // The frame PNG keeps its transparent window in the middle.
        Bitmap frame = BitmapFactory.decodeFile(result.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        assertNotNull(frame);
        // The middle pixel must be fully transparent, while a pixel two in from the left edge must
        // be fully opaque.
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        assertEquals(255, Color.alpha(frame.getPixel(2, frame.getHeight() / 2)));
    }

    /** The picked frame, opened in the editor as the menu does, is saved whole after the ad below the tools came in. */
    @Test
    public void photoFrameSavedWholeInTheEditor() throws Exception {
        // Only the editor test initialises these two helpers with the application before the
        // editor is built.
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        T.init(RuntimeEnvironment.getApplication());
        Activity picker = start(PhotoFrameActivity.class, 106);
        JobRun.clickItem(picker.findViewById(R.id.list_frame_category), 0);
        pickFrame(picker, 0);
        Intent picked = shadowOf(picker).getResultIntent();
        // The editor reads the frame path under BUNDLE_KEY_PATH_FILE_FRAME, while the picker
        // returned it under BUNDLE_KEY_FRAME_PATH, so the value is copied across keys.
        Intent intent = new Intent(picker, PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", picked.getStringExtra("BUNDLE_KEY_FRAME_PATH"))
                .putExtra("BUNDLE_KEY_FRAME_SELECTED", picked.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED"))
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_FRAME);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        JobRun.idle(editor, 1500);
        // The small native ad fills its row below the tools once the frame is laid out.
        ((LinearLayout) editor.findViewById(R.id.layoutAds)).addView(View.inflate(editor, R.layout.house_ads_native_ad_small_layout, null));
        JobRun.idle(editor, 1000);

        editor.findViewById(R.id.btn_top_save).performClick();
        JobRun.idle(editor, 1500);
        Intent saved = shadowOf(editor).getNextStartedActivity();
        // Skips every earlier started intent until the one for SavedPhotoActivity. If none was
        // started, the loop reaches a null intent and the test fails with an exception.
        while (!SavedPhotoActivity.class.getName().equals(saved.getComponent().getClassName())) {
            saved = shadowOf(editor).getNextStartedActivity();
        }
        Bitmap result = BitmapFactory.decodeFile(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        Bitmap frame = BitmapFactory.decodeFile(picked.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        // The frame's top and bottom bars are in the photo.
        int bar = frame.getPixel(frame.getWidth() / 2, 2);
        for (int y : new int[]{1, result.getHeight() - 2}) {
            int pixel = result.getPixel(result.getWidth() / 2, y);
            // Each channel must be within 30 of the bar's; for example, a bar of (200, 40, 40)
            // accepts a pixel of (185, 55, 30) but not (160, 40, 40).
            assertTrue("the frame's bar at y " + y + ": " + Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(bar)) < 30
                    && Math.abs(Color.green(pixel) - Color.green(bar)) < 30 && Math.abs(Color.blue(pixel) - Color.blue(bar)) < 30);
        }
    }

    @Test
    public void creativeFrameZipIsUnzippedAndReturned() throws Exception {
        // Write permission is granted before the creative picker is built so it can write the
        // unzipped theme to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity picker = start(PhotoCreativeActivity.class, 1101);
        JobRun.clickItem(picker.findViewById(R.id.list_frame_category), 0);
        pickFrame(picker, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ListPhotoFrame category = (ListPhotoFrame) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals("Summer", category.getFolder());
        assertEquals(1, category.getPhotoFramePosition());
        // The theme's layers, as the editor reads them from the folder.
        String[] layers = new File(result.getStringExtra("BUNDLE_KEY_FRAME_PATH")).list();
        assertNotNull(layers);
        // Sorting removes the listing's unspecified order. The sort is case-sensitive, so "Layer_"
        // names come before "layer_2_mask.png".
        Arrays.sort(layers);
        assertEquals(Arrays.asList("Layer_1.jpg", "Layer_3.png", "layer_2_mask.png"), Arrays.asList(layers));
    }

    /**
     * Starts the picker for a result from a fresh menu activity, then builds it from the intent
     * the menu sent. Because the list may not exist or have an adapter yet, the view is looked up
     * again on each of up to 100 × 40 ms polls.
     */
    private static Activity start(Class<? extends Activity> pickerClass, int requestCode) throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // SCREEN must be initialised before a picker is built.
        SCREEN.init(menu); // as the app's start (LoadingActivity) does
        menu.startActivityForResult(new Intent(menu, pickerClass), requestCode);
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(pickerClass, started.intent).setup().get();
        RecyclerView categories = picker.findViewById(R.id.list_frame_category);
        for (int i = 0; i < 100 && (categories == null || categories.getAdapter() == null); i++) {
            JobRun.idle(picker, 40);
            categories = picker.findViewById(R.id.list_frame_category);
        }
        assertNotNull(categories.getAdapter());
        JobRun.idle(picker, 200);
        return picker;
    }

    /**
     * Waits 500 ms for the grid to fill and checks the position exists. It clicks the item with no
     * view and id 0, then allows 8 seconds for the download before expecting the picker to finish.
     */
    private static void pickFrame(Activity picker, int position) throws InterruptedException {
        JobRun.idle(picker, 500);
        GridView grid = picker.findViewById(R.id.grid_photo_Frames);
        assertTrue(grid.getAdapter().getCount() > position);
        grid.performItemClick(null, position, 0);
        JobRun.idle(picker, 8000);
        assertTrue(picker.isFinishing());
    }
}
