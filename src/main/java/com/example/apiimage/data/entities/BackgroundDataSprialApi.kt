/*
 * Groups a folder's title and bilingual names with its background images.
 */
package com.example.apiimage.data.entities

data class BackgroundDataSprialApi(
    val title:String,
    val nameVi:String,
    val nameEn:String,
    val listImage: ArrayList<BgImageSprialApi>
)
