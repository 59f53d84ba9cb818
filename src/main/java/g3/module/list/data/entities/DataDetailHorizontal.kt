package g3.module.list.data.entities

import com.google.gson.annotations.SerializedName

/** A folder as the background list JSON gives it; its images are numbered 1..total. */
data class DataDetailHorizontal(
    @SerializedName("name_vi") val nameVi: String,
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("name_folder") val nameFolder: String,
    @SerializedName("thumb_folder") val thumbFolder: String,
    @SerializedName("total_file") val total: Int
)
