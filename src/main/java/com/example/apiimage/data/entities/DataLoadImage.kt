/*
 * Pairs a name with a Bitmap that is already decoded.
 */
package com.example.apiimage.data.entities

import android.graphics.Bitmap

data class DataLoadImage(
    val name:String,
    val bitmap:Bitmap
)
