package g3.phototexteditor.components.crop;

import android.graphics.Bitmap;

/** The crop screens get the cropped bitmap here (null when cropping failed). */
public interface OnCropListener {
    void OnCropComplete(Bitmap bitmap);
}
