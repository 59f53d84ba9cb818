// Stand-in for the renamed GPUImage fork's posterize filter: each channel rounded to the given number of levels (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImagePosterizeFilter extends RenameGPUImageFilter.PerPixel {
    private int colorLevels;

    public RenameGPUImagePosterizeFilter() {
        this(10);
    }

    public RenameGPUImagePosterizeFilter(int colorLevels) {
        this.colorLevels = colorLevels;
    }

    public void setColorLevels(int colorLevels) {
        this.colorLevels = Math.max(1, colorLevels);
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        float n = colorLevels;
        return rgb(a, (float) Math.floor(r * n + 0.5f) / n, (float) Math.floor(g * n + 0.5f) / n, (float) Math.floor(b * n + 0.5f) / n);
    }
}
