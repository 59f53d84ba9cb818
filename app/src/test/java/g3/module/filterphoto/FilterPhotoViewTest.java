/*
 * Puts a FilterPhotoView into a visible activity with a blue background and a separate person
 * layer. The test waits for the filter list from the content server, applies the filter at
 * position 1 and saves, while the listener collects every saved bitmap. The assertions require the
 * person's pixel to be unchanged and the background pixel to have moved.
 */
package g3.module.filterphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import g3.module.filterphoto.ui.view.FilterPhotoView;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;

/** The editor's filter panel: a filter from the content server goes over the background, the person stays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterPhotoViewTest {

    @Test
    public void filterChangesTheBackgroundOnly() throws Exception {
        ContentServerForTest.ensureRunning();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FilterPhotoView view = new FilterPhotoView(activity);
        // The view is set as the content of a visible activity so it is attached and laid out
        // before the list is used.
        activity.setContentView(view);
        List<Bitmap> saved = new ArrayList<>();
        view.setPhotoFilterListener(new FilterPhotoView.PhotoFilterListener() {
            @Override public void saveDone(Bitmap bitmap) { saved.add(bitmap); }
            @Override public void getSizeFilterDone() { }
        });
        Bitmap base = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.rgb(40, 60, 160));
        Bitmap person = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        person.eraseColor(Color.TRANSPARENT);
        // The person covers x 20 to 39 and y 30 to 79. (30, 60) lies inside the person and (5, 5)
        // lies in the background.
        for (int x = 20; x < 40; x++) for (int y = 30; y < 80; y++) person.setPixel(x, y, Color.rgb(200, 40, 40));
        view.setBitmap(base, person);
        RecyclerView list = view.findViewById(R.id.rcFilterPhoto);
        // The adapter appears only after the filters arrive. This polls up to 250 times with 20 ms
        // sleeps, idling the main looper each time.
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JobRun.clickItem(list, 1);
        JobRun.idle(activity, 2000);
        view.findViewById(R.id.imgSaveFilterPhoto).performClick();

        Bitmap result = saved.get(0);
        // ORing with 0xff000000 forces alpha to full, so only the RGB channels are compared.
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(30, 60) | 0xff000000);
        int bg = result.getPixel(5, 5);
        // An unchanged background would give 0 here, and the filter must move red and blue by more
        // than 30 in total.
        assertTrue(Math.abs(Color.red(bg) - 40) + Math.abs(Color.blue(bg) - 160) > 30);
    }
}
