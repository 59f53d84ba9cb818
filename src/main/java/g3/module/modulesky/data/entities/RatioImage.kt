/*
 * Immutable value pairing an id and title with float ratioHeight and ratioWith, plus Int
 * background, image and backgroundSelect.
 */
package g3.module.modulesky.data.entities

data class RatioImage(
    val id : Int,
    val ratioHeight: Float,
    val ratioWith: Float,
    val background: Int ,
    val title: String,
    val image : Int,
    val backgroundSelect : Int
)
