package g3.module.mlkit_vision.demo.java;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class FaceUtilt {
    /** bm stretched to newWidth x newHeight (each axis on its own). */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / (float) bm.getWidth(), newHeight / (float) bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
