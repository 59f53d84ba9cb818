/*
 * Gson model for a filter configuration document. Each property is filled from the JSON key named
 * in its SerializedName and stays null when that key is absent. Expose only matters if the Gson
 * instance excludes unannotated fields. Because the class is Serializable, it can be passed whole,
 * but Java serialization then also needs ListCate to be Serializable.
 */
package g3.module.g3libfilter.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DataFilterEdit : Serializable {
    @SerializedName("root_folder")
    @Expose
    var rootFolder: String? = null

    @SerializedName("zip_folder")
    @Expose
    var zipFolder: String? = null

    @SerializedName("thumb_folder")
    @Expose
    var thumbFolder: String? = null

    @SerializedName("type_photo")
    @Expose
    var typePhoto: String? = null

    @SerializedName("start_link")
    @Expose
    var startLink: String? = null

    @SerializedName("start_link_preview")
    @Expose
    var startLinkPreview: String? = null

    @SerializedName("end_link")
    @Expose
    var endLink: String? = null

    @SerializedName("center_link_thumb")
    @Expose
    var centerLinkThumb: String? = null

    @SerializedName("center_link_zip")
    @Expose
    var centerLinkZip: String? = null

    @SerializedName("list_folder")
    @Expose
    var listFolder: List<ListFolderV3>? = null

    @SerializedName("list_cate")
    @Expose
    var listCate: List<ListCate>? = null
}
