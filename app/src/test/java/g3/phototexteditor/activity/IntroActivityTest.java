/*
 * Checks the intro screen's page flow and its tick box: with the tick set, stepping through every
 * page returns RESULT_OK, and a second launch closes at once with the same result.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import g3.phototexteditor.R;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Builds IntroActivity with the "intro_sky" key and runs it through setup; each call gives a
     * fresh instance.
     */
    private static ActivityController<IntroActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)
                .putExtra(IntroActivity.KEY_DATA_INTRO_ACTIVITY, "intro_sky");
        return Robolectric.buildActivity(IntroActivity.class, intent).setup();
    }

    @Test
    public void stepsThroughThePagesThenReturnsOkAndIsNotShownAgainWhenTicked() {
        IntroActivity intro = launch().get();
        View start = intro.findViewById(R.id.rlViewStart);
        intro.findViewById(R.id.rlTabTick).performClick();
        // The first two presses move to the next page without closing. On the last page the start
        // text shows, and the third press closes the screen.
        for (int page = 1; page < 3; page++) {
            start.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!intro.isFinishing());
        }
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ViewStartText).getVisibility());
        start.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        // The tick from the first run keeps the intro from showing again, so this instance is
        // already finishing after setup.
        IntroActivity again = launch().get();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
