// Stand-in for the renamed GPUImage fork's gamma filter: each channel to the power of gamma (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageGammaFilter extends RenameGPUImageFilter.PerPixel {
    private float gamma;

    public RenameGPUImageGammaFilter() {
        this(1.2f);
    }

    public RenameGPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        return rgb(a, (float) Math.pow(r, gamma), (float) Math.pow(g, gamma), (float) Math.pow(b, gamma));
    }
}
