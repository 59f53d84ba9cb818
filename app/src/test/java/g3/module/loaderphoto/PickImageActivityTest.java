/*
 * Drives the photo picker with photos written to public storage folders and intents carrying min,
 * max and action. photo writes an 8 by 8 JPEG and sets its modification time, and start builds the
 * activity and drains the main looper so albums load. tapAlbum lays out the album list so its
 * holders exist, and tapPhoto clicks a cell taken straight from the grid's adapter. The first test
 * checks that Done stays disabled and does not finish after one photo, that back does not finish,
 * and that the result keeps pick order.
 */
package g3.module.loaderphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import g3.phototexteditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The menu's double exposure asks the picker for exactly two photos (KEY_ACTION 0, min = max = 2):
 * the device's photos come as albums, and Done returns the two picked, in order, only once both are.
 * The editor's photo change asks for one (KEY_ACTION 1): a tap returns it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickImageActivityTest {

    private static File photo(String dir, String folder, String name, long time) throws Exception {
        File parent = new File(Environment.getExternalStoragePublicDirectory(dir), folder);
        parent.mkdirs();
        File file = new File(parent, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The times order the photos: b.jpg in Beach is newer than c.jpg in Camera. The tests
        // expect the albums in the order Beach, then Camera.
        file.setLastModified(time);
        return file;
    }

    private static PickImageActivity start(int action, int min, int max) {
        Intent intent = new Intent();
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", max);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", min);
        intent.putExtra("KEY_ACTION", action);
        ActivityController<PickImageActivity> c = Robolectric.buildActivity(PickImageActivity.class, intent).setup();
        // Album loading posts back to the main thread, so the looper is drained before the caller
        // reads the lists.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void tapAlbum(PickImageActivity activity, int index) {
        RecyclerView albums = activity.findViewById(R.id.rcAlbumPickImage);
        albums.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 720, 1280);
        albums.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private static void tapPhoto(PickImageActivity activity, int index) {
        GridView grid = activity.findViewById(R.id.gridPickImage);
        // The cell is built outside the grid, so performClick reaches only a listener set on the
        // cell itself, not the grid's item-click listener.
        View cell = grid.getAdapter().getView(index, null, grid);
        cell.performClick();
    }

    @Test
    public void twoPhotosFromTwoAlbumsComeBackInOrder() throws Exception {
        File beach = photo(Environment.DIRECTORY_PICTURES, "Beach", "b.jpg", 2_000_000L);
        File cat = photo(Environment.DIRECTORY_DCIM, "Camera", "c.jpg", 1_000_000L);
        PickImageActivity activity = start(0, 2, 2);

        RecyclerView albums = activity.findViewById(R.id.rcAlbumPickImage);
        assertEquals(2, albums.getAdapter().getItemCount());

        // Index 1 is Camera, so the first photo picked is c.jpg.
        tapAlbum(activity, 1);
        tapPhoto(activity, 0);
        View done = activity.findViewById(R.id.btnDonePickImage);
        assertFalse(done.isEnabled());
        // A click while Done is disabled must not finish the picker.
        done.performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        tapAlbum(activity, 0);
        tapPhoto(activity, 0);
        assertTrue(done.isEnabled());
        done.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<String> paths = shadow.getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT");
        // The order is the pick order: Camera's c.jpg was tapped first, then Beach's b.jpg.
        assertEquals(Arrays.asList(cat.getAbsolutePath(), beach.getAbsolutePath()), paths);
    }

    @Test
    public void onePhotoReturnsOnTap() throws Exception {
        File beach = photo(Environment.DIRECTORY_PICTURES, "Beach", "b.jpg", 2_000_000L);
        PickImageActivity activity = start(1, 1, 1);
        tapAlbum(activity, 0);
        tapPhoto(activity, 0);
        // With action 1, a single tap finishes at once and returns the path under
        // KEY_PATH_IMAGE_RESULT instead of a list.
        assertTrue(activity.isFinishing());
        assertEquals(beach.getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("KEY_PATH_IMAGE_RESULT"));
    }
}
