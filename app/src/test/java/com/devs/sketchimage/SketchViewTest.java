/*
 * Tests SketchView inside a bare activity. open() builds the view, attaches a listener that writes
 * into this test's fields, gives it a 120 by 80 photo with a dark red square on blue, and waits
 * for processing to end. pick() lays out the style list and taps one item, and settle() waits
 * until the progress view is no longer visible. The assertions then sample a flat background pixel
 * and a pixel on the square's edge.
 */
package com.devs.sketchimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editor's sketch tool: pick a style from the list, tick, and the editor gets the sketched photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchViewTest {
    /**
     * Gathers every bitmap passed to onSketchSuccess; JUnit makes a new instance per test, so each
     * test starts with an empty list and a zero close count.
     */
    private final List<Bitmap> results = new ArrayList<>();
    /**
     * Counts onCloseSketch calls.
     */
    private int closed;

    @Test
    public void pencilSketchWhitensFlatAreasAndKeepsEdgesDark() throws Exception {
        SketchView view = open();
        // "original to sketch" is the second style; the slider at 100 is the whole sketch
        ((android.widget.SeekBar) view.findViewById(R.id.sbSketch)).setProgress(100);
        // Index 1 is the second item of the style list.
        pick(view, 1);
        view.findViewById(R.id.txtApplySketch).performClick();

        // Exactly one bitmap shows that a single tap on apply delivers a single result.
        assertEquals(1, results.size());
        Bitmap sketch = results.get(0);
        assertEquals(120, sketch.getWidth());
        // (100, 70) lies in the blue background, outside the square spanning x 30 to 70 and y 20
        // to 60, so it should come out near-white and grey, with red equal to blue.
        int flat = sketch.getPixel(100, 70);
        assertTrue(Color.red(flat) > 240 && Color.red(flat) == Color.blue(flat));
        // (30, 40) sits on the square's left edge, where the colour changes sharply.
        int edge = sketch.getPixel(30, 40);
        assertTrue(Color.red(edge) < 200);
    }

    @Test
    public void gpuStyleAndClose() throws Exception {
        SketchView view = open();
        ((android.widget.SeekBar) view.findViewById(R.id.sbSketch)).setProgress(100);
        pick(view, 4); // the GPU sketch filter: dark edges on white
        view.findViewById(R.id.txtApplySketch).performClick();
        // The same edge pixel is checked against a stricter bound of 128 for this filter.
        int edge = results.get(0).getPixel(30, 40);
        assertTrue(Color.red(edge) < 128);
        // The close button must reach the listener exactly once.
        view.findViewById(R.id.imgCloseSketch).performClick();
        assertEquals(1, closed);
    }

    private SketchView open() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SketchView view = new SketchView(activity);
        activity.setContentView(view);
        // The listener is set before the photo is given, so the fields see every callback that
        // follows.
        view.setListenerSketch(new SketchView.SketchListener() {
            @Override public void onSketchSuccess(Bitmap bitmap) { results.add(bitmap); }
            @Override public void onCloseSketch() { closed++; }
        });
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(90, 140, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(120, 40, 30));
        // The square runs from (30, 20) to (70, 60); its left edge at x = 30 is where the tests
        // sample.
        canvas.drawRect(30, 20, 70, 60, paint);
        view.setBitmap(photo);
        // Waits out any work that setBitmap starts before a style is picked.
        settle(view);
        return view;
    }

    /**
     * Lays the list out 2000 by 200 so that the item at the index has a bound holder;
     * findViewHolderForAdapterPosition gives null for a position with no bound view, which the
     * assertNotNull catches.
     */
    private void pick(SketchView view, int index) throws Exception {
        RecyclerView list = view.findViewById(R.id.rvSketch);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        assertNotNull(holder);
        holder.itemView.performClick();
        settle(view);
    }

    /**
     * Up to 300 rounds, each draining the main looper and then sleeping 20 ms. It returns as soon
     * as progressSketch is not VISIBLE, so it also returns straight away if the progress view was
     * never shown; otherwise it throws after about 6 seconds of sleeping.
     */
    private static void settle(SketchView view) throws Exception {
        View progress = view.findViewById(R.id.progressSketch);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (progress.getVisibility() != View.VISIBLE) return;
            Thread.sleep(20);
        }
        throw new AssertionError("the sketch never finished");
    }
}
