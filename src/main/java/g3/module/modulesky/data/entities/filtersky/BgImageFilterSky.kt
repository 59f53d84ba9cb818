package g3.module.modulesky.data.entities.filtersky

/**
 * One filter, overlay or element image: full and thumbnail uri, its folder, the PorterDuff mode
 * name it is blended with and its starting alpha (0-100).
 */
data class BgImageFilterSky(
    val nameFolder: String,
    val positionImage: Int,
    val color: Int,
    val uriImage: String,
    val uriThumb: String,
    val mode: String,
    val sizeCate: Int,
    val default_alpha: Int,
    val startRadius: Boolean,
    val endRadius: Boolean
)
