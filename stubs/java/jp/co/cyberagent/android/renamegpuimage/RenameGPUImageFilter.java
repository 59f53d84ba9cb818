// Stand-in for the renamed fork of GPUImage for Android (jp.co.cyberagent.android.renamegpuimage), which
// no registry serves. GL does not render under Robolectric, so every filter of this stand-in works on the CPU,
// on the photo's pixels; this base filter leaves the photo unchanged.
package jp.co.cyberagent.android.renamegpuimage;

import android.graphics.Bitmap;

public class RenameGPUImageFilter {
    private boolean initialized;

    public RenameGPUImageFilter() {
    }

    /** Called once before the filter first draws; subclasses set their values here. */
    public void onInit() {
    }

    /** The photo drawn through this filter, as a new bitmap of the same size. */
    Bitmap draw(Bitmap src) {
        if (!initialized) {
            initialized = true;
            onInit();
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.copy(Bitmap.Config.ARGB_8888, false).getPixels(px, 0, w, 0, 0, w, h);
        px = filterPixels(px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Filters packed ARGB pixels (row by row, w wide); may work in place. */
    int[] filterPixels(int[] px, int w, int h) {
        return px;
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
    }

    static float luminance(int c) {
        return 0.2125f * ((c >> 16) & 0xff) + 0.7154f * ((c >> 8) & 0xff) + 0.0721f * (c & 0xff);
    }

    static int argb(int a, float r, float g, float b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /** Per-pixel colour filters override this; the default keeps the pixel. */
    static abstract class PerPixel extends RenameGPUImageFilter {
        @Override
        int[] filterPixels(int[] px, int w, int h) {
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                px[i] = pixel(c >>> 24, ((c >> 16) & 0xff) / 255f, ((c >> 8) & 0xff) / 255f, (c & 0xff) / 255f, i % w, i / w, w, h);
            }
            return px;
        }

        /** r, g, b in 0..1; x, y the pixel's place in a w x h photo. */
        abstract int pixel(int a, float r, float g, float b, int x, int y, int w, int h);

        static int rgb(int a, float r, float g, float b) {
            return argb(a, r * 255f, g * 255f, b * 255f);
        }
    }
}
