// Stand-in for the TensorFlow Lite support library's TensorImage (served only with TFLite's native code): an
// image held as a bitmap.
package org.tensorflow.lite.support.image;

import android.graphics.Bitmap;

public class TensorImage {
    private final Bitmap bitmap;

    private TensorImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static TensorImage fromBitmap(Bitmap bitmap) {
        return new TensorImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
