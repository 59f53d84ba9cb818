/*
 * Gson fills this from a filter response: three link strings, a root folder and filter entries.
 */
package g3.module.modulesky.data.entities.filterGpu

import com.google.gson.annotations.SerializedName

data class DataFilterResponse(
    @SerializedName("start_link") val start_link: String,
    @SerializedName("center_link") val center_link: String,
    @SerializedName("end_link") val end_link: String,
    @SerializedName("root_folder") val root_folder: String,
    @SerializedName("list_name") val dataList: ArrayList<DataFilterSky>
)
