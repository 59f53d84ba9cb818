/*
 * Integer keys that identify each sketch choice and are stored in DataSketch.key. Values 0 to 9
 * name source-to-result conversions, and 10 to 13 name GPU filter choices; every value is
 * distinct.
 */
package com.devs.sketchimage.utils

object Constants {
    const val KEY_ORIGINAL_TO_GRAY = 0
    const val KEY_ORIGINAL_TO_SKETCH = 1
    const val KEY_ORIGINAL_TO_COLORED_SKETCH = 2
    const val KEY_ORIGINAL_TO_SOFT_SKETCH = 3
    const val KEY_ORIGINAL_TO_SOFT_COLOR_SKETCH = 4
    const val KEY_GRAY_TO_SKETCH = 5
    const val KEY_GRAY_TO_COLORED_SKETCH = 6
    const val KEY_GRAY_TO_SOFT_SKETCH = 7
    const val KEY_GRAY_TO_SOFT_COLOR_SKETCH = 8
    const val KEY_SKETCH_TO_COLOR_SKETCH = 9
    const val GPU_SKETCH = 10
    const val GPU_LAPLACIAN = 11
    const val GPU_DILATION = 12
    const val GPU_CROSSHATCH = 13

}
