package g3.modulepip.entities

/** One PIP frame: its thumbnail, the frame picture (origin) and the mask of its photo window. */
data class PIPDataPIP(
    val pip_link_icon: String,
    val pip_link_origin: String,
    val pip_link_mask: String
)
