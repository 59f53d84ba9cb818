// Stand-in for the renamed GPUImage fork's contrast filter: each channel moves away from (or towards) mid grey by the factor (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageContrastFilter extends RenameGPUImageFilter.PerPixel {
    private float contrast;

    public RenameGPUImageContrastFilter() {
        this(1.2f);
    }

    public RenameGPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        return rgb(a, (r - 0.5f) * contrast + 0.5f, (g - 0.5f) * contrast + 0.5f, (b - 0.5f) * contrast + 0.5f);
    }
}
