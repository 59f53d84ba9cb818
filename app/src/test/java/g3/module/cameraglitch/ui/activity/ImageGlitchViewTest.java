/*
 * Checks the glitch view's scan-line effect from effect choice to hand-over. A flat grey photo is
 * set on the view, the "Scan Lines" entry in the effects row is clicked by its label, and the
 * apply button passes the result to the listener, which collects it. The test then compares row 0,
 * which keeps its red of 200, with row 2, which must drop below 150.
 */
package g3.module.cameraglitch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import g3.module.module_camera.R;

/** The editor's glitch tool: scan lines darken every other pair of rows; the tick hands the result over. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageGlitchViewTest {

    @Test
    public void scanLinesAreHandedToTheEditor() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageGlitchView view = new ImageGlitchView(activity);
        // The listener keeps every bitmap it receives, and the test reads the first one, so if
        // apply never calls saveBitmap, get(0) throws instead of failing an assertion.
        List<Bitmap> saved = new ArrayList<>();
        view.setImageGlitchListener(new ImageGlitchView.GlitchListener() {
            @Override public void saveBitmap(Bitmap bitmap) { saved.add(bitmap); }
            @Override public void closeGlitch() { }
        });
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 200, 200));
        view.setBitmap(photo);
        LinearLayout effects = view.findViewById(R.id.llGlitchEffects);
        // Effects are matched by their visible label, not by index, so reordering the row is
        // harmless, but renaming the label would leave nothing clicked.
        for (int i = 0; i < effects.getChildCount(); i++) {
            if (((TextView) effects.getChildAt(i)).getText().toString().equals("Scan Lines")) effects.getChildAt(i).performClick();
        }
        view.findViewById(R.id.txtApplyGlitch).performClick();

        Bitmap result = saved.get(0);
        assertEquals(200, Color.red(result.getPixel(10, 0)));
        assertTrue(Color.red(result.getPixel(10, 2)) < 150);
    }
}
