/*
 * Groups one filter's link and name strings, its ListFolderV3 source, position, PorterDuff blend
 * mode, alpha and type values into one record.
 */
package g3.module.g3libfilter.data.entities

import android.graphics.PorterDuff

data class DataAllFilter(
    val linkFilter: String,
    val linkOrigin: String,
    val nameFolder: String,
    val nameVi: String,
    val nameEn: String,
    val listFolder: ListFolderV3,
    val position: Int,
    val mode: PorterDuff.Mode,
    val type: DataPosition,
    val alpha: Int,
    val typeAds: String
)
