/*
 * Holds one background category: its title, its image list and its English and Vietnamese names.
 */
package g3.lib.doubleexposure.data.entities

data class BackgroundData(
  val title: String,
  val listImage: ArrayList<BgImage>,
  val nameEn: String,
  val nameVi: String
)
