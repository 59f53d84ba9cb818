// Stand-in for the renamed GPUImage fork's Laplacian filter (no registry serves the fork): on the CPU, the
// absolute Laplacian of each colour channel, so edges light up on black.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageLaplacianFilter extends RenameGPUImageFilter {
    private static final float[] KERNEL = {0.5f, 1f, 0.5f, 1f, -6f, 1f, 0.5f, 1f, 0.5f};

    public RenameGPUImageLaplacianFilter() {
    }

    @Override
    int[] filterPixels(int[] px, int w, int h) {
        return RenameGPUImage3X3ConvolutionFilter.convolve(px, w, h, KERNEL, true);
    }
}
