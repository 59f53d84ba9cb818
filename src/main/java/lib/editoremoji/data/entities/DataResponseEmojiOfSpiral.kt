/*
 * Gson fills these fields from the JSON keys named in each annotation, so renaming a Kotlin
 * property does not change which key it reads.
 */
package lib.editoremoji.data.entities

import com.google.gson.annotations.SerializedName

data class DataResponseEmojiOfSpiral (

        @SerializedName("start_link") val start_link:String,
        @SerializedName("center_link") val center_link:String,
        @SerializedName("end_link") val end_link:String,
        @SerializedName("root_folder") val root_folder:String,
        @SerializedName("icon_folder") val icon_folder:String,
        @SerializedName("type_file") val type_file :String,
        @SerializedName("start_index") val total_icon :Int,
        @SerializedName("total_emoji") val total_emoji :Int

)
