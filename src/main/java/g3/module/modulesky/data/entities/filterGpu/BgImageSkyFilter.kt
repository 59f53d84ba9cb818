/*
 * One background image: full URI, thumbnail URI and display name as strings.
 */
package g3.module.modulesky.data.entities.filterGpu

data class BgImageSkyFilter(
    val uri: String,
    val uriThumb: String,
    val name: String)
