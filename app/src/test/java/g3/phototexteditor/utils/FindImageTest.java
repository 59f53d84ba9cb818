/*
 * Checks FindImage.findPointImage on ARGB bitmaps: one opaque-enough block gives a single box, and
 * a fully transparent image gives none.
 */
package g3.phototexteditor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editor crops a cut-out person or sticker to the box that FindImage finds around its visible pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindImageTest {

    @Test
    public void boxAroundVisiblePixelsGivesStartAndSpan() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        for (int x = 3; x <= 10; x++) {
            for (int y = 5; y <= 8; y++) {
                // Column 3 has alpha 1, which is nearly invisible, yet the test expects it inside
                // the box. Any nonzero alpha therefore counts as visible.
                bitmap.setPixel(x, y, Color.argb(x == 3 ? 1 : 255, 200, 10, 10));
            }
        }
        ArrayList<FindImage.PointBitmap> boxes = new FindImage().findPointImage(bitmap);
        assertEquals(1, boxes.size());
        FindImage.PointBitmap box = boxes.get(0);
        assertEquals(3, box.getStartX());
        assertEquals(5, box.getStartY());
        // The end values are spans, last index minus first: x runs 3..10, giving 10 − 3 = 7, and y
        // runs 5..8, giving 8 − 5 = 3.
        assertEquals(7, box.getEndX());
        assertEquals(3, box.getEndY());
    }

    @Test
    public void fullyTransparentImageHasNoBox() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        // An all-transparent bitmap gives an empty list, not null.
        assertTrue(new FindImage().findPointImage(bitmap).isEmpty());
    }
}
