/*
 * Gson maps the server's JSON listing to this class. It holds the pieces that
 * OverlayFactorySprialApi joins around each image path: start_link, root_folder, the frontend and
 * backend prefixes and end_link.
 */
package com.example.apiimage.data.entities

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DataResponseSprialApi(
    @SerializedName("start_link") val start_link: String,
    @SerializedName("center_link_frontend") val center_link_frontend: String,
    @SerializedName("center_link_backend") val center_link_backend: String,
    @SerializedName("center_link_thumb") val center_link_thumb: String,
    @SerializedName("end_link") val end_link: String,
    @SerializedName("root_folder") val root_folder: String,
    @SerializedName("type_photo") val type_photo: String,
    @SerializedName("frontend") val frontend : String,
    @SerializedName("backend") val backend : String,
    @SerializedName("list_folder") val dataList: ArrayList<DataDetailSprialApi>
)
