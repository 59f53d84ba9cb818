// Stand-in for the renamed GPUImage fork's sepia filter: the sepia colour matrix, mixed with the photo by the intensity (0..2) (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageSepiaToneFilter extends RenameGPUImageFilter.PerPixel {
    private float intensity;

    public RenameGPUImageSepiaToneFilter() {
        this(1f);
    }

    public RenameGPUImageSepiaToneFilter(float intensity) {
        this.intensity = intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        float sr = 0.3588f * r + 0.7044f * g + 0.1368f * b;
        float sg = 0.2990f * r + 0.5870f * g + 0.1140f * b;
        float sb = 0.2392f * r + 0.4696f * g + 0.0912f * b;
        return rgb(a, r + (sr - r) * intensity, g + (sg - g) * intensity, b + (sb - b) * intensity);
    }
}
