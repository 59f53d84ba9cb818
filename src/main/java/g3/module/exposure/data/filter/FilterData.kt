package g3.module.exposure.data.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A filter of the filter tab; name matches name_filter of the remote list.
 */
data class FilterData(val name: String, val filter: GPUImageFilter)
