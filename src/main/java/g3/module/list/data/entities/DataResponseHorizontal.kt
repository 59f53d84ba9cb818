package g3.module.list.data.entities

import com.google.gson.annotations.SerializedName

/** The background list JSON: image links are start_link + root_folder/folder/... + end_link. */
data class DataResponseHorizontal(
    @SerializedName("start_link") val start_link: String,
    @SerializedName("end_link") val end_link: String,
    @SerializedName("root_folder") val root_folder: String,
    @SerializedName("list_folder") val dataList: ArrayList<DataDetailHorizontal>
)
