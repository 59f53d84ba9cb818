package g3.module.libpotrait.data.entities

/**
 * One gradient pair of the colour list: the outer gradient fills the picture, the inner one the
 * round spot behind the person. Colours are "#RRGGBB"; rotations are 45, 90 or 180 degrees.
 */
data class ColorData(
    val startColorOutside: String,
    val endColorOutside: String,
    val rotateOutside: Int,
    val startColorInner: String,
    val endColorInner: String,
    val rotateInner: Int
)
