// Stand-in for the renamed GPUImage fork's sketch filter (no registry serves the fork): on the CPU, the Sobel
// edge strength of the luminance, drawn as dark lines on white.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageSketchFilter extends RenameGPUImageFilter {

    public RenameGPUImageSketchFilter() {
    }

    @Override
    int[] filterPixels(int[] px, int w, int h) {
        float[] lum = new float[px.length];
        for (int i = 0; i < px.length; i++) lum[i] = luminance(px[i]) / 255f;
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float gx = at(lum, w, h, x + 1, y - 1) + 2 * at(lum, w, h, x + 1, y) + at(lum, w, h, x + 1, y + 1)
                        - at(lum, w, h, x - 1, y - 1) - 2 * at(lum, w, h, x - 1, y) - at(lum, w, h, x - 1, y + 1);
                float gy = at(lum, w, h, x - 1, y + 1) + 2 * at(lum, w, h, x, y + 1) + at(lum, w, h, x + 1, y + 1)
                        - at(lum, w, h, x - 1, y - 1) - 2 * at(lum, w, h, x, y - 1) - at(lum, w, h, x + 1, y - 1);
                float v = 1f - (float) Math.sqrt(gx * gx + gy * gy);
                out[y * w + x] = argb(px[y * w + x] >>> 24, v * 255f, v * 255f, v * 255f);
            }
        }
        return out;
    }

    static float at(float[] lum, int w, int h, int x, int y) {
        return lum[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
    }
}
