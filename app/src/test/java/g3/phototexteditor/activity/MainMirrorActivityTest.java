/*
 * Starts MainMirrorActivity through Companion.start from a bare caller with request 1811, using
 * either a real photo or a path that does not exist. The main test switches tabs on one shared
 * item list, picks shape 20 and ratio 4, and checks the 9:16 layout and the mask. It then picks
 * mirror 3 and confirms the mask stays off, and the tick returns a saved output path. The second
 * test shows that an unreadable photo cancels the screen.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import g3.phototexteditor.R;
import g3.phototexteditor.testutil.JobRun;

/** The mirror screen as the menu starts it (nextMirror, request 1811): a 3D shape on 9:16, then a mirror layout, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMirrorActivityTest {

    @Test
    public void shapeAndMirrorOnRatioAreSavedAndReturned() throws Exception {
        File photo = JobRun.personPhoto("mirror.jpg");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainMirrorActivity.Companion.start(caller, 1811, photo.getPath(), "START_PHOTO_EDIT");
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1811, started.requestCode);

        MainMirrorActivity mirror = Robolectric.buildActivity(MainMirrorActivity.class, started.intent).setup().get();
        JobRun.idle(mirror, 200);
        RecyclerView items = mirror.findViewById(R.id.rcMirrorItems);
        // One RecyclerView serves every tab: it holds 16 items on the opening mirror tab and 26 on
        // the shape tab.
        assertEquals(16, items.getAdapter().getItemCount());
        mirror.findViewById(R.id.txtShapeTab).performClick();
        assertEquals(26, items.getAdapter().getItemCount());
        JobRun.clickItem(items, 20);
        // Picking a shape shows the 3D mask; the ratio pick below must keep it visible.
        assertEquals(View.VISIBLE, mirror.findViewById(R.id.imgMirrorMask).getVisibility());
        mirror.findViewById(R.id.txtRatioTab).performClick();
        JobRun.clickItem(items, 4);
        JobRun.idle(mirror, 200);
        View root = mirror.findViewById(R.id.layoutMirrorRoot);
        // Compares 9 × height with 16 × width within 16. For example, 1080 wide gives 17280, and
        // 1920 high gives the same; a height one pixel off (9) still passes, but two pixels (18)
        // fails.
        assertEquals(9 * root.getHeight(), 16 * root.getWidth(), 16);
        assertEquals(View.VISIBLE, mirror.findViewById(R.id.imgMirrorMask).getVisibility());
        // Back to a mirror layout: the 3D mask stays off, on the ratio tab too.
        mirror.findViewById(R.id.txtMirrorTab).performClick();
        JobRun.clickItem(items, 3);
        mirror.findViewById(R.id.txtRatioTab).performClick();
        // After a mirror layout is picked, the mask is hidden and the ratio tab does not bring it
        // back.
        assertEquals(View.GONE, mirror.findViewById(R.id.imgMirrorMask).getVisibility());

        mirror.findViewById(R.id.imgMirrorTick).performClick();
        JobRun.idle(mirror, 200);   // the interstitial step before the result runs on the main looper
        assertEquals(Activity.RESULT_OK, shadowOf(mirror).getResultCode());
        String path = shadowOf(mirror).getResultIntent().getStringExtra("EXTRA_IMAGE_PATH_OUTPUT");
        assertNotNull(path);
        Bitmap result = BitmapFactory.decodeFile(path);
        // The output is as wide as the laid-out root, and its height no longer matches the input
        // photo's, because it follows the 9:16 ratio.
        assertEquals(root.getWidth(), result.getWidth());
        assertNotEquals(BitmapFactory.decodeFile(photo.getPath()).getHeight(), result.getHeight());
        assertTrue(mirror.isFinishing());
    }

    @Test
    public void unreadablePhotoClosesTheScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The path cannot be read, so the screen must finish during setup with RESULT_CANCELED.
        MainMirrorActivity.Companion.start(caller, 1811, "/nowhere/missing.jpg", "START_MENU");
        MainMirrorActivity mirror = Robolectric.buildActivity(MainMirrorActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(mirror.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mirror).getResultCode());
    }
}
