/*
 * One aspect-ratio choice, with its ratio, title and drawable resource IDs.
 */
package g3.module.border.data.entities

data class RatioImage(
    val id: Int,
    val ratioHeight: Float,
    val ratioWith: Float,
    val background: Int,
    val title: String,
    val image: Int,
    val backgroundSelect: Int
)
