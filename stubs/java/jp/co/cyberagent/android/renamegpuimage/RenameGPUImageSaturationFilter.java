// Stand-in for the renamed GPUImage fork's saturation filter: 0 is grey, 1 the photo, 2 twice as vivid (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageSaturationFilter extends RenameGPUImageFilter.PerPixel {
    private float saturation;

    public RenameGPUImageSaturationFilter() {
        this(1f);
    }

    public RenameGPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        float l = 0.2125f * r + 0.7154f * g + 0.0721f * b;
        return rgb(a, l + (r - l) * saturation, l + (g - l) * saturation, l + (b - l) * saturation);
    }
}
