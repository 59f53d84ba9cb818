package g3.module.libpotrait.data.entities

/**
 * One entry of the ratio list. A ratio of 0 keeps the photo's own proportions.
 */
data class RatioImage(
    val id: Int,
    val ratioHeight: Float,
    val ratioWith: Float,
    val background: Int,
    val title: String,
    val image: Int,
    val backgroundSelect: Int
)
