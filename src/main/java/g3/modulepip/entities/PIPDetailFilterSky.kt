/*
 * Holds a title, nameEn and nameVi, plus a mutable list of PIPBgImageFilterSky.
 */
package g3.modulepip.entities

data class PIPDetailFilterSky(
    val title: String,
    val nameEn: String,
    val nameVi: String,
    val listImage: ArrayList<PIPBgImageFilterSky>
)
