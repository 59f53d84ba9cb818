package g3.module.dripphoto.data.entities

/**
 * One drip image of a folder (drip/<folder>/drip_list.json). The "no drip" tile has an empty uri.
 */
data class ImageStorage(
    val uri: String
)
