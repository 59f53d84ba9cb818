package g3.module.list.data.entities

/** One remote background: full image uri, thumbnail uri and its name. */
data class BgImageHorizontal(
    val uri: String,
    val uriThumb: String,
    val name: String
)
