/*
 * A 3x3 convolution filter whose kernel is built from a single intensity value, 1.0 by default.
 */
package jp.co.cyberagent.android.renamegpuimage;

public class RenameGPUImageEmbossFilter extends RenameGPUImage3X3ConvolutionFilter {
    private float mIntensity;

    public RenameGPUImageEmbossFilter() {
        this(1.0F);
    }

    public RenameGPUImageEmbossFilter(final float intensity) {
        this.mIntensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Reapplies the stored intensity after the parent's setup, so a value passed to the
        // constructor becomes the kernel here.
        this.setIntensity(this.mIntensity);
    }

    public void setIntensity(final float intensity) {
        this.mIntensity = intensity;
        // With intensity 1 the rows are [-2,-1,0], [-1,1,1], [0,1,2]. The centre stays 1 at any
        // intensity and the off-centre terms cancel, so the kernel always sums to 1 and flat areas
        // keep their value.
        final float[] mat = new float[]{-2.0F * intensity, -intensity, 0.0F, -intensity, 1.0F, intensity, 0.0F, intensity, intensity * 2.0F};
        this.setConvolutionKernel(mat);
    }

    public float getIntensity() {
        return this.mIntensity;
    }
}
