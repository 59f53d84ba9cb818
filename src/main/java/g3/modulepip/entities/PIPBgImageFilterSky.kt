package g3.modulepip.entities

/**
 * One PIP filter image: full and thumbnail uri, its folder (English and Vietnamese names), its
 * number in the folder, the folder's colour resource, the PorterDuff mode name it is blended
 * with, whether it needs a rewarded video, and the folder size.
 */
data class PIPBgImageFilterSky(
    val uriImage: String,
    val uriThumb: String,
    val nameFolder: String,
    val nameFolderVi: String,
    val positionImage: Int,
    val color: Int,
    val startRadius: Boolean,
    val endRadius: Boolean,
    val mode: String,
    val watch_video: Boolean,
    val sizeCate: Int
)
