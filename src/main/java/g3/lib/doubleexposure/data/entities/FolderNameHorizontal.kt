package g3.lib.doubleexposure.data.entities

/**
 * A folder tab: its key (title) and its shown names.
 */
data class FolderNameHorizontal(
    val title: String,
    val nameEn: String,
    val nameVi: String
)
