/*
 * Gson maps one filter entry into this class: its Vietnamese and English display names and the
 * filter name.
 */
package g3.lib.doubleexposure.data.entities

import com.google.gson.annotations.SerializedName

data class DataFilter(
    @SerializedName("name_vi")
    val nameVi: String,
    @SerializedName("name_en")
    val nameEn: String,
    @SerializedName("name_filter")
    val name_filter: String,

    )
