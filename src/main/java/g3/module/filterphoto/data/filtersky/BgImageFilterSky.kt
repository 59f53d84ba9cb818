package g3.module.filterphoto.data.filtersky

/**
 * One filter of the list: its thumbnail and full image links, its folder, the colour resource
 * that tints its label and the blend mode name of the full image.
 */
data class BgImageFilterSky(
    val uriThumb: String,
    val uriImage: String,
    val nameFolder: String,
    val color: Int,
    val mode: String
)
