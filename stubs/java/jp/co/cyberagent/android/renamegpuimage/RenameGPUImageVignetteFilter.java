// Stand-in for the renamed GPUImage fork's vignette filter: the photo darkens towards black from vignetteStart to vignetteEnd (distances from the centre, 0..1 of the width) (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageVignetteFilter extends RenameGPUImageFilter.PerPixel {
    private float vignetteStart;
    private float vignetteEnd;

    public RenameGPUImageVignetteFilter() {
        this(0.3f, 0.75f);
    }

    public RenameGPUImageVignetteFilter(float vignetteStart, float vignetteEnd) {
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        float dx = (x + 0.5f) / w - 0.5f;
        float dy = (y + 0.5f) / h - 0.5f;
        float d = (float) Math.sqrt(dx * dx + dy * dy);
        float t = Math.max(0f, Math.min(1f, (d - vignetteStart) / Math.max(1e-4f, vignetteEnd - vignetteStart)));
        float k = 1f - t * t * (3f - 2f * t);
        return rgb(a, r * k, g * k, b * k);
    }
}
