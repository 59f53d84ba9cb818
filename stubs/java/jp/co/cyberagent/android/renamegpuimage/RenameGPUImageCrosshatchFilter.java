// Stand-in for the renamed GPUImage fork's crosshatch filter (no registry serves the fork): on the CPU, the
// darker a pixel, the more families of diagonal and straight lines cross it (spacing and line width as
// fractions of the photo's width).
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageCrosshatchFilter extends RenameGPUImageFilter {
    private float crossHatchSpacing;
    private float lineWidth;

    public RenameGPUImageCrosshatchFilter() {
        this(0.03f, 0.003f);
    }

    public RenameGPUImageCrosshatchFilter(float crossHatchSpacing, float lineWidth) {
        this.crossHatchSpacing = crossHatchSpacing;
        this.lineWidth = lineWidth;
    }

    @Override
    int[] filterPixels(int[] px, int w, int h) {
        float spacing = Math.max(crossHatchSpacing, 1f / w);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                float l = luminance(c) / 255f;
                float u = x / (float) w;
                float v = y / (float) w;
                boolean dark = l < 1f && mod(u + v, spacing) <= lineWidth
                        || l < 0.75f && mod(u - v, spacing) <= lineWidth
                        || l < 0.5f && mod(u + v - spacing / 2f, spacing) <= lineWidth
                        || l < 0.3f && mod(u - v - spacing / 2f, spacing) <= lineWidth;
                px[y * w + x] = dark ? (c & 0xff000000) : (c & 0xff000000) | 0xffffff;
            }
        }
        return px;
    }

    private static float mod(float a, float m) {
        float r = a % m;
        return r < 0 ? r + m : r;
    }
}
