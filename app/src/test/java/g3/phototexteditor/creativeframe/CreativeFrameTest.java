/*
 * Fetches the creative-frame list from the content server, downloads and unzips the first theme's
 * zip, and orders its layers by number. It then composes them with a generated person photo in a
 * CreativeFrame view and checks the corner and middle colours. A second test compares the view's
 * drawn pixels with getBitmap() at three points, with the top list layer blended by Multiply. The
 * factory and the downloader report through Kotlin lambdas that return Unit, and AtomicReference
 * carries their values back for ContentServerForTest.await to read.
 */
package g3.phototexteditor.creativeframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.calvomex.ZipFileUtils;

import g3.phototexteditor.AppConst;
import g3.phototexteditor.R;
import g3.phototexteditor.creativeframe.data.entities.DataCreativeFrame;
import g3.phototexteditor.creativeframe.data.entities.DataModeFrame;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.creativeframe.data.remote.CreativeFrameFactory;
import g3.phototexteditor.creativeframe.utils.ConstantCreativeFrame;
import g3.phototexteditor.creativeframe.utils.DownloadFile;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;
import kotlin.Unit;

/**
 * A creative frame from the content server as the pickers and the editor take it: the list, the
 * theme's zip downloaded and unzipped, its layers ordered by name and put together with a photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreativeFrameTest {

    @Test
    public void themeZipBecomesLayersAroundThePhoto() throws Exception {
        ContentServerForTest.ensureRunning();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<List<? extends DataCreativeFrame>> list = new AtomicReference<>();
        // Each callback returns Unit.INSTANCE because the Kotlin function type expects a value.
        new CreativeFrameFactory(activity, data -> {
            list.set(data);
            return Unit.INSTANCE;
        }).checkCacheSky();
        // The first entry's first photo frame is the "Summer" theme used for the rest of the test.
        DataCreativeFrame data = ContentServerForTest.await(list).get(0);
        ListPhotoFrame summer = data.getListPhotoFrames().get(0);
        assertEquals("Summer", summer.getFolder());

        // The theme's zip, as PhotoCreativeActivity.downloadFileZip asks for it and unZipFile unpacks it.
        AtomicReference<String> zip = new AtomicReference<>();
        new DownloadFile(activity, path -> {
            zip.set(path);
            return Unit.INSTANCE;
        }, progress -> Unit.INSTANCE, () -> {
            zip.set("failed");
            return Unit.INSTANCE;
        }).download(data.getStartLink() + summer.getFolder() + "%2FFolder%2F1.zip?alt=media", "downloadFileZip", ".zip");
        // The extract folder is PATH_FOLDER_EXTRACT/Summer/1, matching theme number 1 in the zip
        // name.
        String folder = AppConst.PATH_FOLDER_EXTRACT + File.separator + summer.getFolder() + File.separator + 1;
        // Unpacks the downloaded zip into that folder; its listing feeds sortList next.
        ZipFileUtils.zipFile(ContentServerForTest.await(zip), folder);

        // The editor orders the layers by the number in their names: background, mask, overlay.
        AtomicReference<HashMap<Integer, String>> order = new AtomicReference<>();
        // File.list returns names in no set order, so sortList must key the layers 0, 1, 2 by the
        // numbers in their names, whatever their case.
        ConstantCreativeFrame.INSTANCE.sortList(new ArrayList<>(Arrays.asList(new File(folder).list())), map -> {
            order.set(map);
            return Unit.INSTANCE;
        });
        assertEquals(Arrays.asList("Layer_1.jpg", "layer_2_mask.png", "Layer_3.png"),
                Arrays.asList(order.get().get(0), order.get().get(1), order.get().get(2)));
        List<DataModeFrame> layers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each layer becomes a DataModeFrame with its index and no blend mode.
            layers.add(new DataModeFrame(i, BitmapFactory.decodeFile(folder + "/" + order.get().get(i)), null));
        }

        CreativeFrame frame = new CreativeFrame(activity, Robolectric.buildAttributeSet().build());
        frame.setSize(300f, 400f);
        // The three layers are passed as background, mask and overlay, and again as the list
        // below; the size callback is ignored.
        frame.setBitmap(layers.get(0).getBitmap(), layers.get(1).getBitmap(), layers.get(2).getBitmap(), (w, h, b) -> Unit.INSTANCE);
        frame.setListBitmap(layers);
        frame.setBitmapPeopleView(BitmapFactory.decodeFile(JobRun.personPhoto("creative.jpg").getPath()));
        Bitmap result = frame.getBitmap();
        assertNotNull(result);
        // The photo shows through the mask in the middle; the theme's background stays at the corner.
        int background = layers.get(0).getBitmap().getPixel(5, 5);
        int corner = result.getPixel(2, 2);
        assertTrue(Math.abs(Color.red(corner) - Color.red(background)) < 40);
        // Half width and three quarters height must be red-heavy, red beating blue by more than
        // 60, which comes from the photo under the mask.
        int middle = result.getPixel(result.getWidth() / 2, result.getHeight() * 3 / 4);
        assertTrue("photo under the mask: " + Integer.toHexString(middle), Color.red(middle) > Color.blue(middle) + 60);
    }

    /** The saved frame is what the view shows: the list layer with its own blend (Multiply), the layers below without it. */
    @Test
    public void savedAsTheViewShowsIt() throws Exception {
        // Both middle layers share one grey bitmap; only the list entry at index 2 carries
        // MULTIPLY.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap background = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.rgb(40, 160, 220));
        Bitmap grey = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        CreativeFrame frame = new CreativeFrame(activity, Robolectric.buildAttributeSet().build());
        frame.setSize(300f, 400f);
        frame.setBitmap(background, grey, grey, (w, h, b) -> Unit.INSTANCE);
        frame.setListBitmap(Arrays.asList(new DataModeFrame(0, background, null), new DataModeFrame(1, grey, null),
                new DataModeFrame(2, grey, PorterDuff.Mode.MULTIPLY)));
        frame.setBitmapPeopleView(BitmapFactory.decodeFile(JobRun.personPhoto("creative-blend.jpg").getPath()));
        Bitmap shown = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // Drawing the inner view into a 300x400 canvas captures what the screen shows, for
        // comparison with getBitmap().
        frame.findViewById(R.id.creativeFrameView).draw(new Canvas(shown));

        Bitmap saved = frame.getBitmap();
        // The points cover the corner and two spots down the centre; hex strings make any mismatch
        // readable.
        for (int[] p : new int[][]{{5, 5}, {150, 200}, {150, 300}}) {
            assertEquals("at " + p[0] + "," + p[1], Integer.toHexString(shown.getPixel(p[0], p[1])), Integer.toHexString(saved.getPixel(p[0], p[1])));
        }
    }
}
