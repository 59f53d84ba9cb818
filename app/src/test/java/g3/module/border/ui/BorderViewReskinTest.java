/*
 * Inflates the border panel into a plain activity, gives BorderViewReskin a 300 by 200 blue photo,
 * and wires it to the panel's views through borderConfig. The test then taps the 1:1 ratio and
 * saves. The save callback stores the bitmap in a field, and the test checks that the frame and
 * the saved photo are square, that the panel has left its parent, and the colours at the edge and
 * the centre.
 */
package g3.module.border.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import g3.phototexteditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editor's border tool: a ratio shapes the frame, and the saved photo has the border around it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderViewReskinTest {
    /**
     * Set by the save callback; the assertNotNull right after saveFile shows that the callback has
     * run before saveFile returns.
     */
    private Bitmap saved;

    @Test
    public void squareRatioGivesSquareFrameWithBorderAroundThePhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View panel = View.inflate(activity, R.layout.libborder_layout_border1, null);
        activity.setContentView(panel);
        // The photo is not square, so a square result shows that the ratio was applied.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BorderViewReskin border = new BorderViewReskin(activity);
        border.setBorderBitmap(photo);
        border.borderConfig(panel.findViewById(R.id.rlImageBorder), panel.findViewById(R.id.imgBitmap),
                panel.findViewById(R.id.llFeature), panel.findViewById(R.id.tvFormat),
                panel.findViewById(R.id.tvColor), panel.findViewById(R.id.rlSeekBar),
                panel.findViewById(R.id.sbBorder), panel.findViewById(R.id.tvSizeSeekBar),
                panel.findViewById(R.id.rcCrop), panel.findViewById(R.id.rcColor),
                panel.findViewById(R.id.prLoadData));
        // Runs main-thread work that borderConfig queued before the ratio list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView ratios = panel.findViewById(R.id.rcCrop);
        // A spec of 0 is UNSPECIFIED with size 0; the layout then gives the list 2000 by 200 so
        // that its item holders are bound.
        ratios.measure(0, 0);
        ratios.layout(0, 0, 2000, 200);
        // Item 1 is 1:1.
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Lets the ratio change resize the frame before its width and height are compared.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout frame = panel.findViewById(R.id.rlImageBorder);
        assertEquals(frame.getWidth(), frame.getHeight());
        assertTrue(frame.getWidth() > 0);

        border.saveFile(bitmap -> {
            saved = bitmap;
            return null;
        });
        assertNotNull(saved);
        // The panel closes once the photo is handed over.
        assertNull(panel.getParent());
        assertEquals(saved.getWidth(), saved.getHeight());
        // Default border: white at the edge, the photo in the middle.
        assertEquals(Color.WHITE, saved.getPixel(1, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
