/*
 * One filter entry parsed by Gson; SerializedName binds each field to its snake_case JSON key.
 */
package g3.module.modulesky.data.entities.filterGpu

import com.google.gson.annotations.SerializedName

data class DataFilterSky (
    @SerializedName("name_vi") val nameVi: String,
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("name_filter") val name_filter: String
)
