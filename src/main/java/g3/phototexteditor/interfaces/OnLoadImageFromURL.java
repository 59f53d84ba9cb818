package g3.phototexteditor.interfaces;

import android.graphics.Bitmap;

/** The steps of loading an image from a url. */
public interface OnLoadImageFromURL {
    void onStart(String url);

    void onCompleted(Bitmap bitmap);

    void onFail();

    void onDownloadProgress(int progress);
}
