// Stand-in for the renamed GPUImage fork's colour invert filter: each channel becomes 1 minus itself (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageColorInvertFilter extends RenameGPUImageFilter.PerPixel {
    public RenameGPUImageColorInvertFilter() {
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        return rgb(a, 1f - r, 1f - g, 1f - b);
    }
}
