/*
 * blurBitmap first makes a mutable ARGB_8888 copy at the scaled size, so the source bitmap is not
 * written to. It then runs three passes. Each pass is a horizontal boxBlur from pixels into
 * buffer, followed by a vertical boxBlur from buffer back into pixels, so every pass ends with the
 * result in pixels. boxBlur keeps a running channel sum over a sliding window, and clamp repeats
 * the edge pixels beyond the borders.
 */
package g3.phototexteditor.components.blur;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in software: the bitmap is scaled by scale (1 keeps its size), then three box
 * blurs of the given radius run across and down (close to a Gaussian blur). Returns a new bitmap.
 */
public class BlurBitmap {
    public static Bitmap blurBitmap(Bitmap source, float scale, int radius) {
        if (source == null) return null;
        // Math.max keeps each side at least 1: a width of 3 with scale 0.1 rounds to 0 and becomes
        // 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = (width == source.getWidth() && height == source.getHeight())
                ? source.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the scaled copy without blurring.
        if (radius < 1) return bitmap;
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is split over the three passes. Radius 9 gives r = 3 and a window of 7;
        // radius 1 or 2 gives r = 1.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box blur of radius r along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            long a = 0, red = 0, green = 0, blue = 0;
            // Primes the sum for pixel 0. For i from -r to -1, clamp returns index 0, so the edge
            // pixel is counted r + 1 times.
            for (int i = -r; i <= r; i++) {
                int c = src[start + clamp(i, length) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel average, which stays within 0..255
                // before it is packed back into ARGB.
                dst[start + i * step] = (int) ((a / window) << 24 | (red / window) << 16 | (green / window) << 8 | (blue / window));
                // Slides the window one step: the pixel at i - r leaves and the one at i + r + 1
                // enters, both clamped to the line.
                int out = src[start + clamp(i - r, length) * step];
                int in = src[start + clamp(i + r + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
