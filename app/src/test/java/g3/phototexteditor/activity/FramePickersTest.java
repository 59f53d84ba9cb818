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
import android.widget.GridView;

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
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;
import lib.mylibutils.model.PhotoFrames;
import zensaria.util.SCREEN;

/** The frame pickers as the menu starts them: a category, then a frame, handed back for the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePickersTest {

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
        PhotoFrames category = (PhotoFrames) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals("party", category.getFolder());
        assertEquals(2, category.getPhotoFramePosition());
        // The frame PNG keeps its transparent window in the middle.
        Bitmap frame = BitmapFactory.decodeFile(result.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        assertNotNull(frame);
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        assertEquals(255, Color.alpha(frame.getPixel(2, frame.getHeight() / 2)));
    }

    @Test
    public void creativeFrameZipIsUnzippedAndReturned() throws Exception {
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
        Arrays.sort(layers);
        assertEquals(Arrays.asList("Layer_1.jpg", "Layer_3.png", "layer_2_mask.png"), Arrays.asList(layers));
    }

    private static Activity start(Class<? extends Activity> pickerClass, int requestCode) throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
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

    private static void pickFrame(Activity picker, int position) throws InterruptedException {
        JobRun.idle(picker, 500);
        GridView grid = picker.findViewById(R.id.grid_photo_Frames);
        assertTrue(grid.getAdapter().getCount() > position);
        grid.performItemClick(null, position, 0);
        JobRun.idle(picker, 8000);
        assertTrue(picker.isFinishing());
    }
}
