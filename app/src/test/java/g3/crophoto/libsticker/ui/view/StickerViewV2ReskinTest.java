/*
 * Builds StickerViewV2Reskin by hand on a plain activity: a category RecyclerView, a ViewPager, a
 * locked overlay with its button, and two more views. These are passed to createLibSticker along
 * with a base address, a path and three folder names, and the categories come from a local content
 * server that runs for the whole class. Of the three callbacks given to the constructor, the first
 * and third append "hide," and "video," to a log, and the second shows the tattoo page. The test
 * waits for the categories, checks that the tattoo page is locked, taps the video button and then
 * unlocks. It then lays out and taps the first sticker, and finally taps hide.
 */
package g3.crophoto.libsticker.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.phototexteditor.testutil.ContentServerForTest;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/**
 * The sticker panel of the photo and spiral editors, set up as PhotoEditorActivity does: the
 * categories come from the content server, a locked category opens after a rewarded video, and a
 * picked sticker comes back as a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewV2ReskinTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServerForTest.ensureRunning();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ContentServerForTest.stop();
    }

    /**
     * Polls for up to 10 seconds, draining the main looper and then sleeping 20 ms each round, and
     * fails with "timed out" if the condition never holds.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aLockedCategoryOpensAfterTheVideoAndAPickedStickerComesBack() throws Exception {
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        T.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView icLib = new RecyclerView(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        RelativeLayout rlShowAds = new RelativeLayout(activity);
        View btnAds = new View(activity);
        View rlHide = new View(activity);
        View rlTitle = new View(activity);
        // The category strip is 100 px high and the pager 600, which the later measure relies on
        // for row heights.
        root.addView(icLib, ViewGroup.LayoutParams.MATCH_PARENT, 100);
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        root.addView(rlShowAds);
        activity.setContentView(root);

        // The log is comma-separated, so the assertions check both which callbacks ran and their
        // order.
        AtomicReference<String> events = new AtomicReference<>("");
        AtomicReference<Bitmap> picked = new AtomicReference<>();
        // A one-element array lets the second callback refer to the panel before the constructor
        // returns; the callback only works once panel[0] has been assigned.
        StickerViewV2Reskin[] panel = new StickerViewV2Reskin[1];
        panel[0] = new StickerViewV2Reskin(activity,
                () -> { events.set(events.get() + "hide,"); return Unit.INSTANCE; },
                () -> { panel[0].showPage(ContinueWith.TATTOO.getValue()); return Unit.INSTANCE; },
                () -> { events.set(events.get() + "video,"); return Unit.INSTANCE; });
        panel[0].createLibSticker("https://firebasestorage.googleapis.com/v0/b/example-storage.appspot.com/",
                "o/API%2FAllApp%2Fsticker_v2.json?alt=media&token=YOUR_STORAGE_TOKEN",
                "folderSticker", "folderStickerTime", "cacheFolderLocked",
                icLib, pager, rlShowAds, btnAds, rlHide, rlTitle);
        // Each picked sticker's bitmap is stored in picked.
        panel[0].setOnSetStickerListener(picked::set);

        idleUntil(() -> icLib.getAdapter() != null);
        // The server data is expected to yield three categories.
        assertEquals(3, icLib.getAdapter().getItemCount());
        assertTrue(panel[0].checkPageTattoo());
        // The overlay is visible while the tattoo category is locked.
        assertEquals("the tattoo category is locked", View.VISIBLE, rlShowAds.getVisibility());
        // The button must trigger only the video callback, so the log reads exactly "video,".
        btnAds.performClick();
        assertEquals("video,", events.get());

        // Stands for a finished video; afterward the overlay must be gone.
        panel[0].onLoadDataAfterWatchVideo();
        assertEquals(View.GONE, rlShowAds.getVisibility());

        // After layout, the current page is the pager child whose left edge equals the pager's
        // scroll offset.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1000);
        RecyclerView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = (RecyclerView) pager.getChildAt(i);
        }
        // Nothing has been picked before the tap.
        assertNull(picked.get());
        // The page is measured and laid out on its own so that its first sticker cell exists.
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 600);
        page.getChildAt(0).performClick();
        // The bitmap arrives asynchronously, and it is expected to be 64 px wide.
        idleUntil(() -> picked.get() != null);
        assertEquals(64, picked.get().getWidth());

        rlHide.performClick();
        // rlHide triggers the first callback, so "hide," follows "video,".
        assertEquals("video,hide,", events.get());
    }
}
