package g3.module.list.data.entities

/** A folder of remote backgrounds with its images. */
data class BackgroundDataHorizontal(
    val title: String,
    val nameVi: String,
    val nameEn: String,
    val listImage: ArrayList<BgImageHorizontal>
)
