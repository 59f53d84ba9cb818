/*
 * Gson maps the filter list response into this class: start, center and end link parts, a root
 * folder and the DataFilter entries under list_name.
 */
package g3.lib.doubleexposure.data.entities

import com.google.gson.annotations.SerializedName

data class DataFilterResponse(
    @SerializedName("start_link")
    val start_link: String,
    @SerializedName("center_link")
    val center_link: String,
    @SerializedName("end_link")
    val end_link: String,
    @SerializedName("root_folder")
    val root_folder: String,
    @SerializedName("list_name")
    val dataList: ArrayList<DataFilter>

    )
