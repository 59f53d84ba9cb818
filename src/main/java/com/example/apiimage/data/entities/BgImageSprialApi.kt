/*
 * Describes one image by three uri strings, its folder and bilingual names.
 */
package com.example.apiimage.data.entities

data class BgImageSprialApi(
    val uriBackend:String,
    val uriFrontend:String,
    val uriThumb:String,
    val nameFolder:String,
    val nameEn:String,
    val nameVi:String)
