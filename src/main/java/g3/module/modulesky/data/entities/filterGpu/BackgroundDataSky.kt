/*
 * Holds a titled background group with two names and its images.
 */
package g3.module.modulesky.data.entities.filterGpu

data class BackgroundDataSky (
    val title: String,
    val nameEn: String,
    val nameVi: String,
    val listImage: ArrayList<BgImageSkyFilter>
)
