/*
 * Runs the font-pack download from end to end under Robolectric, against a local content server
 * that is started once for the whole class and stopped after it. A host activity carries the text
 * editor, whose font tab adapter first fills with bundled fonts. Tapping the add button records an
 * intent for FontsManagerReskinActivity, and the test builds that screen itself from the intent.
 * Clicking the first pack downloads its zip and unpacks it, and the editor's font list grows. The
 * editor's registerLoadFont is called before the pack is picked, and the final wait relies on that
 * order.
 */
package com.calvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.adapter.MTTabFontAdapter;
import g3.moduletextonphoto.view.MTManagerTextEditor2;
import g3.moduletextonphoto.view.MTManagerTextEditor2Test;
import g3.phototexteditor.testutil.ContentServerForTest;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/** From the font tab, the user downloads a font pack; its fonts are unpacked and the font tab lists them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FontsManagerReskinActivityTest {

    /**
     * Runs once, before any test in the class, so that the pack list has a server to load from.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ContentServerForTest.ensureRunning();
    }

    /**
     * Runs once, after every test in the class has finished.
     */
    @AfterClass
    public static void stopServer() throws Exception {
        ContentServerForTest.stop();
    }

    /**
     * Polls for up to 15 seconds. Each round drains the main looper's queued tasks, then sleeps 20
     * ms so that download threads can make progress. The condition is checked once more after the
     * loop, so a condition that becomes true exactly at the deadline still passes, and one that
     * stays false fails with "timed out".
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aDownloadedPackIsUnpackedAndItsFontsAreListedInTheFontTab() throws Exception {
        // as the app's start does
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        // SharePrefUtils and T are both set up before the host activity is built.
        T.init(RuntimeEnvironment.getApplication());
        // setup() takes the host activity through create, start and resume, so its views exist
        // before the editor is constructed on it.
        MTManagerTextEditor2Test.Host host = Robolectric.buildActivity(MTManagerTextEditor2Test.Host.class).setup().get();
        // The editor is built on the host, and the host's font list is then read for its adapter.
        MTManagerTextEditor2 editor = new MTManagerTextEditor2(host);
        RecyclerView fontList = host.findViewById(R.id.list_tab_font);
        // The cast holds only if the editor has put an MTTabFontAdapter on list_tab_font.
        MTTabFontAdapter fonts = (MTTabFontAdapter) fontList.getAdapter();
        // Waiting for this baseline first means the later count of 4 can only come from fonts that
        // the pack added.
        idleUntil(() -> fonts.getListFont().size() == 2);   // the two asset fonts
        editor.registerLoadFont(host);                       // as opening the font tab does

        host.findViewById(R.id.ivAdd).performClick();
        // The shadow records the intent instead of launching it, so the pack screen must be built
        // from it by hand on the next steps.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FontsManagerReskinActivity.class.getName(), started.getComponent().getClassName());

        FontsManagerReskinActivity packs = Robolectric.buildActivity(FontsManagerReskinActivity.class, started).setup().get();
        RecyclerView list = packs.findViewById(R.id.list_font_packs);
        // The adapter appears only after the pack list has loaded from the server, and the server
        // is expected to offer two packs.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The write permission is granted before the click, so the download and unzip run with it
        // in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without an explicit measure and layout, the RecyclerView creates no row views, and
        // getChildAt(0) would have nothing to return; 720 by 1200 exactly is enough room for the
        // first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        list.getChildAt(0).performClick();

        File unzipped = new File(FontManagerUtils.getFolderUnZip());
        // 2 bundled fonts plus 2 from the pack gives 4.
        idleUntil(() -> fonts.getListFont().size() == 4);
        assertTrue(new File(unzipped, "Arvo-Bold.ttf").isFile());
        assertTrue(new File(FontManagerUtils.getFolderDownloadZip(), "font_pack_1.zip").isFile());
        // The fourth entry must carry a loaded Typeface, not just a name.
        assertNotNull(fonts.getListFont().get(3).getTypeface());
    }
}
