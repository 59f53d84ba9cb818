package g3.module.modulesky.data.entities

/**
 * One sky of the sky strip: the full image (uri) and its thumbnail, the folder name it belongs to
 * (unlocking works by folder name), its number in the folder and the folder's colour resource.
 */
data class BgImageSky(
    val name: String,
    val uri: String,
    val uriThumb: String,
    val positionImage: Int,
    val color: Int,
    val sizeCate: Int,
    val default_alpha: Int,
    val startRadius: Boolean,
    val endRadius: Boolean
)
