// Stand-in for the renamed GPUImage fork's greyscale filter: the luminance in each channel (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageGrayscaleFilter extends RenameGPUImageFilter.PerPixel {
    public RenameGPUImageGrayscaleFilter() {
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        float l = 0.2125f * r + 0.7154f * g + 0.0721f * b;
        return rgb(a, l, l, l);
    }
}
