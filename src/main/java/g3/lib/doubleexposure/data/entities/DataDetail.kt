/*
 * Gson maps one folder entry from JSON into this class: both display names, folder name and
 * thumbnail, file count, default alpha and a watch-video flag, each under its snake_case key.
 */
package g3.lib.doubleexposure.data.entities

import com.google.gson.annotations.SerializedName

data class DataDetail(
    @SerializedName("name_vi")
    val nameVi: String,
    @SerializedName("name_en")
    val nameEn: String,
    @SerializedName("name_folder")
    val nameFolder: String,
    @SerializedName("thumb_folder")
    val thumb_folder: String,
    @SerializedName("total_file")
    val total: Int,
    @SerializedName("default_alpha")
    val default_alpha: Int,
    @SerializedName("watch_video")
    val watch_video: Boolean,
)
