/*
 * Holds three strings (title, nameEn, nameVi), compared by value as a data class.
 */
package g3.modulepip.entities

data class PIPFolderNameHorizontal(
    val title: String,
    val nameEn: String,
    val nameVi: String
)
