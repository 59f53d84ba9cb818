package g3.module.modulefilter_new.data.entities.filtersky

/**
 * One overlay filter: full and thumbnail uri, its folder, and the PorterDuff mode name it is
 * blended with.
 */
data class BgImageFilterSky(
    val nameFolder: String,
    val positionImage: Int,
    val color: Int,
    val uriImage: String,
    val uriThumb: String,
    val mode: String,
    val sizeCate: Int,
    val startRadius: Boolean,
    val endRadius: Boolean
)
