/*
 * Puts a ManagerCollage into a 600 by 600 frame holding two tagged children, a FrameLayout for the
 * cells and a ViewBorder. init is then called on a worker thread with N photo paths and a layout
 * number, while the test thread pumps the main looper until init returns. The first test checks,
 * for several photo counts and layouts, that each photo gets one CollageItemContainer lying inside
 * the frame and holding a bitmap. The second sets a 20 px space and checks cell positions, cell
 * sizes and what the border draws, then sets the space back to zero.
 */
package com.telvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.telvivo.customview.CollageItemContainer;
import com.telvivo.customview.ViewBorder;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editor's collage: N photos in the cells of a layout, with space between and around them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerCollageTest {
    /**
     * Side of the square frame in pixels; the collage, the cells and the border are all W by W.
     */
    private static final int W = 600;
    private Activity activity;
    private ManagerCollage managerCollage;
    private FrameLayout cells;
    private ViewBorder viewBorder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        managerCollage = new ManagerCollage(activity);
        cells = new FrameLayout(activity);
        // The cell container and the border are told apart by their tags.
        cells.setTag("LIB_COLLAGE_TAG_LAYOUT_GROUP_COLLAGE_CONTAINER");
        viewBorder = new ViewBorder(activity);
        viewBorder.setTag("LIB_COLLAGE_TAG_LAYOUT_BORDER");
        managerCollage.addView(cells, new FrameLayout.LayoutParams(W, W));
        // The border is added after the cells, so in FrameLayout order it draws on top of them.
        managerCollage.addView(viewBorder, new FrameLayout.LayoutParams(W, W));
        FrameLayout root = new FrameLayout(activity);
        root.addView(managerCollage, new FrameLayout.LayoutParams(W, W));
        activity.setContentView(root);
    }

    @Test
    public void nPhotosGiveNCellsInsideTheFrame() throws Exception {
        // Pairs of {photo count, layout number}; 9 photos are tried with two different layouts.
        int[][] countAndLayout = {{1, 1}, {2, 1}, {3, 13}, {4, 5}, {8, 13}, {9, 1}, {9, 3}};
        for (int[] c : countAndLayout) {
            // setUp runs again for every pair so that cells left from the previous pair do not
            // count toward this one.
            setUp();
            initCollage(c[0], c[1]);
            assertEquals("cells for " + c[0] + " photos", c[0], cells.getChildCount());
            for (int i = 0; i < c[0]; i++) {
                CollageItemContainer cell = (CollageItemContainer) cells.getChildAt(i);
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                String at = c[0] + " photos, layout " + c[1] + ", cell " + i;
                assertTrue(at, cell.getX() >= 0 && cell.getY() >= 0);
                // The extra pixel allows for rounding between float positions and integer sizes.
                assertTrue(at, cell.getX() + lp.width <= W + 1 && cell.getY() + lp.height <= W + 1);
                assertTrue(at, lp.width > 0 && lp.height > 0);
                assertNotNull(at, cell.getBitmapCollage());
            }
        }
    }

    @Test
    public void spaceShrinksCellsByTheirShareOfIt() throws Exception {
        // Two halves side by side: the outer edges take the whole space, the shared edge half.
        initCollage(2, 1);
        // Worked example: each half is 300 wide. With space 20, the left cell starts at x = 20 and
        // y = 20, is 300 - 20 - 10 = 270 wide and 600 - 40 = 560 high, and the right cell starts
        // at 310 and is also 270 wide.
        managerCollage.spaceChange(20);
        // Runs any main-thread work the space change queued before the views are read.
        idle();
        CollageItemContainer left = (CollageItemContainer) cells.getChildAt(0);
        CollageItemContainer right = (CollageItemContainer) cells.getChildAt(1);
        assertEquals(20f, left.getX(), 0.01f);
        assertEquals(20f, left.getY(), 0.01f);
        assertEquals(300 - 20 - 10, left.getLayoutParams().width);
        assertEquals(W - 40, left.getLayoutParams().height);
        assertEquals(300 + 10f, right.getX(), 0.01f);
        assertEquals(300 - 10 - 20, right.getLayoutParams().width);

        // The border shows the background colour in the gaps and nothing over the photos.
        managerCollage.setBackgroundColorCollage(Color.RED);
        Bitmap drawn = Bitmap.createBitmap(W, W, Bitmap.Config.ARGB_8888);
        viewBorder.draw(new Canvas(drawn));
        // (5, 300) lies in the 20 px outer gap, and (300, 300) lies in the middle gap from 290 to
        // 310.
        assertEquals(Color.RED, drawn.getPixel(5, 300));
        assertEquals(Color.RED, drawn.getPixel(300, 300));
        // (150, 300) and (450, 300) fall inside the cells, where the border must stay fully
        // transparent.
        assertEquals(0, Color.alpha(drawn.getPixel(150, 300)));
        assertEquals(0, Color.alpha(drawn.getPixel(450, 300)));

        // A space of 0 brings the left cell back to x = 0 at the full 300 width.
        managerCollage.spaceChange(0);
        idle();
        assertEquals(0f, left.getX(), 0.01f);
        assertEquals(300, left.getLayoutParams().width);
    }

    /**
     * Writes count PNGs, then runs init on a worker thread. The test thread keeps draining the
     * main looper and joining the worker for 5 ms at a time, so that work init posts and waits on
     * can finish. The final idle flushes what init posted last.
     */
    private void initCollage(int count, int layout) throws Exception {
        final ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(photo(i));
        }
        // All callbacks are empty, since the tests read state straight from the views.
        final ListenerManagerCollageForActivity host = new ListenerManagerCollageForActivity() {
            public void OnChangePhotoForImageViewCollage() { }
            public void OnChangeAlphaLayoutFrame(float alpha) { }
            public void OnRefreshToolsBottom() { }
            public void onItemImageSelect(CollageItemContainer c, int pos) { }
            public void OnItemImageViewCollageTouch(boolean isIconAddShow) { }
        };
        // init waits for work it posts to the main thread, so it runs on another one, as in the app.
        Thread worker = new Thread(() -> managerCollage.init(activity, W, paths, 0, layout,
                TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, host));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(5);
        }
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String photo(int i) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // The red channel changes per photo: 0, 40, 80 and so on, with 280 % 255 = 25 for i = 7
        // and 65 for i = 8.
        bitmap.eraseColor(Color.rgb(40 * i % 255, 100, 200));
        File file = new File(activity.getCacheDir(), "collage" + i + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
