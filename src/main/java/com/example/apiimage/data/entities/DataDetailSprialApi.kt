/*
 * Gson fills each field from the snake_case JSON key named in its @SerializedName, so the Kotlin
 * names can differ from the keys; for example, total_file goes into the integer total.
 */
package com.example.apiimage.data.entities

import com.google.gson.annotations.SerializedName

data class DataDetailSprialApi(
    @SerializedName("name_vi")
    val nameVi:String,
    @SerializedName("name_en")
    val nameEn:String,
    @SerializedName("name_folder")
    val nameFolder:String,
    @SerializedName("thumb_folder")
    val thumb_folder:String,
    @SerializedName("image_folder")
    val image_folder:String,
    @SerializedName("total_file")
    val total:Int
)
