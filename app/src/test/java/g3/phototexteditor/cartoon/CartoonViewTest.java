package g3.phototexteditor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import g3.phototexteditor.R;

/** The editor's cartoon tool: the photo is squared for the model and the result cut back to the photo's shape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonViewTest {

    @Test
    public void resultKeepsThePhotosShape() throws Exception {
        // the model, as the editor downloads it (the TFLite stand-in does not read it)
        File model = new File(Environment.getExternalStorageDirectory(), "Pictures/modelStyle/whitebox_cartoon_gan_dr.tflite");
        model.getParentFile().mkdirs();
        new FileOutputStream(model).close();

        Activity activity = Robolectric.setupActivity(Activity.class);
        CartoonView view = new CartoonView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        List<Bitmap> results = new ArrayList<>();
        view.setCartoonListener(new CartoonView.CartoonListener() {
            @Override public void onBackCartoon() { }
            @Override public void onLoadDataSuccess(Bitmap result) { results.add(result); }
        });
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        view.setBitmap(photo);

        View waiting = view.findViewById(R.id.frame_output);
        for (int i = 0; i < 300 && waiting.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view.findViewById(R.id.imgTickCartoon).performClick();

        Bitmap result = results.get(0);
        assertEquals(512, result.getWidth());
        assertEquals(384, result.getHeight());
        // no padding left in the corner: the photo fills the cut
        assertTrue(Color.red(result.getPixel(2, 2)) > 150);
    }
}
