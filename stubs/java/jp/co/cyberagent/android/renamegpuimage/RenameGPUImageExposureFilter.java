// Stand-in for the renamed GPUImage fork's exposure filter: each channel times 2 to the power of the exposure (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageExposureFilter extends RenameGPUImageFilter.PerPixel {
    private float exposure;

    public RenameGPUImageExposureFilter() {
        this(0f);
    }

    public RenameGPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        float f = (float) Math.pow(2.0, exposure);
        return rgb(a, r * f, g * f, b * f);
    }
}
