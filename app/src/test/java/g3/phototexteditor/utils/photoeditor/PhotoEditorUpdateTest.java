/*
 * Opens a PhotoEditorUpdate view for the photo editor type and waits for the cartoon model file to
 * show up under external storage.
 */
package g3.phototexteditor.utils.photoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.testutil.ContentServerForTest;

/** The editor fetches the cartoon model from the content server into the folder the cartoon tool reads. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorUpdateTest {

    @Test
    public void cartoonModelIsDownloadedWhereTheToolReadsIt() throws Exception {
        // The download comes from the content server, so the server must be answering before the
        // view is created.
        ContentServerForTest.ensureRunning();
        Activity activity = Robolectric.setupActivity(Activity.class);
        new PhotoEditorUpdate(activity).createView(new RecyclerView(activity), new View(activity), TypePhotoEditor.PHOTO_EDITOR);
        File model = new File(Environment.getExternalStorageDirectory(), "Pictures/modelStyle/whitebox_cartoon_gan_dr.tflite");
        // The loop polls for up to 250 rounds, about 5 s: each round sleeps 20 ms for the download
        // thread and then runs the main looper's posted work.
        for (int i = 0; i < 250 && !model.isFile(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(model.isFile());
    }
}
