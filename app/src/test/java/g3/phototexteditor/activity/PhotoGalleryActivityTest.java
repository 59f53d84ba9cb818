/*
 * Drives the My photos gallery against two small JPEGs written into the folder that
 * FileUtilsEditor reports. One test taps a photo to open the viewer and hearts it, with and
 * without the read permission. Another long-presses to select, then deletes (cancelling once, then
 * confirming), edits and makes a collage, checking the intents started. open() builds the gallery
 * and drains the main looper so the grid is filled. item() forces a fixed measure and layout so
 * that view holders exist to click. The grid's order is not assumed: tests tap index 0 first and
 * find out which file it is from the viewer intent.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import g3.phototexteditor.R;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.testutil.JobRun;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/**
 * My photos: the saved photos in a grid; a tap opens the viewer, whose heart adds the photo to
 * the favourites; a long press selects, and the bar deletes (after its confirm dialog), edits one
 * photo or makes a collage of the selection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoGalleryActivityTest {
    /**
     * The two files setUp writes, used to check which photo a tap or an edit refers to.
     */
    private File photoA;
    private File photoB;

    @Before
    public void setUp() throws Exception {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        T.init(RuntimeEnvironment.getApplication());
        // Read permission is granted up front so the gallery lists the folder; one test revokes it
        // later to check the heart.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only the folder path is needed, so FileUtilsEditor gets a callback that returns null.
        File dir = new File(new FileUtilsEditor(RuntimeEnvironment.getApplication(), p -> null).getPathFolder());
        dir.mkdirs();
        photoA = save(new File(dir, "image1.jpg"));
        photoB = save(new File(dir, "image2.jpg"));
    }

    private static File save(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each photo is a 16x16 JPEG; the content does not matter, only that a readable image
            // file exists.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static PhotoGalleryActivity open() {
        PhotoGalleryActivity activity = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        // Idling the main looper runs the loading work that the activity posts, so the grid has
        // its items before any lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View item(PhotoGalleryActivity activity, int index) {
        RecyclerView grid = activity.findViewById(R.id.rcViewGallery);
        // Without a measure and layout, the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null. A 720x1280 box equals the 360x640 dp
        // qualifiers at xhdpi's factor of 2.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void viewerHeartMakesAFavourite() {
        PhotoGalleryActivity gallery = open();
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rcViewGallery)).getAdapter().getItemCount());
        item(gallery, 0).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the tapped file's path in IMAGE_SELECTED, and either file is
        // accepted because the grid order is not fixed.
        File first = new File(viewer.getStringExtra("IMAGE_SELECTED"));
        assertTrue(first.equals(photoA) || first.equals(photoB));

        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.imgHeartOut).performClick();
        // Hearting stores a list of files under the Hawk key FOLDER_HEART, and it must hold
        // exactly the viewed photo.
        List<File> hearts = Hawk.get("FOLDER_HEART");
        assertEquals(Arrays.asList(first), hearts);
    }

    @Test
    public void viewerHeartWithTheReadPermissionRefusedDoesNothing() {
        PhotoGalleryActivity gallery = open();
        item(gallery, 0).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        // The permission is revoked after the gallery has loaded but before the viewer is created,
        // so only the heart path sees the refusal, and no favourites list is ever written.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.imgHeartOut).performClick();
        assertNull(Hawk.get("FOLDER_HEART"));
    }

    @Test
    public void deleteAsksFirstThenEditAndCollageOpenTheEditor() throws Exception {
        PhotoGalleryActivity gallery = open();
        item(gallery, 0).performClick();
        // A plain tap first shows which file sits at index 0, so the test knows which one the
        // delete will remove and which one survives.
        File first = new File(shadowOf(gallery).getNextStartedActivity().getStringExtra("IMAGE_SELECTED"));
        File other = first.equals(photoB) ? photoA : photoB;
        item(gallery, 0).performLongClick();
        gallery.findViewById(R.id.icDeleteGallery).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Answering No must leave the file on disk; only the second delete, confirmed with Yes,
        // removes it.
        confirm.findViewById(R.id.btnNo).performClick();
        assertTrue(first.exists());

        gallery.findViewById(R.id.icDeleteGallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        JobRun.idle(gallery, 2000);   // the files are deleted on a background thread
        assertFalse(first.exists());
        // After the deletion, the grid drops to one item, which must be the other photo.
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rcViewGallery)).getAdapter().getItemCount());

        // The surviving item is long-pressed again to select it, because the delete is expected to
        // leave nothing selected.
        item(gallery, 0).performLongClick();
        gallery.findViewById(R.id.icEditGallery).performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(other.getPath(), edit.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));
        assertEquals(TypePhotoEditor.PHOTO_EDITOR, edit.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));

        // A fresh gallery is opened for the collage, so that selection starts from a newly loaded
        // grid holding only the remaining photo.
        PhotoGalleryActivity again = open();
        item(again, 0).performLongClick();
        again.findViewById(R.id.icEditCollage).performClick();
        Intent collage = shadowOf(again).getNextStartedActivity();
        assertEquals(TypePhotoEditor.PHOTO_COLLAGE, collage.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
        // The collage intent must carry a list holding just the one selected path, in
        // PHOTO_COLLAGE mode.
        assertEquals(new ArrayList<>(Arrays.asList(other.getPath())), collage.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK"));
    }
}
