/*
 * Immutable value holding a title plus two name strings, nameEn and nameVi.
 */
package g3.module.modulesky.data.entities

data class FolderNameHorizontal(
    val title : String,
    val nameEn : String,
    val nameVi : String
)
