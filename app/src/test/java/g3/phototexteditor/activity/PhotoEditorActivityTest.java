/*
 * Drives the full photo editor in four ways and checks the JPEG each one saves: a single photo
 * rotated by a tool, a sticker placed straight on the sticker view, a two-photo collage with a
 * coloured border, and a creative frame built from layer files in the cache dir. setUp starts
 * Hawk, SharePrefUtils, T and the local content server before any editor is built. save() taps the
 * top save button and pulls the SavedPhotoActivity intent, skipping other started screens, to find
 * the output path. Each test decodes that file and samples pixels with loose thresholds, so JPEG
 * noise does not decide the result.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import g3.phototexteditor.R;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/** The editor as the menu opens it (nextPhotoEditorActivity): one photo edited and saved, and a collage saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoEditorActivityTest {

    @Before
    public void setUp() throws Exception {
        // Hawk, SharePrefUtils and T are set up with the application before the editor is built,
        // so that its startup code can read stored settings.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        T.init(RuntimeEnvironment.getApplication());
        // The creative-frame test builds its start link from the content_server string, so the
        // local server must be up before the editor loads anything.
        ContentServerForTest.ensureRunning();
    }

    /** The path SavedPhotoActivity is opened with, after the user taps save. */
    private static String save(PhotoEditorActivity editor) throws InterruptedException {
        editor.findViewById(R.id.btn_top_save).performClick();
        JobRun.idle(editor, 1500);
        // Other activities may be started before the saved-photo screen, so the loop pops recorded
        // starts until one targets SavedPhotoActivity. If it runs out, it gets null and the
        // assertion reports that the screen never opened.
        Intent saved = shadowOf(editor).getNextStartedActivity();
        while (saved != null && !SavedPhotoActivity.class.getName().equals(saved.getComponent().getClassName())) {
            saved = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull("the saved-photo screen opens", saved);
        return saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
    }

    @Test
    public void singlePhotoRotatedAndSaved() throws Exception {
        // A square photo, red on the left and blue on the right.
        Bitmap square = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // Blue fills the whole 160x160 square, then a canvas clipped to x 0..80 paints red, so the
        // left half is red and the right half is blue.
        square.eraseColor(Color.BLUE);
        android.graphics.Canvas left = new android.graphics.Canvas(square);
        left.clipRect(0, 0, 80, 160);
        left.drawColor(Color.RED);
        File photo = JobRun.save(square, "editor.png", Bitmap.CompressFormat.PNG);
        // PHOTO_EDITOR mode with a file path opens the single-photo editor.
        // BUNDLE_KEY_TYPE_CONTINUE_WITH is passed as 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo.getPath())
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", 0);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        JobRun.idle(editor, 1500);

        // The edit tab's eighth tool turns the photo a quarter.
        RecyclerView tools = editor.findViewById(R.id.rcItemPhoto);
        // Index 7 is the eighth tool. The title check that follows ties the index to the Rotate
        // tool, so the test fails loudly if the tool order changes.
        JobRun.clickItem(tools, 7);
        TextView title = tools.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.txtTitleEditor);
        assertEquals("Rotate", title.getText().toString());
        // A tool tap leaves the tab row and the other tools on screen.
        assertTrue(editor.findViewById(R.id.llAddPhoto).isShown());
        assertTrue(tools.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.txtTitleEditor).isShown());
        JobRun.idle(editor, 500);
        String path = save(editor);

        Bitmap result = BitmapFactory.decodeFile(path);
        assertNotNull("a JPEG at " + path, result);
        // Turned a quarter clockwise: red above blue, and still square, with no bands.
        assertEquals(result.getWidth(), result.getHeight());
        // A quarter turn clockwise moves the left edge to the top, so red should now be on top and
        // blue on the bottom. Samples are taken one pixel in from the top and two from the bottom
        // to stay clear of edge artefacts.
        int top = result.getPixel(result.getWidth() / 2, 1);
        int bottom = result.getPixel(result.getWidth() / 2, result.getHeight() - 2);
        // Red above 200 with blue below 60 (and the reverse for the bottom) allows for JPEG error
        // while still telling the two colours apart. The hex values are printed if the check
        // fails.
        assertTrue(Integer.toHexString(top) + " " + Integer.toHexString(bottom), Color.red(top) > 200 && Color.blue(top) < 60
                && Color.blue(bottom) > 200 && Color.red(bottom) < 60);
    }

    /** A sticker left on the photo (text is one too), not applied through the sticker panel, is in the saved photo. */
    @Test
    public void stickerOnThePhotoSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", JobRun.personPhoto("editor-sticker.jpg").getPath())
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", 0);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        JobRun.idle(editor, 1500);
        // A solid 40x40 green bitmap is wrapped as a DrawableSticker and added to the sticker view
        // directly, bypassing the sticker panel's apply step.
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ((StickerView) editor.findViewById(R.id.sticker_view)).addSticker(new DrawableSticker(new BitmapDrawable(editor.getResources(), green)));
        JobRun.idle(editor, 500);

        Bitmap result = BitmapFactory.decodeFile(save(editor));
        int middle = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        // The test expects the sticker at the centre of the photo, and the middle pixel must be
        // green, not the person's red, proving that stickers still on the view are drawn into the
        // saved image.
        assertTrue("the sticker over the red person: " + Integer.toHexString(middle), Color.green(middle) > 200 && Color.red(middle) < 60);
    }

    @Test
    public void collageOfTwoPhotosSaved() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(JobRun.personPhoto("collage1.jpg").getPath());
        photos.add(JobRun.personPhoto("collage2.jpg").getPath());
        // The grid style is set to the number of photos, 2. Index 0 is the photo selected first,
        // and the list extra carries both paths in PHOTO_COLLAGE mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_GRID_STYLE", photos.size())
                .putExtra("BUNDLE_KEY_IMAGE_INDEX", 0)
                .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", photos)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_COLLAGE)
                .putExtra("IS_SORT_TAB", false);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        JobRun.idle(editor, 2000);
        // Yellow is set as the collage background before the border is widened, so the margin
        // around the shrunk cells shows that colour.
        editor.setCollageBackgroundColor(Color.YELLOW);
        ((com.telvivo.ManagerCollage) editor.findViewById(R.id.managerCollage)).sizeChange(50);   // border size 50

        String path = save(editor);

        Bitmap result = BitmapFactory.decodeFile(path);
        assertNotNull("a JPEG at " + path, result);
        assertEquals(result.getWidth(), result.getHeight());
        // The saved collage must not simply take the first photo's width, showing the output has
        // its own canvas size.
        assertNotEquals(BitmapFactory.decodeFile(photos.get(0)).getWidth(), result.getWidth());
        // Yellow is full red and green with no blue, so the corner pixel at (2, 2) must have red
        // above 200 and blue below 60 to show the border area is background, not photo.
        assertTrue("the shrunk collage lies on its background", Color.red(result.getPixel(2, 2)) > 200 && Color.blue(result.getPixel(2, 2)) < 60);
    }

    /** A creative frame (its layers as the picker unzips them) is saved even with no overlay filter on it. */
    @Test
    public void creativeFrameSaved() throws Exception {
        // The layers go in Summer/1 under the cache dir, and mkdirs must return true, which needs
        // the folder to be absent beforehand.
        File theme = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Summer/1");
        assertTrue(theme.mkdirs());
        // Layer_1 is a solid yellow JPEG, layer_2_mask a black PNG and Layer_3 a fully transparent
        // PNG, so whatever shows at the corner must come from the yellow bottom layer.
        layer(new File(theme, "Layer_1.jpg"), Color.YELLOW, Bitmap.CompressFormat.JPEG);
        layer(new File(theme, "layer_2_mask.png"), Color.BLACK, Bitmap.CompressFormat.PNG);
        layer(new File(theme, "Layer_3.png"), Color.TRANSPARENT, Bitmap.CompressFormat.PNG);
        ListPhotoFrame summer = new ListPhotoFrame();
        // The start link is the content_server string plus a CreativeFrame path, pointing frame
        // lookups at the local test server, and position 1 matches the theme folder named 1.
        summer.setStartLink(RuntimeEnvironment.getApplication().getString(R.string.content_server) + "v0/b/b/o/CreativeFrame%2F");
        summer.setPhotoFramePosition(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", theme.getPath())
                .putExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED", (java.io.Serializable) summer)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_CREATIVE_FRAME)
                .putExtra("IS_SORT_TAB", false);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        JobRun.idle(editor, 2000);

        Bitmap result = BitmapFactory.decodeFile(save(editor));
        assertNotNull(result);
        // The theme's background at the corner.
        int corner = result.getPixel(2, 2);
        // The corner must read as the yellow of Layer_1, with red above 200 and blue below 60.
        assertTrue(Integer.toHexString(corner), Color.red(corner) > 200 && Color.blue(corner) < 60);
    }

    /**
     * Writes a solid 300x400 bitmap of the given colour. The quality of 90 only affects JPEG,
     * because Android's PNG encoding ignores quality.
     */
    private static void layer(File file, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }
}
