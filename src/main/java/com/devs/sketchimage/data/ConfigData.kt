/*
 * Builds the fixed catalogue of sketch choices, each pairing a preview drawable, a Constants key
 * and a GPU filter instance. getDataToList refills one list held by the ConfigData object and
 * returns that same list. A caller that keeps an earlier result therefore sees it rebuilt by a
 * later call. Entries are added in display order, which is not the same as key order.
 */
package com.devs.sketchimage.data

import com.devs.sketchimage.R
import com.devs.sketchimage.data.entities.DataSketch
import com.devs.sketchimage.utils.Constants
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageCrosshatchFilter
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageDilationFilter
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageFilter
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageLaplacianFilter
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageSketchFilter

class ConfigData {
    /**
     * Reused across calls; each call to getDataToList replaces its contents rather than building a
     * new list.
     */
    private val lisDataSketch = arrayListOf<DataSketch>()
    fun getDataToList(): ArrayList<DataSketch> {
        // Clearing first keeps repeated calls at fourteen entries instead of appending duplicates.
        lisDataSketch.clear()

        // Entries whose key starts with KEY_ use a plain base filter, while the GPU_ entries carry
        // a specific filter subclass.
        lisDataSketch.add(
            DataSketch(
                res = R.drawable.origin_to_gay,
                key = Constants.KEY_ORIGINAL_TO_GRAY,
                RenameGPUImageFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.original_to_sketch,
                key = Constants.KEY_ORIGINAL_TO_SKETCH,
                RenameGPUImageFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.original_to_colored_sketch,
                key = Constants.KEY_ORIGINAL_TO_COLORED_SKETCH,
                RenameGPUImageFilter()
            )
        )
        lisDataSketch.add(
            DataSketch(
                res = R.drawable.original_to_soft_sketch,
                key = Constants.KEY_ORIGINAL_TO_SOFT_SKETCH,
                RenameGPUImageFilter()
            )
        )
        // List index and key differ from here on: this entry sits at index 4, but its key is 10.
        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gpu_sketch,
                key = Constants.GPU_SKETCH,
                RenameGPUImageSketchFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gpu_laplacian,
                key = Constants.GPU_LAPLACIAN,
                RenameGPUImageLaplacianFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gpu_dilation,
                key = Constants.GPU_DILATION,
                RenameGPUImageDilationFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gpu_crosshatch,
                key = Constants.GPU_CROSSHATCH,
                RenameGPUImageCrosshatchFilter()
            )
        )

        // Key 4 sits at index 8, after the four GPU entries, so a lookup by position cannot treat
        // the index as the key.
        lisDataSketch.add(
            DataSketch(
                res = R.drawable.original_to_soft_color_sketch,
                key = Constants.KEY_ORIGINAL_TO_SOFT_COLOR_SKETCH,
                RenameGPUImageFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gray_to_sketch,
                key = Constants.KEY_GRAY_TO_SKETCH,
                RenameGPUImageFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gray_to_colored_sketch,
                key = Constants.KEY_GRAY_TO_COLORED_SKETCH,
                RenameGPUImageFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gray_to_soft_sketch,
                key = Constants.KEY_GRAY_TO_SOFT_SKETCH,
                RenameGPUImageFilter()
            )
        )

        lisDataSketch.add(
            DataSketch(
                res = R.drawable.gray_soft_color_sketch,
                key = Constants.KEY_GRAY_TO_SOFT_COLOR_SKETCH,
                RenameGPUImageFilter()
            )
        )

        // This is the last entry, at index 13, with key 9.
        lisDataSketch.add(
            DataSketch(
                res = R.drawable.sketch_to_color_sketch,
                key = Constants.KEY_SKETCH_TO_COLOR_SKETCH,
                RenameGPUImageFilter()
            )
        )

        // Returns the internal list itself, not a copy.
        return lisDataSketch
    }
}
