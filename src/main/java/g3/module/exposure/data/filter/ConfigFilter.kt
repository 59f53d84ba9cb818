/*
 * Builds the fixed list of GPUImage filters for the filter tab, each with a display name, once for
 * each instance. The list order is the tile order, so the plain GPUImageFilter has to stay at
 * index 0.
 */
package g3.module.exposure.data.filter

import android.content.Context

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter

/**
 * The filters of the double exposure filter tab. Entry 0 is the plain filter (tile 0, no filter).
 */
class ConfigFilter(private val context: Context) {
    /**
     * Each filter object is created once and shared by every reader of the list. In GPUImage,
     * contrast 1.5 and saturation 1.8 are strengths, where 1.0 leaves the image unchanged.
     */
    val dataFilter: List<FilterData> = listOf(
        FilterData("Normal", GPUImageFilter()),
        FilterData("Grayscale", GPUImageGrayscaleFilter()),
        FilterData("Sepia", GPUImageSepiaToneFilter()),
        FilterData("Contrast", GPUImageContrastFilter(1.5f)),
        FilterData("Saturation", GPUImageSaturationFilter(1.8f)),
        FilterData("Invert", GPUImageColorInvertFilter()),
        FilterData("Vignette", GPUImageVignetteFilter())
    )
}
