// Stand-in for the renamed GPUImage fork's brightness filter: the value (-1..1) is added to each channel (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageBrightnessFilter extends RenameGPUImageFilter.PerPixel {
    private float brightness;

    public RenameGPUImageBrightnessFilter() {
        this(0f);
    }

    public RenameGPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        return rgb(a, r + brightness, g + brightness, b + brightness);
    }
}
