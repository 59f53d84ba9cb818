package lib.m.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import g3.phototexteditor.R;

/** The refine screen as the spiral editor starts it (CutOut builder): erase part of the mask, save focusTmp.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutActivityTest {

    @Test
    public void erasingAStrokeRemovesItFromTheSavedCutOut() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 200, 20));
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);
        File photoFile = save(photo, new File(dir, "photo.png"));
        File maskFile = save(mask, new File(dir, "mask.png"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CutOut.activity().srcBackground(photoFile.getPath()).srcMask(maskFile.getPath()).bordered().noCrop().start(caller);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(368, started.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CutOutActivity activity = Robolectric.buildActivity(CutOutActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DrawView drawView = activity.findViewById(R.id.drawView);
        int w = drawView.getBitmapCurrent().getWidth();
        int h = drawView.getBitmapCurrent().getHeight();
        activity.findViewById(R.id.btnEraser).performClick();
        drawView.setStrokeWidth(w / 5);
        drawView.setDistancePy(0);
        touch(drawView, MotionEvent.ACTION_DOWN, w / 2f, 2);
        touch(drawView, MotionEvent.ACTION_MOVE, w / 2f, h / 2f);
        touch(drawView, MotionEvent.ACTION_UP, w / 2f, h / 2f);
        assertTrue(activity.findViewById(R.id.ivUndo).isEnabled());

        activity.findViewById(R.id.btnSave).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("CUTOUT_EXTRA_RESULT");
        assertNotNull(path);
        assertTrue(path.endsWith("focusTmp.png"));
        Bitmap result = BitmapFactory.decodeFile(path);
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() / 2, result.getHeight() / 4)));
        int kept = result.getPixel(result.getWidth() / 8, result.getHeight() * 7 / 8);
        assertEquals(255, Color.alpha(kept));
        assertEquals(200, Color.green(kept), 3);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static File save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
