/*
 * Wraps the library's singleton ImageLoader. download initialises it on first use, then starts a
 * load with no view attached, so the result reaches only the supplied listeners.
 * getSingleFakeImage hands out one shared ImageView kept in a static field. Initialisation must
 * come before any load, and download ensures this by calling iniImageLoader itself.
 */
package g3.phototexteditor.components;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class MyImageLoader {
    /**
     * Created lazily by getSingleFakeImage and kept in this static field, so every caller receives
     * the same instance.
     */
    private static ImageView mFakeImage;

    private static void iniImageLoader(Activity mActivity) {
        // The isInited check makes later downloads reuse the first configuration instead of
        // initialising the singleton again.
        if (ImageLoader.getInstance().isInited())
            return;

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mActivity)
                .threadPoolSize(10)
                .imageDownloader(new BaseImageDownloader(mActivity, 10 * 1000, 20 * 1000))
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }

    public static void download(Activity mActivity,
                                String imageUrl,
                                FakeImageSimpleImageLoadingListener mImageLoadingListener,
                                ImageLoadingProgressListener mImageLoadingProgressListener) {
        iniImageLoader(mActivity);
        // No view is bound to the load, so the bitmap only reaches the listeners.
        // Passing null options makes the loader use the defaults set in iniImageLoader, including
        // disk caching.
        ImageLoader.getInstance().loadImage(imageUrl,
                null,
                null,
                mImageLoadingListener,
                mImageLoadingProgressListener);
    }

    public static ImageView getSingleFakeImage(Activity mActivity, String imageUrl) {
        // A zero width and height become the view's layout params.
        ImageSize imageSize = new ImageSize(0, 0);
        if (mFakeImage == null) {
            mFakeImage = new ImageView(mActivity);
            mFakeImage.setLayoutParams(new ViewGroup.LayoutParams(imageSize.getWidth(), imageSize.getHeight()));
            // The tag is set only when the view is first created; later calls return the existing
            // view and ignore their imageUrl.
            mFakeImage.setTag(imageUrl);
        }
        return mFakeImage;
    }

}
