package g3.module.dripphoto.data.entities

/**
 * One drip folder of the remote list (drip/drip_folders.json on the content server). title names
 * the folder on the server; the names are shown in Vietnamese or English.
 */
data class FolderNameHorizontal(
    val title: String,
    val nameEn: String,
    val nameVi: String
)
