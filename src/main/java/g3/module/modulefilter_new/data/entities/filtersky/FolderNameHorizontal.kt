package g3.module.modulefilter_new.data.entities.filtersky

/** A folder tab: its key title and its English and Vietnamese names. */
data class FolderNameHorizontal(
    val title: String,
    val nameEn: String,
    val nameVi: String
)
