// Stand-in for the renamed GPUImage fork's RenameGPUImageView (no registry serves the fork): a FrameLayout
// that shows the photo drawn through the filter. GL does not render under Robolectric, so the preview is
// drawn on the CPU from a copy at most 720 pixels on its long side; saving goes through getGPUImage(),
// which filters the whole photo.
package jp.co.cyberagent.android.renamegpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * Each setImage call keeps the full photo in the RenameGPUImage and a preview copy here; setImage,
 * setFilter and requestRender reach render() through the registered callback, which filters the
 * preview copy at once on the calling thread, unlike the library's view, whose GL surface draws on
 * its own render thread.
 */
public class RenameGPUImageView extends FrameLayout {
    private static final int PREVIEW_SIZE = 720;
    private static final int MAX_PHOTO_SIZE = 2048;

    private final RenameGPUImage gpuImage;
    private final ImageView preview;
    private Bitmap previewSource;

    public RenameGPUImageView(Context context) {
        this(context, null);
    }

    public RenameGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new RenameGPUImage(context);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gpuImage.setOnRender(this::render);
    }

    public RenameGPUImage getGPUImage() {
        return gpuImage;
    }

    public void setImage(File file) {
        setBitmap(decode(file.getPath(), null));
    }

    public void setImage(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            setImage(new File(uri.getPath()));
            return;
        }
        setBitmap(decode(null, uri));
    }

    public void setImage(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setFilter(RenameGPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    public void setScaleType(RenameGPUImage.ScaleType scaleType) {
        gpuImage.setScaleType(scaleType);
        preview.setScaleType(scaleType == RenameGPUImage.ScaleType.CENTER_INSIDE
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    public void requestRender() {
        gpuImage.requestRender();
    }

    private void setBitmap(Bitmap bitmap) {
        previewSource = null;
        if (bitmap != null) {
            float scale = Math.min(1f, PREVIEW_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            previewSource = scale < 1f ? Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                    : bitmap;
        }
        gpuImage.setImage(bitmap);
    }

    private void render() {
        preview.setImageBitmap(previewSource == null ? null : gpuImage.getBitmapWithFilterApplied(previewSource));
    }

    private Bitmap decode(String path, Uri uri) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            read(path, uri, o);
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / sample > MAX_PHOTO_SIZE) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            return read(path, uri, o);
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap read(String path, Uri uri, BitmapFactory.Options o) throws Exception {
        if (path != null) return BitmapFactory.decodeFile(path, o);
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }
}
