package g3.module.list.data.entities

/** A folder tab: its key (the folder name) and its titles in Vietnamese and English. */
data class FolderNameHorizontal(
    val title: String,
    val nameVi: String,
    val nameEn: String
)
