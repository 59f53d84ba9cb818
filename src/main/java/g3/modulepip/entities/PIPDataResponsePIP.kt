/*
 * Holds a JSON response that Gson fills in, with each @SerializedName key matching its property
 * name. It carries four link strings, folder and type strings, and an Int total, all declared
 * non-null and read-only.
 */
package g3.modulepip.entities

import com.google.gson.annotations.SerializedName

data class PIPDataResponsePIP(
    @SerializedName("start_link") val start_link: String,
    @SerializedName("center_link_frame") val center_link_frame: String,
    @SerializedName("center_link_mask") val center_link_mask: String,
    @SerializedName("end_link") val end_link: String,

    @SerializedName("root_folder") val root_folder: String,
    @SerializedName("type_icon") val type_icon: String,
    @SerializedName("type_mask") val type_mask: String,
    @SerializedName("type_frame") val type_frame: String,
    @SerializedName("folder_icon") val folder_icon: String,
    @SerializedName("folder_frame") val folder_frame: String,
    @SerializedName("total") val total: Int,
)
