// Stand-in for the renamed GPUImage fork's RenameGPUImage (no registry serves the fork). GL does not render
// under Robolectric: the photo is drawn through the filter on the CPU (see RenameGPUImageFilter).
package jp.co.cyberagent.android.renamegpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class RenameGPUImage {

    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    private Bitmap currentBitmap;
    private RenameGPUImageFilter filter = new RenameGPUImageFilter();
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private Runnable onRender;

    public RenameGPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        requestRender();
    }

    public void setFilter(RenameGPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** The photo as given, or null before one is set. */
    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /** The whole photo drawn through the current filter (null without a photo). */
    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(currentBitmap);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null) return null;
        return (filter == null ? new RenameGPUImageFilter() : filter).draw(bitmap);
    }

    /** Redraws the view showing this image, if any. */
    public void requestRender() {
        if (onRender != null) onRender.run();
    }

    void setOnRender(Runnable onRender) {
        this.onRender = onRender;
    }

    ScaleType getScaleType() {
        return scaleType;
    }
}
