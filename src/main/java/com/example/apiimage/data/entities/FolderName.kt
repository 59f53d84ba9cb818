/*
 * Holds a folder title with its Vietnamese and English display names.
 */
package com.example.apiimage.data.entities

data class FolderName(
    val title : String,
    val nameVi : String,
    val nameEn : String
)
