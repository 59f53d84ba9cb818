/*
 * Gson model of the emoji API response: the URL prefix and suffix, folder names, file type and
 * counts.
 */
package g3.module.backgroundchanger.emoji

import com.google.gson.annotations.SerializedName

/**
 * total_icon is filled from the JSON key start_index; total_emoji sets how many entries
 * EmojiFactory builds.
 */
data class DataResponseEmoji (
    @SerializedName("start_link") val start_link: String,
    @SerializedName("center_link") val center_link: String,
    @SerializedName("end_link") val end_link: String,
    @SerializedName("root_folder") val root_folder: String,
    @SerializedName("icon_folder") val icon_folder: String,
    @SerializedName("type_file") val type_file: String,
    @SerializedName("start_index") val total_icon: Int,
    @SerializedName("total_emoji") val total_emoji: Int
)
