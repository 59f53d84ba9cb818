// Stand-in for the renamed GPUImage fork's hue filter: the colours turned about the grey axis by the angle in degrees (no registry serves the fork), drawn on the CPU.
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageHueFilter extends RenameGPUImageFilter.PerPixel {
    private float hue;

    public RenameGPUImageHueFilter() {
        this(90f);
    }

    public RenameGPUImageHueFilter(float hue) {
        this.hue = hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    int pixel(int a, float r, float g, float b, int x, int y, int w, int h) {
        // YIQ: the hue turns the (I, Q) chroma vector, keeping luma Y.
        float yy = 0.299f * r + 0.587f * g + 0.114f * b;
        float i = 0.596f * r - 0.274f * g - 0.322f * b;
        float q = 0.211f * r - 0.523f * g + 0.312f * b;
        double t = Math.toRadians(hue);
        float ni = (float) (i * Math.cos(t) - q * Math.sin(t));
        float nq = (float) (i * Math.sin(t) + q * Math.cos(t));
        return rgb(a, yy + 0.956f * ni + 0.621f * nq, yy - 0.272f * ni - 0.647f * nq, yy - 1.107f * ni + 1.704f * nq);
    }
}
