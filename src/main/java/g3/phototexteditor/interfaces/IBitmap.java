package g3.phototexteditor.interfaces;

import android.graphics.Bitmap;

/** Hands on a bitmap that is ready. */
public interface IBitmap {
    void onCompleted(Bitmap bitmap);
}
