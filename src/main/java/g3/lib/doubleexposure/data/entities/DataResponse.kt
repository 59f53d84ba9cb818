package g3.lib.doubleexposure.data.entities

import com.google.gson.annotations.SerializedName

/**
 * One overlay/background list: the link parts around each file path and the folders (list_name).
 */
data class DataResponse(
    @SerializedName("start_link")
    val start_link: String,
    @SerializedName("end_link")
    val end_link: String,
    @SerializedName("list_name")
    val dataList: ArrayList<DataDetail>
)
