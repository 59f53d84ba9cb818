package g3.module.list.data.entities

/** One remote background: the full image, its thumbnail and the folder it belongs to. */
data class BgImageHorizontal(
    val uri: String,
    val uriThumb: String,
    val name: String
)
