// Stand-in for the renamed GPUImage fork's dilation filter (no registry serves the fork): on the CPU, each
// pixel becomes the brightest luminance around it (radius 1 to 4), in grey, as the fork's red-channel
// dilation draws it.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageDilationFilter extends RenameGPUImageFilter {
    private final int radius;

    public RenameGPUImageDilationFilter() {
        this(1);
    }

    public RenameGPUImageDilationFilter(int radius) {
        this.radius = Math.max(1, Math.min(4, radius));
    }

    @Override
    int[] filterPixels(int[] px, int w, int h) {
        float[] lum = new float[px.length];
        for (int i = 0; i < px.length; i++) lum[i] = luminance(px[i]);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float m = 0;
                for (int j = -radius; j <= radius; j++) {
                    int yy = Math.min(h - 1, Math.max(0, y + j));
                    for (int i = -radius; i <= radius; i++) {
                        m = Math.max(m, lum[yy * w + Math.min(w - 1, Math.max(0, x + i))]);
                    }
                }
                out[y * w + x] = argb(px[y * w + x] >>> 24, m, m, m);
            }
        }
        return out;
    }
}
