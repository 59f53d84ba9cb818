/*
 * Pairs a preview drawable id, a Constants key and a GPU filter.
 */
package com.devs.sketchimage.data.entities

import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageFilter

data class DataSketch(
    val res: Int,
    val key: Int,
    val filterGpu: RenameGPUImageFilter
)
