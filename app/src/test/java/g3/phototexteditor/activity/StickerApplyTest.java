/*
 * Opens the photo editor directly in sticker mode on a generated person photo, with the content
 * server running so the sticker pages can load. After idling, it taps the first sticker of the
 * first page, applies it, and inspects the bitmap in the main photo view. The corner must still be
 * the opaque blue photo background, and some pixels must be yellow from the sticker. The three
 * init calls come first because they must precede building the editor.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.phototexteditor.R;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/** The home grid's Sticker tile: a remote sticker picked and applied stays on the photo, over the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerApplyTest {

    @Test
    public void anAppliedStickerIsDrawnOntoThePhoto() throws Exception {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        T.init(RuntimeEnvironment.getApplication());
        ContentServerForTest.ensureRunning();
        // The editor type goes in as the serialised enum, while the continue-with choice goes in
        // as its int value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", JobRun.personPhoto("sticker.jpg").getPath())
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", ContinueWith.STICKER.getValue());
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        JobRun.idle(editor, 3000);

        // The sticker panel opens on its first category: tap its first sticker.
        ViewPager pager = editor.findViewById(R.id.viewpagerSticker);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        // Idling after the tap lets the picked sticker load before apply is clicked.
        JobRun.idle(editor, 1500);
        editor.findViewById(R.id.image_sticker_apply).performClick();
        JobRun.idle(editor, 1500);

        // The sticker is now part of the photo, and the photo is still there around it.
        ImageView photo = editor.findViewById(R.id.photo_main);
        Bitmap applied = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // A fully opaque, blue-heavy corner shows that applying kept the photo, rather than
        // leaving a transparent or black canvas.
        int corner = applied.getPixel(2, 2);
        assertEquals(255, Color.alpha(corner));
        assertTrue("the photo's blue background, not black", Color.blue(corner) > 150);
        int yellow = 0;
        for (int x = 0; x < applied.getWidth(); x++) {
            for (int y = 0; y < applied.getHeight(); y++) {
                int c = applied.getPixel(x, y);
                // Counts yellowish pixels, with green above 150 and blue below 100; red is not
                // checked, so strong greens would count too.
                if (Color.green(c) > 150 && Color.blue(c) < 100) yellow++;
            }
        }
        assertTrue("the yellow sticker is in the photo", yellow > 0);
        // Once the sticker is applied, the sticker icon is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.icSticker).getVisibility());
    }
}
