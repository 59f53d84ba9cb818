/*
 * Holds one tab entry: two drawable ids, a title and a key.
 */
package g3.module.exposure.data

data class PhotoTabItemSpiral(
    val drawable: Int,
    val drawableSelect: Int,
    val title: String,
    val keyItem: String
)
