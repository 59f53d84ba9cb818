/*
 * Checks the ready-made text picker end to end against a local content server started once for the
 * class. The test opens the text input on the Host from MTManagerTextEditor2Test, taps the pick
 * button and checks request code 1818, then builds the picker from that very intent. It waits for
 * the list to load three texts, filters it with "CA PHE" down to one, taps it, and hands the
 * result extra back to the input by hand. idleUntil provides the waiting by polling the main
 * looper against a deadline.
 */
package g3.moduletextonphoto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import g3.moduletextonphoto.R;
import g3.phototexteditor.testutil.ContentServerForTest;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import zensaria.util.T;

/** The text input's ready-made texts: search them (accents and case ignored) and pick one into the input. */
@RunWith(RobolectricTestRunner.class)
public class MTPickStatusActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The picker loads its texts from this server, so it must be up before any test opens the
        // picker.
        ContentServerForTest.ensureRunning();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Stopped once after the class's last test.
        ContentServerForTest.stop();
    }

    /**
     * Polls for up to 10 seconds: each round runs main-looper tasks and sleeps 20 ms so background
     * loading can progress; it fails with "timed out" if the condition is still false.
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
    public void aSearchedTextIsPickedIntoTheInput() throws Exception {
        T.init(RuntimeEnvironment.getApplication());
        MTManagerTextEditor2Test.Host host = Robolectric.buildActivity(MTManagerTextEditor2Test.Host.class).setup().get();
        MTInputText input = new MTInputText(host, new MTManagerTextEditor2(host));
        input.showInputText();
        host.findViewById(R.id.btnPickStatus).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1818, started.requestCode);

        Activity picker = Robolectric.buildActivity(MTPickStatusActivity.class, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.listStatusText);
        // Three entries is the full list once loaded from the server here.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        ((EditText) picker.findViewById(R.id.edtSearchStatus)).setText("CA PHE");
        // "CA PHE" in capitals and without accents matches the single entry asserted below.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The result extra is passed to setStatusText directly, since the picker here is not
        // linked back to the host.
        input.setStatusText(result.getStringExtra("KEY_STATUS_RESULT"));
        assertEquals("Cà phê sáng cùng bạn", ((EditText) host.findViewById(R.id.editTextInputText)).getText().toString());
    }
}
