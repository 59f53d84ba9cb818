// Stand-in for the renamed GPUImage fork's 3x3 convolution filter (no registry serves the fork): the nine
// weights, row by row, are applied to each colour channel on the CPU; the edges repeat the border pixels.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImage3X3ConvolutionFilter extends RenameGPUImageFilter {
    private float[] kernel = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};

    public RenameGPUImage3X3ConvolutionFilter() {
    }

    public void setConvolutionKernel(final float[] convolutionKernel) {
        kernel = convolutionKernel.clone();
    }

    @Override
    int[] filterPixels(int[] px, int w, int h) {
        return convolve(px, w, h, kernel, false);
    }

    /** With absolute, negative sums count as positive (edge filters). */
    static int[] convolve(int[] px, int w, int h, float[] k, boolean absolute) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = -1; j <= 1; j++) {
                    int yy = Math.min(h - 1, Math.max(0, y + j));
                    for (int i = -1; i <= 1; i++) {
                        int xx = Math.min(w - 1, Math.max(0, x + i));
                        int c = px[yy * w + xx];
                        float wt = k[(j + 1) * 3 + (i + 1)];
                        r += wt * ((c >> 16) & 0xff);
                        g += wt * ((c >> 8) & 0xff);
                        b += wt * (c & 0xff);
                    }
                }
                if (absolute) {
                    r = Math.abs(r);
                    g = Math.abs(g);
                    b = Math.abs(b);
                }
                out[y * w + x] = argb(px[y * w + x] >>> 24, r, g, b);
            }
        }
        return out;
    }
}
