/*
 * Draws a WIDTH x HEIGHT portrait and writes it to the given file as a quality 95 JPEG, returning
 * the same file. The red head is an oval spanning x 45–75 and y 25–65. The body starts at y 65,
 * where the head ends, and runs from x 35–85 to the bottom edge. Because JPEG is lossy, tests
 * should compare colours roughly, not exactly.
 */
package g3.phototexteditor.testutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A small JPEG portrait for tests: a red person (head and body) on a plain blue background. */
public final class PersonPhoto {
    public static final int WIDTH = 120;
    public static final int HEIGHT = 160;

    private PersonPhoto() {
    }

    public static File write(File file) throws IOException {
        Bitmap src = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.rgb(120, 170, 220));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 40, 40));
        canvas.drawOval(45, 25, 75, 65, paint);
        canvas.drawRect(35, 65, 85, 160, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
