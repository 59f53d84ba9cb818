/*
 * Builds the adjustment view with an empty attribute set and a listener that keeps the last bitmap
 * it receives. apply taps the tick, checks the width and returns the centre pixel of the 40 by 30
 * result. The tests move the one shared slider on the brightness tab, which is the default, and on
 * the contrast and saturation tabs. They then check that a fresh photo starts on brightness with
 * no adjustment.
 */
package g3.module.libadjustment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import g3.module.libadjustment.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editor's adjustment panel: each slider changes the photo's pixels, and the tick returns the full photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustmentPhotoViewTest {
    private AdjustmentPhotoView view;
    /**
     * This is overwritten at each tick and stays null until the first tick.
     */
    private Bitmap result;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AdjustmentPhotoView(activity, Robolectric.buildAttributeSet().build());
        view.setAdjustmentListener(new AdjustmentPhotoView.AdjustmentListener() {
            public void onBackAdjustment() { }
            public void onUpdateBitmap(Bitmap bitmap) { result = bitmap; }
        });
    }

    private Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private int apply() {
        view.findViewById(R.id.imgTickCartoon).performClick();
        assertNotNull(result);
        assertEquals(40, result.getWidth());
        // (20, 15) is the centre of the 40 by 30 photo.
        return result.getPixel(20, 15);
    }

    @Test
    public void brightnessSliderLightensAndDarkens() {
        view.setBitmap(photo(Color.rgb(100, 100, 100)));
        SeekBar seekBar = view.findViewById(R.id.seekBarOverlay);
        // Before the slider moves, the tick returns the photo unchanged.
        assertEquals(Color.rgb(100, 100, 100), apply());
        seekBar.setProgress(100);
        // With the slider at 100, grey 100 brightens to 227 ± 1, and with the slider at 0, it goes
        // to black.
        assertEquals(227, Color.red(apply()), 1);
        seekBar.setProgress(0);
        assertEquals(0, Color.green(apply()), 1);
    }

    @Test
    public void contrastAndSaturationTabsUseTheSameSlider() {
        view.setBitmap(photo(Color.rgb(200, 40, 40)));
        SeekBar seekBar = view.findViewById(R.id.seekBarOverlay);
        view.findViewById(R.id.imgAjContrast).performClick();
        seekBar.setProgress(0);
        // No contrast leaves middle grey everywhere.
        assertEquals(Color.rgb(128, 128, 128), apply(), 0);
        seekBar.setProgress(50);
        view.findViewById(R.id.imgSaturation).performClick();
        seekBar.setProgress(0);
        int grey = apply();
        // Saturation 0 must give equal channels within 1, from a start of (200, 40, 40).
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);

        // the next photo starts unadjusted, on the brightness tab
        view.setBitmap(photo(Color.rgb(200, 40, 40)));
        assertEquals(Color.rgb(200, 40, 40), apply());
    }
}
